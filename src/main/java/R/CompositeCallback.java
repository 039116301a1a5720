/*
 * One callback object whose three Object fields take a different meaning for each interface
 * method. accept() treats owner as an ad load task, container as the host FrameLayout and payload
 * as an activity ad, then attaches the incoming layout and starts the load. call() treats owner as
 * the agreement activity, container as a File and payload as a View, and routes the user's answer
 * toward ad initialisation. execute() writes to MMKV for type 1 and otherwise chains an
 * interstitial load after a banner load.
 */
package R;

import app.ads.delay.AdTaskWrapper;

import ads.internal.AdManager;

import app.ads.factory.AdLoadListener;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.LeyunAds;
import com.belnotra.core.component.AgreementAuthActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Executable;

/**
 * type matters only to execute(); accept() and call() cast owner, container and payload without
 * checking it.
 */
public final class CompositeCallback implements java.util.function.Consumer, Executable, app.floaticon.BackgroundTask {
    public final int type;

    public final Object owner;
    public final Object container;

    public final Object payload;

    public CompositeCallback(Object owner, Object container, Object payload, int type) {
        this.type = type;
        this.owner = owner;
        this.container = container;
        this.payload = payload;
    }

    // 把广告布局加入容器并加载广告
    @Override
    public void accept(Object obj) {
        FrameLayout vg = (FrameLayout) obj;
        template.AdLoadTask loadTask = (template.AdLoadTask) this.owner;
        // getClass() serves only to throw NullPointerException at this point when owner is null.
        loadTask.getClass();

        vg.setVisibility(View.VISIBLE);
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout container = (FrameLayout) this.container;
        container.addView(vg, params);
        container.setVisibility(View.VISIBLE);
        // 取出布局里的模板容器
        ViewGroup templateContainer = (ViewGroup) vg.findViewById(com.belnotra.ads.R.id.template_container);
        // 设置广告的模板容器
        ads.ActivityAd activityAd = (ads.ActivityAd) payload;
        // The ad receives the template container only when isReady() reports true; otherwise its
        // container field is left as it was and the load still proceeds.
        if (activityAd.isReady()) {
            activityAd.container = templateContainer;
        }
        // 设置广告延迟
        // The "adMj" option defaults to false when absent.
        AdManager.instance.applyAdDelay(activityAd,
                loadTask.options.opt("adMj", Boolean.FALSE).booleanValue()
        );
        // 加载广告
        activityAd.load(loadTask.activity, loadTask);
    }

    // 用户授权结果
    @Override
    public void call(Object obj) {
        Boolean isAgree = (Boolean) obj;
        AgreementAuthActivity activity = (AgreementAuthActivity) this.owner;
        File file = (File) this.container;
        AtomicBoolean atomicBoolean = activity.pendingState;
        // A null answer counts as agreement: null gives true, TRUE gives true, FALSE gives false,
        // and the result is stored in the activity's shared pendingState before branching on it.
        atomicBoolean.set(isAgree == null || isAgree);
        // On refusal ads are initialised at once and neither the file nor the view is consulted.
        if (!atomicBoolean.get()) {
            activity.initAds();
            return;
        }
        // After agreement, a missing file makes the payload view visible, while an existing file
        // schedules initAds() after the activity's timeoutMillis.
        if (!file.exists()) {
            ((View) payload).setVisibility(View.VISIBLE);
        } else {
            // 文件存在时延迟调用
            LeyunAds ads = LeyunAds.getInstance();

            // Mode 2 reaches ActivityCallback's default branch, which calls initAds().
            ActivityCallback activityCallback = new ActivityCallback(activity, 2);
            ads.delayCall(activity.timeoutMillis, activityCallback);
        }
    }

    // 插页广告处理，或写入 MMKV
    @Override
    public void execute() {
        // Type 1 is the only explicit case; 0 and every other value fall into default.
        switch (this.type) {

            default: {
                app.ads.xiaomi.BannerAdListener bannerAdListener = (app.ads.xiaomi.BannerAdListener) this.owner;
                bannerAdListener.getClass();
                // The banner's load listener is told first, with the banner's container, and only
                // when the OptionalRef holds a value.
                Object loadListener = bannerAdListener.listener.value;
                if (loadListener != null) {
                    ((AdLoadListener) loadListener).onAdLoaded(
                            ((app.ads.xiaomi.XiaomiBannerAd) bannerAdListener.adRef.get()).container);
                }
                ads.InterstitialAd interstitialAd = (ads.InterstitialAd) this.container;
                if (interstitialAd.isReady()) {
                    // As in accept(), the payload FrameLayout is handed over only when the
                    // interstitial is ready.
                    interstitialAd.container = (FrameLayout) this.payload;
                }
                // 设置插页广告延迟
                AdManager.instance.applyAdDelay(interstitialAd,
                        ((app.ads.xiaomi.XiaomiBannerAd) bannerAdListener.adRef.get()).options.opt("adMj", Boolean.FALSE).booleanValue());
                // 加载插页广告
                Activity activity = ((app.ads.xiaomi.XiaomiBannerAd) bannerAdListener.adRef.get()).activity;
                // A new BannerAdListener for the same banner is wrapped in an AdTaskWrapper of
                // kind 13 and drives the interstitial load.
                app.ads.xiaomi.BannerAdListener adListener = new app.ads.xiaomi.BannerAdListener((app.ads.xiaomi.XiaomiBannerAd) bannerAdListener.adRef.get());
                interstitialAd.activity = activity;
                interstitialAd.loadWith(new AdTaskWrapper(adListener, 13));
                return;
            }
            case 1: {
                // owner must be an MMKV instance, container the String key and payload the String
                // value; encode stores the value under that key.
                MMKV mmkv = (MMKV) this.owner;
                mmkv.encode((String) this.container, (String) payload);
                return;
            }
        }
    }
}
