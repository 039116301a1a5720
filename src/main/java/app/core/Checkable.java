/*
 * Declares one no-argument boolean query, isChecked, for implementers to answer.
 */
package app.core;

public interface Checkable {
    boolean isChecked();
}
