package nativead;

import ads.AdError;
import ads.NativeAd;

import com.belnotra.ads.factory3.AdContainerFactory;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.core.tool.MapWrapper;

/**
 * Native float icon: loads a native ad (command 1779290127, wrapper kind 7) and shows it (kind 15)
 * in a small frame at the top end of layout slot 1. containerHolder holds the icon frame, created
 * with the first load; it stays empty when no layout slot was found.
 */
public final class FloatIconAd extends BaseNativeAd implements adapi.FloatIconAdHandle {

    public FloatIconAd(Activity activity, MapWrapper options) {
        super(activity, options);
    }

    @Override
    public void loadAd() {
        if (!this.containerHolder.isPresent()) {
            ViewGroup slot = AdContainerFactory.getOrCreateAdLayout(this.activity, 1);
            if (slot != null) {
                FrameLayout frame = new FrameLayout(this.activity);
                frame.setVisibility(View.GONE);
                slot.addView(frame, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                this.containerHolder.value = frame;
            }
        }
        super.loadAd();
    }

    @Override
    public void onLoaded(NativeAd ad) {
        super.onLoaded(ad);
        Object frame = this.containerHolder.value;
        if (frame == null) {
            onError(new AdError(-1, "no ad layout", "native", "container missing"));
            return;
        }
        drawAd((FrameLayout) frame);
    }
}
