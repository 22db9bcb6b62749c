/*
 * Holds a table from each RectRelationFilter.RectRelation constant's ordinal to a case number from
 * 1 to 4, which a switch over that enum can index.
 */
package io.nordario.app.verification.shooting.detector.filter;

public abstract class RectRelationFilterMapping {
    public static final int[] $SwitchMap$io$nordario$app$verification$shooting$detector$filter$RectRelationFilter$RectRelation;

    static {
        // Sized to values().length, so any constant not assigned below keeps 0, and each
        // NoSuchFieldError catch lets the table still build if a named constant is absent from the
        // enum.
        int[] mapping = new int[RectRelationFilter.RectRelation.values().length];
        try {
            mapping[RectRelationFilter.RectRelation.ContainAny.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RectRelationFilter.RectRelation.ContainAll.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RectRelationFilter.RectRelation.IntersectAny.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RectRelationFilter.RectRelation.IntersectAll.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$verification$shooting$detector$filter$RectRelationFilter$RectRelation = mapping;
    }
}
