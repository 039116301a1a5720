/*
 * Extends Error, so catch (Exception) blocks do not catch it.
 */
package app.ads.errors;

public final class InvalidStateError extends Error {
    public InvalidStateError(String message) {
        super(message);
    }
}
