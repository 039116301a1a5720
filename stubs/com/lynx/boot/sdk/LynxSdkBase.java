/*
 * Stand-in for the game engine shell's SDK base (com.lynx.boot.sdk.LynxSdkBase), not served here.
 * Only the callback type the project implements is here.
 */
package com.lynx.boot.sdk;

public class LynxSdkBase {

    /** Result of a reward ad shown for the game: true when the reward was earned. */
    public interface RewardAdCall {
        void call(boolean rewarded);
    }
}
