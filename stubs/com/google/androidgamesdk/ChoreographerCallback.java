/*
 * Stand-in for com.google.androidgamesdk.ChoreographerCallback of the Android Game SDK (frame
 * pacing), not served here. Only the one interface the project uses: a frame callback that
 * app.floaticon.TaskRunnable posts to the Choreographer.
 */
package com.google.androidgamesdk;

import android.view.Choreographer;

public interface ChoreographerCallback extends Choreographer.FrameCallback {
}
