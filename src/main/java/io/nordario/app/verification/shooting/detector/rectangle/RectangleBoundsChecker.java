/*
 * Reports whether a non-empty OpenCV rectangle lies wholly within a Mat; x=10 with width=90 fits a
 * 100-wide Mat, since 10+90<=100.
 */
package io.nordario.app.verification.shooting.detector.rectangle;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public abstract class RectangleBoundsChecker {

    public static final boolean isRectInside(final Rect rect, final Mat mat) {
        return !rect.empty() && rect.x >= 0 && rect.x + rect.width <= mat.width() && rect.y >= 0 && rect.y + rect.height <= mat.height();
    }
}
