/*
 * Stand-in for the Xiaomi game centre SDK's exit listener (see MiCommplatform); the SDK spells it
 * this way.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
