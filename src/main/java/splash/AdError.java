package splash;

/**
 * An ad error as the listeners receive it (AdListener.onError): the code and message, and the
 * ad platform's own error code (cause) and message (detail), as the splash page reports them.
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
     * The adapter form (MiAdLoader.buildXiaomiAdapterError): the platform code is the code.
     */
    public AdError(int code, String message, String detail) {
        this(code, message, code, detail);
    }
}
