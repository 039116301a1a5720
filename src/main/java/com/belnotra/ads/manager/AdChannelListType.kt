/*
 * Gson type token for reading a JSON array as channel-game DTOs.
 */
package com.belnotra.ads.manager

import com.google.gson.reflect.TypeToken
import com.belnotra.ads.core.conf.AdChannelGameDTO

internal class AdChannelListType : TypeToken<List<AdChannelGameDTO>>()
