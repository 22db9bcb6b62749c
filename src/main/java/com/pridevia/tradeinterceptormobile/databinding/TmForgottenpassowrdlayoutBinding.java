/*
 * Inflates the tm_forgottenpassowrdlayout resource and binds its root RelativeLayout and 22 child
 * views to typed public final fields, so callers reach each view through a field instead of
 * repeated findViewById lookups. Both inflate overloads go through bind, which can also be called
 * on a view inflated elsewhere. bind checks every id in a fixed order and calls the private
 * constructor only after all of them are found, so an instance exists only when every view is
 * present. Callers must obtain an instance from inflate or bind before touching any field, and
 * getRoot returns the view to place on screen.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.PasswordRulesPanel;

/**
 * Holds only view references, each assigned once in the constructor; none can be null because bind
 * checks every lookup before constructing.
 */
public final class TmForgottenpassowrdlayoutBinding implements ViewBinding {
  /**
   * Typed RelativeLayout so getRoot can return it without a cast; bind casts the incoming View to
   * this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout confirmationpanel;

  @NonNull
  public final TextView confirmationtext;

  @NonNull
  public final LinearLayout datapanel;

  @NonNull
  public final LinearLayout donepanel;

  @NonNull
  public final TextView donetext;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final Button next;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final PasswordRulesPanel pwdRules;

  @NonNull
  public final TextView pwdTitle;

  @NonNull
  public final LinearLayout resetpanel;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button sendagain;

  @NonNull
  public final Button tfboreset;

  @NonNull
  public final TextInputLayout tilemail;

  @NonNull
  public final TextInputLayout tilpassword;

  /**
   * Private, so bind is the only way to build an instance. Argument order must match the call in
   * bind, where several arguments share a type (four LinearLayouts, four Buttons, five TextViews),
   * so swapping two of them would still compile but bind each field to the wrong view.
   */
  private TmForgottenpassowrdlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout confirmationpanel, @NonNull TextView confirmationtext,
      @NonNull LinearLayout datapanel, @NonNull LinearLayout donepanel, @NonNull TextView donetext,
      @NonNull TextInputEditText email, @NonNull RelativeLayout header, @NonNull ImageView imgLogo,
      @NonNull TextView label, @NonNull RelativeLayout loading, @NonNull Button login,
      @NonNull TextView logoText, @NonNull Button next, @NonNull TextInputEditText password,
      @NonNull PasswordRulesPanel pwdRules, @NonNull TextView pwdTitle,
      @NonNull LinearLayout resetpanel, @NonNull ScrollView scroller, @NonNull Button sendagain,
      @NonNull Button tfboreset, @NonNull TextInputLayout tilemail, @NonNull TextInputLayout tilpassword) {
    this.rootView = rootView;
    this.confirmationpanel = confirmationpanel;
    this.confirmationtext = confirmationtext;
    this.datapanel = datapanel;
    this.donepanel = donepanel;
    this.donetext = donetext;
    this.email = email;
    this.header = header;
    this.imgLogo = imgLogo;
    this.label = label;
    this.loading = loading;
    this.login = login;
    this.logoText = logoText;
    this.next = next;
    this.password = password;
    this.pwdRules = pwdRules;
    this.pwdTitle = pwdTitle;
    this.resetpanel = resetpanel;
    this.scroller = scroller;
    this.sendagain = sendagain;
    this.tfboreset = tfboreset;
    this.tilemail = tilemail;
    this.tilpassword = tilpassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a view tree itself.
   */
  @NonNull
  public static TmForgottenpassowrdlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root even though attaching is
   * done separately. attachToParent set to true requires a non-null parent, because addView is
   * called on it directly.
   */
  @NonNull
  public static TmForgottenpassowrdlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root rather than the parent, which
    // is the view bind needs to search for the child ids.
    View root = inflater.inflate(R.layout.tm_forgottenpassowrdlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmForgottenpassowrdlayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was not found. For example, if both email and password were absent, id would be
    // R.id.email because it is checked first.
    missingId: {
      id = R.id.confirmationpanel;
      LinearLayout confirmationpanel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationpanel == null) {
        break missingId;
      }

      id = R.id.confirmationtext;
      TextView confirmationtext = ViewBindings.findChildViewById(rootView, id);
      if (confirmationtext == null) {
        break missingId;
      }

      id = R.id.datapanel;
      LinearLayout datapanel = ViewBindings.findChildViewById(rootView, id);
      if (datapanel == null) {
        break missingId;
      }

      id = R.id.donepanel;
      LinearLayout donepanel = ViewBindings.findChildViewById(rootView, id);
      if (donepanel == null) {
        break missingId;
      }

      id = R.id.donetext;
      TextView donetext = ViewBindings.findChildViewById(rootView, id);
      if (donetext == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pwdRules;
      PasswordRulesPanel pwdRules = ViewBindings.findChildViewById(rootView, id);
      if (pwdRules == null) {
        break missingId;
      }

      id = R.id.pwdTitle;
      TextView pwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (pwdTitle == null) {
        break missingId;
      }

      id = R.id.resetpanel;
      LinearLayout resetpanel = ViewBindings.findChildViewById(rootView, id);
      if (resetpanel == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sendagain;
      Button sendagain = ViewBindings.findChildViewById(rootView, id);
      if (sendagain == null) {
        break missingId;
      }

      id = R.id.tfboreset;
      Button tfboreset = ViewBindings.findChildViewById(rootView, id);
      if (tfboreset == null) {
        break missingId;
      }

      id = R.id.tilemail;
      TextInputLayout tilemail = ViewBindings.findChildViewById(rootView, id);
      if (tilemail == null) {
        break missingId;
      }

      id = R.id.tilpassword;
      TextInputLayout tilpassword = ViewBindings.findChildViewById(rootView, id);
      if (tilpassword == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, for example when bind is given another layout's root.
      return new TmForgottenpassowrdlayoutBinding((RelativeLayout) rootView, confirmationpanel,
          confirmationtext, datapanel, donepanel, donetext, email, header, imgLogo, label, loading,
          login, logoText, next, password, pwdRules, pwdTitle, resetpanel, scroller, sendagain,
          tfboreset, tilemail, tilpassword);
    }
    // Reachable only through a break, since a full match returns inside the block; getResourceName
    // turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch, but a layout lacking one of these
    // views fails here at bind time rather than later on first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
