/*
 * Holds typed references to twenty-one views of the fragment_birthday layout plus its FrameLayout
 * root, so fragment code can reach them without separate lookups. Callers either go through
 * inflate, which inflates the layout and hands the root to bind, or pass an already inflated root
 * straight to bind. bind looks up every view by ID and stops at the first one that is absent; only
 * when all are present does it call the private constructor, so every public field is non-null in
 * any instance. All fields are final and set once.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class FragmentBirthdayBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout; getRoot is the only way to reach it, and bind casts the
   * given root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView birthdayTitle;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView cakeGif;

  @NonNull
  public final ImageView cakeGif2;

  @NonNull
  public final ImageView cakeGif3;

  @NonNull
  public final ImageView cakeImg;

  @NonNull
  public final ImageView closeBtnDay;

  @NonNull
  public final ImageView closeBtnMonth;

  @NonNull
  public final ImageView closeBtnYear;

  /**
   * The day, month and year entries each come as three fields: a LinearLayout card, a
   * TextInputLayout and a TextInputEditText.
   */
  @NonNull
  public final LinearLayout dayCard;

  @NonNull
  public final TextInputLayout dayInput;

  @NonNull
  public final TextInputEditText dayTxt;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SurfaceView mainSv;

  @NonNull
  public final LinearLayout monthCard;

  @NonNull
  public final TextInputLayout monthInput;

  @NonNull
  public final TextInputEditText monthTxt;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout yearCard;

  @NonNull
  public final TextInputLayout yearInput;

  @NonNull
  public final TextInputEditText yearTxt;

  /**
   * Private so instances come only from bind, after every lookup has returned a view; the
   * parameters follow the field order.
   */
  private FragmentBirthdayBinding(@NonNull FrameLayout rootView, @NonNull TextView birthdayTitle,
      @NonNull AppCompatButton btnContinue, @NonNull ImageView cakeGif, @NonNull ImageView cakeGif2,
      @NonNull ImageView cakeGif3, @NonNull ImageView cakeImg, @NonNull ImageView closeBtnDay,
      @NonNull ImageView closeBtnMonth, @NonNull ImageView closeBtnYear,
      @NonNull LinearLayout dayCard, @NonNull TextInputLayout dayInput,
      @NonNull TextInputEditText dayTxt, @NonNull LinearLayout mainLayout,
      @NonNull SurfaceView mainSv, @NonNull LinearLayout monthCard,
      @NonNull TextInputLayout monthInput, @NonNull TextInputEditText monthTxt,
      @NonNull TextView title, @NonNull LinearLayout yearCard, @NonNull TextInputLayout yearInput,
      @NonNull TextInputEditText yearTxt) {
    this.rootView = rootView;
    this.birthdayTitle = birthdayTitle;
    this.btnContinue = btnContinue;
    this.cakeGif = cakeGif;
    this.cakeGif2 = cakeGif2;
    this.cakeGif3 = cakeGif3;
    this.cakeImg = cakeImg;
    this.closeBtnDay = closeBtnDay;
    this.closeBtnMonth = closeBtnMonth;
    this.closeBtnYear = closeBtnYear;
    this.dayCard = dayCard;
    this.dayInput = dayInput;
    this.dayTxt = dayTxt;
    this.mainLayout = mainLayout;
    this.mainSv = mainSv;
    this.monthCard = monthCard;
    this.monthInput = monthInput;
    this.monthTxt = monthTxt;
    this.title = title;
    this.yearCard = yearCard;
    this.yearInput = yearInput;
    this.yearTxt = yearTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root itself rather than the
    // parent; attaching is done by addView afterward, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthdayBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides the error: each null result breaks out of this labeled block with
    // id still set to the ID just tried, so only the first absent view is reported. For example,
    // if both dayTxt and yearTxt are absent, the search stops at dayTxt and the message names
    // dayTxt.
    missingId: {
      id = R.id.birthdayTitle;
      TextView birthdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTitle == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cakeGif;
      ImageView cakeGif = ViewBindings.findChildViewById(rootView, id);
      if (cakeGif == null) {
        break missingId;
      }

      id = R.id.cakeGif2;
      ImageView cakeGif2 = ViewBindings.findChildViewById(rootView, id);
      if (cakeGif2 == null) {
        break missingId;
      }

      id = R.id.cakeGif3;
      ImageView cakeGif3 = ViewBindings.findChildViewById(rootView, id);
      if (cakeGif3 == null) {
        break missingId;
      }

      id = R.id.cakeImg;
      ImageView cakeImg = ViewBindings.findChildViewById(rootView, id);
      if (cakeImg == null) {
        break missingId;
      }

      id = R.id.closeBtnDay;
      ImageView closeBtnDay = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnDay == null) {
        break missingId;
      }

      id = R.id.closeBtnMonth;
      ImageView closeBtnMonth = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnMonth == null) {
        break missingId;
      }

      id = R.id.closeBtnYear;
      ImageView closeBtnYear = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnYear == null) {
        break missingId;
      }

      id = R.id.dayCard;
      LinearLayout dayCard = ViewBindings.findChildViewById(rootView, id);
      if (dayCard == null) {
        break missingId;
      }

      id = R.id.dayInput;
      TextInputLayout dayInput = ViewBindings.findChildViewById(rootView, id);
      if (dayInput == null) {
        break missingId;
      }

      id = R.id.dayTxt;
      TextInputEditText dayTxt = ViewBindings.findChildViewById(rootView, id);
      if (dayTxt == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The resource ID is spelled main_sv, unlike the camelCase IDs around it, while the field is
      // named mainSv.
      id = R.id.main_sv;
      SurfaceView mainSv = ViewBindings.findChildViewById(rootView, id);
      if (mainSv == null) {
        break missingId;
      }

      id = R.id.monthCard;
      LinearLayout monthCard = ViewBindings.findChildViewById(rootView, id);
      if (monthCard == null) {
        break missingId;
      }

      id = R.id.monthInput;
      TextInputLayout monthInput = ViewBindings.findChildViewById(rootView, id);
      if (monthInput == null) {
        break missingId;
      }

      id = R.id.monthTxt;
      TextInputEditText monthTxt = ViewBindings.findChildViewById(rootView, id);
      if (monthTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yearCard;
      LinearLayout yearCard = ViewBindings.findChildViewById(rootView, id);
      if (yearCard == null) {
        break missingId;
      }

      id = R.id.yearInput;
      TextInputLayout yearInput = ViewBindings.findChildViewById(rootView, id);
      if (yearInput == null) {
        break missingId;
      }

      id = R.id.yearTxt;
      TextInputEditText yearTxt = ViewBindings.findChildViewById(rootView, id);
      if (yearTxt == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentBirthdayBinding((FrameLayout) rootView, birthdayTitle, btnContinue,
          cakeGif, cakeGif2, cakeGif3, cakeImg, closeBtnDay, closeBtnMonth, closeBtnYear, dayCard,
          dayInput, dayTxt, mainLayout, mainSv, monthCard, monthInput, monthTxt, title, yearCard,
          yearInput, yearTxt);
    }
    // getResourceName turns the integer ID into its full resource name for the message, and the
    // failure is thrown as a NullPointerException rather than a resource or state exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
