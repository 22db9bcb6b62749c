/*
 * Gives typed access to the views of the fragment_name layout, so callers do not repeat id
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. A root inflated
 * elsewhere can also go straight to bind. bind finds each of the fifteen required child views in a
 * fixed order and only then calls the private constructor. If any one is absent, no object is
 * built and bind throws instead.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is non-null
 * because bind stops at the first null lookup.
 */
public final class FragmentNameBinding implements ViewBinding {
    /**
     * The root is kept private and handed out through getRoot. It has type FrameLayout because
     * bind casts the view it receives to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnContinue;

    /**
     * btnDr, btnMiss, btnMr and btnMrs are four independent fields, each with its own id. This
     * class ties no behaviour between them and sets no listeners on any view.
     */
    @NonNull
    public final AppCompatButton btnDr;

    @NonNull
    public final AppCompatButton btnMiss;

    @NonNull
    public final AppCompatButton btnMr;

    @NonNull
    public final AppCompatButton btnMrs;

    @NonNull
    public final ImageView closeBtnLastName;

    @NonNull
    public final ImageView closeBtnName;

    @NonNull
    public final RelativeLayout lastNameCard;

    @NonNull
    public final TextInputLayout lastNameLayout;

    @NonNull
    public final TextInputEditText lastNameTxt;

    @NonNull
    public final RelativeLayout nameCard;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputEditText nameTxt;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleTxt;

    /**
     * Stores the references as given, without checks. The non-null guarantee comes from bind, the
     * only caller.
     */
    private FragmentNameBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
                                @NonNull AppCompatButton btnDr, @NonNull AppCompatButton btnMiss,
                                @NonNull AppCompatButton btnMr, @NonNull AppCompatButton btnMrs,
                                @NonNull ImageView closeBtnLastName, @NonNull ImageView closeBtnName,
                                @NonNull RelativeLayout lastNameCard, @NonNull TextInputLayout lastNameLayout,
                                @NonNull TextInputEditText lastNameTxt, @NonNull RelativeLayout nameCard,
                                @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameTxt,
                                @NonNull TextView title, @NonNull TextView titleTxt) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnDr = btnDr;
        this.btnMiss = btnMiss;
        this.btnMr = btnMr;
        this.btnMrs = btnMrs;
        this.closeBtnLastName = closeBtnLastName;
        this.closeBtnName = closeBtnName;
        this.lastNameCard = lastNameCard;
        this.lastNameLayout = lastNameLayout;
        this.lastNameTxt = lastNameTxt;
        this.nameCard = nameCard;
        this.nameLayout = nameLayout;
        this.nameTxt = nameTxt;
        this.title = title;
        this.titleTxt = titleTxt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the stored field itself, the same object bind received.
        return rootView;
    }

    @NonNull
    public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false. The root therefore gets no LayoutParams from a parent
        // and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true. A non-null parent is
        // still used to build the root's LayoutParams. Attaching by hand below keeps root as the
        // inflated view, because inflating with attachToRoot true would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_name, parent, false);
        // attachToParent true needs a non-null parent. With a null parent, addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNameBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each check writes its id into id before the lookup. After a break, id therefore still
        // names the view that was missing. Only the first gap in this order is reported: with both
        // nameTxt and title absent, the error names nameTxt.
        missingId: {
            id = R.id.btnContinue;
            // The result type comes from the local variable. A view with this id but of another
            // class fails the assignment with ClassCastException instead of reaching the null
            // check.
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnDr;
            AppCompatButton btnDr = ViewBindings.findChildViewById(rootView, id);
            if (btnDr == null) {
                break missingId;
            }

            id = R.id.btnMiss;
            AppCompatButton btnMiss = ViewBindings.findChildViewById(rootView, id);
            if (btnMiss == null) {
                break missingId;
            }

            id = R.id.btnMr;
            AppCompatButton btnMr = ViewBindings.findChildViewById(rootView, id);
            if (btnMr == null) {
                break missingId;
            }

            id = R.id.btnMrs;
            AppCompatButton btnMrs = ViewBindings.findChildViewById(rootView, id);
            if (btnMrs == null) {
                break missingId;
            }

            id = R.id.closeBtnLastName;
            ImageView closeBtnLastName = ViewBindings.findChildViewById(rootView, id);
            if (closeBtnLastName == null) {
                break missingId;
            }

            id = R.id.closeBtnName;
            ImageView closeBtnName = ViewBindings.findChildViewById(rootView, id);
            if (closeBtnName == null) {
                break missingId;
            }

            id = R.id.lastNameCard;
            RelativeLayout lastNameCard = ViewBindings.findChildViewById(rootView, id);
            if (lastNameCard == null) {
                break missingId;
            }

            id = R.id.lastNameLayout;
            TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break missingId;
            }

            id = R.id.lastNameTxt;
            TextInputEditText lastNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (lastNameTxt == null) {
                break missingId;
            }

            id = R.id.nameCard;
            RelativeLayout nameCard = ViewBindings.findChildViewById(rootView, id);
            if (nameCard == null) {
                break missingId;
            }

            id = R.id.nameLayout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = R.id.nameTxt;
            TextInputEditText nameTxt = ViewBindings.findChildViewById(rootView, id);
            if (nameTxt == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleTxt;
            TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
            if (titleTxt == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed. The cast throws ClassCastException
            // if rootView is not a FrameLayout.
            return new FragmentNameBinding((FrameLayout) rootView, btnContinue, btnDr, btnMiss, btnMr, btnMrs,
                    closeBtnLastName, closeBtnName, lastNameCard, lastNameLayout, lastNameTxt, nameCard, nameLayout,
                    nameTxt, title, titleTxt);
        }
        // Converts the number left in id into its resource name, so the message names the view.
        // For example, the message ends in id/btnMr when btnMr was the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
