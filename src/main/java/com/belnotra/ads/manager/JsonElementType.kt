/*
 * Gson type token for reading a JSON object as a string-keyed LinkedTreeMap.
 */
package com.belnotra.ads.manager

import com.google.gson.reflect.TypeToken

internal class JsonElementType : TypeToken<com.google.gson.internal.LinkedTreeMap<String, Any>>()
