/*
 * Mutable holder for one possibly-null value, with an Optional-like API but a public, writable
 * value field, so DeferredAction also uses it as an out-parameter.
 */
package app.core;

import java.util.Objects;

import java.util.function.Consumer;

public final class OptionalRef {
    public Object value;

    public final static <T> OptionalRef empty() {
        final OptionalRef opt = new OptionalRef();
        opt.value = null;
        return opt;
    }

    public static final OptionalRef of(Object value) {
        // Each call makes a new holder, empty for null and filled otherwise, so two empty holders
        // are distinct objects that are still equal.
        OptionalRef optionalRef = OptionalRef.empty();
        if (value != null) {
            optionalRef = new OptionalRef();
            optionalRef.value = value;
        }
        return optionalRef;
    }

    public final void ifPresent(Consumer callback) {
        if (value != null) {
            callback.accept(value);
        }
    }

    public final boolean isPresent() {
        return value != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OptionalRef)) {
            return false;
        } else {
            final OptionalRef other = (OptionalRef) obj;
            // Equality and hashing follow only the held value, so holders of equal values match
            // each other as map keys.
            return Objects.equals(value, other.value);
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public final String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
