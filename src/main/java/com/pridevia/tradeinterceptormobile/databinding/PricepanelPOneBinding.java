/*
 * Binds the eight children of the pricepanel_p_one layout, six TextViews and two plain Views, to
 * typed fields under a FrameLayout root. The inflate overloads inflate the layout and pass the
 * root to bind, and bind can also be used on its own. Bind resolves each id in order, and either
 * constructs the object once all are present or throws naming the first id that is absent.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class PricepanelPOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView askP;

  @NonNull
  public final TextView asklabelP;

  @NonNull
  public final TextView bidP;

  @NonNull
  public final TextView bidlabelP;

  @NonNull
  public final TextView changeP;

  @NonNull
  public final TextView changelabelP;

  @NonNull
  public final View div1P;

  @NonNull
  public final View div2P;

  /**
   * The parameter order must line up with the call in bind; the six TextView parameters are
   * interchangeable to the compiler, so a reordering would bind the wrong views without any error.
   */
  private PricepanelPOneBinding(@NonNull FrameLayout rootView, @NonNull TextView askP,
      @NonNull TextView asklabelP, @NonNull TextView bidP, @NonNull TextView bidlabelP,
      @NonNull TextView changeP, @NonNull TextView changelabelP, @NonNull View div1P,
      @NonNull View div2P) {
    this.rootView = rootView;
    this.askP = askP;
    this.asklabelP = asklabelP;
    this.bidP = bidP;
    this.bidlabelP = bidlabelP;
    this.changeP = changeP;
    this.changelabelP = changelabelP;
    this.div1P = div1P;
    this.div2P = div2P;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PricepanelPOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PricepanelPOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this step; the explicit
    // addView attaches it, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.pricepanel_p_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PricepanelPOneBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the id just tried. If ask_p through
    // changelabel_p resolve but div1_p does not, id is R.id.div1_p and div2_p is never checked.
    missingId: {
      id = R.id.ask_p;
      TextView askP = ViewBindings.findChildViewById(rootView, id);
      if (askP == null) {
        break missingId;
      }

      id = R.id.asklabel_p;
      TextView asklabelP = ViewBindings.findChildViewById(rootView, id);
      if (asklabelP == null) {
        break missingId;
      }

      id = R.id.bid_p;
      TextView bidP = ViewBindings.findChildViewById(rootView, id);
      if (bidP == null) {
        break missingId;
      }

      id = R.id.bidlabel_p;
      TextView bidlabelP = ViewBindings.findChildViewById(rootView, id);
      if (bidlabelP == null) {
        break missingId;
      }

      id = R.id.change_p;
      TextView changeP = ViewBindings.findChildViewById(rootView, id);
      if (changeP == null) {
        break missingId;
      }

      id = R.id.changelabel_p;
      TextView changelabelP = ViewBindings.findChildViewById(rootView, id);
      if (changelabelP == null) {
        break missingId;
      }

      id = R.id.div1_p;
      View div1P = ViewBindings.findChildViewById(rootView, id);
      if (div1P == null) {
        break missingId;
      }

      id = R.id.div2_p;
      View div2P = ViewBindings.findChildViewById(rootView, id);
      if (div2P == null) {
        break missingId;
      }

      // Only reached with all eight views found. The cast demands that rootView be a FrameLayout,
      // the type getRoot returns.
      return new PricepanelPOneBinding((FrameLayout) rootView, askP, asklabelP, bidP, bidlabelP,
          changeP, changelabelP, div1P, div2P);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
