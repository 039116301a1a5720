/*
 * A draggable floating logo image that snaps to the nearer left or right screen edge when
 * released. layoutAt applies new bounds, and onDraw reapplies the last ones so a drag position
 * outlasts later layout passes. A press stops the view's 3-second delay timer. A drag beyond 10 px
 * moves the view within the screen and closes the manager's popup. A release snaps the view, saves
 * the side under "is_right" in "prefer_floating", restarts the timer, and on a tap asks the
 * manager to toggle its popup.
 */
package com.belnotra.floatView;

import task.DelayedTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;


import floatmenu.FloatMenuListener;
import floatmenu.FloatPreferences;
import floatmenu.MenuClickCallback;
import floatmenu.MenuMoveListener;

import utils.AppUtils;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * 实现了边缘黏附效果的悬浮按钮
 *
 */
@SuppressLint("AppCompatCustomView")
public class FloatMenuView extends ImageView {
    public static final int UNSET = 0;

    // 是否需要重新布局
    public boolean layoutPending = false;
    // 下次重新布局的系列参数
    public int layoutLeft;
    public int layoutRight;
    public int layoutTop;
    public int layoutBottom;
    /**
     * Touch position at ACTION_DOWN, in view coordinates. Move offsets are measured from it.
     */
    public float downX;
    public float downY;
    /**
     * Measured size, cached by onMeasure and used to keep dragged bounds inside the screen.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Set once a move passes the 10 px threshold. A release without it counts as a tap.
     */
    public boolean moved = false;
    /**
     * Display size in pixels, taken in setGameActivity. It stays zero until that call.
     */
    public int screenWidth;
    public int screenHeight;

    public Activity gameActivity = null;
    public FloatMenuView self = null;
    /**
     * The edge the logo last snapped to. It picks the pressed and resting images and is saved to
     * preferences for the manager.
     */
    public boolean isRight = false;
    public boolean isDefaultLogo = true;
    /**
     * All image ids are looked up by resource name when the view is built.
     */
    public final int logoDefault = AppUtils.getDrawableId(getContext(), "fv_logo");
    public final int logoPressedLeft = AppUtils.getDrawableId(getContext(), "fv_logo");
    public final int logoPressedRight = AppUtils.getDrawableId(getContext(), "fv_logo");
    public final int logoLeft = AppUtils.getDrawableId(getContext(), "fv_logo");
    public final int logoRight = AppUtils.getDrawableId(getContext(), "fv_logo");
    public final int arrowLeftId = AppUtils.getDrawableId(getContext(), "fv_arrowleft");
    public final int arrowRightId = AppUtils.getDrawableId(getContext(), "fv_arrowright");
    public FloatPreferences preferences = null;
    public final FloatMenuHandler handler = new FloatMenuHandler(this, 2);

    /**
     * A one-shot 3000 ms timer, started when a touch ends and stopped on press. timerCancelled
     * records which of the two happened last.
     */
    public Timer delayTimer;
    public DelayedTask delayTask;
    public boolean timerCancelled;
    public MenuClickCallback onClickCallback;
    public MenuMoveListener onMoveListener;

