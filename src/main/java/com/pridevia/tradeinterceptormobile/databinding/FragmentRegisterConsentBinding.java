/*
 * Binds the fragment_register_consent layout: a FrameLayout root plus nine required views, exposed
 * as public final fields. These are two ImageViews, four TextViews, two CardViews and a
 * LinearLayout. Both inflate overloads inflate without attaching and delegate to bind, which
 * either returns a holder with every view present or throws, naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class FragmentRegisterConsentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView chevronYesImage;

  @NonNull
  public final TextView consentContent;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final CardView noCard;

  @NonNull
  public final TextView noTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView yesCard;

  @NonNull
  public final TextView yesTxt;

  /**
   * Called only from bind. noCard and yesCard share a type, as do the two images and the four
   * texts, so a reordered argument list still compiles but misassigns them.
   */
  private FragmentRegisterConsentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView chevronImage, @NonNull ImageView chevronYesImage,
      @NonNull TextView consentContent, @NonNull LinearLayout mainLayout, @NonNull CardView noCard,
      @NonNull TextView noTxt, @NonNull TextView title, @NonNull CardView yesCard,
      @NonNull TextView yesTxt) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.chevronYesImage = chevronYesImage;
    this.consentContent = consentContent;
    this.mainLayout = mainLayout;
    this.noCard = noCard;
    this.noTxt = noTxt;
    this.title = title;
    this.yesCard = yesCard;
    this.yesTxt = yesTxt;
  }

  /**
   * Returns the root as FrameLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that inflate returns the layout root. The manual addView then
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterConsentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The order matters only for the report: with noCard and yesTxt both absent, the exception
      // names noCard.
      id = R.id.chevronImage;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.chevronYesImage;
      ImageView chevronYesImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronYesImage == null) {
        break missingId;
      }

      id = R.id.consentContent;
      TextView consentContent = ViewBindings.findChildViewById(rootView, id);
      if (consentContent == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noCard;
      CardView noCard = ViewBindings.findChildViewById(rootView, id);
      if (noCard == null) {
        break missingId;
      }

      id = R.id.noTxt;
      TextView noTxt = ViewBindings.findChildViewById(rootView, id);
      if (noTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesCard;
      CardView yesCard = ViewBindings.findChildViewById(rootView, id);
      if (yesCard == null) {
        break missingId;
      }

      id = R.id.yesTxt;
      TextView yesTxt = ViewBindings.findChildViewById(rootView, id);
      if (yesTxt == null) {
        break missingId;
      }

      // The FrameLayout cast happens after all lookups, so a root of another type fails here with
      // ClassCastException.
      return new FragmentRegisterConsentBinding((FrameLayout) rootView, chevronImage,
          chevronYesImage, consentContent, mainLayout, noCard, noTxt, title, yesCard, yesTxt);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
