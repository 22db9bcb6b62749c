/*
 * Binds the fragment_privacy_policy layout to a holder with its FrameLayout root and one required
 * child, webholder, which is also a FrameLayout. inflate inflates without attaching, adds the root
 * to parent by hand when asked, then calls bind. bind looks webholder up and throws if it is
 * absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webholder;

  private FragmentPrivacyPolicyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webholder) {
    this.rootView = rootView;
    this.webholder = webholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the layout's root, not parent, is returned for bind.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webholder;
      FrameLayout webholder = ViewBindings.findChildViewById(rootView, id);
      if (webholder == null) {
        break missingId;
      }

      return new FragmentPrivacyPolicyBinding((FrameLayout) rootView, webholder);
    }
    // Reached only when webholder is missing, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
