/*
 * Maps each ad format to its handle implementation for the adapter layer. Each method builds a new
 * handle from the activity, the params wrapper and the format's data object, and nothing is cached
 * between calls. Splash is the exception: it is delegated to a newly created MiAdLoader, so no
 * SplashAdApi is constructed here.
 */
package app.ads.provider;

import app.ads.delay.AdContainerView;
import app.ads.delay.InterstitialAdData;
import app.ads.delay.NativeAdData;
import app.ads.delay.RewardVideoAdData;
import app.ads.delay.SelfRenderAdData;
import adunit.SplashAd;
import app.ads.holders.RewardVideoAdHolder;

import adapi.BannerAdHandle;
import adapi.InterstitialAdHandle;
import adapi.NativeAdHandle;
import adapi.RewardAdHandle;
import adapi.SelfRenderAdHandle;
import adapi.SplashAdHandle;

import com.belnotra.xiaomiAdapter.ad.MiAdLoader;


import android.app.Activity;

import com.belnotra.core.tool.MapWrapper;

public final class AdApiFactory implements adapter.AdApiFactory {

    @Override
    public final BannerAdHandle createBannerAdApi(Activity activity, MapWrapper params, AdContainerView adView) {
        return new BannerAdApi(activity, params, adView);
    }

    @Override
    public final InterstitialAdHandle createInterstitialAdApi(Activity activity, MapWrapper params, InterstitialAdData adData) {
        return new InterstitialAdApi(activity, params, adData);
    }

    @Override
    public final NativeAdHandle createNativeAdApi(Activity activity, MapWrapper params, NativeAdData adData) {
        return new NativeAdApi(activity, params, adData);
    }

    @Override
    public final RewardAdHandle createRewardVideoAdApi(Activity activity, MapWrapper params, RewardVideoAdData adData) {
        // Each reward handle gets a new RewardVideoAdHolder, which RewardVideoAdApi relies on when
        // it casts the holder back.
        return new RewardVideoAdApi(activity, params, adData, new RewardVideoAdHolder());
    }

    @Override
    public final SelfRenderAdHandle createSelfRenderAdApi(Activity activity, MapWrapper params, SelfRenderAdData adData) {
        return new SelfRenderAdApi(activity, params, adData);
    }

    /**
     * A new MiAdLoader is created on every call, so no loader state carries over between splash
     * requests.
     */
    @Override
    public final SplashAdHandle createSplashAdApi(Activity activity, MapWrapper params, SplashAd adData) {
        // One splash factory: the platform adapter picks the splash class by ad type.
        return new MiAdLoader().createSplashAdApi(activity, params, adData);
    }
}
