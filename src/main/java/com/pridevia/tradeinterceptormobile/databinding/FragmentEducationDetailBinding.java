/*
 * Binds the fragment_education_detail layout: a title, a continue button, a field container, seven
 * numbered option rows of card, chevron image and text, and an other group made of a LinearLayout,
 * a CardView, a TextInputLayout and a TextInputEditText. The inflate overloads inflate the layout
 * detached and hand the root to bind, which must find all twenty-eight ids before the private
 * constructor runs. The search stops at the first missing id and throws an exception naming it, so
 * a binding object never holds a partial set of views. bind also casts the root to FrameLayout.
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

public final class FragmentEducationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout fieldLayout;

  /**
   * Each of the seven numbered rows has three fields; the chevron and text are looked up apart
   * from the card, so each can be missing on its own and each makes bind throw.
   */
  @NonNull
  public final CardView fifthCard;

  @NonNull
  public final ImageView fifthChevron;

  @NonNull
  public final TextView fifthTxt;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ImageView firstChevron;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final CardView fourthCard;

  @NonNull
  public final ImageView fourthChevron;

  @NonNull
  public final TextView fourthTxt;

  /**
   * Note the types: otherCard is a LinearLayout while otherLayout is a CardView, and the layout
   * must keep exactly these view types or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout otherCard;

  @NonNull
  public final TextInputLayout otherInput;

  @NonNull
  public final CardView otherLayout;

  /**
   * otherInput and otherTxt are required by bind whatever visibility the layout gives them, so
   * hiding them is fine but removing either id makes bind throw.
   */
  @NonNull
  public final TextInputEditText otherTxt;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView secondChevron;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final CardView seventhCard;

  @NonNull
  public final ImageView seventhChevron;

  @NonNull
  public final TextView seventhTxt;

  @NonNull
  public final CardView sixthCard;

  @NonNull
  public final ImageView sixthChevron;

  @NonNull
  public final TextView sixthTxt;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdChevron;

  @NonNull
  public final TextView thirdTxt;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matches bind's alphabetical lookup order, fifth before first and seventh
   * before sixth; a new view has to take the same position here, in the field list and in bind's
   * constructor call.
   */
  private FragmentEducationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout fieldLayout,
      @NonNull CardView fifthCard, @NonNull ImageView fifthChevron, @NonNull TextView fifthTxt,
      @NonNull CardView firstCard, @NonNull ImageView firstChevron, @NonNull TextView firstTxt,
      @NonNull CardView fourthCard, @NonNull ImageView fourthChevron, @NonNull TextView fourthTxt,
      @NonNull LinearLayout otherCard, @NonNull TextInputLayout otherInput,
      @NonNull CardView otherLayout, @NonNull TextInputEditText otherTxt,
      @NonNull CardView secondCard, @NonNull ImageView secondChevron, @NonNull TextView secondTxt,
      @NonNull CardView seventhCard, @NonNull ImageView seventhChevron,
      @NonNull TextView seventhTxt, @NonNull CardView sixthCard, @NonNull ImageView sixthChevron,
      @NonNull TextView sixthTxt, @NonNull CardView thirdCard, @NonNull ImageView thirdChevron,
      @NonNull TextView thirdTxt, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.fieldLayout = fieldLayout;
    this.fifthCard = fifthCard;
    this.fifthChevron = fifthChevron;
    this.fifthTxt = fifthTxt;
    this.firstCard = firstCard;
    this.firstChevron = firstChevron;
    this.firstTxt = firstTxt;
    this.fourthCard = fourthCard;
    this.fourthChevron = fourthChevron;
    this.fourthTxt = fourthTxt;
    this.otherCard = otherCard;
    this.otherInput = otherInput;
    this.otherLayout = otherLayout;
    this.otherTxt = otherTxt;
    this.secondCard = secondCard;
    this.secondChevron = secondChevron;
    this.secondTxt = secondTxt;
    this.seventhCard = seventhCard;
    this.seventhChevron = seventhChevron;
    this.seventhTxt = seventhTxt;
    this.sixthCard = sixthCard;
    this.sixthChevron = sixthChevron;
    this.sixthTxt = sixthTxt;
    this.thirdCard = thirdCard;
    this.thirdChevron = thirdChevron;
    this.thirdTxt = thirdTxt;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, so views found through it are the same objects
    // the fields hold.
    return rootView;
  }

  @NonNull
  public static FragmentEducationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's root rather than parent, which bind needs;
    // parent only supplies layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_education_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate, so a layout missing a required view fails at inflation rather
    // than at the first field access.
    return bind(root);
  }

  @NonNull
  public static FragmentEducationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup below follows one pattern: set id, look the view up, leave the block on null;
    // id must be set before each lookup so the exception after the block reports the right view.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.fieldLayout;
      LinearLayout fieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldLayout == null) {
        break missingId;
      }

      // The numbered rows are checked alphabetically, fifth, first, fourth, second, seventh,
      // sixth, third, not in counting order: with thirdChevron and sixthTxt both missing, the
      // exception names sixthTxt.
      id = R.id.fifthCard;
      CardView fifthCard = ViewBindings.findChildViewById(rootView, id);
      if (fifthCard == null) {
        break missingId;
      }

      id = R.id.fifthChevron;
      ImageView fifthChevron = ViewBindings.findChildViewById(rootView, id);
      if (fifthChevron == null) {
        break missingId;
      }

      id = R.id.fifthTxt;
      TextView fifthTxt = ViewBindings.findChildViewById(rootView, id);
      if (fifthTxt == null) {
        break missingId;
      }

      id = R.id.firstCard;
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

      id = R.id.otherCard;
      // The lookup's result is cast to LinearLayout on this assignment, so if the layout's
      // otherCard is a CardView this line throws ClassCastException rather than breaking to the
      // missing-view message.
      LinearLayout otherCard = ViewBindings.findChildViewById(rootView, id);
      if (otherCard == null) {
        break missingId;
      }

      id = R.id.otherInput;
      TextInputLayout otherInput = ViewBindings.findChildViewById(rootView, id);
      if (otherInput == null) {
        break missingId;
      }

      id = R.id.otherLayout;
      CardView otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.otherTxt;
      TextInputEditText otherTxt = ViewBindings.findChildViewById(rootView, id);
      if (otherTxt == null) {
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

      id = R.id.seventhCard;
      CardView seventhCard = ViewBindings.findChildViewById(rootView, id);
      if (seventhCard == null) {
        break missingId;
      }

      id = R.id.seventhChevron;
      ImageView seventhChevron = ViewBindings.findChildViewById(rootView, id);
      if (seventhChevron == null) {
        break missingId;
      }

      id = R.id.seventhTxt;
      TextView seventhTxt = ViewBindings.findChildViewById(rootView, id);
      if (seventhTxt == null) {
        break missingId;
      }

      id = R.id.sixthCard;
      CardView sixthCard = ViewBindings.findChildViewById(rootView, id);
      if (sixthCard == null) {
        break missingId;
      }

      id = R.id.sixthChevron;
      ImageView sixthChevron = ViewBindings.findChildViewById(rootView, id);
      if (sixthChevron == null) {
        break missingId;
      }

      id = R.id.sixthTxt;
      TextView sixthTxt = ViewBindings.findChildViewById(rootView, id);
      if (sixthTxt == null) {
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

      // title comes last, so an exception naming it means all twenty-seven views before it were
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException follows here if the layout's root element is not a FrameLayout; the
      // root itself is cast, not looked up.
      return new FragmentEducationDetailBinding((FrameLayout) rootView, btnContinue, fieldLayout,
          fifthCard, fifthChevron, fifthTxt, firstCard, firstChevron, firstTxt, fourthCard,
          fourthChevron, fourthTxt, otherCard, otherInput, otherLayout, otherTxt, secondCard,
          secondChevron, secondTxt, seventhCard, seventhChevron, seventhTxt, sixthCard,
          sixthChevron, sixthTxt, thirdCard, thirdChevron, thirdTxt, title);
    }
    // id names the lookup that failed, e.g. "Missing required view with ID:
    // com.pridevia.tradeinterceptormobile:id/otherInput". Views after it were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
