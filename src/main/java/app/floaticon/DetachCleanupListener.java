package app.floaticon;

import android.view.View;

/**
 * When an icon leaves the window its timers stop and its tag is freed, unless a newer icon already
 * holds the tag.
 */
public final class DetachCleanupListener implements View.OnAttachStateChangeListener {

    public final FloatingTipManager manager;
    public final String tag;

    public DetachCleanupListener(FloatingTipManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ((FloatIconView) v).cancelPending();
        if (manager.activeViews.get(tag) == v) {
            manager.activeViews.remove(tag);
        }
    }
}
