package adapter;

/**
 * An ad error as the adapter hands it to the ad listeners: the SDK's code, a message and a detail
 * line (MiAdLoader.buildXiaomiAdapterError builds both texts from the code).
 */
public final class AdError {
    public final int code;
    public final String message;
    public final String detail;

    public AdError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", detail=" + detail + "}";
    }
}
