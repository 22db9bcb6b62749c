/*
 * Reports an image size read from the camera's preview size once, at construction; later changes
 * to the camera's preview size are not reflected.
 */
package io.nordario.app.camera;

import android.util.Size;

public final class PreviewImageMetadata implements ImageMetadata {
  public final Size imageSize;

  public PreviewImageMetadata(CameraLifecycle camera) {
    this.imageSize = camera.getPreviewSize();
  }

  @Override
  public final Size getImageSize() {
    return imageSize;
  }
}
