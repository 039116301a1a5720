/*
 * Receives outcomes tagged with an Action code; onSkip defaults to doing nothing.
 */
package com.belnotra.user;

import com.belnotra.user.result.Result;

public interface UserCenterListener {

    void onSuccess(int action, Result object);

    void onFailed(int action, Result result);

    default void onSkip(int action, Result result) {}
}
