/*
 * Packs several small callbacks into one class. The type code chosen at construction decides how
 * accept, execute, run and onSkip treat target and payload, and each branch casts them, so the
 * wrong classes raise ClassCastException. As a consumer it places a banner ad view, fills in
 * full-screen layout params, or shows a full-screen ad view. As an executable and supplier it
 * removes a view, or writes and reads MMKV entries.
 */
package app.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.delay.AdContainerView;
import app.ads.factory.AdFactoryCompanion;
import ads.ActivityAd;
import device.ActivityHolder;
import template.AdLoadTask;
import template.AdShowTask;
import template.AdViewHolder;

import com.belnotra.ads.LeyunAds;
import com.belnotra.ads.R;
import com.belnotra.ads.factory3.BaseAdFactory;
import com.belnotra.user.UserCenter;
import com.belnotra.user.UserCenterListener;
import com.belnotra.user.UserCenterManager;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashSet;
import java.util.Set;

import java.util.function.Consumer;

public final class DeferredAction implements Executable, ValueSupplier, UserCenter.SkipListener, Consumer {


    /**
     * Selects the branch: 5, 6 or any other value in accept; 0 or any other value in execute; 2 or
     * any other value in run. onSkip ignores it.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public DeferredAction(int _type, Object _target, Object _param) {
        type = _type;
        target = _target;
        payload = _param;
    }

    @Override
    public void accept(Object item) {
        final Object param = payload;
        final Object owner = target;
        switch (type) {
            case 5:
            {
                final FrameLayout bv = (FrameLayout) item;
                final AdViewHolder binder = (AdViewHolder) owner;
                final ActivityAd ad = (ActivityAd) param;

                final Activity act = binder.activity;
                int screenWidth = act.getWindowManager().getDefaultDisplay().getWidth();
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Portrait banners span the full
                // width; in landscape the width becomes 40% of the screen, so a 2400 px screen
                // gives 960 px.
                int adWidth = -1;
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        -1,
                        -2
                );
                if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    adWidth = (int) (screenWidth * 0.4F);
                    lp.width = adWidth;
                }
                // Top or bottom, centred horizontally, as the configured banner location says.
                if (LeyunAds.getInstance().getBannerLocation()) {
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                bv.setVisibility(View.VISIBLE);
                // Two wrapper layers: the inner one holds the ad at full width, and the outer one
                // carries the sized, gravity-set params and fills the ad container.
                final ViewGroup parent = new FrameLayout(act);
                parent.addView(bv, new FrameLayout.LayoutParams(-1, -2));

                final ViewGroup parent2 = new FrameLayout(act);
                parent2.addView(parent, lp);
                final AdContainerView container = (AdContainerView) binder.container;
                container.addView(parent2, new FrameLayout.LayoutParams(-1, -1));
                container.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                BaseAdFactory.Companion.getClass();
                AdFactoryCompanion.getRootView(act).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                ViewGroup adContainer = (ViewGroup) bv.findViewById(R.id.template_container);
                // The template slot is handed to the ad only when the ad reports it is ready;
                // otherwise the ad's container is left as it was.
                if (ad.isReady()) {
                    ad.container = adContainer;
                }
                // Delay settings use the binder's adMj extra, which is false when absent, and are
                // applied before load starts.
                ActivityHolder
                        .getAdManager()
                        .applyAdDelay(
                                ad,
                                binder.extras.opt(
                                        "adMj",
                                        Boolean.FALSE
                                )
                        );
                ad.load(act, binder);
                break;
            }
            case 6:
            {
                final android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) item;
                final AdLoadTask binder = (AdLoadTask) owner;
                final Activity context = binder.activity;
                final OptionalRef resultRef = (OptionalRef) payload;

                int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
                binder.options.getClass();
                // Margins always come out as 0, and each min call yields 0, so the width is half
                // the screen and the height is 21% of it; for example, 1080 x 2400 gives 540 x
                // 504.
                lp.topMargin = (int) ((float) (screenHeight) * 0.0F);
                lp.leftMargin = (int) ((float) screenWidth * 0.0F);
                lp.width = (int) ((float) screenWidth * Math.max(0.5F, Math.min(0.0F, 1.0F)));
                lp.height = (int) ((float) screenHeight * Math.max(0.21F, Math.min(0.0F, 0.43F)));
                // The payload OptionalRef is the out-parameter that receives the filled params.
                resultRef.value = lp;

                break;
            }
            default:
            {

                final FrameLayout bv = (FrameLayout) item;
                final AdShowTask binder = (AdShowTask) owner;
                final ActivityAd activityAd = (ActivityAd) param;
                binder.getClass();
                bv.setVisibility(View.VISIBLE);
                // The full-screen view goes into the container from getContainer(activity, 3).
                // Because it is clickable, it takes touches instead of passing them to the views
                // behind it.
                bv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                BaseAdFactory.Companion.getClass();
                AdFactoryCompanion.getContainer(binder.activity, 3).addView(bv);
                bv.setClickable(true);
                ViewGroup adContainer = (ViewGroup) bv.findViewById(R.id.template_container);
                if (activityAd.isReady()) {
                    activityAd.container = adContainer;
                }
                ActivityHolder
                        .getAdManager()
                        .applyAdDelay(
                                activityAd,
                                binder.extras.opt(
                                        "adMj",
                                        Boolean.FALSE
                                )
                        );
                activityAd.load(binder.activity, binder);
            }
        }
    }

    @Override
    public void onSkip() {
        // For the skip-login call, target is the listener and payload is the activity.
        UserCenterManager.skipLogin((UserCenterListener) target, (Activity) payload);
    }

    @Override
    public void execute() {
        switch (type) {
            // Type 0 removes the payload view from the target group; any other type saves the
            // payload set under escalated_events.
            case 0: {
                ((ViewGroup) target).removeView((View) payload);
                break;
            }
            default:
            {
                ((MMKV) target).encode("escalated_events", (Set<String>) payload);
                break;
            }
        }
    }


    @Override
    public Object run() {
        switch (type) {
            // Type 2 reads the string keyed by the payload, or an empty string when unset; any
            // other type reads the escalated_events set, with the payload as its default.
            case 2: {
                return ((MMKV) target).decodeString((String) payload, "");
            }
            default: {
                return ((MMKV) target).decodeStringSet("escalated_events", (LinkedHashSet<String>) payload);
            }
        }
    }
}
