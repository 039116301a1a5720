/*
 * Runs one full sync in order: segment lookup, then that segment's ad-space config, then the
 * optional listener.
 */
package com.belnotra.ads.manager

import android.content.Context

/**
 * 云控拉取入口。
 */
internal suspend inline fun runConfSync(
    manager: LeyunAdConfSyncManager,
    context: Context,
    callback: SyncCompleteListener?
) {
    manager.requestUserType(context)
    manager.startSync(context, manager.userType)
    callback?.onDone()
}
