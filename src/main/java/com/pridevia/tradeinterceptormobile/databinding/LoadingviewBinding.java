/*
 * Binds the loading layout, a TMAnimationView and a TextView under a RelativeLayout root, to typed
 * fields. inflate builds R.layout.loadingview and passes the new root to bind. bind fails fast
 * with the resource name of the first missing child, and loadingwrap and getRoot return the same
 * RelativeLayout.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.views.base.TMAnimationView;

public final class LoadingviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TMAnimationView loader;

    @NonNull
    public final TextView loading;

    @NonNull
    public final RelativeLayout loadingwrap;

    private LoadingviewBinding(@NonNull RelativeLayout rootView, @NonNull TMAnimationView loader,
            @NonNull TextView loading, @NonNull RelativeLayout loadingwrap) {
        this.rootView = rootView;
        this.loader = loader;
        this.loading = loading;
        this.loadingwrap = loadingwrap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent only contributes layout params, then attached by
        // addView. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.loadingview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // loader is checked before loading, so with both absent the message names loader.
            id = R.id.loader;
            TMAnimationView loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.loading;
            TextView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The root itself serves as loadingwrap, so no lookup can fail here. A root that is
            // not a RelativeLayout throws ClassCastException instead.
            RelativeLayout loadingwrap = (RelativeLayout) rootView;

            return new LoadingviewBinding((RelativeLayout) rootView, loader, loading, loadingwrap);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
