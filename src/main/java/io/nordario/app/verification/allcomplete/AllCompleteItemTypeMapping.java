/*
 * Maps each AllCompleteItemType ordinal to a case number from 1 to 4, built once when the class
 * loads, so a switch can index the array by ordinal.
 */
package io.nordario.app.verification.allcomplete;

public abstract class AllCompleteItemTypeMapping {
    // Switch case label for each AllCompleteItemType ordinal; constants missing at runtime are skipped.
    public static final int[] $SwitchMap$io$nordario$app$verification$allcomplete$AllCompleteItemType;

    static {
        // The array is sized from values(). An ordinal not assigned below stays 0, and a failing
        // constant lookup leaves the other entries in place.
        int[] cases = new int[AllCompleteItemType.values().length];
        try {
            cases[AllCompleteItemType.MESSAGE_HEADER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[AllCompleteItemType.ANIMATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[AllCompleteItemType.TITLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[AllCompleteItemType.CONTENT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$io$nordario$app$verification$allcomplete$AllCompleteItemType = cases;
    }
}
