/*
 * Adapter pay listener that forwards each reply to one of the manager's three dispatch methods,
 * chosen by kind.
 */
package com.belnotra.user;

public final class PayCallback implements UserCenter.PayListener {

    public final UserCenterListener listener;
    public final int kind;
    public PayCallback(UserCenterListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void result(boolean success, int statusCode, String msg) {
        // kind 0 reports a purchase query, 1 a normalized pay result, and any other value a
        // pass-through pay result.
        switch (kind) {
            case 0:
            UserCenterManager.dispatchQueryResult(listener, success, statusCode, msg);
            break;
            case 1:
            UserCenterManager.dispatchMiPayResult(listener, success, statusCode, msg);
            break;
            default:
            UserCenterManager.dispatchPayResult(listener, success, statusCode, msg);
            break;
        }
    }
}
