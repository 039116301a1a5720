package dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.floaticon.TaskRunnable;

import java.util.TimerTask;

/**
 * The no-network prompt's timer task (kind 1, owner NoNetworkPrompt): runs on the timer's thread
 * and, when the device has no connected network, hands the prompt to the UI thread.
 */
public final class DelayedTask extends TimerTask {

    public final Object owner;
    public final int kind;

    public DelayedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        NoNetworkPrompt prompt = (NoNetworkPrompt) owner;
        ConnectivityManager cm = (ConnectivityManager) prompt.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return;
        }
        prompt.activity.runOnUiThread(new TaskRunnable(this, kind));
    }
}
