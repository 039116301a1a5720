/*
 * Tracks activity lifecycle for the whole app: it keeps a weak reference to the foreground
 * activity, an ActivityState for each BaseActivity, and a count of started activities. Work queued
 * in an activity's state runs when that activity resumes. Callbacks in the tracker-level list are
 * notified through HotStartConsumer when the app goes from no started activity to one, and again
 * when it goes back to none. Every activity also gets the keep-screen-on window flag when it is
 * created.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.base.ActivityLifecycleAdapter;

import com.belnotra.core.tool.Enhance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import R.BaseActivity;
import R.IndexedCallback;

public final class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

    public static ActivityLifecycleTracker instance;

    public final ConcurrentHashMap activityStates = new ConcurrentHashMap();
    /**
     * Set to an empty reference on pause and set again on create, start and resume, so it holds
     * nothing between a pause and the next start or resume.
     */
    public WeakReference currentActivity = null;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means no activity is
     * started.
     */
    public int startedCount = 0;
    public final ArrayList pendingTasks = new ArrayList();

    public final static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                // The inner check stops two threads that both passed the outer check from each
                // building a tracker.
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        final Window window = (Window) OptionalRef.of(activity.getWindow()).value;
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Other activities get no map entry, so onActivityPaused and onActivityResumed skip them.
        if (activity instanceof BaseActivity) {
            final ConcurrentHashMap states = activityStates;
            final ActivityState state = new ActivityState();
            state.pendingTasks = new ArrayList();
            states.put(activity, state);
        }
        currentActivity = new WeakReference(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The state goes with its activity, so a destroyed or recreated activity is not kept.
        activityStates.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        currentActivity = new WeakReference(null);
        final ActivityState state = (ActivityState) activityStates.get(activity);
        final OptionalRef stateRef = OptionalRef.of(state);
        if (stateRef.value != null) {
            ((ActivityState) stateRef.value).isVisible = false;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        final ActivityState state = (ActivityState) activityStates.get(activity);
        final OptionalRef stateRef = OptionalRef.of(state);

        if (stateRef.value != null) {
            ((ActivityState) stateRef.value).isVisible = true;
            ArrayList pendingTasks = ((ActivityState) stateRef.value).pendingTasks;
            // Copy first so items added while the callbacks run are not walked in this pass;
            // removeAll then drops only the copied items, leaving new ones for the next resume.
            final ArrayList snapshot = new ArrayList<Runnable>(pendingTasks);
            Enhance.forEach(snapshot, new IndexedCallback(1));
            pendingTasks.removeAll(snapshot);
        }
        currentActivity = new WeakReference(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference(activity);
        // Example: A starts (0 to 1, callbacks get false), B starts (1 to 2, nothing), A stops (2
        // to 1), B stops (1 to 0, callbacks get true with B).
        if (startedCount == 0) {
            Enhance.forEach(pendingTasks, new HotStartConsumer(activity, 0));
        }
        startedCount = startedCount + 1;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount = startedCount - 1;
        if (startedCount == 0) {
            Enhance.forEach(pendingTasks, new HotStartConsumer(activity, 1));
        }
    }
}
