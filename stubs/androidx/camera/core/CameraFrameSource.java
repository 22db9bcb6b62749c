/*
 * Stand-in for the camera device behind androidx.camera:camera-core (not served here). A camera is
 * a device: this stand-in hands the bound use cases the frame that a test or the start supplies
 * with supplyFrame (a still picture as a Bitmap); with no frame supplied, a capture fails the way a
 * camera without a picture would.
 */
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public final class CameraFrameSource implements Camera {
    private static Bitmap frame;

    private final CameraSelector selector;

    public CameraFrameSource(CameraSelector selector) {
        this.selector = selector;
    }

    /** Hands the camera the picture it sees from now on (null: no picture). */
    public static synchronized void supplyFrame(@Nullable Bitmap bitmap) {
        frame = bitmap;
    }

    /** The picture the camera sees now (null: none supplied). The SDK's Camera2 screens read it too. */
    @Nullable
    public static synchronized Bitmap currentFrame() {
        return frame;
    }

    public CameraSelector getSelector() {
        return selector;
    }
}
