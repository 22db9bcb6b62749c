/*
 * Binds the account_notification_view layout. inflate builds the tree and passes its root to bind.
 * bind checks nine child views by id in a fixed order and either wraps them with the
 * RelativeLayout root or throws, naming the first id it could not find. Each field is set once in
 * the private constructor and never changes.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMButton;

/**
 * ViewBinding class for `account_notification_view.xml`.
 *
 * This class provides access to all the views in the `account_notification_view.xml` layout.
 */
public final class AccountNotificationViewBinding implements ViewBinding {
    /**
     * Holds the root that bind received, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout datacontent;

    @NonNull
    public final ImageView inner;

    @NonNull
    public final TextView label;

    /**
     * notNow and startTrading are TMButton views, and the other fields are platform view classes.
     * bind's assignments require each id to resolve to the declared class.
     */
    @NonNull
    public final TMButton notNow;

    @NonNull
    public final ImageView outer;

    @NonNull
    public final TMButton startTrading;

    @NonNull
    public final TextView title;

    /**
     * Argument order must match bind's return, because several neighbours share a type, such as
     * content and datacontent (both LinearLayout) or inner and outer (both ImageView), and a swap
     * would compile.
     */
    private AccountNotificationViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView background,
            @NonNull LinearLayout content, @NonNull LinearLayout datacontent, @NonNull ImageView inner,
            @NonNull TextView label, @NonNull TMButton notNow, @NonNull ImageView outer,
            @NonNull TMButton startTrading, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.content = content;
        this.datacontent = datacontent;
        this.inner = inner;
        this.label = label;
        this.notNow = notNow;
        this.outer = outer;
        this.startTrading = startTrading;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountNotificationViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the tree is built detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountNotificationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root, which bind casts. A non-null
        // parent only supplies layout params, and attaching happens through addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.account_notification_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountNotificationViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If background is found but content is not, the second lookup breaks out with id set
            // to R.id.content. The message then ends with the resource name of content, regardless
            // of any later missing views.
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.datacontent;
            LinearLayout datacontent = ViewBindings.findChildViewById(rootView, id);
            if (datacontent == null) {
                break missingId;
            }

            id = R.id.inner;
            ImageView inner = ViewBindings.findChildViewById(rootView, id);
            if (inner == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.notNow;
            TMButton notNow = ViewBindings.findChildViewById(rootView, id);
            if (notNow == null) {
                break missingId;
            }

            id = R.id.outer;
            ImageView outer = ViewBindings.findChildViewById(rootView, id);
            if (outer == null) {
                break missingId;
            }

            id = R.id.startTrading;
            TMButton startTrading = ViewBindings.findChildViewById(rootView, id);
            if (startTrading == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all nine views were found.
            return new AccountNotificationViewBinding((RelativeLayout) rootView, background, content, datacontent,
                    inner, label, notNow, outer, startTrading, title);
        }
        // getResourceName gives the package-qualified name, such as one ending in id/startTrading,
        // so the crash names the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
