/*
 * Gives typed access to the views of the fragment_new_hin layout. inflate builds the view tree and
 * hands the root to bind. bind checks that all nine required child views exist and then builds the
 * object. The address group and the name group each have a container, a TextInputLayout and a
 * TextInputEditText, stored side by side. The fields are filled once and never change, so a
 * binding stays tied to the one view tree it was made from.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is non-null
 * once an instance exists.
 */
public final class FragmentNewHinBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout addressCard;

    /**
     * addressInput and addressTxt are separate fields with their own ids. This class links them
     * only by keeping both.
     */
    @NonNull
    public final TextInputLayout addressInput;

    @NonNull
    public final TextInputEditText addressTxt;

    @NonNull
    public final AppCompatButton btnContinue;

    /**
     * cardNumberInput is a CardView field. This class reads nothing from it beyond finding it.
     */
    @NonNull
    public final CardView cardNumberInput;

    @NonNull
    public final LinearLayout nameCard;

    @NonNull
    public final TextInputLayout nameInput;

    @NonNull
    public final TextInputEditText nameTxt;

    @NonNull
    public final TextView title;

    /**
     * Assigns each reference once, with no checks of its own. bind has already rejected any null.
     */
    private FragmentNewHinBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addressCard,
                                  @NonNull TextInputLayout addressInput, @NonNull TextInputEditText addressTxt,
                                  @NonNull AppCompatButton btnContinue, @NonNull CardView cardNumberInput,
                                  @NonNull LinearLayout nameCard, @NonNull TextInputLayout nameInput,
                                  @NonNull TextInputEditText nameTxt, @NonNull TextView title) {
        this.rootView = rootView;
        this.addressCard = addressCard;
        this.addressInput = addressInput;
        this.addressTxt = addressTxt;
        this.btnContinue = btnContinue;
        this.cardNumberInput = cardNumberInput;
        this.nameCard = nameCard;
        this.nameInput = nameInput;
        this.nameTxt = nameTxt;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to bind, not a new view.
        return rootView;
    }

    @NonNull
    public static FragmentNewHinBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root's layout attributes get no parent to
        // resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewHinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attachToRoot false so that root is always the inflated view. A non-null
        // parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_new_hin, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it needs a non-null parent. Otherwise
            // it throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewHinBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every lookup, so after a break it holds the id that failed. Views are
        // checked in this fixed order. If addressTxt and title are both absent, addressTxt is
        // reported.
        missingId: {
            id = R.id.addressCard;
            LinearLayout addressCard = ViewBindings.findChildViewById(rootView, id);
            if (addressCard == null) {
                break missingId;
            }

            id = R.id.addressInput;
            TextInputLayout addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.addressTxt;
            TextInputEditText addressTxt = ViewBindings.findChildViewById(rootView, id);
            if (addressTxt == null) {
                break missingId;
            }

            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.cardNumberInput;
            CardView cardNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = R.id.nameCard;
            LinearLayout nameCard = ViewBindings.findChildViewById(rootView, id);
            if (nameCard == null) {
                break missingId;
            }

            id = R.id.nameInput;
            TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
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

            // Runs only when all nine lookups returned non-null. It throws ClassCastException if
            // rootView is not a FrameLayout.
            return new FragmentNewHinBinding((FrameLayout) rootView, addressCard, addressInput, addressTxt,
                    btnContinue, cardNumberInput, nameCard, nameInput, nameTxt, title);
        }
        // Maps the failed id to its resource name for the message. For example, a missing
        // nameInput yields a message ending in id/nameInput.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
