/*
 * Application subclass that runs the base startup hook, then has the Leyun ads provider singleton
 * pre-initialize with this application.
 */
package com.belnotra.ads.component;

import provider.LeyunAdsProvider;

import com.belnotra.core.AndroidApplication;

public class LeyunAdApplication extends AndroidApplication {
    @Override
    public void safetyOnCreate() {
        super.safetyOnCreate();

        LeyunAdsProvider.getInstance().preInit(this);
    }
}
