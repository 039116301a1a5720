package com.belnotra.core.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.belnotra.ads.LeyunAds;
import com.belnotra.core.R;
import com.belnotra.user.UserCenterListener;
import com.belnotra.user.UserCenterManager;
import com.belnotra.user.result.Result;
import com.google.gson.JsonParser;

import http.HttpFactory;
import server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/**
 * The start the game tests share, in the program's order: the stand-in server on the shipped data
 * (edited as a test asks), the consent screen agreed, the game activity it opens, and the game's
 * login (UserCenterManager.init and doLogin), which enters the game and syncs the ad config.
 */
public final class GameFromStart {

    public final StubServer server;
    public final ActivityController<GameCoreActivity> game;

    public GameFromStart(UnaryOperator<String> data) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
        server = new StubServer(JsonParser.parseString(data.apply(json)).getAsJsonObject(), null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AgreementAuthActivity> consent = Robolectric.buildActivity(AgreementAuthActivity.class).setup();
        View content = consent.get().findViewById(R.id.view_content);
        assertTrue(idleUntil(() -> content.getVisibility() == View.VISIBLE, 30_000));
        consent.get().findViewById(R.id.agree).performClick();
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30_000));
        // The host takes the finished consent screen down, as Android does.
        consent.pause().stop().destroy();
        game = Robolectric.buildActivity(GameCoreActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        UserCenterManager.init(app);
        UserCenterManager.getInstance().doLogin(game.get(), new UserCenterListener() {
            @Override
            public void onSuccess(int action, Result result) {
            }

            @Override
            public void onFailed(int action, Result result) {
            }
        });
        assertTrue(idleUntil(() -> LeyunAds.instance.getFloatMenuViewActivity() == game.get(), 30_000));
    }

    public void stop() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper, 100 ms of its clock a turn, until done (at most millis of real time). */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
