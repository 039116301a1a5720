/*
 * Keeps one floating icon per tag on an activity's content root. show() cancels and detaches any
 * icon already stored for the tag, builds a new FloatIconView with click handling, a
 * self-repeating auto-hide task and an item-stepping task, then adds it top-left aligned and
 * records it in activeViews. A DetachCleanupListener is given this manager and the tag when the
 * view is built.
 */
package app.floaticon;

import kotlin.jvm.functions.Function2;

import app.ads.factory.FloatIconItemCallback;

import kotlin.LazyKt;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 按 tag 管理显示在 Activity 内容区上的浮动图标。
 */
public final class FloatingTipManager {

    public static final Object DEFAULT_TAG;

    static {
        // LazyKt.lazy returns a Lazy, so this field holds the Lazy wrapper and its value is only
        // built on first access.
        DEFAULT_TAG = LazyKt.lazy(TipInitializer.DEFAULT);
    }

    public final LinkedHashMap activeViews = new LinkedHashMap();

    /**
     * 显示一个浮动图标。
     *
     * @param activity       宿主 Activity
     * @param tag            唯一标识；同 tag 会替换已有图标
     * @param itemList       要轮播的条目，为空时不显示
     * @param startX         初始 X 坐标（像素）
     * @param startY         初始 Y 坐标（像素）
     * @param onItemClicked  点击回调
     * @param itemCallback   交给条目轮播任务的回调
     */
    public final void show(Activity activity, String tag, List itemList, int startX, int startY,
                           Function2 onItemClicked, Function2 itemCallback) {
        ViewParent parent;
        // Nothing changes for an empty list or when the activity has no content root: any existing
        // icon for the tag stays in place.
        if (itemList.isEmpty()) return;
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) return;
        // 如果已有相同 tag 的图标，先移除旧的
        LinkedHashMap views = this.activeViews;
        // remove() both fetches the old icon and clears its map entry; cancelPending() runs before
        // the view is detached.
        FloatIconView oldIconView = (FloatIconView) views.remove(tag);
        if (oldIconView != null) {
            oldIconView.cancelPending();
            parent = oldIconView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(oldIconView);
            }
        }
        // 创建新的 FloatIconView
        FloatIconView iconView = new FloatIconView(activity);
        iconView.setOnClickListener(new ActionClickListener(onItemClicked, iconView));
        iconView.setCornerRadiusDp(12.0F);
        // 设置初始位置
        iconView.setX((float) startX);
        iconView.setY((float) startY);
        // 设置自动隐藏：先取消旧任务，再每 3 秒执行一次
        iconView.autoHideDelay = 0L;
        TaskRunnable oldHideTask = iconView.autoHideTask;
        Handler handler = iconView.handler;
        if (oldHideTask != null) {
            handler.removeCallbacks(oldHideTask);
        }
        iconView.autoHideDelay = 3000L;
        handler.postDelayed(iconView.autoHideTask = new TaskRunnable(iconView, 0), 3000L);
        // View detach 时的清理监听
        iconView.addOnAttachStateChangeListener(new DetachCleanupListener(this, tag));
        // 初始化数据
        FloatIconItemCallback resultCallback = new FloatIconItemCallback(itemCallback, iconView);
        // Item state is reset the same way: pending step removed, list emptied, index back to 0.
        ItemStepRunnable oldItemsTask = iconView.itemsTask;
        if (oldItemsTask != null) {
            handler.removeCallbacks(oldItemsTask);
        }
        iconView.itemsTask = null;
        iconView.items = CollectionsKt.emptyList();
        iconView.itemIndex = 0;
        // Always true here because empty lists returned early; the first step runs synchronously,
        // before the view is attached.
        if (!itemList.isEmpty()) {
            iconView.items = itemList;
            iconView.itemIndex = 0;
            (iconView.itemsTask = new ItemStepRunnable(0, iconView, resultCallback)).run();
        }
        // 添加到根布局
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // -2 is WRAP_CONTENT; with top-left gravity the setX and setY values above place the icon
        // relative to the root's top-left corner.
        layoutParams.gravity = 51; // Gravity.TOP | Gravity.LEFT
        root.addView(iconView, layoutParams);
        views.put(tag, iconView);
    }
}
