/*
 * A no-argument, no-result action, implemented by DeferredAction and the MMKV entries.
 */
package app.core;

public interface Executable {
    void execute();
}
