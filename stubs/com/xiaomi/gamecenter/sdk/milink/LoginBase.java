/*
 * Stand-in for the Xiaomi game centre SDK's internal login base (see MiCommplatform). The project
 * only hands an instance to the static LoginBase.a; the stand-in does nothing there.
 */
package com.xiaomi.gamecenter.sdk.milink;

public class LoginBase {

    public static void a(LoginBase login) {
    }
}
