/*
 * Stand-in for the game engine shell's activity (com.lynx.boot.LynxActivity), not served here. Plain:
 * showAd only records the last request on the activity. Only the members the project calls are here.
 */
package com.lynx.boot;

import android.app.Activity;

public class LynxActivity extends Activity {

    /** The last value passed to showAd; null before any call. */
    public Boolean lastShowAd;

    /** The engine's answer to an ad request from the game (true: show it). */
    public static void showAd(LynxActivity activity, boolean show) {
        activity.lastShowAd = show;
    }
}
