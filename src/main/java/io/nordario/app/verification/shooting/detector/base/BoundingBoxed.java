/*
 * Lets a detection result expose its position as an Android Rect.
 */
package io.nordario.app.verification.shooting.detector.base;

import android.graphics.Rect;

public interface BoundingBoxed {
    Rect getBoundingBox();
}
