/*
 * Gson type token for reading a JSON array as ad-control DTOs.
 */
package com.belnotra.ads.manager

import com.google.gson.reflect.TypeToken
import com.belnotra.ads.core.conf.AdControlDTO

internal class AdControlListType : TypeToken<List<AdControlDTO>>()
