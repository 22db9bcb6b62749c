/*
 * Abstract holder for a captured bitmap that is set once when an instance is built.
 */
package io.nordario.app.verification.shooting.normal.frontback.passport;

import android.graphics.Bitmap;

public abstract class CapturedImage {
    public final Bitmap bitmap;

    public CapturedImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
