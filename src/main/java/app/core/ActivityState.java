/*
 * Visibility flag and task list for one activity, created by ActivityLifecycleTracker for each
 * BaseActivity.
 */
package app.core;

import java.util.ArrayList;

public final class ActivityState {
    public boolean isVisible;

    public ArrayList pendingTasks;
}
