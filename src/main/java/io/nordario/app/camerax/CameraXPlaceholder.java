/*
 * Declares an empty final class with no fields or methods.
 */
package io.nordario.app.camerax;

public final class CameraXPlaceholder {
}
