package task;

import com.belnotra.floatView.FloatMenuManager;
import com.belnotra.floatView.FloatMenuView;

import java.util.TimerTask;

/**
 * The float menu's timer tasks. They run on the Timer's thread, so each only hands its work to
 * the owner's main-thread handler: kind 1 (owner FloatMenuManager) closes the popup, kind 2 (owner
 * FloatMenuView) dims the button.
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
        switch (kind) {
            case 1: {
                FloatMenuManager manager = (FloatMenuManager) owner;
                // A countdown cancelled after it fired leaves the popup alone.
                if (!FloatMenuManager.isCancelpopUpWindow(manager)) {
                    FloatMenuManager.getHandler(manager).sendEmptyMessage(kind);
                }
                return;
            }
            default: {
                FloatMenuView view = (FloatMenuView) owner;
                if (!view.timerCancelled) {
                    view.handler.sendEmptyMessage(kind);
                }
                return;
            }
        }
    }
}
