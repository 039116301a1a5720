/*
 * Subclasses receive a request URL, its raw result string and a ResultCallback tag.
 */
package com.belnotra.core.net;

import http.ResultCallback;

public abstract class RequestCallback {

    public abstract void onResult(String url, String result, ResultCallback tag);
}
