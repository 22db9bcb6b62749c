/*
 * Holds typed references to the views of the fragment_jp_employment_details layout, so callers
 * reach each view without looking it up again. Both inflate overloads create the view tree and
 * hand it to bind, and a caller that already has the inflated root can call bind directly. bind
 * finds each required child by id in a fixed order and stops at the first one that is absent. A
 * successful binding therefore always holds all twenty-three child views plus the FrameLayout
 * root, and its fields never change after construction.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.veldevio.components.Drawer;

public final class FragmentJpEmploymentDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind fills it by casting the view it was given, so
   * it is the same object that the caller passed in or that inflate created.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and non-null, because bind calls the constructor only after
   * every lookup has returned a view. Callers can use these fields without null checks.
   */
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout codeCard;

  @NonNull
  public final ImageView codeChevron;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final TextInputEditText company;

  @NonNull
  public final LinearLayout companyCard;

  @NonNull
  public final TextInputLayout companyLayout;

  @NonNull
  public final Drawer drawer;

  @NonNull
  public final RelativeLayout industryCard;

  @NonNull
  public final ImageView industryDown;

  @NonNull
  public final TextInputLayout industryLayout;

  @NonNull
  public final TextInputEditText industryTxt;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout occupationCard;

  @NonNull
  public final ImageView occupationDown;

  @NonNull
  public final TextInputLayout occupationLayout;

  @NonNull
  public final TextInputEditText occupationTxt;

  @NonNull
  public final CardView occupationView;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final LinearLayout phoneCard;

  @NonNull
  public final TextView phoneCodeTxt;

  @NonNull
  public final TextInputLayout phoneInput;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already rejected every null. The
   * constructor only stores references and checks nothing itself.
   */
  private FragmentJpEmploymentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout codeCard,
      @NonNull ImageView codeChevron, @NonNull ImageView codeImg,
      @NonNull TextInputEditText company, @NonNull LinearLayout companyCard,
      @NonNull TextInputLayout companyLayout, @NonNull Drawer drawer,
      @NonNull RelativeLayout industryCard, @NonNull ImageView industryDown,
      @NonNull TextInputLayout industryLayout, @NonNull TextInputEditText industryTxt,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout occupationCard,
      @NonNull ImageView occupationDown, @NonNull TextInputLayout occupationLayout,
      @NonNull TextInputEditText occupationTxt, @NonNull CardView occupationView,
      @NonNull TextInputEditText phone, @NonNull LinearLayout phoneCard,
      @NonNull TextView phoneCodeTxt, @NonNull TextInputLayout phoneInput,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.codeCard = codeCard;
    this.codeChevron = codeChevron;
    this.codeImg = codeImg;
    this.company = company;
    this.companyCard = companyCard;
    this.companyLayout = companyLayout;
    this.drawer = drawer;
    this.industryCard = industryCard;
    this.industryDown = industryDown;
    this.industryLayout = industryLayout;
    this.industryTxt = industryTxt;
    this.mainLayout = mainLayout;
    this.occupationCard = occupationCard;
    this.occupationDown = occupationDown;
    this.occupationLayout = occupationLayout;
    this.occupationTxt = occupationTxt;
    this.occupationView = occupationView;
    this.phone = phone;
    this.phoneCard = phoneCard;
    this.phoneCodeTxt = phoneCodeTxt;
    this.phoneInput = phoneInput;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJpEmploymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so layout_*
    // attributes on the XML root are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJpEmploymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below instead.
    // Passing parent still lets the inflater build layout parameters that match it. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_jp_employment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJpEmploymentDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The labeled block gives every lookup one shared error path. A failed check breaks out with
    // id still set, and the all-found case returns from inside the block, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast on assignment, so a view with the right id but the wrong class throws
      // ClassCastException and never reaches the null check.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.codeCard;
      LinearLayout codeCard = ViewBindings.findChildViewById(rootView, id);
      if (codeCard == null) {
        break missingId;
      }

      id = R.id.codeChevron;
      ImageView codeChevron = ViewBindings.findChildViewById(rootView, id);
      if (codeChevron == null) {
        break missingId;
      }

      id = R.id.codeImg;
      ImageView codeImg = ViewBindings.findChildViewById(rootView, id);
      if (codeImg == null) {
        break missingId;
      }

      id = R.id.company;
      TextInputEditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.companyCard;
      LinearLayout companyCard = ViewBindings.findChildViewById(rootView, id);
      if (companyCard == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      TextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      // The layout must declare exactly the Drawer class from com.veldevio.components at this
      // id, or the assignment fails with a cast error.
      id = R.id.drawer;
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.industryCard;
      RelativeLayout industryCard = ViewBindings.findChildViewById(rootView, id);
      if (industryCard == null) {
        break missingId;
      }

      id = R.id.industryDown;
      ImageView industryDown = ViewBindings.findChildViewById(rootView, id);
      if (industryDown == null) {
        break missingId;
      }

      id = R.id.industryLayout;
      TextInputLayout industryLayout = ViewBindings.findChildViewById(rootView, id);
      if (industryLayout == null) {
        break missingId;
      }

      id = R.id.industryTxt;
      TextInputEditText industryTxt = ViewBindings.findChildViewById(rootView, id);
      if (industryTxt == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.occupationCard;
      RelativeLayout occupationCard = ViewBindings.findChildViewById(rootView, id);
      if (occupationCard == null) {
        break missingId;
      }

      id = R.id.occupationDown;
      ImageView occupationDown = ViewBindings.findChildViewById(rootView, id);
      if (occupationDown == null) {
        break missingId;
      }

      id = R.id.occupationLayout;
      TextInputLayout occupationLayout = ViewBindings.findChildViewById(rootView, id);
      if (occupationLayout == null) {
        break missingId;
      }

      id = R.id.occupationTxt;
      TextInputEditText occupationTxt = ViewBindings.findChildViewById(rootView, id);
      if (occupationTxt == null) {
        break missingId;
      }

      id = R.id.occupationView;
      CardView occupationView = ViewBindings.findChildViewById(rootView, id);
      if (occupationView == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneCard;
      LinearLayout phoneCard = ViewBindings.findChildViewById(rootView, id);
      if (phoneCard == null) {
        break missingId;
      }

      id = R.id.phoneCodeTxt;
      TextView phoneCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeTxt == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout. The
      // arguments must follow the constructor's order. Neighbours such as codeChevron and codeImg
      // share a type, so swapping them would still compile.
      return new FragmentJpEmploymentDetailsBinding((FrameLayout) rootView, btnContinue, codeCard,
          codeChevron, codeImg, company, companyCard, companyLayout, drawer, industryCard,
          industryDown, industryLayout, industryTxt, mainLayout, occupationCard, occupationDown,
          occupationLayout, occupationTxt, occupationView, phone, phoneCard, phoneCodeTxt,
          phoneInput, title);
    }
    // Reached only through a break, so id names the first absent view in lookup order. For
    // example, if btnContinue were missing, getResourceName would give a name of the form
    // package:id/btnContinue and no later view would be checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message carries the resource name. A layout that
    // drops or renames a required id therefore fails at bind time, not at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
