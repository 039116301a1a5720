/*
 * Callback interface with a single method, invoked when configuration syncing is done.
 */
package com.belnotra.ads.manager;

public interface SyncCompleteListener {
    /**
     * 配置同步完成
     */
    void onDone();
}
