package app.ads.delay;

import ads.ActivityLoadListener;
import ads.AdError;
import ads.InterstitialLoadListener;
import ads.NativeLoadListener;
import ads.RewardLoadListener;
import ads.SplashLoadListener;

import java.util.function.Function;

/**
 * Holds either an SDK handle (a Function answering the bridge's integer codes) or a listener,
 * with the kind that tells which listener type the target is.
 */
public final class AdTaskWrapper {

    public final Object target;
    public final int kind;

    public AdTaskWrapper(Object target) {
        this(target, 0);
    }

    public AdTaskWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Sends a command to the handle in the same form SdkBridge sends commands to the core:
     * {command, args}.
     */
    public final Object invoke(int command, Object... args) {
        return ((Function) this.target).apply(new Object[]{command, args});
    }

    /**
     * Passes a load error to the listener chosen by kind, as AdBatchHandler picks it for onLoaded
     * (7 native, 10 splash, 8 reward, 9 activity, else interstitial).
     */
    public final void dispatchError(AdError error) {
        switch (this.kind) {
            case 7:
                ((NativeLoadListener) this.target).onLoadFailed(error);
                break;
            case 10:
                ((SplashLoadListener) this.target).onLoadFailed(error);
                break;
            case 8:
                ((RewardLoadListener) this.target).onLoadFailed(error);
                break;
            case 9:
                ((ActivityLoadListener) this.target).onError(error);
                break;
            default:
                ((InterstitialLoadListener) this.target).onLoadFailed(error);
        }
    }
}
