/*
 * All four static methods have empty bodies, so every call, including each initialize overload,
 * returns without effect.
 */
package io.privonor.wave.sdk;

import android.app.Application;

public class PrivonorWave {
    public static final void w(final String key, final String value) {
    }

    public static final void initialize(Application context) {
    }

    public static final void initialize(Application context, String apiKey) {
    }

    public static final void initialize(Application context, String s, Boolean bool) {
    }
}
