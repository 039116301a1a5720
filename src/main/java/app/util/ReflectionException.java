/*
 * An unchecked exception for reflection failures, with the four common RuntimeException
 * constructors.
 */
package app.util;

public final class ReflectionException extends RuntimeException {
  public ReflectionException() {}

  public ReflectionException(String message) {
    super(message);
  }

  public ReflectionException(String message, Throwable cause) {
    super(message, cause);
  }

  public ReflectionException(Throwable cause) {
    super(cause);
  }
}
