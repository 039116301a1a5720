package nativead;

import ads.NativeAd;

import app.ads.delay.AdContainerView;
import app.ads.holders.BannerAdHolder;
import app.ads.view.AdViewHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Native banner: bindLayout puts the banner layout (native_banner_v31) into the banner container,
 * hidden, and keeps it in containerHolder; loadAd loads a native ad (command 1779290127, wrapper
 * kind 7) and shows it in the layout's native_ad_container (kind 15); native_close closes it.
 */
public final class NativeBannerAd extends BaseNativeAd implements adapi.BannerAdHandle, AdViewHolder {
    public final BannerAdHolder holder;
    public final AdContainerView container;

    public NativeBannerAd(Activity activity, MapWrapper options, BannerAdHolder holder, AdContainerView container) {
        super(activity, options);
        this.holder = holder;
        this.container = container;
    }

    public BannerAdHolder getState() {
        return this.holder;
    }

    @Override
    public Object bindLayout(int layoutId) {
        ViewGroup parent = this.container;
        View layout = LayoutInflater.from(this.activity).inflate(layoutId, parent, false);
        layout.setVisibility(View.GONE);
        View close = layout.findViewById(R.id.native_close);
        if (close != null) {
            close.setOnClickListener(v -> clearBanner());
        }
        parent.addView(layout);
        this.containerHolder.value = layout;
        return layout;
    }

    /** The ad goes into the layout's native_ad_container. */
    @Override
    protected ViewGroup adContainer(View layout) {
        return layout.findViewById(R.id.native_ad_container);
    }

    /** Hides the banner layout and releases the ad (closeAd). */
    public void clearBanner() {
        closeAd();
    }

    @Override
    public void onLoaded(NativeAd ad) {
        super.onLoaded(ad);
        Object layout = this.containerHolder.value;
        drawAd(layout != null ? adContainer((View) layout) : null);
    }
}
