/*
 * Runnable that picks its work and the type of its target from kind: 0 is a repeating auto-hide
 * tick for a floating icon, 1 shows the no-network prompt once, 2 advances a rotating border by
 * one step, and any other kind posts the target as a Choreographer frame callback. Kinds 0 and 2
 * schedule work again, forming loops.
 */
package app.floaticon;

import ads.internal.PromptContinueListener;

import dialog.DelayedTask;
import dialog.NoNetworkPrompt;
import dialog.PromptClickListener;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.LayoutInflater;

import com.google.androidgamesdk.ChoreographerCallback;
import com.belnotra.core.R;
import com.belnotra.core.view.MarqueeBorderLayout;

/**
 * Runnable whose work is selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FloatIconView iconView = (FloatIconView) this.target;
                // An expanded icon is not animated, but the tick still reposts while autoHideDelay
                // is positive; setting it to 0 ends the loop after the next run.
                if (!iconView.expanded) iconView.animateTo(15.0F, 400L);
                long delay = iconView.autoHideDelay;
                if (delay > 0L) {
                    // reschedule itself for the next auto-hide round
                    iconView.handler.postDelayed(this, delay);
                }
                return;
            }
            case 1: {
                NoNetworkPrompt prompt = (NoNetworkPrompt) ((DelayedTask) this.target).owner;
                Activity activity = prompt.activity;
                // The shown flag makes repeated runs add the prompt view only once.
                if (!prompt.shown) {
                    prompt.shown = true;
                    android.view.View v = LayoutInflater.from(activity).inflate(R.layout.dialog_not_net_update, (android.view.ViewGroup) null);
                    v.setOnClickListener(new PromptClickListener(prompt, 0));
                    // -1 is MATCH_PARENT, gravity 16 is CENTER_VERTICAL and visibility 0 is
                    // VISIBLE.
                    android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1);
                    params.gravity = 16;
                    prompt.activity.getWindow().addContentView(v, params);
                    v.setVisibility(0);
                    android.widget.Button btnQuit = (android.widget.Button) v.findViewById(R.id.btn_quit);
                    android.widget.Button btnContinue = (android.widget.Button) v.findViewById(R.id.btn_continue);
                    btnQuit.setOnClickListener(new PromptClickListener(prompt, 1));
                    btnContinue.setOnClickListener(new PromptContinueListener(prompt, v));
                }
                return;
            }
            case 2: {
                MarqueeBorderLayout layout = (MarqueeBorderLayout) this.target;
                // Each step adds 2 degrees and rebuilds the matrix around the bounds' centre; for
                // example 45 steps give 90 degrees, taking at least 450 ms at the 10 ms repost.
                layout.rotation = layout.rotation + 2;
                layout.matrix = new Matrix();
                Matrix matrix = layout.matrix;
                int rotationDegrees = layout.rotation;
                float centerX = (float) layout.bounds.centerX();
                float centerY = (float) layout.bounds.centerY();
                matrix.postRotate((float) rotationDegrees, centerX, centerY);
                layout.postInvalidate();
                // It reposts layout.rotateTask, the layout's own field, rather than this object.
                layout.postDelayed(layout.rotateTask, 10L);
                return;
            }
            default: {
                Object callback = this.target;
                // Choreographer.getInstance() is per thread and needs a Looper, so this kind must
                // run on a Looper thread; the target must be a ChoreographerCallback.
                Choreographer.getInstance().postFrameCallback((ChoreographerCallback) callback);
                return;
            }
        }
    }
}
