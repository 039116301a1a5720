/*
 * Declares one no-argument boolean query, isAvailable, for implementers to answer.
 */
package app.core;

public interface Availability {
    boolean isAvailable();
}
