package io.nordario.app.verification.shooting.detector;

/**
 * The tally a Detection keeps of its recent results: how many matched (ok) and how many did not (no).
 * Both fields are mutable and stay 0 until assigned.
 */
public final class DetectorSize {
    public int ok;
    public int no;

    public DetectorSize() {
    }
}
