/*
 * Stand-in for androidx.camera:camera-core (not served here): a use case bound to a camera
 * (preview or image capture).
 */
package androidx.camera.core;

public abstract class UseCase {
    CameraFrameSource camera;

    /** Called by ProcessCameraProvider when the use case is bound. */
    public void attach(CameraFrameSource camera) {
        this.camera = camera;
    }

    /** Called by ProcessCameraProvider when the use case is unbound. */
    public void detach() {
        this.camera = null;
    }
}
