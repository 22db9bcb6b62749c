package io.nordario.app.verification.shooting.detector;

/**
 * Both fields are mutable and stay 0 until assigned.
 */
public final class DetectorSize {
    public int height;
    public int width;

    public DetectorSize() {
    }
}
