/*
 * Stand-in for com.google.mlkit:face-detection (not served here): one face found in an image.
 * Tracking and smile classification are not available from the platform face finder the
 * stand-in detector hands on to, so trackingId and smilingProbability are null.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Face {
    private final Rect boundingBox;
    private final float headEulerAngleZ;

    Face(@NonNull Rect boundingBox, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public Integer getTrackingId() {
        return null;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    @Nullable
    public Float getSmilingProbability() {
        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "Face{boundingBox=" + boundingBox + ", headEulerAngleZ=" + headEulerAngleZ + "}";
    }
}
