/*
 * Abstract hook whose subclasses turn an Android Context into a display label.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard;

import android.content.Context;

public abstract class IndividualCardLabelProvider {

    public abstract String resolveLabel(Context context);
}
