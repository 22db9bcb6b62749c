/*
 * Builds a table from face-direction ordinals to the case numbers 1 to 4, letting a switch branch
 * on direction through one array lookup.
 */
package io.nordario.app.infrastructure.api.verification.model;

// Maps FaceDirectionEntity ordinals to switch case indices.
public abstract class FaceDirectionSwitchMap {
    public static final int[] $SwitchMap$io$nordario$app$infrastructure$api$verification$model$FaceDirectionEntity;

    static {
        // One slot per enum constant; slots left unassigned keep 0, which no case number uses.
        int[] mapping = new int[FaceDirectionEntity.values().length];
        // Separate try blocks keep one absent constant from stopping the other assignments.
        try {
            mapping[FaceDirectionEntity.Left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FaceDirectionEntity.Right.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FaceDirectionEntity.Front.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FaceDirectionEntity.Joy.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$infrastructure$api$verification$model$FaceDirectionEntity = mapping;
    }
}
