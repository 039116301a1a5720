package app.floaticon;

import app.ads.factory.FloatIconItemCallback;

import java.util.List;

/**
 * Shows the icon's item and schedules the next one every STEP_DELAY ms, round and round. Kind 0
 * shows the current item; the later steps (kind 1) move on first.
 */
public final class ItemStepRunnable implements Runnable {

    public static final long STEP_DELAY = 3000L;

    public final int kind;
    public final FloatIconView view;
    public final FloatIconItemCallback callback;

    public ItemStepRunnable(int kind, FloatIconView view, FloatIconItemCallback callback) {
        this.kind = kind;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        List items = view.items;
        // A step replaced or cancelled since it was posted does nothing.
        if (view.itemsTask != this || items.isEmpty()) {
            return;
        }
        if (kind != 0) {
            view.itemIndex = (view.itemIndex + 1) % items.size();
        } else if (view.itemIndex >= items.size()) {
            view.itemIndex = 0;
        }
        callback.invoke(items.get(view.itemIndex));
        // A single item stays on show.
        if (items.size() > 1) {
            ItemStepRunnable next = new ItemStepRunnable(1, view, callback);
            view.itemsTask = next;
            view.handler.postDelayed(next, STEP_DELAY);
        }
    }
}
