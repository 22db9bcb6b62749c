/*
 * Holds typed references to the twenty-two child views of the colorlayout layout. Among them are a
 * SeekBar, a ColorPickerView, a header with a button and a title, and two groups of LinearLayouts
 * named def1 to def8 and recent1 to recent5. inflate builds the tree and hands its LinearLayout
 * root to bind. bind resolves every child in a fixed order, then either returns a fully populated
 * binding or throws naming the first id it could not find. All references are final and set only
 * through the private constructor, so a binding never holds a null view.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.ColorPickerView;

public final class ColorlayoutBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a LinearLayout; bind casts the view it receives to that
     * type, so binding a root of another class fails.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SeekBar alpha;

    @NonNull
    public final TextView alphalabel;

    @NonNull
    public final TextView choose;

    @NonNull
    public final ColorPickerView colorpicker;

    /**
     * The eight def fields and the five recent fields below are separate references, each with its
     * own required id. No array holds them, so code that loops over a group must assemble one
     * itself.
     */
    @NonNull
    public final LinearLayout def1;

    @NonNull
    public final LinearLayout def2;

    @NonNull
    public final LinearLayout def3;

    @NonNull
    public final LinearLayout def4;

    @NonNull
    public final LinearLayout def5;

    @NonNull
    public final LinearLayout def6;

    @NonNull
    public final LinearLayout def7;

    @NonNull
    public final LinearLayout def8;

    @NonNull
    public final TextView defaultlabel;

    @NonNull
    public final RelativeLayout header;

    /**
     * The field name is the camel-case form of the id header_button_left; the same holds for
     * headerTitle and header_title, so the layout must be searched with the underscore spelling.
     */
    @NonNull
    public final ImageButton headerButtonLeft;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView recent;

    @NonNull
    public final LinearLayout recent1;

    @NonNull
    public final LinearLayout recent2;

    @NonNull
    public final LinearLayout recent3;

    @NonNull
    public final LinearLayout recent4;

    @NonNull
    public final LinearLayout recent5;

    /**
     * The twenty-two view arguments follow the field declaration order, and bind passes them in
     * that order. Swapping two of the same type, such as def3 and def4, would still compile but
     * would assign each view to the other field.
     */
    private ColorlayoutBinding(@NonNull LinearLayout rootView, @NonNull SeekBar alpha,
        @NonNull TextView alphalabel, @NonNull TextView choose, @NonNull ColorPickerView colorpicker,
        @NonNull LinearLayout def1, @NonNull LinearLayout def2, @NonNull LinearLayout def3,
        @NonNull LinearLayout def4, @NonNull LinearLayout def5, @NonNull LinearLayout def6,
        @NonNull LinearLayout def7, @NonNull LinearLayout def8, @NonNull TextView defaultlabel,
        @NonNull RelativeLayout header, @NonNull ImageButton headerButtonLeft,
        @NonNull TextView headerTitle, @NonNull TextView recent, @NonNull LinearLayout recent1,
        @NonNull LinearLayout recent2, @NonNull LinearLayout recent3, @NonNull LinearLayout recent4,
        @NonNull LinearLayout recent5) {
        this.rootView = rootView;
        this.alpha = alpha;
        this.alphalabel = alphalabel;
        this.choose = choose;
        this.colorpicker = colorpicker;
        this.def1 = def1;
        this.def2 = def2;
        this.def3 = def3;
        this.def4 = def4;
        this.def5 = def5;
        this.def6 = def6;
        this.def7 = def7;
        this.def8 = def8;
        this.defaultlabel = defaultlabel;
        this.header = header;
        this.headerButtonLeft = headerButtonLeft;
        this.headerTitle = headerTitle;
        this.recent = recent;
        this.recent1 = recent1;
        this.recent2 = recent2;
        this.recent3 = recent3;
        this.recent4 = recent4;
        this.recent5 = recent5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorlayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorlayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, because inflating with true
        // would return parent and bind would then be handed the wrong root.
        View root = inflater.inflate(R.layout.colorlayout, parent, false);
        if (attachToParent) {
            // Needs a non-null parent: with attachToParent true and parent null, this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ColorlayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.alpha;
            // The result is assigned to the declared type without a type check, so a view with
            // this id but of another class surfaces as a ClassCastException rather than the
            // missing-view message.
            SeekBar alpha = ViewBindings.findChildViewById(rootView, id);
            if (alpha == null) {
                break missingId;
            }

            id = R.id.alphalabel;
            TextView alphalabel = ViewBindings.findChildViewById(rootView, id);
            if (alphalabel == null) {
                break missingId;
            }

            id = R.id.choose;
            TextView choose = ViewBindings.findChildViewById(rootView, id);
            if (choose == null) {
                break missingId;
            }

            id = R.id.colorpicker;
            ColorPickerView colorpicker = ViewBindings.findChildViewById(rootView, id);
            if (colorpicker == null) {
                break missingId;
            }

            id = R.id.def1;
            LinearLayout def1 = ViewBindings.findChildViewById(rootView, id);
            if (def1 == null) {
                break missingId;
            }

            id = R.id.def2;
            LinearLayout def2 = ViewBindings.findChildViewById(rootView, id);
            if (def2 == null) {
                break missingId;
            }

            id = R.id.def3;
            LinearLayout def3 = ViewBindings.findChildViewById(rootView, id);
            if (def3 == null) {
                break missingId;
            }

            id = R.id.def4;
            LinearLayout def4 = ViewBindings.findChildViewById(rootView, id);
            if (def4 == null) {
                break missingId;
            }

            id = R.id.def5;
            LinearLayout def5 = ViewBindings.findChildViewById(rootView, id);
            if (def5 == null) {
                break missingId;
            }

            id = R.id.def6;
            LinearLayout def6 = ViewBindings.findChildViewById(rootView, id);
            if (def6 == null) {
                break missingId;
            }

            id = R.id.def7;
            LinearLayout def7 = ViewBindings.findChildViewById(rootView, id);
            if (def7 == null) {
                break missingId;
            }

            id = R.id.def8;
            LinearLayout def8 = ViewBindings.findChildViewById(rootView, id);
            if (def8 == null) {
                break missingId;
            }

            id = R.id.defaultlabel;
            TextView defaultlabel = ViewBindings.findChildViewById(rootView, id);
            if (defaultlabel == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_button_left;
            ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if (headerButtonLeft == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.recent;
            TextView recent = ViewBindings.findChildViewById(rootView, id);
            if (recent == null) {
                break missingId;
            }

            id = R.id.recent1;
            LinearLayout recent1 = ViewBindings.findChildViewById(rootView, id);
            if (recent1 == null) {
                break missingId;
            }

            id = R.id.recent2;
            LinearLayout recent2 = ViewBindings.findChildViewById(rootView, id);
            if (recent2 == null) {
                break missingId;
            }

            id = R.id.recent3;
            LinearLayout recent3 = ViewBindings.findChildViewById(rootView, id);
            if (recent3 == null) {
                break missingId;
            }

            id = R.id.recent4;
            LinearLayout recent4 = ViewBindings.findChildViewById(rootView, id);
            if (recent4 == null) {
                break missingId;
            }

            id = R.id.recent5;
            LinearLayout recent5 = ViewBindings.findChildViewById(rootView, id);
            if (recent5 == null) {
                break missingId;
            }

            // The root cast is the last step, so ids are verified before the root type; a wrong
            // root type with all ids present throws ClassCastException here.
            return new ColorlayoutBinding((LinearLayout) rootView, alpha, alphalabel, choose,
                colorpicker, def1, def2, def3, def4, def5, def6, def7, def8, defaultlabel, header,
                headerButtonLeft, headerTitle, recent, recent1, recent2, recent3, recent4, recent5);
        }
        // Example: if recent3 is missing, the lookups from alpha through recent2 succeed, id is
        // set to R.id.recent3 and the break jumps here. The message names recent3's full resource
        // name; recent4 and recent5 are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // The same exception type is thrown whichever view is absent, so callers can handle any
        // missing id in one place.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
