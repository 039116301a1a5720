/*
 * Gson type token for a list of TypeWeight, used by fromJson in AdConsumeWeights.
 */
package com.belnotra.ads.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TypeWeightListToken extends TypeToken<List<? extends LeyunAdConfSyncManager.Companion.TypeWeight>> {
}
