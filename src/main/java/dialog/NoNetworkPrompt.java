package dialog;

import android.app.Activity;

import java.util.Timer;

/**
 * The no-network prompt of the game activity. Once started, a check runs every CHECK_PERIOD ms
 * on a timer; while there is no network it puts dialog_not_net_update over the game (at most one
 * at a time, app.floaticon.TaskRunnable kind 1). Quit ends the game; continue removes the prompt
 * until the next check.
 */
public final class NoNetworkPrompt {

    public static final long CHECK_PERIOD = 5000L;

    public final Activity activity;
    /**
     * True while the prompt view is on the window.
     */
    public boolean shown;
    public Timer timer;

    public NoNetworkPrompt(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first check runs at once.
     */
    public void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer(true);
        timer.schedule(new DelayedTask(this, 1), 0L, CHECK_PERIOD);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
