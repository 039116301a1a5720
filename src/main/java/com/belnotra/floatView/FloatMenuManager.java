/*
 * Manages a floating logo button laid over an activity's content, and the small menu popup that
 * the logo opens. One manager is shared through getFloatManager. create attaches the inflated view
 * once and leaves it hidden until show is called; hide and dismiss undo those steps. A tap on the
 * logo calls createPopupWindow, which toggles the popup on the side stored in the
 * "prefer_floating" preferences and starts a one-shot timer. Dragging the logo closes the popup
 * and cancels that timer through the static accessors.
 */
package com.belnotra.floatView;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belnotra.ad.AdPlatformType;
import com.belnotra.core.AndroidApplication;
import com.belnotra.core.R;

import floatmenu.FloatMenuListener;
import floatmenu.FloatPreferences;
import floatmenu.MenuClickListener;
import floatmenu.MoreExcitingCallback;

import utils.AppUtils;

import task.DelayedTask;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮菜单的管理者
 */
public class FloatMenuManager {
    /**
     * The shared manager returned by getFloatManager. dismiss clears it, so the next request
     * builds a fresh one.
     */
    private static FloatMenuManager instance;
    private static MoreExcitingCallback moreExcitingCallback; // 更多好玩跳转点击回调
    /**
     * Captured only when the shared manager is first built. Unlike activity, dismiss does not
     * clear it.
     */
    private static Activity mActivity;
    private FloatPreferences mPreferenceManager;
    private FrameLayout floatView;
    /**
     * Makes sure addContentView runs at most once. show, hide and dismiss return early while it is
     * false.
     */
    private boolean addedContentView = false;
    private final FloatMenuView menuIv;
    /**
     * Uses MATCH_PARENT in both directions (the -1 values), anchored bottom-centre, so the logo
     * layer covers the whole content area.
     */
    private final FrameLayout.LayoutParams layoutParams;

    private Handler handler = new FloatMenuHandler(this, 1);

    /**
     * The current menu popup, or null when none has been built or after dismisPopupWindow.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Read from preferences each time the popup opens. FloatMenuView writes this value when a
     * touch on the logo ends.
     */
    private boolean isRight;
    /**
     * Set to true when the popup timer is cancelled and to false when it is started. Other code
     * reads it through isCancelpopUpWindow(manager).
     */
    private boolean isCancelpopUpWindow;
    private Timer popUpWindowTimer;
    private TimerTask popUpWindowTimerTask;
    /**
     * Delay in milliseconds for the popup timer the first time the popup ever opens. Later
     * openings use 3000 ms.
     */
    private long firstShowTime = 10000;

    /**
     * Inflates the logo layout and wires the view back to this manager. setGameActivity gives the
     * view the screen size it needs to clamp and snap drags.
     */
    public FloatMenuManager(Activity activity) {
        mPreferenceManager = new FloatPreferences(activity);
        this.activity = activity;
        floatView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.floating_menu, null);
        menuIv = floatView.findViewById(R.id.floating_menu_div);
        menuIv.setGameActivity(activity);
        menuIv.setOnClickCallback(new FloatMenuListener(this));
        menuIv.setOnMoveListener(new FloatMenuListener(this));
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    // 供监听器和定时任务访问内部状态
    public static Activity getActivity(FloatMenuManager manager) {
        return manager.activity;
    }

    public static Handler getHandler(FloatMenuManager manager) {
        return manager.handler;
    }

    public static boolean isCancelpopUpWindow(FloatMenuManager manager) {
        return manager.isCancelpopUpWindow;
    }

    public static FloatMenuView getMenuIv(FloatMenuManager manager) {
        return manager.menuIv;
    }

    public static void dismisPopupWindow(FloatMenuManager floatMenuManager) {
        floatMenuManager.dismisPopupWindow();
    }

    public static MoreExcitingCallback getOnClickmoreExcitingCallback() {
        return moreExcitingCallback;
    }

    public static Activity getMActivity() {
        return mActivity;
    }

