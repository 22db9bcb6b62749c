/*
 * A mixin for views that read three custom XML attributes into a TemplateParameters object. An
 * implementer supplies the holder through getTemplateParameters, and its attribute-set
 * constructors call the default method.
 */
package com.veldevio.views.interfaces;

import android.content.Context;
import android.util.AttributeSet;

import com.sydalio.android.$InternalALPlugin;
import com.pridevia.core.R;
import com.veldevio.views.base.TemplateParameters;

public interface TemplateView {

    /**
     * The attribute set is dereferenced at once, so it must be non-null; TMView and TMViewGroup
     * call this only from constructors that receive one.
     */
    default void extractTemplateParameters(Context context, AttributeSet attributeSet) {
        // Each lookup turns the R.attr id into its entry name and reads that name in the res-auto
        // namespace. It yields -1 when the layout omits the attribute.
        int textTemplateId = attributeSet.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.textTemplate), -1);
        int backgroundTemplateId = attributeSet.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.backgroundTemplate), -1);
        int overlayColorTemplateId = attributeSet.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", context.getResources().getResourceEntryName(R.attr.overlayColorTemplate), -1);


        // Only attributes that are present overwrite the holder. Each resolved id is turned into a
        // string through $InternalALPlugin.getStringNoDefaultValue before it is stored.
        if (textTemplateId != -1) {
            getTemplateParameters().setTextTemplate($InternalALPlugin.getStringNoDefaultValue(context, textTemplateId));
        }

        if (backgroundTemplateId != -1) {
            getTemplateParameters().setBackgroundTemplate($InternalALPlugin.getStringNoDefaultValue(context, backgroundTemplateId));
        }
        if (overlayColorTemplateId != -1) {
            getTemplateParameters().setOverlayColorTemplate($InternalALPlugin.getStringNoDefaultValue(context, overlayColorTemplateId));
        }
    }

    TemplateParameters getTemplateParameters();

}
