/*
 * Binds name_step_layout, a LinearLayout that holds a title, a salutation field, an ImageView
 * salutationdowm, and first, last and second-last name fields. The first and last names each also
 * have Kanji and Katakana fields. Each TextInputEditText has a TextInputLayout field whose name
 * adds the prefix til, and the root is exposed again as namesStep. The inflate overloads build the
 * tree and hand its root to bind. bind looks up 18 ids in field order and throws, naming the first
 * one absent, so every resource variant of this layout must contain all 18.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridevia.tradeinterceptormobile.R;

public final class NameStepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of eight edit-text fields, each matched by name to a til-prefixed TextInputLayout field.
   * In the Material library, hints and error text are shown through the TextInputLayout, while the
   * entered text lives in the edit text.
   */
  @NonNull
  public final TextInputEditText firstname;

  @NonNull
  public final TextInputEditText firstnameKanji;

  @NonNull
  public final TextInputEditText firstnameKatakana;

  @NonNull
  public final TextInputEditText lastname;

  @NonNull
  public final TextInputEditText lastnameKanji;

  @NonNull
  public final TextInputEditText lastnameKatakana;

  /**
   * The root itself, not a child; bind fills it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout namesStep;

  @NonNull
  public final TextView namesStepTitle;

  @NonNull
  public final TextInputEditText salutation;

  /**
   * Required like every other field even though it is an ImageView; a layout without this id makes
   * bind throw.
   */
  @NonNull
  public final ImageView salutationdowm;

  @NonNull
  public final TextInputEditText secondlastname;

  @NonNull
  public final TextInputLayout tilfirstname;

  @NonNull
  public final TextInputLayout tilfirstnameKanji;

  @NonNull
  public final TextInputLayout tilfirstnameKatakana;

  @NonNull
  public final TextInputLayout tillastname;

  @NonNull
  public final TextInputLayout tillastnameKanji;

  @NonNull
  public final TextInputLayout tillastnameKatakana;

  @NonNull
  public final TextInputLayout tilsalutation;

  @NonNull
  public final TextInputLayout tilsecondlastname;

  /**
   * Private, so only bind creates instances. It takes 19 views after rootView, many of the same
   * type, and swapping two TextInputEditText or two TextInputLayout arguments still compiles, so
   * the argument order must mirror the fields.
   */
  private NameStepLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText firstname, @NonNull TextInputEditText firstnameKanji,
      @NonNull TextInputEditText firstnameKatakana, @NonNull TextInputEditText lastname,
      @NonNull TextInputEditText lastnameKanji, @NonNull TextInputEditText lastnameKatakana,
      @NonNull LinearLayout namesStep, @NonNull TextView namesStepTitle,
      @NonNull TextInputEditText salutation, @NonNull ImageView salutationdowm,
      @NonNull TextInputEditText secondlastname, @NonNull TextInputLayout tilfirstname,
      @NonNull TextInputLayout tilfirstnameKanji, @NonNull TextInputLayout tilfirstnameKatakana,
      @NonNull TextInputLayout tillastname, @NonNull TextInputLayout tillastnameKanji,
      @NonNull TextInputLayout tillastnameKatakana, @NonNull TextInputLayout tilsalutation,
      @NonNull TextInputLayout tilsecondlastname) {
    this.rootView = rootView;
    this.firstname = firstname;
    this.firstnameKanji = firstnameKanji;
    this.firstnameKatakana = firstnameKatakana;
    this.lastname = lastname;
    this.lastnameKanji = lastnameKanji;
    this.lastnameKatakana = lastnameKatakana;
    this.namesStep = namesStep;
    this.namesStepTitle = namesStepTitle;
    this.salutation = salutation;
    this.salutationdowm = salutationdowm;
    this.secondlastname = secondlastname;
    this.tilfirstname = tilfirstname;
    this.tilfirstnameKanji = tilfirstnameKanji;
    this.tilfirstnameKatakana = tilfirstnameKatakana;
    this.tillastname = tillastname;
    this.tillastnameKanji = tillastnameKanji;
    this.tillastnameKatakana = tillastnameKatakana;
    this.tilsalutation = tilsalutation;
    this.tilsecondlastname = tilsecondlastname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is attached to no parent and is given no parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true. That requires a non-null parent, because addView is called
   * on it.
   */
  @NonNull
  public static NameStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.name_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameStepLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.firstname;
      TextInputEditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.firstnameKanji;
      TextInputEditText firstnameKanji = ViewBindings.findChildViewById(rootView, id);
      if (firstnameKanji == null) {
        break missingId;
      }

      id = R.id.firstnameKatakana;
      TextInputEditText firstnameKatakana = ViewBindings.findChildViewById(rootView, id);
      if (firstnameKatakana == null) {
        break missingId;
      }

      id = R.id.lastname;
      TextInputEditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.lastnameKanji;
      TextInputEditText lastnameKanji = ViewBindings.findChildViewById(rootView, id);
      if (lastnameKanji == null) {
        break missingId;
      }

      id = R.id.lastnameKatakana;
      TextInputEditText lastnameKatakana = ViewBindings.findChildViewById(rootView, id);
      if (lastnameKatakana == null) {
        break missingId;
      }

      // This cast runs after the six name lookups. A root that is not a LinearLayout still has
      // those six checked, but a ClassCastException stops bind before namesStepTitle and the later
      // ids are looked up.
      LinearLayout namesStep = (LinearLayout) rootView;

      id = R.id.namesStepTitle;
      TextView namesStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (namesStepTitle == null) {
        break missingId;
      }

      id = R.id.salutation;
      TextInputEditText salutation = ViewBindings.findChildViewById(rootView, id);
      if (salutation == null) {
        break missingId;
      }

      id = R.id.salutationdowm;
      ImageView salutationdowm = ViewBindings.findChildViewById(rootView, id);
      if (salutationdowm == null) {
        break missingId;
      }

      id = R.id.secondlastname;
      TextInputEditText secondlastname = ViewBindings.findChildViewById(rootView, id);
      if (secondlastname == null) {
        break missingId;
      }

      id = R.id.tilfirstname;
      TextInputLayout tilfirstname = ViewBindings.findChildViewById(rootView, id);
      if (tilfirstname == null) {
        break missingId;
      }

      id = R.id.tilfirstnameKanji;
      TextInputLayout tilfirstnameKanji = ViewBindings.findChildViewById(rootView, id);
      if (tilfirstnameKanji == null) {
        break missingId;
      }

      id = R.id.tilfirstnameKatakana;
      TextInputLayout tilfirstnameKatakana = ViewBindings.findChildViewById(rootView, id);
      if (tilfirstnameKatakana == null) {
        break missingId;
      }

      id = R.id.tillastname;
      TextInputLayout tillastname = ViewBindings.findChildViewById(rootView, id);
      if (tillastname == null) {
        break missingId;
      }

      id = R.id.tillastnameKanji;
      TextInputLayout tillastnameKanji = ViewBindings.findChildViewById(rootView, id);
      if (tillastnameKanji == null) {
        break missingId;
      }

      id = R.id.tillastnameKatakana;
      TextInputLayout tillastnameKatakana = ViewBindings.findChildViewById(rootView, id);
      if (tillastnameKatakana == null) {
        break missingId;
      }

      id = R.id.tilsalutation;
      TextInputLayout tilsalutation = ViewBindings.findChildViewById(rootView, id);
      if (tilsalutation == null) {
        break missingId;
      }

      id = R.id.tilsecondlastname;
      TextInputLayout tilsecondlastname = ViewBindings.findChildViewById(rootView, id);
      if (tilsecondlastname == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeed. The root is cast again for the rootView field,
      // giving the same object as namesStep.
      return new NameStepLayoutBinding((LinearLayout) rootView, firstname, firstnameKanji,
          firstnameKatakana, lastname, lastnameKanji, lastnameKatakana, namesStep, namesStepTitle,
          salutation, salutationdowm, secondlastname, tilfirstname, tilfirstnameKanji,
          tilfirstnameKatakana, tillastname, tillastnameKanji, tillastnameKatakana, tilsalutation,
          tilsecondlastname);
    }
    // id still holds the lookup that failed. For example, if tilsalutation is absent, the 16
    // lookups before it have passed and the message ends in id/tilsalutation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
