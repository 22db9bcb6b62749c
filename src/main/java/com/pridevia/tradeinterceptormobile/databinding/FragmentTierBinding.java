/*
 * Binds the fragment_tier layout to typed view references: a continue button, a title, and three
 * rows that each hold an image, a label and a value. Both inflate overloads end in bind, and bind
 * can also be given a view that was inflated elsewhere. bind finds all eleven children by id
 * before the private constructor runs, so an instance exists only when every child was found and
 * the root is a FrameLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentTierBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its type is FrameLayout because bind casts the
   * layout root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView tierImg1;

  @NonNull
  public final ImageView tierImg2;

  @NonNull
  public final ImageView tierImg3;

  @NonNull
  public final TextView tierLabel1;

  @NonNull
  public final TextView tierLabel2;

  @NonNull
  public final TextView tierLabel3;

  @NonNull
  public final TextView tierValue1;

  @NonNull
  public final TextView tierValue2;

  @NonNull
  public final TextView tierValue3;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to build an instance. No checks are done here because bind
   * has already rejected every null lookup.
   */
  private FragmentTierBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnContinue,
      @NonNull ImageView tierImg1, @NonNull ImageView tierImg2, @NonNull ImageView tierImg3,
      @NonNull TextView tierLabel1, @NonNull TextView tierLabel2, @NonNull TextView tierLabel3,
      @NonNull TextView tierValue1, @NonNull TextView tierValue2, @NonNull TextView tierValue3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tierImg1 = tierImg1;
    this.tierImg2 = tierImg2;
    this.tierImg3 = tierImg3;
    this.tierLabel1 = tierLabel1;
    this.tierLabel2 = tierLabel2;
    this.tierLabel3 = tierLabel3;
    this.tierValue1 = tierValue1;
    this.tierValue2 = tierValue2;
    this.tierValue3 = tierValue3;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from,
    // and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build LayoutParams for the root. Attach is
    // forced to false so the returned View is the layout root rather than the parent, and adding
    // it to the parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_tier, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTierBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found. Lookups run in this fixed order, so if both tierImg2 and title are missing, the
      // message names tierImg2.
      id = R.id.btnContinue;
      // findChildViewById returns whatever type the variable asks for. If a view with this id
      // exists but is not an AppCompatButton, this assignment throws ClassCastException instead of
      // breaking out.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tierImg1;
      ImageView tierImg1 = ViewBindings.findChildViewById(rootView, id);
      if (tierImg1 == null) {
        break missingId;
      }

      id = R.id.tierImg2;
      ImageView tierImg2 = ViewBindings.findChildViewById(rootView, id);
      if (tierImg2 == null) {
        break missingId;
      }

      id = R.id.tierImg3;
      ImageView tierImg3 = ViewBindings.findChildViewById(rootView, id);
      if (tierImg3 == null) {
        break missingId;
      }

      id = R.id.tierLabel1;
      TextView tierLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel1 == null) {
        break missingId;
      }

      id = R.id.tierLabel2;
      TextView tierLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel2 == null) {
        break missingId;
      }

      id = R.id.tierLabel3;
      TextView tierLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel3 == null) {
        break missingId;
      }

      id = R.id.tierValue1;
      TextView tierValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue1 == null) {
        break missingId;
      }

      id = R.id.tierValue2;
      TextView tierValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue2 == null) {
        break missingId;
      }

      id = R.id.tierValue3;
      TextView tierValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tierValue3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentTierBinding((FrameLayout) rootView, btnContinue, tierImg1, tierImg2,
          tierImg3, tierLabel1, tierLabel2, tierLabel3, tierValue1, tierValue2, tierValue3, title);
    }
    // getResourceName gives the package:type/entry form. For example, a missing tierValue3
    // produces com.pridevia.tradeinterceptormobile:id/tierValue3, and bind throws rather than ever
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
