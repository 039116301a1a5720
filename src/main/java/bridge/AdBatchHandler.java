/*
 * Turns the SDK's reply to a batch load into one typed ad and hands it to the caller's load
 * listener. The reply's first element selects the case: either a list of ad handles, or an error
 * carrying code, message, domain and reason. Each handle is wrapped and matched to an ad class by
 * this handler's kind, and for one kind the handle is asked for its own type. Handles that match
 * no class are released. Only the first built ad reaches the listener, which is chosen by the
 * callback wrapper's kind.
 */
package bridge;

import app.ads.delay.AdTaskWrapper;

import ads.ActivityAd;
import ads.ActivityBannerAd;
import ads.ActivityLoadListener;
import ads.AdComponent;
import ads.AdError;
import ads.AdViewHost;
import ads.InterstitialAd;
import ads.InterstitialLoadListener;
import ads.NativeAd;
import ads.NativeLoadListener;
import ads.RewardAd;
import ads.RewardLoadListener;
import ads.SplashAd;
import ads.SplashLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class AdBatchHandler implements MessageCallback {

    /**
     * Holds the placement that AdLoadCallback passes in; it decides which ad class each returned
     * handle becomes.
     */
    public final int kind;
    public final AdTaskWrapper callback;

    public AdBatchHandler(int kind, AdTaskWrapper callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void handle(Object[] args) {
        switch ((int) args[0]) {
            case -1176336918:
                ArrayList<AdComponent> loaded = new ArrayList<>();

                for (Object instance : (List<?>) args[1]) {
                    AdComponent component = null;
                    AdTaskWrapper handle = new AdTaskWrapper(instance);
                    switch (this.kind) {
                        case -39458678:
                            component = new SplashAd();
                            break;
                        case -354721222:
                            // For this kind the handle reports its own type. A type matching
                            // neither branch leaves component null, so the handle is released
                            // below.
                            int type = (int) ((Function) handle.target).apply(new Object[]{-297415083});
                            if (type == 1165511153) {
                                component = new AdViewHost();
                            } else if (type == 1437002490) {
                                component = new ActivityBannerAd();
                            }
                            break;
                        case 1654979410:
                            component = new RewardAd();
                            break;
                        case 1779290127:
                            component = new NativeAd();
                            break;
                        case 38739983:
                            component = new InterstitialAd();
                            break;
                    }

                    // From here the ad owns the handle, and all of its methods route through it.
                    if(component != null){
                        component.bridge = handle;
                        loaded.add(component);
                        continue;
                    }
                    // Unsupported instance: release it.
                    handle.invoke(1809588709);
                }

                // An empty result is reported as error 3015. That includes a reply where every
                // handle was released.
                if(loaded.isEmpty()){
                    this.callback.dispatchError(new AdError(3015, null, null, null));
                }else{
                    // Only loaded.get(0) is delivered. The listener is picked by callback kind: 7
                    // native, 10 splash, 8 reward, 9 activity, and anything else interstitial.
                    // Each cast assumes this kind agrees with the ad class built from the
                    // handler's kind.
                    switch (this.callback.kind){
                        case 7:
                            ((NativeLoadListener)this.callback.target).onLoaded((NativeAd)loaded.get(0));
                            break;
                        case 10:
                            ((SplashLoadListener)this.callback.target).onLoaded((SplashAd)loaded.get(0));
                            break;
                        case 8:
                            ((RewardLoadListener)this.callback.target).onLoaded((RewardAd)loaded.get(0));
                            break;
                        case 9:
                            ((ActivityLoadListener)this.callback.target).onLoaded((ActivityAd)loaded.get(0));
                            break;
                        default:
                            ((InterstitialLoadListener)this.callback.target).onLoaded((InterstitialAd)loaded.get(0));
                    }
                }
                break;
            // Error reply: args[1] to args[4] fill the AdError code, message, domain and reason in
            // that order.
            case -395741327:
                this.callback.dispatchError(new AdError((Integer) args[1], (String) args[2], (String) args[3], (String) args[4]));
        }
    }
}
