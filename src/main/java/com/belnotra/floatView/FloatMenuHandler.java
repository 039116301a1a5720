package com.belnotra.floatView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * The float menu's main-thread handler, the receiving end of task.DelayedTask: kind 1 (owner
 * FloatMenuManager) closes the popup when its countdown ends, kind 2 (owner FloatMenuView) dims
 * the idle button to the edge arrow.
 */
public final class FloatMenuHandler extends Handler {

    public final Object owner;
    public final int kind;

    public FloatMenuHandler(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 1: {
                FloatMenuManager manager = (FloatMenuManager) owner;
                if (FloatMenuManager.isCancelpopUpWindow(manager)) {
                    return;
                }
                // Closes as a second tap does: the button's delay timer starts again.
                FloatMenuManager.dismisPopupWindow(manager);
                FloatMenuManager.getMenuIv(manager).startDelayTimer();
                manager.cancelPopUpWindowTimerCount();
                return;
            }
            default: {
                FloatMenuView view = (FloatMenuView) owner;
                if (view.timerCancelled) {
                    return;
                }
                // The idle button shows the arrow of its side at half alpha; a touch restores the
                // logo at full alpha.
                view.setImageResource(view.isRight ? view.arrowRightId : view.arrowLeftId);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setImageAlpha(128);
                view.isDefaultLogo = false;
                return;
            }
        }
    }
}
