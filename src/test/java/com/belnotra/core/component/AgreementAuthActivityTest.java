/*
 * Runs AgreementAuthActivity, the consent screen, against a StubServer on a local port. The
 * server's ad-control answers decide whether the screen shows, which device checks run and whether
 * a cert file makes the answer automatic. Each test starts the server from stubs/server/data.json,
 * optionally with one ad-control value changed, then builds the activity through Robolectric.
 * idleUntil pumps the main looper while the network answers arrive. Outcomes are read from the
 * services and activities the application started, the events MobclickAgent recorded, and the cert
 * file in the app's files directory.
 */
package com.belnotra.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnotra.core.R;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import http.HttpFactory;
import sdk.AdSdkProvider;
import server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The consent screen from the start: the launcher activity against the stand-in server
 * (stubs/server) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementAuthActivityTest {

    /**
     * Set by startServer. tearDown stops it only when set, because one test clears it after
     * stopping it itself.
     */
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears recorded events, so an event recorded by an earlier test cannot satisfy the event
        // lookups below.
        MobclickAgent.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /** The shipped server data, with the ad-control code of the ad-control answer set to value. */
    private static JsonObject shippedData(String code, String value) throws Exception {
        JsonObject data = StubServer.readData(Paths.get("stubs/server/data.json"));
        // A null code returns the shipped data unchanged.
        if (code != null) {
            // This is the answer served for the ad-control path under the wildcard key "*". Every
            // control with a matching code gets the new value; an unknown code changes nothing.
            JsonObject reply = data.getAsJsonObject("answers").getAsJsonObject("/motion/v1/app_pkg/get_ad_control_config")
                    .getAsJsonObject("byKey").getAsJsonObject("*");
            for (com.google.gson.JsonElement control : reply.getAsJsonObject("data").getAsJsonArray("adControl")) {
                if (control.getAsJsonObject().get("code").getAsString().equals(code)) {
                    control.getAsJsonObject().addProperty("value", value);
                }
            }
        }
        return data;
    }

    private void startServer(JsonObject data) throws Exception {
        server = new StubServer(data, null).start(0);
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    /**
     * Runs queued main-looper work every 20 ms until done holds or millis pass, then checks done
     * once more so a late success is still reported. With done always false, it simply runs the
     * looper for the whole period.
     */
    static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private AgreementAuthActivity startShown() throws InterruptedException {
        // Only create() is called at first, so the content can be checked before the server's
        // answer arrives.
        ActivityController<AgreementAuthActivity> controller = Robolectric.buildActivity(AgreementAuthActivity.class).create();
        View content = controller.get().findViewById(R.id.view_content);
        // Hidden until the ad-control answer has come back from the server.
        assertEquals(View.INVISIBLE, content.getVisibility());
        AgreementAuthActivity activity = controller.start().resume().visible().get();
        // Allows up to 10 s for the ad-control answer to make the content visible; a failed wait
        // fails the test here.
        assertTrue(idleUntil(() -> content.getVisibility() == View.VISIBLE, 10_000));
        return activity;
    }

    private static String text(AgreementAuthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextService() {
        // Each call takes the next started service off Robolectric's queue, so a second call sees
        // only later starts.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void screenShowsShippedTextsOnceAdControlsArrive() throws Exception {
        startServer(shippedData(null, null));
        AgreementAuthActivity activity = startShown();

        assertEquals("示例游戏", text(activity, R.id.game_title));
        assertEquals("软件名称：《示例游戏》 著作权人：示例网络科技有限公司 著作权登记号：2024SR0000001", text(activity, R.id.copyright_info));
        assertEquals("同意", text(activity, R.id.agree));
        assertEquals("不同意", text(activity, R.id.refuse));
        assertEquals(R.mipmap.age_12, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.age_appropriate_tips)).getDrawable()).getCreatedFromResId());
        // The cert file is written once the screen shows, and it holds exactly {}.
        assertEquals("{}", new String(Files.readAllBytes(new File(activity.getFilesDir(), activity.getCertFileName()).toPath()), "UTF-8"));

        activity.findViewById(R.id.tv_go_privacy_policy_page).performClick();
        assertEquals("隐私政策", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.terms_and_conditions_title)).getText().toString());
        activity.findViewById(R.id.tv_go_user_agreement_page).performClick();
        assertEquals("用户协议", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.terms_and_conditions_title)).getText().toString());
        // Nothing starts before the player answers.
        assertNull(nextService());
    }

    @Test
    public void deviceChecksSwitchedOnByServerReachDeviceEnvInfo() throws Exception {
        // bns 0 blocks devices without a SIM; the privacy switch is not read for a blocked device.
        startServer(shippedData("bns", "0"));
        // With bns at 0, the absent SIM makes the device count as blocked.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        startShown();
        // switch 0x01, no SIM 0x02, fraud 0x1000; the checks stop at the first hit.
        MobclickAgent.Event event = MobclickAgent.getEvents().stream().filter(e -> e.id.equals("deviceEnvInfo")).findFirst().get();
        // The hit bits are 0x01, 0x02 and 0x1000, which OR to 0x1003; in binary that is
        // 1000000000011, the label expected here.
        assertEquals("1000000000011", event.label);
    }

    @Test
    public void agreeStartsServiceAndAdsInitThenGameOpens() throws Exception {
        startServer(shippedData(null, null));
        AgreementAuthActivity activity = startShown();
        activity.findViewById(R.id.agree).performClick();
        // Agreeing finishes the screen at once; the service and game starts follow it.
        assertTrue(activity.isFinishing());

        Intent service = nextService();
        assertEquals(NetworkForegroundService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built here from the same
        // intent to check what it does.
        NetworkForegroundService running = Robolectric.buildService(NetworkForegroundService.class, service).create().get();
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, running.onStartCommand(service, 0, 1));
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals("foreground_service_channel", notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("foreground_service_channel"));
        // Tapping the foreground notification leads back to the game activity.
        assertEquals(GameCoreActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The ads init sets the placements up, then opens lyConfig.properties' MainActivity.
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000));
        assertEquals(GameCoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The ads SDK received this application; the refuse test checks that this did not happen
        // there.
        assertSame(app, AdSdkProvider.get().application);
        assertTrue(new File(activity.getFilesDir(), activity.getCertFileName()).exists());
    }

    @Test
    public void backIsConsumedAndRefuseFinishesWithoutServiceOrAds() throws Exception {
        startServer(shippedData(null, null));
        AgreementAuthActivity activity = startShown();
        // A return value of true means the back key was consumed, and the screen stays open.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.refuse).performClick();
        assertTrue(activity.isFinishing());
        // Half a second of looper work gives any delayed start time to appear before the absence
        // checks.
        idleUntil(() -> false, 500);
        assertNull(nextService());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotSame(app, AdSdkProvider.get().application);
    }

    /**
     * Waits up to 10 s for any started activity, then takes it off the queue and checks that it is
     * the game.
     */
    private boolean gameOpened() throws InterruptedException {
        return idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10_000)
                && GameCoreActivity.class.getName().equals(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacySwitchOffSkipsTheScreenAndStartsAdsAtOnce() throws Exception {
        startServer(shippedData("privacySwitch", "0"));
        // setup() runs create through resume in one go. With the privacy switch at 0, the content
        // never becomes visible.
        AgreementAuthActivity activity = Robolectric.buildActivity(AgreementAuthActivity.class).setup().get();
        assertTrue(gameOpened());
        assertNotNull(nextService());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_content).getVisibility());
    }

    @Test
    public void withCertFileAdsStartAfterTimeoutWithoutATap() throws Exception {
        startServer(shippedData(null, null));
        // The cert file only has to exist, even empty, for the timed wait to begin.
        File cert = new File(app.getFilesDir(), "agreement_auth.cert");
        cert.createNewFile();
        AgreementAuthActivity activity = startShown();
        assertNull(nextService());
        // Advancing the main looper's clock by exactly timeoutMillis lets the timed answer run
        // without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(activity.timeoutMillis));
        assertNotNull(nextService());
        assertTrue(gameOpened());
    }

    @Test
    public void withCertFileATapDuringTheWaitIsTheAnswer() throws Exception {
        startServer(shippedData(null, null));
        new File(app.getFilesDir(), "agreement_auth.cert").createNewFile();
        // First round: a refusal before the timeout must also stop the timed start.
        AgreementAuthActivity refused = startShown();
        refused.findViewById(R.id.refuse).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(refused.timeoutMillis));
        assertNull(nextService());

        AgreementAuthActivity agreed = startShown();
        agreed.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(agreed.timeoutMillis));
        // One service start and no second one: the tap and the timeout do not both start it.
        assertNotNull(nextService());
        assertNull(nextService());
        assertTrue(gameOpened());
        // No second game activity follows within 2 s either.
        assertFalse(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 2_000));
    }

    @Test
    public void serverUnreachableStillShowsTheScreenWithoutDeviceEnvInfo() throws Exception {
        startServer(shippedData(null, null));
        // The port was bound and is now released, so no server answers the screen's requests.
        server.stop();
        server = null;
        startShown();
        // Without an ad-control answer, no device-check event is recorded.
        assertTrue(MobclickAgent.getEvents().stream().noneMatch(e -> e.id.equals("deviceEnvInfo")));
    }
}
