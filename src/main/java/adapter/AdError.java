package adapter;

/**
 * An ad error as the adapter hands it to the ad listeners: the code and message, and the ad
 * platform's own error code (cause) and message (detail), as the splash page reports them.
 */
public final class AdError {
    public final int code;
    public final String message;
    public final int cause;
    public final String detail;

    public AdError(int code, String message, int cause, String detail) {
        this.code = code;
        this.message = message;
        this.cause = cause;
        this.detail = detail;
    }

    /**
     * The adapter form (MiAdLoader.buildXiaomiAdapterError builds both texts from the code): the
     * platform code is the code.
     */
    public AdError(int code, String message, String detail) {
        this(code, message, code, detail);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", cause=" + cause + ", detail=" + detail + "}";
    }
}
