/*
 * Gives typed access to the views of the fragment_outgoing_fund_country layout. There are two
 * parallel country rows, country and outgoingCountry, each with a container, two ImageViews and a
 * title TextView. The layout also holds a Drawer view, two other text views, a title and a
 * continue button. inflate builds the view tree and passes its root to bind. bind must find all
 * thirteen required children before it calls the private constructor, and throws on the first gap.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is non-null
 * once an instance exists.
 */
public final class FragmentOutgoingFundCountryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnContinue;

    /**
     * countryCard, countryDown, countryImg and countryTitle form one row. The four outgoingCountry
     * fields form a parallel row, each with its own id.
     */
    @NonNull
    public final LinearLayout countryCard;

    @NonNull
    public final ImageView countryDown;

    @NonNull
    public final ImageView countryImg;

    @NonNull
    public final TextView countryTitle;

    /**
     * drawer is stored like any other child view. findChildViewById only returns View subtypes, so
     * Drawer is one.
     */
    @NonNull
    public final Drawer drawer;

    @NonNull
    public final TextView incomingTxt;

    @NonNull
    public final LinearLayout outgoingCountryCard;

    @NonNull
    public final ImageView outgoingCountryDown;

    @NonNull
    public final ImageView outgoingCountryImg;

    @NonNull
    public final TextView outgoingCountryTitle;

    @NonNull
    public final TextView outgoingTxt;

    @NonNull
    public final TextView title;

    /**
     * Each argument is stored once in the field of the same name. Several parameters share a type,
     * so keep the argument order in bind the same as this list.
     */
    private FragmentOutgoingFundCountryBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
                                               @NonNull LinearLayout countryCard, @NonNull ImageView countryDown,
                                               @NonNull ImageView countryImg, @NonNull TextView countryTitle,
                                               @NonNull Drawer drawer, @NonNull TextView incomingTxt,
                                               @NonNull LinearLayout outgoingCountryCard,
                                               @NonNull ImageView outgoingCountryDown,
                                               @NonNull ImageView outgoingCountryImg,
                                               @NonNull TextView outgoingCountryTitle, @NonNull TextView outgoingTxt,
                                               @NonNull TextView title) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.countryCard = countryCard;
        this.countryDown = countryDown;
        this.countryImg = countryImg;
        this.countryTitle = countryTitle;
        this.drawer = drawer;
        this.incomingTxt = incomingTxt;
        this.outgoingCountryCard = outgoingCountryCard;
        this.outgoingCountryDown = outgoingCountryDown;
        this.outgoingCountryImg = outgoingCountryImg;
        this.outgoingCountryTitle = outgoingCountryTitle;
        this.outgoingTxt = outgoingTxt;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind received, not a copy.
        return rootView;
    }

    @NonNull
    public static FragmentOutgoingFundCountryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is left unattached with no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOutgoingFundCountryBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that root is the layout's own root and never the
        // parent. A non-null parent is still used to create the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_outgoing_fund_country, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null. Otherwise addView throws
            // NullPointerException and bind is never reached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOutgoingFundCountryBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each check writes its id before looking it up, so after a break id identifies the
        // missing view. Checks run in this fixed order. With both drawer and outgoingTxt absent,
        // only drawer is reported.
        missingId: {
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.countryCard;
            LinearLayout countryCard = ViewBindings.findChildViewById(rootView, id);
            if (countryCard == null) {
                break missingId;
            }

            id = R.id.countryDown;
            ImageView countryDown = ViewBindings.findChildViewById(rootView, id);
            if (countryDown == null) {
                break missingId;
            }

            id = R.id.countryImg;
            ImageView countryImg = ViewBindings.findChildViewById(rootView, id);
            if (countryImg == null) {
                break missingId;
            }

            id = R.id.countryTitle;
            TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
            if (countryTitle == null) {
                break missingId;
            }

            id = R.id.drawer;
            // The expected class is taken from this variable. A view with id drawer of another
            // class throws ClassCastException here.
            Drawer drawer = ViewBindings.findChildViewById(rootView, id);
            if (drawer == null) {
                break missingId;
            }

            id = R.id.incomingTxt;
            TextView incomingTxt = ViewBindings.findChildViewById(rootView, id);
            if (incomingTxt == null) {
                break missingId;
            }

            id = R.id.outgoingCountryCard;
            LinearLayout outgoingCountryCard = ViewBindings.findChildViewById(rootView, id);
            if (outgoingCountryCard == null) {
                break missingId;
            }

            id = R.id.outgoingCountryDown;
            ImageView outgoingCountryDown = ViewBindings.findChildViewById(rootView, id);
            if (outgoingCountryDown == null) {
                break missingId;
            }

            id = R.id.outgoingCountryImg;
            ImageView outgoingCountryImg = ViewBindings.findChildViewById(rootView, id);
            if (outgoingCountryImg == null) {
                break missingId;
            }

            id = R.id.outgoingCountryTitle;
            TextView outgoingCountryTitle = ViewBindings.findChildViewById(rootView, id);
            if (outgoingCountryTitle == null) {
                break missingId;
            }

            id = R.id.outgoingTxt;
            TextView outgoingTxt = ViewBindings.findChildViewById(rootView, id);
            if (outgoingTxt == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed. It throws ClassCastException if
            // rootView is not a FrameLayout.
            return new FragmentOutgoingFundCountryBinding((FrameLayout) rootView, btnContinue, countryCard, countryDown,
                    countryImg, countryTitle, drawer, incomingTxt, outgoingCountryCard, outgoingCountryDown,
                    outgoingCountryImg, outgoingCountryTitle, outgoingTxt, title);
        }
        // Converts the failed numeric id to its resource name for the message. For example, a
        // missing countryImg gives a message ending in id/countryImg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
