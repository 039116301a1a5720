package app.floaticon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * A floating icon over the game that shows its items one after another. Left alone it slides to
 * the nearer side edge (TaskRunnable kind 0); a touch brings it back.
 */
@SuppressLint("AppCompatCustomView")
public final class FloatIconView extends ImageView {

    /**
     * Period of the auto-hide rounds; 0 ends them.
     */
    public long autoHideDelay;
    public TaskRunnable autoHideTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ItemStepRunnable itemsTask;
    public List items = Collections.emptyList();
    /**
     * Index of the item on show.
     */
    public int itemIndex;
    /**
     * True while the icon is touched; it is not hidden then.
     */
    public boolean expanded;

    private float cornerRadiusPx;
    private boolean collapsed;
    private float restX;

    public FloatIconView(Activity activity) {
        super(activity);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadiusPx);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadiusDp(float radiusDp) {
        cornerRadiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidateOutline();
    }

    /**
     * Slides the icon toward the nearer side edge of its parent until only visibleDp of it stays
     * on screen. The position it left is kept for the next touch.
     */
    public void animateTo(float visibleDp, long durationMs) {
        View parent = (View) getParent();
        if (parent == null || getWidth() == 0) {
            return;
        }
        float visiblePx = visibleDp * getResources().getDisplayMetrics().density;
        if (!collapsed) {
            restX = getX();
            collapsed = true;
        }
        float targetX = restX + getWidth() / 2F <= parent.getWidth() / 2F
                ? visiblePx - getWidth()
                : parent.getWidth() - visiblePx;
        animate().x(targetX).setDuration(durationMs).start();
    }

    /**
     * Stops the auto-hide rounds, the item steps and any slide.
     */
    public void cancelPending() {
        autoHideDelay = 0L;
        if (autoHideTask != null) {
            handler.removeCallbacks(autoHideTask);
        }
        if (itemsTask != null) {
            handler.removeCallbacks(itemsTask);
        }
        itemsTask = null;
        animate().cancel();
    }

    /**
     * Shows an item given as a drawable resource id or a Drawable; other items are left to the
     * caller's item callback.
     */
    public void showItem(Object item) {
        if (item instanceof Integer) {
            setImageResource((Integer) item);
        } else if (item instanceof Drawable) {
            setImageDrawable((Drawable) item);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                expanded = true;
                if (collapsed) {
                    collapsed = false;
                    animate().x(restX).setDuration(200L).start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                expanded = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
