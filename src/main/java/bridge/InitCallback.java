/*
 * Continues one of two init steps once SdkBridge reports readiness, chosen by kind. Kind 0 treats
 * payload as an app id string and sends it to the SDK on success. Any other kind treats payload as
 * an InitRequest and, on success, passes its application, its options and its listener, wrapped
 * with kind 1, to the SDK provider's init. On failure neither kind reports anything further.
 */
package bridge;

import app.ads.delay.AdInitListener;
import app.ads.delay.AdTaskWrapper;

import setup.InitRequest;

import sdk.AdSdkProvider;

import android.app.Application;

import com.belnotra.core.tool.MapWrapper;

public final class InitCallback implements ResultCallback {

    public final int kind;
    public final Object payload;

    public InitCallback(Object payload, int kind){
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onResult(boolean success) {
        switch (kind){
            case 0:{
                String appId = (String) this.payload;
                // The app id goes to the SDK only once it is ready: invoke throws unless state is 2.
                if (success) {
                    SdkBridge.invoke(-98736507, appId);
                }
                break;
            }
            default:
                InitRequest request = (InitRequest) this.payload;
                if(success){
                    AdSdkProvider.get()
                            .init((Application) request.application, (MapWrapper) request.options, new AdTaskWrapper((AdInitListener) request.listener, 1));
                }
        }
    }
}
