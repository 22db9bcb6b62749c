/*
 * Base type that holds one captured Bitmap, set once when a subclass is constructed.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import android.graphics.Bitmap;

public abstract class CapturedBitmapHolder {
    public final Bitmap bitmap;

    public CapturedBitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
