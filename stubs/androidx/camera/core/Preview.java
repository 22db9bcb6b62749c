/*
 * Stand-in for androidx.camera:camera-core (not served here): the preview use case, which shows
 * the camera's current picture on the surface provider it is given.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        show();
    }

    @Override
    public void attach(CameraFrameSource camera) {
        super.attach(camera);
        show();
    }

    private void show() {
        if (surfaceProvider != null && camera != null) {
            surfaceProvider.onFrame(CameraFrameSource.currentFrame());
        }
    }

    /** Where the preview draws; PreviewView hands one out. */
    public interface SurfaceProvider {
        void onFrame(@Nullable Bitmap frame);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
