/*
 * Holds an immutable error: a numeric code plus message, domain and reason strings, which the load
 * paths leave null.
 */
package ads;

public final class AdError {

    public final int code;
    public final String message;
    public final String domain;
    public final String reason;

    public AdError(int code, String message, String domain, String reason){
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.reason = reason;
    }

}
