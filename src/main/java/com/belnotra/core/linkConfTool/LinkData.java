/*
 * Gson payload holding two strings read from the "private_policy" and "user_agreement" JSON keys;
 * each stays null when its key is absent, since neither field has an initializer.
 */
package com.belnotra.core.linkConfTool;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LinkData {
    @SerializedName("private_policy")
    private String private_policy;

    @SerializedName("user_agreement")
    private String user_agreement;

    public final String getPrivate_policy() {
        return private_policy;
    }

    public final String getUser_agreement() {
        return user_agreement;
    }
    public final void setPrivate_policy(String private_policy) {
        this.private_policy = private_policy;
    }
    public final void setUser_agreement(String user_agreement) {
        this.user_agreement = user_agreement;
    }
}
