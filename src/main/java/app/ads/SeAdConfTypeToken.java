/*
 * An empty TypeToken subclass that captures SeAdConf as its type argument, so Gson can read that
 * type at runtime.
 */
package app.ads;

import com.google.gson.reflect.TypeToken;
import com.belnotra.ads.adTools.manager.SeAdConf;

public final class SeAdConfTypeToken extends TypeToken<SeAdConf> {
}
