/*
 * Checks GameCoreActivity's screens under Robolectric. It covers the logo page, filled from the
 * shipped config and then faded out, and the privacy and user-agreement dialogs loading bundled
 * HTML pages. It also covers a game view moved into the game_content container and the broadcasts
 * sent for touches. start() takes the activity through the full lifecycle and runs the main looper
 * so posted work is done before any assertion.
 */
package com.belnotra.core.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotra.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCoreActivityTest {

    private GameCoreActivity start() {
        GameCoreActivity activity = Robolectric.buildActivity(GameCoreActivity.class).setup().get();
        // Runs whatever the setup queued on the main looper, so the checks see its results.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void logoPageShowsShippedConfigThenHides() {
        // Frames wait for the clock, so the 1000 ms fade can be watched.
        ShadowChoreographer.setPaused(true);
        GameCoreActivity activity = start();
        View logo = activity.leyunLogoPage;
        assertNotNull(logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals("示例游戏", ((TextView) logo.findViewById(R.id.game_title)).getText().toString());
        assertEquals("软件名称：《示例游戏》 著作权人：示例网络科技有限公司 著作权登记号：2024SR0000001",
                ((TextView) activity.findViewById(R.id.copyright_info)).getText().toString());
        ImageView age = logo.findViewById(R.id.age_appropriate_tips);
        assertEquals(R.mipmap.age_12, shadowOf(age.getDrawable()).getCreatedFromResId());

        // Unpausing frames and moving the clock 1500 ms, past the 1000 ms fade, lets the animation
        // end and hide the page.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, logo.getVisibility());
    }

    @Test
    public void termsPagesOpenWithTitleAndShippedPage() {
        GameCoreActivity activity = start();
        activity.showPrivacyPolicyPage();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.terms_and_conditions_title)).getText().toString());
        WebView web = privacy.findViewById(R.id.terms_and_conditions_web_content);
        // The privacy dialog's web view loads ly.html from the app's assets/web folder.
        assertEquals("file:///android_asset/web/ly.html", shadowOf(web).getLastLoadedUrl());

        // The dialog's back button dismisses it.
        privacy.findViewById(R.id.terms_and_conditions_back).performClick();
        assertTrue(!privacy.isShowing());

        activity.showUserAgreementPage();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the agreement one, since the privacy dialog was already dismissed.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.terms_and_conditions_title)).getText().toString());
        WebView web2 = agreement.findViewById(R.id.terms_and_conditions_web_content);
        assertEquals("file:///android_asset/web/yhxy.html", shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void attachedGameViewShowsInGameContent() {
        GameCoreActivity activity = start();
        // The game view starts out with another parent, so attaching must take it away from there,
        // as the last assert checks.
        FrameLayout oldParent = new FrameLayout(activity);
        View game = new View(activity);
        oldParent.addView(game);
        activity.attachGameToWindows(game);
        ViewGroup content = activity.findViewById(R.id.game_content);
        assertEquals(1, content.getChildCount());
        assertSame(game, content.getChildAt(0));
        // The attached view fills the container's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, game.getLayoutParams().width);
        assertEquals(0, oldParent.getChildCount());
    }

    @Test
    public void touchSendsThreeBroadcasts() {
        GameCoreActivity activity = start();
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same point and time, dispatched directly to the activity.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            assertEquals(activity.getPackageName(), intent.getPackage());
            actions.add(intent.getAction());
        }
        assertTrue(actions.contains("touchEventDown"));
        assertTrue(actions.contains("touchEventUp"));
        // Each motion event also sends a plain touchEvent broadcast, so down and up give two of
        // them beside the down and up ones. Every broadcast is addressed to this package.
        assertEquals(2, actions.stream().filter("touchEvent"::equals).count());
        // The last broadcast sent carries the motion data under touchEventData.
        Intent last = shadowOf(activity.getApplication()).getBroadcastIntents().get(actions.size() - 1);
        assertNotNull(last.getParcelableExtra("touchEventData"));
    }
}
