package bridge;

public final class SdkInitCallback implements ResultCallback {

    @Override
    public final void onResult(boolean success) {
        // Kind 1 routes the reply to EventDispatcher's branch for init codes. Only a ready SDK
        // takes the listener: invoke throws unless state is 2.
        if (success) {
            SdkBridge.invoke(-1235680450, new EventDispatcher(this, 1));
        }
    }
}
