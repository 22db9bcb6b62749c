/*
 * Assigns case 1 to the front lens and case 2 to the back lens, indexed by ordinal, so a switch
 * keeps its branches if the enum's declaration order changes.
 */
package io.nordario.app.verification.util;

import io.nordario.app.domain.model.document.CameraLensFacing;

// Maps CameraLensFacing ordinals to switch case indices.
public abstract class CameraLensFacingOrdinalMap {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$document$CameraLensFacing;

    static {
        int[] mapping = new int[CameraLensFacing.values().length];
        // A constant missing at runtime leaves its slot at 0.
        try {
            mapping[CameraLensFacing.LENS_FACING_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CameraLensFacing.LENS_FACING_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$document$CameraLensFacing = mapping;
    }
}
