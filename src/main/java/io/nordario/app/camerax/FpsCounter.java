/*
 * Estimates frames per second from calls to updateFps, one per frame, and keeps the last result
 * for getFps.
 */
package io.nordario.app.camerax;

import io.nordario.app.library.common.timber.Timber;

public final class FpsCounter {
  private long lastFrameTime;
  private int frameCount;
  private int fps;

  public final int getFps() {
    return this.fps;
  }

  // Recomputes the frame rate once every 60 frames.
  public final void updateFps() {
    if (this.frameCount >= 60) {
      // Elapsed nanoseconds over 60 frames become seconds per frame; for example, 2,000,000,000 ns
      // gives 0.0333 s, so fps is 30 after truncation.
      float seconds = (System.nanoTime() - this.lastFrameTime) / 60 / 1E9F;
      this.fps = (int)(1 / seconds);
      Timber.INSTANCE.tag("RectDrawView").i("fps=" + this.fps);
      this.frameCount = 0;
      this.lastFrameTime = System.nanoTime();
    }
    ++this.frameCount;
  }
}
