/*
 * Binds the R.layout.tm_loginlayout layout to typed, non-null view fields, along the same
 * inflate-then-bind path: inflate creates the tree, and bind looks up each required child by ID in
 * a fixed order and passes them to the private constructor. The root must be a LinearLayout.
 * Unlike the invest view binding, every field except the root comes from an ID lookup. Any missing
 * ID stops binding with a NullPointerException that names it.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.core.ui.customViews.TMSwitch;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.veldevio.views.PagedScrollStrip;
import com.veldevio.views.PagedScrollView;

public final class TmLoginlayoutBinding implements ViewBinding {
  /**
   * The top-level view of the tree passed to bind. It is cast to LinearLayout only at the very
   * end, after every lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child found under its R.id. Some IDs use underscores, such as
   * R.id.img_header for imgHeader and R.id.logo_text for logoText, so searching the layout for the
   * field name alone will not find them.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView forgottenPasswordLabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final RelativeLayout introduction;

  @NonNull
  public final ImageView introductionBackground;

  @NonNull
  public final LinearLayout introductionText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final TextView orLabel;

  @NonNull
  public final PagedScrollStrip pagedScrollStrip;

  @NonNull
  public final PagedScrollView pagedScrollView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final Button register;

  @NonNull
  public final TMSwitch remember;

  @NonNull
  public final TextView rememberlabel;

  @NonNull
  public final RadioPanel switchPanel;

  @NonNull
  public final TextInputLayout tilemail;

  @NonNull
  public final TextInputLayout tilpassword;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout wrap;

  /**
   * Only bind calls this, after every lookup returned non-null, so the fields need no null checks
   * once a binding exists.
   */
  private TmLoginlayoutBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText email,
      @NonNull TextView forgottenPasswordLabel, @NonNull RelativeLayout header,
      @NonNull ImageView imgHeader, @NonNull ImageView imgLogo,
      @NonNull RelativeLayout introduction, @NonNull ImageView introductionBackground,
      @NonNull LinearLayout introductionText, @NonNull Button loginButton,
      @NonNull TextView logoText, @NonNull TextView orLabel,
      @NonNull PagedScrollStrip pagedScrollStrip, @NonNull PagedScrollView pagedScrollView,
      @NonNull TextInputEditText password, @NonNull Button register, @NonNull TMSwitch remember,
      @NonNull TextView rememberlabel, @NonNull RadioPanel switchPanel,
      @NonNull TextInputLayout tilemail, @NonNull TextInputLayout tilpassword,
      @NonNull TextView version, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.email = email;
    this.forgottenPasswordLabel = forgottenPasswordLabel;
    this.header = header;
    this.imgHeader = imgHeader;
    this.imgLogo = imgLogo;
    this.introduction = introduction;
    this.introductionBackground = introductionBackground;
    this.introductionText = introductionText;
    this.loginButton = loginButton;
    this.logoText = logoText;
    this.orLabel = orLabel;
    this.pagedScrollStrip = pagedScrollStrip;
    this.pagedScrollView = pagedScrollView;
    this.password = password;
    this.register = register;
    this.remember = remember;
    this.rememberlabel = rememberlabel;
    this.switchPanel = switchPanel;
    this.tilemail = tilemail;
    this.tilpassword = tilpassword;
    this.version = version;
    this.wrap = wrap;
  }

  /**
   * Returns the root exactly as it was given to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The caller must place getRoot() into a
   * hierarchy, and the root gets no layout params from a container.
   */
  @NonNull
  public static TmLoginlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static TmLoginlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout's own root, not the
    // parent, which bind needs for its search and cast.
    View root = inflater.inflate(R.layout.tm_loginlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a LinearLayout containing
   * every ID below.
   */
  @NonNull
  public static TmLoginlayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failure path can report which view was
    // missing.
    int id;
    // Any failed lookup breaks out of this block; only full success returns from inside it.
    missingId: {
      id = R.id.email;
      // Returns null rather than throwing when the ID is absent under rootView, and each null
      // check below relies on that.
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forgottenPasswordLabel;
      TextView forgottenPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgottenPasswordLabel == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.introduction;
      RelativeLayout introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.introductionBackground;
      ImageView introductionBackground = ViewBindings.findChildViewById(rootView, id);
      if (introductionBackground == null) {
        break missingId;
      }

      id = R.id.introductionText;
      LinearLayout introductionText = ViewBindings.findChildViewById(rootView, id);
      if (introductionText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.orLabel;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.pagedScrollStrip;
      PagedScrollStrip pagedScrollStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagedScrollStrip == null) {
        break missingId;
      }

      id = R.id.pagedScrollView;
      PagedScrollView pagedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pagedScrollView == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.remember;
      TMSwitch remember = ViewBindings.findChildViewById(rootView, id);
      if (remember == null) {
        break missingId;
      }

      id = R.id.rememberlabel;
      TextView rememberlabel = ViewBindings.findChildViewById(rootView, id);
      if (rememberlabel == null) {
        break missingId;
      }

      id = R.id.switchPanel;
      RadioPanel switchPanel = ViewBindings.findChildViewById(rootView, id);
      if (switchPanel == null) {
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

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type (TextView,
      // ImageView, Button), so a swap would compile and bind the wrong view. The LinearLayout cast
      // happens here, so a root of another type passes every lookup and then throws
      // ClassCastException.
      return new TmLoginlayoutBinding((LinearLayout) rootView, email, forgottenPasswordLabel,
          header, imgHeader, imgLogo, introduction, introductionBackground, introductionText,
          loginButton, logoText, orLabel, pagedScrollStrip, pagedScrollView, password, register,
          remember, rememberlabel, switchPanel, tilemail, tilpassword, version, wrap);
    }
    // For example, if the layout lacks R.id.tilpassword, id still holds that value after the
    // break, and the message ends with id/tilpassword.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; callers see a NullPointerException, never a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
