/*
 * Serves values from a lazily loaded JSON config and also acts as a coroutine scope built on
 * MainScope, so its coroutines run on the main dispatcher under a supervisor job. Each getter
 * reads the nested platformConf object and falls back to a default when the root, that object or
 * the key is missing.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;

import kotlin.LazyKt;
import kotlin.Lazy;
import app.ads.view.AdIdSupplier;

import kotlin.coroutines.CoroutineContext;

public final class PlatformConfig implements CoroutineScope {

    /**
     * Shared instance, built by ConfigLoader.loaderFactory on the first getValue call.
     */
    public static final Lazy<PlatformConfig> DEFAULT_CONF = (Lazy) LazyKt.lazy(ConfigLoader.loaderFactory);

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * A Lazy typed as Object. ConfigLoader(0, 1) loads the JSON on the first getPlatformConf call,
     * and the result is cached after that.
     */
    public final Object config = LazyKt.lazy(new ConfigLoader(0, 1));

    public PlatformConfig() {
        LazyKt.lazy(new AdIdSupplier(this, 2));
    }

    public final int getAge() {
        JSONObject platformConf = getPlatformConf();
        if (platformConf != null) {
            JSONObject platformConf2 = platformConf.optJSONObject("platformConf");
            // optInt also falls back to 8 when the value is not numeric.
            return platformConf2 != null ? platformConf2.optInt("age", 8) : 8;
        }
        return 8;
    }

    public final JSONObject getPlatformConf() {
        return (JSONObject) ((Lazy) config).getValue();
    }

    public final String getCopyrightInfo() {
        JSONObject platformConf = getPlatformConf();
        JSONObject platformConf2 = platformConf != null ? platformConf.optJSONObject("platformConf") : null;
        String pkgAppName = platformConf2 != null ? platformConf2.optString("pkgAppName", "") : null;
        if (pkgAppName == null) {
            pkgAppName = "";
        }
        String copyrightRegister = platformConf2 != null ? platformConf2.optString("copyrightRegister", "") : null;
        if (copyrightRegister == null) {
            copyrightRegister = "";
        }
        String copyrightOwner = platformConf2 != null ? platformConf2.optString("copyrightOwner", "") : null;
        if (copyrightOwner == null) {
            copyrightOwner = "";
        }
        // The line gives the app name, then the owner, then the registration number, each empty
        // when missing.
        return "软件名称：《" + pkgAppName + "》 著作权人：" + copyrightOwner + " 著作权登记号：" + copyrightRegister;
    }

    public final String getAppName() {
        JSONObject platformConf = getPlatformConf();
        // The condition reuses platformConf to hold the nested object.
        String pkgAppName = (platformConf == null || (platformConf = platformConf.optJSONObject("platformConf")) == null) ? null : platformConf.optString("pkgAppName", "");
        return pkgAppName == null ? "" : pkgAppName;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
