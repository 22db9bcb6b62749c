/*
 * Declares an empty final class with no fields or methods.
 */
package io.nordario.app.camera;

public final class CameraPlaceholder {
}
