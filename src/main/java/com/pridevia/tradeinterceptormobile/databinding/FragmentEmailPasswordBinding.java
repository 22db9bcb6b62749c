/*
 * Binds the fragment_email_password layout to typed fields, one per view with an id. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and gives them all to the private constructor in one step, so an instance exists only when every
 * view was found. A missing view stops the lookups and throws, naming the first absent id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PasswordRulesPanel;

/**
 * Every field is final and set once by the private constructor, so bind and the two inflate
 * overloads are the only ways to get an instance.
 */
public final class FragmentEmailPasswordBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind gets it by casting the view it is given, so the layout's root
   * must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatRadioButton btnNo;

  @NonNull
  public final AppCompatRadioButton btnYes;

  @NonNull
  public final AppCompatCheckBox cbTmcyPrivacyPolicy;

  @NonNull
  public final ImageView closeBtnEmail;

  @NonNull
  public final ImageView closeBtnPass;

  @NonNull
  public final LinearLayout consentGroup;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final RelativeLayout emailCard;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final CardView emailWrap;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final RelativeLayout passwordCard;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppCompatCheckBox policyCheck;

  @NonNull
  public final TextView policyTxt;

  /**
   * Typed as the custom panel class, so the view with this id in the layout must be that class or
   * a subclass of it.
   */
  @NonNull
  public final PasswordRulesPanel pwdRules;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout tmcyPrivacyPolicyGroup;

  @NonNull
  public final TextView tmcyprivacypolicy;

  @NonNull
  public final TextView warning;

  private FragmentEmailPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatRadioButton btnNo,
      @NonNull AppCompatRadioButton btnYes, @NonNull AppCompatCheckBox cbTmcyPrivacyPolicy,
      @NonNull ImageView closeBtnEmail, @NonNull ImageView closeBtnPass,
      @NonNull LinearLayout consentGroup, @NonNull TextView consentText,
      @NonNull TextInputEditText email, @NonNull RelativeLayout emailCard,
      @NonNull TextView emailError, @NonNull TextInputLayout emailLayout,
      @NonNull CardView emailWrap, @NonNull TextInputEditText password,
      @NonNull RelativeLayout passwordCard, @NonNull TextInputLayout passwordLayout,
      @NonNull AppCompatCheckBox policyCheck, @NonNull TextView policyTxt,
      @NonNull PasswordRulesPanel pwdRules, @NonNull TextView title,
      @NonNull RelativeLayout tmcyPrivacyPolicyGroup, @NonNull TextView tmcyprivacypolicy,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cbTmcyPrivacyPolicy = cbTmcyPrivacyPolicy;
    this.closeBtnEmail = closeBtnEmail;
    this.closeBtnPass = closeBtnPass;
    this.consentGroup = consentGroup;
    this.consentText = consentText;
    this.email = email;
    this.emailCard = emailCard;
    this.emailError = emailError;
    this.emailLayout = emailLayout;
    this.emailWrap = emailWrap;
    this.password = password;
    this.passwordCard = passwordCard;
    this.passwordLayout = passwordLayout;
    this.policyCheck = policyCheck;
    this.policyTxt = policyTxt;
    this.pwdRules = pwdRules;
    this.title = title;
    this.tmcyPrivacyPolicyGroup = tmcyPrivacyPolicyGroup;
    this.tmcyprivacypolicy = tmcyprivacypolicy;
    this.warning = warning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's own root
    // rather than parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_email_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a view is missing the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEmailPasswordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Example: if btnContinue, btnNo and btnYes are found but cbTmcyPrivacyPolicy is not, id holds
    // R.id.cbTmcyPrivacyPolicy when the break runs, and the later lookups are skipped.
    missingId: {
      id = R.id.btnContinue;
      // The generic result is cast to the declared type at this assignment, so a view of another
      // class with this id throws ClassCastException instead of breaking out.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnNo;
      AppCompatRadioButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatRadioButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.cbTmcyPrivacyPolicy;
      AppCompatCheckBox cbTmcyPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbTmcyPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.closeBtnEmail;
      ImageView closeBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnEmail == null) {
        break missingId;
      }

      id = R.id.closeBtnPass;
      ImageView closeBtnPass = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnPass == null) {
        break missingId;
      }

      id = R.id.consentGroup;
      LinearLayout consentGroup = ViewBindings.findChildViewById(rootView, id);
      if (consentGroup == null) {
        break missingId;
      }

      id = R.id.consentText;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailCard;
      RelativeLayout emailCard = ViewBindings.findChildViewById(rootView, id);
      if (emailCard == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailWrap;
      CardView emailWrap = ViewBindings.findChildViewById(rootView, id);
      if (emailWrap == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordCard;
      RelativeLayout passwordCard = ViewBindings.findChildViewById(rootView, id);
      if (passwordCard == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.policyCheck;
      AppCompatCheckBox policyCheck = ViewBindings.findChildViewById(rootView, id);
      if (policyCheck == null) {
        break missingId;
      }

      id = R.id.policyTxt;
      TextView policyTxt = ViewBindings.findChildViewById(rootView, id);
      if (policyTxt == null) {
        break missingId;
      }

      id = R.id.pwdRules;
      PasswordRulesPanel pwdRules = ViewBindings.findChildViewById(rootView, id);
      if (pwdRules == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tmcyPrivacyPolicyGroup;
      RelativeLayout tmcyPrivacyPolicyGroup = ViewBindings.findChildViewById(rootView, id);
      if (tmcyPrivacyPolicyGroup == null) {
        break missingId;
      }

      id = R.id.tmcyprivacypolicy;
      TextView tmcyprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (tmcyprivacypolicy == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentEmailPasswordBinding((FrameLayout) rootView, btnContinue, btnNo, btnYes,
          cbTmcyPrivacyPolicy, closeBtnEmail, closeBtnPass, consentGroup, consentText, email,
          emailCard, emailError, emailLayout, emailWrap, password, passwordCard, passwordLayout,
          policyCheck, policyTxt, pwdRules, title, tmcyPrivacyPolicyGroup, tmcyprivacypolicy,
          warning);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/btnNo rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked exception at bind time, rather than as a null field
    // that fails later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
