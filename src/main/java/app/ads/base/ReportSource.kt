package app.ads.base

import android.content.Context
import com.belnotra.ads.LeyunAds

/**
 * The context ad event reports are sent from.
 */
fun LeyunAds.Companion.reportSource(): Context = appContext()
