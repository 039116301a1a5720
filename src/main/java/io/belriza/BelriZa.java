/*
 * Both static hooks have empty bodies, so calls return without effect.
 */
package io.belriza;

public class BelriZa {
    public static void notifyLoadDone() {
    }

    public static void notifyLoadStart() {
    }
}
