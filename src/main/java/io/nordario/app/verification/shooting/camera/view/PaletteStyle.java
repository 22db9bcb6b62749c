/*
 * Describes a fixed drawing style whose color, box stroke width, text size and text stroke width
 * are constants, not fields.
 */
package io.nordario.app.verification.shooting.camera.view;

public final class PaletteStyle {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaletteStyle)) {
            return false;
        }
        PaletteStyle paletteStyle = (PaletteStyle) obj;
        paletteStyle.getClass();
        // Every compared value is a literal, so any two PaletteStyle instances are equal.
        return Float.compare(5.0f, 5.0f) == 0 && Float.compare(54.0f, 54.0f) == 0 && Float.compare(4.0f, 4.0f) == 0;
    }

    @Override
    public final int hashCode() {
        // Built from the same constants, so every instance has the same hash, consistent with
        // equals.
        return Float.hashCode(4.0f) + ((Float.hashCode(54.0f) + ((Float.hashCode(5.0f) + (Integer.hashCode(-16711681) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Palette(color=-16711681, boxStrokeWidth=5.0, textSize=54.0, textStrokeWidth=4.0)";
    }
}
