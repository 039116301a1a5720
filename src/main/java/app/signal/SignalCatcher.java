/*
 * sun.misc signal handler whose handle() ignores every signal it receives.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalCatcher implements SignalHandler {
    @Override
    public void handle(Signal signal) {
    }
}
