/*
 * Single-method callback, exitGame, taking no arguments and returning nothing.
 */
package com.belnotra.user;

public interface GameExitListener {

    void exitGame();
}
