/*
 * Holds the suspended state of BannerAdFactory.loadBannerAd, keeping the factory, activity and
 * last result in fields between suspensions.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.BannerAdFactory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdFactoryContinuation extends ContinuationImpl {
    public final BannerAdFactory loaderFactory;
    public BannerAdFactory factory;
    public Activity activity;
    public Object result;
    public int resultFlags;

    public AdFactoryContinuation(BannerAdFactory bannerAdFactory, ContinuationImpl continuation) {
        super(continuation);
        this.loaderFactory = bannerAdFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the top bit of resultFlags to mark a resumption, then
        // re-enters loadBannerAd with this same object.
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.loaderFactory.loadBannerAd(null, this);
    }
}
