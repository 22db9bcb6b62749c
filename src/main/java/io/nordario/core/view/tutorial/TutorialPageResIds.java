/*
 * Immutable pair of an image resource id and a text resource id for a tutorial page. Its equality,
 * hash and text form all derive from both ids.
 */
package io.nordario.core.view.tutorial;

public final class TutorialPageResIds {
    public final int imageResId;
    public final int textResId;

    public TutorialPageResIds(int imageResId, int textResId) {
        this.imageResId = imageResId;
        this.textResId = textResId;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final int getTextResId() {
        return this.textResId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TutorialPageResIds)) {
            return false;
        }
        TutorialPageResIds that = (TutorialPageResIds) other;
        // A differing image id returns false before the text id is compared.
        return this.imageResId != that.imageResId ? false : this.textResId == that.textResId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so this is 31 * image + text; image 2 and
        // text 5 give 67.
        return (Integer.hashCode(this.imageResId) * 0x1F + Integer.hashCode(this.textResId));
    }

    @Override
    public final String toString() {
        // Prints as Ng(imageResId=2, textResId=5) for those same ids.
        return "Ng(imageResId=" + this.imageResId + ", textResId=" + this.textResId + ')';
    }
}
