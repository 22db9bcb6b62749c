/*
 * Holds typed references to the thirty required child views of the fragment_country layout, under
 * a FrameLayout root, so callers reach each view without looking it up by id. Control runs from
 * inflate, which builds the view tree from R.layout.fragment_country, to bind. bind looks up every
 * child by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Otherwise bind passes all thirty views to the private constructor. Only bind calls that
 * constructor, so every public field of a returned binding points to a view found under the same
 * root, and the binding holds no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.Drawer;

public final class FragmentCountryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout there. getRoot returns it, and every public field
   * below was found under it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The capitalised name matches the id it is looked up by, R.id.TradingTypeLayout, so renaming
   * one without the other breaks bind.
   */
  @NonNull
  public final LinearLayout TradingTypeLayout;

  @NonNull
  public final TextView accountLabel;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AppCompatButton cfdsButton;

  @NonNull
  public final LinearLayout countryCard;

  @NonNull
  public final ImageView countryDown;

  @NonNull
  public final TextView countryError;

  @NonNull
  public final ImageView countryImg;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final AppCompatButton demoButton;

  @NonNull
  public final TextView description;

  /**
   * Typed as Drawer, so the view under id drawer must be a Drawer or a subclass of it. Otherwise
   * the assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final Drawer drawer;

  @NonNull
  public final LinearLayout globalLayout;

  @NonNull
  public final TextView globalMarketsLink;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView instrumentsTxt;

  @NonNull
  public final LinearLayout instrumentslayout;

  @NonNull
  public final TextView jpInfoLabel;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatButton liveButton;

  /**
   * The id loading is the same R.id constant that the custom web view binding uses. Each binding
   * resolves it only under its own root, so the two do not collide.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final TextView orgoverridelabel1;

  @NonNull
  public final TextView orgoverridelabel2;

  @NonNull
  public final LinearLayout orgoverridepanel;

  @NonNull
  public final TextView proceedTxt;

  @NonNull
  public final AppCompatButton sharesButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller. The arguments are stored as given, and the constructor
   * relies on bind having rejected any null first.
   */
  private FragmentCountryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout TradingTypeLayout, @NonNull TextView accountLabel,
      @NonNull TextView accountType, @NonNull AppCompatButton btnContinue,
      @NonNull LinearLayout buttonsLayout, @NonNull AppCompatButton cfdsButton,
      @NonNull LinearLayout countryCard, @NonNull ImageView countryDown,
      @NonNull TextView countryError, @NonNull ImageView countryImg,
      @NonNull TextView countryTitle, @NonNull AppCompatButton demoButton,
      @NonNull TextView description, @NonNull Drawer drawer, @NonNull LinearLayout globalLayout,
      @NonNull TextView globalMarketsLink, @NonNull TextView infoLabel,
      @NonNull TextView instrumentsTxt, @NonNull LinearLayout instrumentslayout,
      @NonNull TextView jpInfoLabel, @NonNull TextView label, @NonNull AppCompatButton liveButton,
      @NonNull RelativeLayout loading, @NonNull TextView loginLabel,
      @NonNull TextView orgoverridelabel1, @NonNull TextView orgoverridelabel2,
      @NonNull LinearLayout orgoverridepanel, @NonNull TextView proceedTxt,
      @NonNull AppCompatButton sharesButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.TradingTypeLayout = TradingTypeLayout;
    this.accountLabel = accountLabel;
    this.accountType = accountType;
    this.btnContinue = btnContinue;
    this.buttonsLayout = buttonsLayout;
    this.cfdsButton = cfdsButton;
    this.countryCard = countryCard;
    this.countryDown = countryDown;
    this.countryError = countryError;
    this.countryImg = countryImg;
    this.countryTitle = countryTitle;
    this.demoButton = demoButton;
    this.description = description;
    this.drawer = drawer;
    this.globalLayout = globalLayout;
    this.globalMarketsLink = globalMarketsLink;
    this.infoLabel = infoLabel;
    this.instrumentsTxt = instrumentsTxt;
    this.instrumentslayout = instrumentslayout;
    this.jpInfoLabel = jpInfoLabel;
    this.label = label;
    this.liveButton = liveButton;
    this.loading = loading;
    this.loginLabel = loginLabel;
    this.orgoverridelabel1 = orgoverridelabel1;
    this.orgoverridelabel2 = orgoverridelabel2;
    this.orgoverridepanel = orgoverridepanel;
    this.proceedTxt = proceedTxt;
    this.sharesButton = sharesButton;
    this.title = title;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes have no container to resolve against. Use
   * the three-argument form with a parent when those attributes matter.
   */
  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than the parent. A
    // non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_country, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so an attached root is added to the parent before its
    // children are checked.
    return bind(root);
  }

  @NonNull
  public static FragmentCountryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in the class's field order, and id always holds the last id tried. For example,
    // if TradingTypeLayout and accountLabel exist but accountType does not, the block exits at the
    // third check with id equal to R.id.accountType, and no later view is looked up.
    missingId: {
      id = R.id.TradingTypeLayout;
      // findChildViewById takes its return type from the variable it is assigned to. A view with
      // this id but of another class therefore fails here with ClassCastException, not with the
      // missing-view error.
      LinearLayout TradingTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (TradingTypeLayout == null) {
        break missingId;
      }

      id = R.id.accountLabel;
      TextView accountLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountLabel == null) {
        break missingId;
      }

      id = R.id.accountType;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cfdsButton;
      AppCompatButton cfdsButton = ViewBindings.findChildViewById(rootView, id);
      if (cfdsButton == null) {
        break missingId;
      }

      id = R.id.countryCard;
      LinearLayout countryCard = ViewBindings.findChildViewById(rootView, id);
      if (countryCard == null) {
        break missingId;
      }

      id = R.id.countryDown;
      ImageView countryDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDown == null) {
        break missingId;
      }

      id = R.id.countryError;
      TextView countryError = ViewBindings.findChildViewById(rootView, id);
      if (countryError == null) {
        break missingId;
      }

      id = R.id.countryImg;
      ImageView countryImg = ViewBindings.findChildViewById(rootView, id);
      if (countryImg == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.demoButton;
      AppCompatButton demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drawer;
      // The same type rule applies to Drawer as to the platform widgets. A found view of another
      // class throws before the null check runs.
      Drawer drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.globalLayout;
      LinearLayout globalLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalLayout == null) {
        break missingId;
      }

      id = R.id.globalMarketsLink;
      TextView globalMarketsLink = ViewBindings.findChildViewById(rootView, id);
      if (globalMarketsLink == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.instrumentsTxt;
      TextView instrumentsTxt = ViewBindings.findChildViewById(rootView, id);
      if (instrumentsTxt == null) {
        break missingId;
      }

      id = R.id.instrumentslayout;
      LinearLayout instrumentslayout = ViewBindings.findChildViewById(rootView, id);
      if (instrumentslayout == null) {
        break missingId;
      }

      id = R.id.jpInfoLabel;
      TextView jpInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (jpInfoLabel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.liveButton;
      AppCompatButton liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loginLabel;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.orgoverridelabel1;
      TextView orgoverridelabel1 = ViewBindings.findChildViewById(rootView, id);
      if (orgoverridelabel1 == null) {
        break missingId;
      }

      id = R.id.orgoverridelabel2;
      TextView orgoverridelabel2 = ViewBindings.findChildViewById(rootView, id);
      if (orgoverridelabel2 == null) {
        break missingId;
      }

      id = R.id.orgoverridepanel;
      LinearLayout orgoverridepanel = ViewBindings.findChildViewById(rootView, id);
      if (orgoverridepanel == null) {
        break missingId;
      }

      id = R.id.proceedTxt;
      TextView proceedTxt = ViewBindings.findChildViewById(rootView, id);
      if (proceedTxt == null) {
        break missingId;
      }

      id = R.id.sharesButton;
      AppCompatButton sharesButton = ViewBindings.findChildViewById(rootView, id);
      if (sharesButton == null) {
        break missingId;
      }

      // This is the last of the thirty checks. Getting past it means every field value is
      // non-null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. With any other root, this line
      // throws ClassCastException even when all thirty children are present.
      return new FragmentCountryBinding((FrameLayout) rootView, TradingTypeLayout, accountLabel,
          accountType, btnContinue, buttonsLayout, cfdsButton, countryCard, countryDown,
          countryError, countryImg, countryTitle, demoButton, description, drawer, globalLayout,
          globalMarketsLink, infoLabel, instrumentsTxt, instrumentslayout, jpInfoLabel, label,
          liveButton, loading, loginLabel, orgoverridelabel1, orgoverridelabel2, orgoverridepanel,
          proceedTxt, sharesButton, title);
    }
    // Only reached through a break. getResourceName turns the int id into its package:type/entry
    // form, so in the example above the message ends with id/accountType rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so a caller gets either all thirty views or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
