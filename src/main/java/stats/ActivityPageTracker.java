/*
 * Forwards every activity pause and resume to MobclickAgent for page and session statistics;
 * UmengAnalytics.init registers it.
 */
package stats;

import android.app.Activity;

import app.base.ActivityLifecycleAdapter;

import com.umeng.analytics.MobclickAgent;

public final class ActivityPageTracker extends ActivityLifecycleAdapter {

    @Override
    public final void onActivityPaused(Activity activity) {

        MobclickAgent.onPause(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {

        MobclickAgent.onResume(activity);
    }
}
