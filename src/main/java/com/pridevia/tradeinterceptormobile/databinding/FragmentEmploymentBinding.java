/*
 * Binds the fragment_employment layout to typed fields for its 25 id'd views. inflate builds the
 * tree and hands the root to bind. bind searches for each child by id in field order and builds
 * the instance only after all of them are found. For each option the layout has a CardView, a
 * chevron ImageView and a TextView, each held as its own field; nothing here links them, so any
 * click or selection wiring lives with the caller.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentEmploymentBinding implements ViewBinding {
  /**
   * Holds the inflated root; bind obtains it by casting the given view, so the layout's root must
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final CardView employedCard;

  @NonNull
  public final ImageView employedChevron;

  @NonNull
  public final TextView employedTxt;

  @NonNull
  public final LinearLayout employmentLayout;

  @NonNull
  public final TextView employmentTxt;

  /**
   * The TextInputLayout wrapper and the TextInputEditText inside it are separate fields: text is
   * read from explanationTxt, while the wrapper's hint or error state belongs to explanationInput.
   */
  @NonNull
  public final TextInputLayout explanationInput;

  @NonNull
  public final TextInputEditText explanationTxt;

  @NonNull
  public final CardView houseCard;

  @NonNull
  public final ImageView houseChevron;

  @NonNull
  public final TextView houseTxt;

  /**
   * Typed as CardView despite its name, so the view with this id in the layout must be a CardView,
   * not a layout class.
   */
  @NonNull
  public final CardView otherLayout;

  @NonNull
  public final CardView retiredCard;

  @NonNull
  public final ImageView retiredChevron;

  @NonNull
  public final TextView retiredTxt;

  @NonNull
  public final CardView selfEmployedCard;

  @NonNull
  public final ImageView selfEmployedChevron;

  @NonNull
  public final TextView selfEmployedTxt;

  @NonNull
  public final CardView studentCard;

  @NonNull
  public final ImageView studentChevron;

  @NonNull
  public final TextView studentTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView unemployedCard;

  @NonNull
  public final ImageView unemployedChevron;

  @NonNull
  public final TextView unemployedTxt;

  /**
   * Private and called only once every lookup in bind has succeeded, so no field can be null.
   */
  private FragmentEmploymentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull CardView employedCard,
      @NonNull ImageView employedChevron, @NonNull TextView employedTxt,
      @NonNull LinearLayout employmentLayout, @NonNull TextView employmentTxt,
      @NonNull TextInputLayout explanationInput, @NonNull TextInputEditText explanationTxt,
      @NonNull CardView houseCard, @NonNull ImageView houseChevron, @NonNull TextView houseTxt,
      @NonNull CardView otherLayout, @NonNull CardView retiredCard, @NonNull ImageView retiredChevron,
      @NonNull TextView retiredTxt, @NonNull CardView selfEmployedCard,
      @NonNull ImageView selfEmployedChevron, @NonNull TextView selfEmployedTxt,
      @NonNull CardView studentCard, @NonNull ImageView studentChevron,
      @NonNull TextView studentTxt, @NonNull TextView title, @NonNull CardView unemployedCard,
      @NonNull ImageView unemployedChevron, @NonNull TextView unemployedTxt) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.employedCard = employedCard;
    this.employedChevron = employedChevron;
    this.employedTxt = employedTxt;
    this.employmentLayout = employmentLayout;
    this.employmentTxt = employmentTxt;
    this.explanationInput = explanationInput;
    this.explanationTxt = explanationTxt;
    this.houseCard = houseCard;
    this.houseChevron = houseChevron;
    this.houseTxt = houseTxt;
    this.otherLayout = otherLayout;
    this.retiredCard = retiredCard;
    this.retiredChevron = retiredChevron;
    this.retiredTxt = retiredTxt;
    this.selfEmployedCard = selfEmployedCard;
    this.selfEmployedChevron = selfEmployedChevron;
    this.selfEmployedTxt = selfEmployedTxt;
    this.studentCard = studentCard;
    this.studentChevron = studentChevron;
    this.studentTxt = studentTxt;
    this.title = title;
    this.unemployedCard = unemployedCard;
    this.unemployedChevron = unemployedChevron;
    this.unemployedTxt = unemployedTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmploymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmploymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so root is always the inflated layout's
    // root view; with true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_employment, parent, false);
    // When the flag is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The add happens before binding, so if a view is missing the exception is thrown with root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEmploymentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Example: with btnContinue through houseTxt present and otherLayout absent, the break leaves
    // id as R.id.otherLayout, and retiredCard and the later lookups never run.
    missingId: {
      id = R.id.btnContinue;
      // The generic return is cast to the declared type at this assignment, so a view of a
      // different class with this id throws ClassCastException instead of reaching the break.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.employedCard;
      CardView employedCard = ViewBindings.findChildViewById(rootView, id);
      if (employedCard == null) {
        break missingId;
      }

      id = R.id.employedChevron;
      ImageView employedChevron = ViewBindings.findChildViewById(rootView, id);
      if (employedChevron == null) {
        break missingId;
      }

      id = R.id.employedTxt;
      TextView employedTxt = ViewBindings.findChildViewById(rootView, id);
      if (employedTxt == null) {
        break missingId;
      }

      id = R.id.employmentLayout;
      LinearLayout employmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (employmentLayout == null) {
        break missingId;
      }

      id = R.id.employmentTxt;
      TextView employmentTxt = ViewBindings.findChildViewById(rootView, id);
      if (employmentTxt == null) {
        break missingId;
      }

      id = R.id.explanationInput;
      TextInputLayout explanationInput = ViewBindings.findChildViewById(rootView, id);
      if (explanationInput == null) {
        break missingId;
      }

      id = R.id.explanationTxt;
      TextInputEditText explanationTxt = ViewBindings.findChildViewById(rootView, id);
      if (explanationTxt == null) {
        break missingId;
      }

      id = R.id.houseCard;
      CardView houseCard = ViewBindings.findChildViewById(rootView, id);
      if (houseCard == null) {
        break missingId;
      }

      id = R.id.houseChevron;
      ImageView houseChevron = ViewBindings.findChildViewById(rootView, id);
      if (houseChevron == null) {
        break missingId;
      }

      id = R.id.houseTxt;
      TextView houseTxt = ViewBindings.findChildViewById(rootView, id);
      if (houseTxt == null) {
        break missingId;
      }

      // Because the field is a CardView, a plain layout view under this id fails the cast here,
      // rather than being reported as missing.
      id = R.id.otherLayout;
      CardView otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.retiredCard;
      CardView retiredCard = ViewBindings.findChildViewById(rootView, id);
      if (retiredCard == null) {
        break missingId;
      }

      id = R.id.retiredChevron;
      ImageView retiredChevron = ViewBindings.findChildViewById(rootView, id);
      if (retiredChevron == null) {
        break missingId;
      }

      id = R.id.retiredTxt;
      TextView retiredTxt = ViewBindings.findChildViewById(rootView, id);
      if (retiredTxt == null) {
        break missingId;
      }

      id = R.id.selfEmployedCard;
      CardView selfEmployedCard = ViewBindings.findChildViewById(rootView, id);
      if (selfEmployedCard == null) {
        break missingId;
      }

      id = R.id.selfEmployedChevron;
      ImageView selfEmployedChevron = ViewBindings.findChildViewById(rootView, id);
      if (selfEmployedChevron == null) {
        break missingId;
      }

      id = R.id.selfEmployedTxt;
      TextView selfEmployedTxt = ViewBindings.findChildViewById(rootView, id);
      if (selfEmployedTxt == null) {
        break missingId;
      }

      id = R.id.studentCard;
      CardView studentCard = ViewBindings.findChildViewById(rootView, id);
      if (studentCard == null) {
        break missingId;
      }

      id = R.id.studentChevron;
      ImageView studentChevron = ViewBindings.findChildViewById(rootView, id);
      if (studentChevron == null) {
        break missingId;
      }

      id = R.id.studentTxt;
      TextView studentTxt = ViewBindings.findChildViewById(rootView, id);
      if (studentTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unemployedCard;
      CardView unemployedCard = ViewBindings.findChildViewById(rootView, id);
      if (unemployedCard == null) {
        break missingId;
      }

      id = R.id.unemployedChevron;
      ImageView unemployedChevron = ViewBindings.findChildViewById(rootView, id);
      if (unemployedChevron == null) {
        break missingId;
      }

      id = R.id.unemployedTxt;
      TextView unemployedTxt = ViewBindings.findChildViewById(rootView, id);
      if (unemployedTxt == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the cast needs rootView itself to be a
      // FrameLayout.
      return new FragmentEmploymentBinding((FrameLayout) rootView, btnContinue, employedCard,
          employedChevron, employedTxt, employmentLayout, employmentTxt, explanationInput,
          explanationTxt, houseCard, houseChevron, houseTxt, otherLayout, retiredCard,
          retiredChevron, retiredTxt, selfEmployedCard, selfEmployedChevron, selfEmployedTxt,
          studentCard, studentChevron, studentTxt, title, unemployedCard, unemployedChevron,
          unemployedTxt);
    }
    // Resolves the failing id to its full resource name, such as one ending in id/otherLayout, so
    // the error names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception at bind time makes a layout that lacks any of these ids fail at once,
    // instead of leaving a null field behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