    public FloatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        self = this;
        isRight = false;
        preferences = new FloatPreferences(getContext());
    }

    /**
     * Raises the flag before cancelling, and nulls both objects so startDelayTimer builds fresh
     * ones.
     */
    public final void stopDelayTimer() {
        timerCancelled = true;
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        if (delayTask != null) {
            delayTask.cancel();
            delayTask = null;
        }
    }

    /**
     * layout() sets bounds without changing the layout params, so a parent layout pass could move
     * the view back. The stored bounds let onDraw reapply the position.
     */
    public final void layoutAt(int newLeft, int newTop, int newRight, int newBottom) {
        // 将要布局的参数保存下来
        this.layoutPending = true;
        this.layoutLeft = newLeft;
        this.layoutTop = newTop;
        this.layoutRight = newRight;
        this.layoutBottom = newBottom;

        // 执行布局
        this.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Clears the cancel flag, then schedules a DelayedTask for this view 3000 ms later on a new
     * Timer.
     */
    public final void startDelayTimer() {
        timerCancelled = false;
        delayTimer = new Timer();
        delayTask = new DelayedTask(this, 2);
        delayTimer.schedule(delayTask, 3000L);
    }

    public MenuClickCallback getOnClickCallback() {
        return onClickCallback;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * getIdentifier returns 0 when the dimension is absent, and getDimensionPixelSize then throws
     * Resources.NotFoundException.
     */
    public int getStatusBarHeight() {
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return this.getResources().getDimensionPixelSize(identifier);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reapplies the last bounds given to layoutAt. Nothing happens before the first drag or
        // snap.
        if (this.layoutPending) {
            this.layoutAt(this.layoutLeft, this.layoutTop, this.layoutRight, this.layoutBottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The super call runs first so its pressed-state handling still happens. Returning true
        // while enabled keeps the move and up events of the gesture coming to this view.
        super.onTouchEvent(event);
        Context context = this.getContext();

        // 通过反射读取状态栏高度（结果未使用）
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // Any failure is printed and ignored, so touch handling goes on.
            e.printStackTrace();
        }

        if (this.isEnabled()) {
            switch (event.getAction()) {
                // 0 is ACTION_DOWN. It shows the pressed image for the current side, resets the
                // move flag and stops the delay timer so the timer cannot fire mid-touch.
                case 0:
                    this.moved = false;
                    this.downX = event.getX();
                    this.downY = event.getY();
                    if (this.isRight) {
                        // 右
                        this.setImageResource(this.logoPressedRight);
                    } else {
                        // 左
                        this.setImageResource(this.logoPressedLeft);
                    }

                    this.self.setScaleType(ScaleType.CENTER);
                    this.setImageAlpha(255);
                    this.stopDelayTimer();
                    break;
                // 2 is ACTION_MOVE.
                case 2:
                    if (!this.isDefaultLogo) {
                        this.setImageResource(this.logoDefault);
                        this.isDefaultLogo = true;
                    }
                    // 计算偏移(当前位置是按下时位置加上偏移)
                    float deltaX = event.getX() - this.downX;
                    float deltaY = event.getY() - this.downY;
                    // Moves under 10 px on both axes are ignored, so small jitter during a tap is
                    // not a drag. The view moves by the offset from the press point, clamped into
                    // the screen. Example: with screen width 1080 and view width 120, newX 1000
                    // gives newRight 1120, so newX becomes 960 and newRight 1080.
                    if (Math.abs(deltaX) > 10.0F || Math.abs(deltaY) > 10.0F) {
                        this.moved = true;
                        int newX = (int) (this.getLeft() + deltaX);
                        int newY = (int) (this.getTop() + deltaY);
                        int newRight = newX + this.viewWidth;
                        int newBottom = newY + this.viewHeight;
                        if (newX < 0) {
                            newX = 0;
                            newRight = this.viewWidth;
                        } else if (newRight > this.screenWidth) {
                            newX = this.screenWidth - this.viewWidth;
                            newRight = this.screenWidth;
                        }
                        if (newY < 0) {
                            newY = 0;
                            newBottom = this.viewHeight;
                        } else if (newBottom > this.screenHeight) {
                            newY = this.screenHeight - this.viewHeight;
                            newBottom = this.screenHeight;
                        }

                        this.layoutAt(newX, newY, newRight, newBottom);
                        // Dragging closes the popup and cancels its timer. The listener must be a
                        // FloatMenuListener, since any other type makes the cast throw
                        // ClassCastException.
                        if (this.onMoveListener != null) {
                            FloatMenuManager manager = ((FloatMenuListener) this.onMoveListener).manager;
                            FloatMenuManager.dismisPopupWindow(manager);
                            manager.cancelPopUpWindowTimerCount();
                        }
                    }
                    break;
                // 1 is ACTION_UP. It snaps the view to the edge nearer its centre. Example: with
                // screen width 1080 and view width 120, left 400 gives centre 460 <= 540, so the
                // view moves to left 0; left 500 gives 560, so it moves to 960..1080.
                case 1:
                    byte border = 0;
                    int left = this.getLeft();
                    if (left + this.getWidth() / 2 <= this.screenWidth / 2) {
                        // 更新位置
                        this.layoutAt(border, this.getTop(), this.getWidth(), this.getBottom());
                        this.isRight = false;
                    } else {
                        // 更新位置
                        this.layoutAt(this.screenWidth - this.getWidth(), this.getTop(), this.screenWidth, this.getBottom());
                        this.isRight = true;
                    }

                    if (this.isRight) {
                        this.setImageResource(this.logoRight);
                    } else {
                        this.setImageResource(this.logoLeft);
                    }

                    // commit writes the side synchronously, so the manager's next
                    // createPopupWindow reads it when placing the popup.
                    SharedPreferences.Editor editor = this.preferences.context.getSharedPreferences("prefer_floating", 0).edit();
                    editor.putBoolean("is_right", this.isRight);
                    editor.commit();
                    this.startDelayTimer();
                    this.setPressed(false);
                    // Only a release without a drag counts as a tap. The timer has just been
                    // restarted, and createPopupWindow stops it again when it opens the popup.
                    if (!this.moved && this.onClickCallback != null) {
                        ((FloatMenuListener) this.onClickCallback).manager.createPopupWindow();
                    }
                    // 抬起后继续执行与取消相同的处理
                case 3:
                    // 3 is ACTION_CANCEL.
                    this.setPressed(false);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run before touch handling, because it stores the display size that drags are clamped to
     * and that snapping splits on.
     */
    public void setGameActivity(Activity activity) {
        this.gameActivity = activity;
        this.screenWidth = gameActivity.getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = gameActivity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * This callback is used only after a cast to FloatMenuListener, to reach that listener's
     * manager.
     */
    public void setOnClickCallback(MenuClickCallback callback) {
        this.onClickCallback = callback;
    }

    public void setOnMoveListener(MenuMoveListener listener) {
        this.onMoveListener = listener;
    }

}
