/*
 * Generic no-argument getter; DeferredAction and the MMKV entries implement it raw.
 */
package app.core;

public interface ValueSupplier<T> {

    T run();
}
