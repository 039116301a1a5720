/*
 * Declares one no-argument release method for implementers to define.
 */
package app.core;

public interface Releasable {

    void release();
}