    /**
     * Creates the manager only on the first call. Later calls ignore gameActivity and return the
     * existing instance until dismiss clears it.
     */
    public static FloatMenuManager getFloatManager(Activity gameActivity) {
        if (instance == null) {
            mActivity = gameActivity;
            instance = new FloatMenuManager(gameActivity);
        }
        return instance;
    }

    public static void setOnClickmoreExcitingCallback(MoreExcitingCallback callback) {
        moreExcitingCallback = callback;
    }

    /**
     * Raises the cancel flag first, then nulls both the timer and the task so a later start builds
     * new ones. When nothing is scheduled, it only sets the flag.
     */
    public void cancelPopUpWindowTimerCount() {
        isCancelpopUpWindow = true;
        if (popUpWindowTimer != null) {
            popUpWindowTimer.cancel();
            popUpWindowTimer = null;
        }
        if (popUpWindowTimerTask != null) {
            popUpWindowTimerTask.cancel();
            popUpWindowTimerTask = null;
        }
    }

    /**
     * The view is attached once, but every call hides it again, so show must follow to make it
     * visible.
     */
    public void create() {
        if (!addedContentView) {
            activity.getWindow().addContentView(floatView, layoutParams);
            addedContentView = true;
        }
        floatView.setVisibility(View.INVISIBLE);
    }

