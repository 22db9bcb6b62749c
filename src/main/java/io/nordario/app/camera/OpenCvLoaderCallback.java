/*
 * Handles OpenCV load results: a SUCCESS status only logs a debug message, and every other status
 * goes to the handling in BaseLoaderCallback.
 */
package io.nordario.app.camera;

import android.content.Context;

import io.nordario.app.library.common.timber.Timber;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;

public final class OpenCvLoaderCallback extends BaseLoaderCallback {
  public OpenCvLoaderCallback(Context context) {
    super(context);
  }

  @Override
  public final void onManagerConnected(int status) {
    if (status == LoaderCallbackInterface.SUCCESS) {
      Timber.INSTANCE.d("OpenCV loaded successfully");
    } else {
      // Non-success statuses are passed to the base class here rather than dropped.
      super.onManagerConnected(status);
    }
  }
}
