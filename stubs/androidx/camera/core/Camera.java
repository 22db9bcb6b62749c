/*
 * Stand-in for androidx.camera:camera-core (not served here): the camera the use cases are bound to.
 */
package androidx.camera.core;

public interface Camera {
}
