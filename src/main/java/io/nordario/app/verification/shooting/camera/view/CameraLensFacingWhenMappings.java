/*
 * Maps CameraLensFacing ordinals to switch case numbers, front to 1 and back to 2, built once when
 * the class initializes.
 */
package io.nordario.app.verification.shooting.camera.view;

import io.nordario.app.domain.model.document.CameraLensFacing;

public abstract class CameraLensFacingWhenMappings {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$document$CameraLensFacing;

    static {
        int[] mapping = new int[CameraLensFacing.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is caught so its slot stays
        // 0 and initialization continues.
        try {
            mapping[CameraLensFacing.LENS_FACING_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CameraLensFacing.LENS_FACING_BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$document$CameraLensFacing = mapping;
    }
}