    private void dismisPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Works as a toggle. If the popup is showing, it is closed; otherwise a new popup is built,
     * placed beside the logo and given a one-shot timer.
     */
    public void createPopupWindow() {
        isRight = mPreferenceManager.context.getSharedPreferences("prefer_floating", 0).getBoolean("is_right", false);
        int marginDpLeft = 1;
        View view = View.inflate(activity, R.layout.float_window_big, null);
        RelativeLayout privacy_rl = (RelativeLayout) view.findViewById(AppUtils.getId(activity, "privacy_policy"));
        RelativeLayout user_rl = (RelativeLayout) view.findViewById(AppUtils.getId(activity, "user_agreement"));
        RelativeLayout moreExciting_rl = (RelativeLayout) view.findViewById(AppUtils.getId(activity, "moreExciting"));
        RelativeLayout feedback_rl = (RelativeLayout) view.findViewById(AppUtils.getId(activity, "feed_back"));
        int marginDpRight;
        // OPPO platforms keep all four rows and need the widest leftward shift (-160 dp). Xiaomi
        // platforms drop the more-exciting and feedback rows (-60 dp), and the rest drop only the
        // more-exciting row (-110 dp).
        if (AdPlatformType.OPPO == AndroidApplication.queryAdPlatform() ||
                AdPlatformType.OPPOASTORE == AndroidApplication.queryAdPlatform()) {
            marginDpRight = -160;
        } else {
            moreExciting_rl.setVisibility(View.GONE);
            if (AdPlatformType.XIAOMI == AndroidApplication.queryAdPlatform() ||
                    AdPlatformType.XIAOMIMIG == AndroidApplication.queryAdPlatform()) {
                feedback_rl.setVisibility(View.GONE);
                marginDpRight = -60;
            } else {
                marginDpRight = -110;
            }
        }

        // Converts -20 dp to pixels by adding 0.5 and truncating. At density 3 that is -60 + 0.5 =
        // -59.5, which truncates toward zero to -59.
        int offsetY = (int) ((float) -20 * this.activity.getResources().getDisplayMetrics().density + 0.5F);
        // The dismissed window stays in the field, so the next call finds isShowing false and
        // builds a new one. Closing the popup restarts the logo's 3 s timer and cancels the popup
        // timer.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            menuIv.startDelayTimer();
            cancelPopUpWindowTimerCount();
        } else {
            // Stopped while the popup is open. It restarts when the popup is toggled closed here
            // or when a touch on the logo ends.
            this.menuIv.stopDelayTimer();
            popupWindow = new PopupWindow(view, -2, -2);
            // Lets the popup reach past the screen edge, which the negative offsets can demand.
            popupWindow.setClippingEnabled(false);
            // showAsDropDown places the popup below the logo's bottom-left corner. -getHeight()
            // lifts it to the logo's top, and offsetY raises it 20 dp more. On the right side the
            // popup shifts left by the logo width plus the margin; on the left side it starts at
            // the logo's right edge.
            if (this.isRight) {
                int offsetX = (int) ((float) marginDpRight * this.activity.getResources().getDisplayMetrics().density + 0.5F);
                this.popupWindow.showAsDropDown(this.menuIv, -this.menuIv.getWidth() + offsetX, -this.menuIv.getHeight() + offsetY);
            } else {
                // Only the left-side layout gets a 1 dp left padding.
                int paddingPx = (int) ((float) marginDpLeft * this.activity.getResources().getDisplayMetrics().density + 0.5F);
                view.setPadding(paddingPx, 0, 0, 0);
                this.popupWindow.showAsDropDown(this.menuIv, this.menuIv.getWidth(), -this.menuIv.getHeight() + offsetY);
            }

            this.popupWindow.update();
            // Each row gets its own index, 0 to 3, in this order: privacy, user agreement, more
            // exciting, feedback.
            privacy_rl.setOnClickListener(new MenuClickListener(this, 0));
            user_rl.setOnClickListener(new MenuClickListener(this, 1));
            moreExciting_rl.setOnClickListener(new MenuClickListener(this, 2));
            feedback_rl.setOnClickListener(new MenuClickListener(this, 3));
            // The first-show flag defaults to true and is written false with a synchronous commit.
            // Only the first popup ever uses firstShowTime.
            boolean firstShow = this.mPreferenceManager.context.getSharedPreferences("prefer_floating", 0).getBoolean("first_float_view", true);
            long delay = firstShow ? this.firstShowTime : 3000L;
            if (firstShow) {
                SharedPreferences.Editor editor = this.mPreferenceManager.context.getSharedPreferences("prefer_floating", 0).edit();
                editor.putBoolean("first_float_view", false);
                editor.commit();
            }
            this.startPopUpWindowTimerCount(delay);
        }
    }

    /**
     * Detaches the logo view and clears floatView and activity. Afterwards show() and hide()
     * return early, and the next getFloatManager builds a new manager.
     */
    public void dismiss() {
        if (!addedContentView) {
            return;
        }
        // Closes any open popup before the view is detached.
        if (popupWindow != null) {
            dismisPopupWindow();
        }
        floatView.setVisibility(View.INVISIBLE);
        // Finds the logo view by id in the activity window and removes it from its parent.
        View view = activity.getWindow().findViewById(R.id.float_menu_logo_view);
        if (null != view && null != view.getParent() && view instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        floatView = null;
        activity = null;
        addedContentView = false;
        // Clears the shared instance only if it is this manager, so dismissing a different manager
        // leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    public void hide() {
        if (!addedContentView) {
            return;
        }
        // 4 is View.INVISIBLE, so a view that is already hidden is left unchanged.
        if (floatView.getVisibility() == 4) {
            return;
        }
        floatView.setVisibility(View.INVISIBLE);
    }

    public void setFirstShowTime(long firstShowTime) {
        // Negative delays are clamped to 0, because Timer.schedule rejects them with
        // IllegalArgumentException.
        if (firstShowTime < 0) {
            firstShowTime = 0;
        }
        this.firstShowTime = firstShowTime;
    }

    public void show() {
        if (!addedContentView) {
            return;
        }
        // 0 is View.VISIBLE.
        if (floatView.getVisibility() == 0) {
            return;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the cancel flag first, so isCancelpopUpWindow reads false until the count is
     * cancelled. Then it schedules a one-shot DelayedTask on a new Timer, due after time ms.
     */
    public void startPopUpWindowTimerCount(long time) {
        isCancelpopUpWindow = false;
        popUpWindowTimer = new Timer();
        popUpWindowTimerTask = new DelayedTask(this, 1);
        popUpWindowTimer.schedule(popUpWindowTimerTask, time);
    }
}
