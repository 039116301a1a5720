/*
 * Stand-in for the Xiaomi game centre SDK's face-check listener (see MiCommplatform). The project
 * only passes it to MiCommplatform.a; no member of it is called.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnFaceDetectListener {
}
