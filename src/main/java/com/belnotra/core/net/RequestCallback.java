package com.belnotra.core.net;

import handler.ResultHandler;

public abstract class RequestCallback {

    /**
     * Receives the request url, the raw result text and the handler passed as tag.
     */
    public abstract void onResult(String url, String result, ResultHandler tag);
}
