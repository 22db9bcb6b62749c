/*
 * Gives typed access to the views of the fragment_login layout. A caller either inflates the
 * layout through one of the two inflate overloads or passes an already inflated root to bind. Both
 * routes end in bind, which looks up twenty-three child views by id in a fixed order and stops at
 * the first one that is absent. Otherwise bind hands all of them, together with the root cast to
 * FrameLayout, to the private constructor. The resulting object holds only final references, so it
 * reflects the tree as it was when bound and never looks views up again.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private, unlike the child view fields; callers reach it through getRoot, which returns it as a
   * FrameLayout rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView attemptsTxt;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final ImageView closeBtnEmail;

  @NonNull
  public final ImageView closeBtnPass;

  @NonNull
  public final AppCompatButton demoButton;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final RelativeLayout emailCard;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView failedTxt;

  @NonNull
  public final TextView forgottenPasswordLabel;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final CardView invalidCard;

  @NonNull
  public final LinearLayout invalidLayout;

  @NonNull
  public final TextView invalidTxt;

  @NonNull
  public final AppCompatButton liveButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final RelativeLayout passwordCard;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final SwitchCompat rememberPassword;

  @NonNull
  public final TextView savePassTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * references is null before calling it.
   */
  private FragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView attemptsTxt,
      @NonNull TextView bottomLabel, @NonNull AppCompatButton btnCreateAccount,
      @NonNull AppCompatButton btnLogin, @NonNull ImageView closeBtnEmail,
      @NonNull ImageView closeBtnPass, @NonNull AppCompatButton demoButton,
      @NonNull TextInputEditText email, @NonNull RelativeLayout emailCard,
      @NonNull TextInputLayout emailLayout, @NonNull TextView failedTxt,
      @NonNull TextView forgottenPasswordLabel, @NonNull ImageView imgLogo,
      @NonNull CardView invalidCard, @NonNull LinearLayout invalidLayout,
      @NonNull TextView invalidTxt, @NonNull AppCompatButton liveButton,
      @NonNull TextInputEditText password, @NonNull RelativeLayout passwordCard,
      @NonNull TextInputLayout passwordLayout, @NonNull SwitchCompat rememberPassword,
      @NonNull TextView savePassTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.attemptsTxt = attemptsTxt;
    this.bottomLabel = bottomLabel;
    this.btnCreateAccount = btnCreateAccount;
    this.btnLogin = btnLogin;
    this.closeBtnEmail = closeBtnEmail;
    this.closeBtnPass = closeBtnPass;
    this.demoButton = demoButton;
    this.email = email;
    this.emailCard = emailCard;
    this.emailLayout = emailLayout;
    this.failedTxt = failedTxt;
    this.forgottenPasswordLabel = forgottenPasswordLabel;
    this.imgLogo = imgLogo;
    this.invalidCard = invalidCard;
    this.invalidLayout = invalidLayout;
    this.invalidTxt = invalidTxt;
    this.liveButton = liveButton;
    this.password = password;
    this.passwordCard = passwordCard;
    this.passwordLayout = passwordLayout;
    this.rememberPassword = rememberPassword;
    this.savePassTitle = savePassTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent, which is the
    // view bind needs, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // The root is attached by hand after inflation, and only when the caller asks for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check uses break missingId to skip the return and land on the throw below, with
    // id still holding the lookup that failed; if every view is found, the return leaves the
    // method and the throw is never reached.
    missingId: {
      id = R.id.attemptsTxt;
      // findChildViewById searches rootView's children, not rootView itself, and yields null when
      // no view carries the id. Its generic result is cast on assignment, so a view of another
      // class under this id throws ClassCastException here.
      TextView attemptsTxt = ViewBindings.findChildViewById(rootView, id);
      if (attemptsTxt == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported. For example, with attemptsTxt present but both bottomLabel and title absent, id
      // is R.id.bottomLabel at the break.
      id = R.id.bottomLabel;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.demoButton;
      AppCompatButton demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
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

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.failedTxt;
      TextView failedTxt = ViewBindings.findChildViewById(rootView, id);
      if (failedTxt == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordLabel;
      TextView forgottenPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordLabel == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.invalidCard;
      // The lookup casts to the androidx CardView, so any other class under this id fails here
      // rather than at the null check.
      CardView invalidCard = ViewBindings.findChildViewById(rootView, id);
      if (invalidCard == null) {
        break missingId;
      }

      id = R.id.invalidLayout;
      LinearLayout invalidLayout = ViewBindings.findChildViewById(rootView, id);
      if (invalidLayout == null) {
        break missingId;
      }

      id = R.id.invalidTxt;
      TextView invalidTxt = ViewBindings.findChildViewById(rootView, id);
      if (invalidTxt == null) {
        break missingId;
      }

      id = R.id.liveButton;
      AppCompatButton liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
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

      id = R.id.rememberPassword;
      // The result is typed as the AppCompat SwitchCompat; a view of any other class under this id
      // throws ClassCastException on assignment.
      SwitchCompat rememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (rememberPassword == null) {
        break missingId;
      }

      id = R.id.savePassTitle;
      TextView savePassTitle = ViewBindings.findChildViewById(rootView, id);
      if (savePassTitle == null) {
        break missingId;
      }

      // title is the last lookup; getting past its check means all twenty-three views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so bind accepts any View but succeeds only when the root
      // is a FrameLayout.
      return new FragmentLoginBinding((FrameLayout) rootView, attemptsTxt, bottomLabel,
          btnCreateAccount, btnLogin, closeBtnEmail, closeBtnPass, demoButton, email, emailCard,
          emailLayout, failedTxt, forgottenPasswordLabel, imgLogo, invalidCard, invalidLayout,
          invalidTxt, liveButton, password, passwordCard, passwordLayout, rememberPassword,
          savePassTitle, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/bottomLabel, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need not declare or catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
