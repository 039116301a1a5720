package floatmenu;

import com.belnotra.floatView.FloatMenuManager;

/**
 * Links the float button's taps and drags to its manager.
 */
public final class FloatMenuListener implements MenuClickCallback, MenuMoveListener {

    public final FloatMenuManager manager;

    public FloatMenuListener(FloatMenuManager manager) {
        this.manager = manager;
    }
}
