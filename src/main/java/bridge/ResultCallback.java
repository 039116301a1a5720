/*
 * Receives one success flag once the SDK init outcome, or the state at a timeout, is known.
 */
package bridge;

public interface ResultCallback {

    void onResult(boolean success);
}
