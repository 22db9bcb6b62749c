/*
 * A ViewPump inflation interceptor that, after each view is inflated, rereads the layout
 * attributes that reference resources and passes their resource ids to $InternalALPlugin.
 * TextViews get text and hint, including text and hint found in a referenced style. Views for
 * which hasClassName reports TextInputLayout get only hint. Any other view, and any view inflated
 * without attributes, is returned untouched.
 */
package com.sydalio.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public class TextAttributeInterceptor implements Interceptor {

    @Override
    public InflateResult intercept(Chain chain) {
        // proceed runs first, so the view already exists and is only adjusted; the same result is
        // returned.
        final InflateResult result = chain.proceed(chain.request());

        final View view = result.view();
        final AttributeSet attrs = result.attrs();

        final Context context = result.context();

        // Only TextViews and TextInputLayouts are handled.
        // On a TextInputLayout only the hint attribute is applied.
        boolean isTextInputLayout = false;
        if (!(view instanceof TextView)) {
            if (view != null) {
                isTextInputLayout = ALDeviceUtil.hasClassName(view.getClass(), "TextInputLayout");
            }
            if (!isTextInputLayout) {
                return result;
            }
        }

        if (attrs == null) {
            return result;
        }

        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);

            // Only values starting with @ are resource references; literal strings stay as
            // inflated.
            if (value != null && value.startsWith("@")) {
                String attributeName = attrs.getAttributeName(i);
                switch (attributeName) {
                    case "android:text":
                    case "text":
                        if (isTextInputLayout) {
                            break;
                        }
                        // getAttributeResourceValue returns the default 0 when no resource id is
                        // found, and that 0 is passed on as is.
                        int textResourceId = attrs.getAttributeResourceValue(i, 0);
                        $InternalALPlugin.setText(view, textResourceId); // inject
                        break;
                    case "hint":
                    case "android:hint":
                        int hintResourceId = attrs.getAttributeResourceValue(i, 0);
                        $InternalALPlugin.setHint(view, hintResourceId); // inject
                        break;
                    case "style":
                        if (isTextInputLayout) {
                            break;
                        }
                        // getResourceId returns -1 when the style lacks an attribute, so only ids
                        // above 0 are applied, e.g. a style with only a hint gives textId -1 and
                        // runs just setHint. The TypedArray is recycled after both reads.
                        int attrsStyles[] = {android.R.attr.text, android.R.attr.hint};
                        TypedArray typedArray = context.obtainStyledAttributes(attrs.getAttributeResourceValue(i, 0), attrsStyles);
                        int textId = typedArray.getResourceId(0, -1);
                        int hintId = typedArray.getResourceId(1, -1);
                        if (textId > 0) {
                            $InternalALPlugin.setText(view, textId); // inject
                        }
                        if (hintId > 0) {
                            $InternalALPlugin.setHint(view, hintId); // inject
                        }
                        typedArray.recycle();
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }
}
