/*
 * Binds the twelve views of the fragment_reset_password layout to final public fields. These are a
 * header with a title and two image buttons, an email card with its input views, the reset button,
 * and labels named for a sent email and a wrong email. inflate builds the tree from the layout
 * resource and passes its root to bind. bind resolves all twelve views by id in a fixed order. It
 * either returns a fully populated instance or throws, naming the first id it could not find.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnReset;

  /**
   * The email entry is split over three fields of different types: this TextInputEditText, the
   * TextInputLayout emailLayout and the CardView emailInput. Each is looked up on its own by id,
   * so no nesting among them is checked here.
   */
  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final LinearLayout emailCard;

  @NonNull
  public final CardView emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView emailSentLabel;

  @NonNull
  public final LinearLayout emailSentLayout;

  /**
   * Here header is a RelativeLayout, while the register-override binding binds the same
   * R.id.header to a TextView. Each binding takes its type from its own layout, so the field types
   * are not interchangeable between the two.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton headerButtonLeft;

  @NonNull
  public final ImageButton headerButtonRight;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wrongEmailLabel;

  private FragmentResetPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnReset, @NonNull TextInputEditText email,
      @NonNull LinearLayout emailCard, @NonNull CardView emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextView emailSentLabel,
      @NonNull LinearLayout emailSentLayout, @NonNull RelativeLayout header,
      @NonNull ImageButton headerButtonLeft, @NonNull ImageButton headerButtonRight,
      @NonNull TextView title, @NonNull TextView wrongEmailLabel) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.email = email;
    this.emailCard = emailCard;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.emailSentLabel = emailSentLabel;
    this.emailSentLayout = emailSentLayout;
    this.header = header;
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.title = title;
    this.wrongEmailLabel = wrongEmailLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and false leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching happens through addView. A true attachToParent
    // therefore needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. When a lookup fails, the break skips the return and
    // leaves id holding the failed view's id for the error message. For example, if both emailCard
    // and title were absent, emailCard is checked first, so it is the one reported.
    missingId: {
      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailCard;
      LinearLayout emailCard = ViewBindings.findChildViewById(rootView, id);
      if (emailCard == null) {
        break missingId;
      }

      id = R.id.emailInput;
      CardView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailSentLabel;
      TextView emailSentLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailSentLabel == null) {
        break missingId;
      }

      id = R.id.emailSentLayout;
      LinearLayout emailSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The header button ids are snake_case (header_button_left, header_button_right) while the
      // fields are camelCase. A rename in the layout must use these exact resource names.
      id = R.id.header_button_left;
      ImageButton headerButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonLeft == null) {
        break missingId;
      }

      id = R.id.header_button_right;
      ImageButton headerButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonRight == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrongEmailLabel;
      TextView wrongEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (wrongEmailLabel == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's order. The cast requires the layout
      // root to be a FrameLayout, otherwise a ClassCastException is raised here.
      return new FragmentResetPasswordBinding((FrameLayout) rootView, btnReset, email, emailCard,
          emailInput, emailLayout, emailSentLabel, emailSentLayout, header, headerButtonLeft,
          headerButtonRight, title, wrongEmailLabel);
    }
    // This is reached only after a break. The numeric id becomes its resource name, so the message
    // identifies which view is missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
