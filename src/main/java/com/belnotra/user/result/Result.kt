package com.belnotra.user.result

/**
 * What UserCenterListener receives: a message (a JSON text on success, "failed" / "not support"
 * otherwise) and a result code (UserCenterManager.SUCCESS, FAILED_CODE or
 * NOT_SUPPORT_USER_CENTER_CODE). The empty Result carries no message and code 0.
 */
class Result(val msg: String, val code: Int) {

    constructor() : this("", 0)

    override fun toString(): String {
        return "Result(msg=$msg, code=$code)"
    }
}
