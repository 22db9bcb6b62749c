/*
 * Gives typed access to the views of the fragment_origin_funds layout. There are four card rows,
 * each with a CardView, an ImageView and a TextView, plus a title. inflate builds the view tree
 * and passes the root to bind. bind looks up all thirteen required child views before calling the
 * private constructor and throws on the first one it cannot find. The fields and lookups run in
 * alphabetical order, so the cards appear as first, fourth, second, third.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is non-null
 * once an instance exists.
 */
public final class FragmentOriginFundsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each row has three fields that share a prefix, for example firstCard, firstChevron and
     * firstTxt. Each has its own id, and nothing here links them.
     */
    @NonNull
    public final CardView firstCard;

    @NonNull
    public final ImageView firstChevron;

    @NonNull
    public final TextView firstTxt;

    /**
     * Fields follow alphabetical order, which puts fourth between first and second. Keep this
     * order in mind when changing the constructor's parameter list.
     */
    @NonNull
    public final CardView fourthCard;

    @NonNull
    public final ImageView fourthChevron;

    @NonNull
    public final TextView fourthTxt;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final ImageView secondChevron;

    @NonNull
    public final TextView secondTxt;

    @NonNull
    public final CardView thirdCard;

    @NonNull
    public final ImageView thirdChevron;

    @NonNull
    public final TextView thirdTxt;

    @NonNull
    public final TextView title;

    /**
     * The argument order must match the order bind passes them in. Every parameter of the same
     * type sits next to others of that type, so a swap would still compile.
     */
    private FragmentOriginFundsBinding(@NonNull FrameLayout rootView, @NonNull CardView firstCard,
                                       @NonNull ImageView firstChevron, @NonNull TextView firstTxt,
                                       @NonNull CardView fourthCard, @NonNull ImageView fourthChevron,
                                       @NonNull TextView fourthTxt, @NonNull CardView secondCard,
                                       @NonNull ImageView secondChevron, @NonNull TextView secondTxt,
                                       @NonNull CardView thirdCard, @NonNull ImageView thirdChevron,
                                       @NonNull TextView thirdTxt, @NonNull TextView title) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.firstChevron = firstChevron;
        this.firstTxt = firstTxt;
        this.fourthCard = fourthCard;
        this.fourthChevron = fourthChevron;
        this.fourthTxt = fourthTxt;
        this.secondCard = secondCard;
        this.secondChevron = secondChevron;
        this.secondTxt = secondTxt;
        this.thirdCard = thirdCard;
        this.thirdChevron = thirdChevron;
        this.thirdTxt = thirdTxt;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind received, the same object every time.
        return rootView;
    }

    @NonNull
    public static FragmentOriginFundsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, leaving the root detached and without parent LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOriginFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than
        // parent. A non-null parent still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_origin_funds, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. Otherwise addView throws
            // NullPointerException before any lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOriginFundsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was missing.
        // Only the first failure in check order is reported. If secondTxt and fourthChevron are
        // both absent, fourthChevron is named, because the fourth row is checked before the
        // second.
        missingId: {
            id = R.id.firstCard;
            // A view with this id but another class fails this assignment with ClassCastException
            // rather than returning null.
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.firstChevron;
            ImageView firstChevron = ViewBindings.findChildViewById(rootView, id);
            if (firstChevron == null) {
                break missingId;
            }

            id = R.id.firstTxt;
            TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
            if (firstTxt == null) {
                break missingId;
            }

            id = R.id.fourthCard;
            CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null) {
                break missingId;
            }

            id = R.id.fourthChevron;
            ImageView fourthChevron = ViewBindings.findChildViewById(rootView, id);
            if (fourthChevron == null) {
                break missingId;
            }

            id = R.id.fourthTxt;
            TextView fourthTxt = ViewBindings.findChildViewById(rootView, id);
            if (fourthTxt == null) {
                break missingId;
            }

            id = R.id.secondCard;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.secondChevron;
            ImageView secondChevron = ViewBindings.findChildViewById(rootView, id);
            if (secondChevron == null) {
                break missingId;
            }

            id = R.id.secondTxt;
            TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
            if (secondTxt == null) {
                break missingId;
            }

            id = R.id.thirdCard;
            CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missingId;
            }

            id = R.id.thirdChevron;
            ImageView thirdChevron = ViewBindings.findChildViewById(rootView, id);
            if (thirdChevron == null) {
                break missingId;
            }

            id = R.id.thirdTxt;
            TextView thirdTxt = ViewBindings.findChildViewById(rootView, id);
            if (thirdTxt == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. It throws ClassCastException if
            // rootView is not a FrameLayout.
            return new FragmentOriginFundsBinding((FrameLayout) rootView, firstCard, firstChevron, firstTxt,
                    fourthCard, fourthChevron, fourthTxt, secondCard, secondChevron, secondTxt, thirdCard, thirdChevron,
                    thirdTxt, title);
        }
        // Resolves the numeric id left after the break into its resource name. For example, a
        // missing thirdCard gives a message ending in id/thirdCard.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
