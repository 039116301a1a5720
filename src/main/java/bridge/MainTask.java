/*
 * A unit of work that MainHandler runs, or that the caller runs inline when already on the main
 * thread.
 */
package bridge;

public interface MainTask {

    void run();
}
