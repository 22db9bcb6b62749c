/*
 * Exposes the views of the fragment_j_p_name layout as typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up fourteen child ids in a fixed order and builds the object only when every one is found.
 * The first absent id stops the lookup with a NullPointerException that names it. After
 * construction the instance holds only these fixed references.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentJPNameBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts it to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  // Buttons & containers
  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The first-name and last-name views each come as a kanji and katakana pair. Each member is a
   * separate view with its own id and its own null check in bind.
   */
  @NonNull
  public final LinearLayout firstNameCardKanji;
  @NonNull
  public final LinearLayout firstNameCardKatakana;

  // EditTexts
  @NonNull
  public final TextInputEditText firstNameKanjiTxt;
  @NonNull
  public final TextInputEditText firstNameKatakanaTxt;

  // Layouts
  @NonNull
  public final TextInputLayout firstNameLayoutKanji;
  @NonNull
  public final TextInputLayout firstNameLayoutKatakana;

  @NonNull
  public final LinearLayout lastNameCardKanji;
  @NonNull
  public final LinearLayout lastNameCardKatakana;

  @NonNull
  public final TextInputEditText lastNameKanjiTxt;
  @NonNull
  public final TextInputEditText lastNameKatakanaTxt;

  @NonNull
  public final TextInputLayout lastNameLayoutKanji;
  @NonNull
  public final TextInputLayout lastNameLayoutKatakana;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It stores the references in the same order bind looks them up.
   */
  private FragmentJPNameBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnContinue,
      @NonNull LinearLayout firstNameCardKanji,
      @NonNull LinearLayout firstNameCardKatakana,
      @NonNull TextInputEditText firstNameKanjiTxt,
      @NonNull TextInputEditText firstNameKatakanaTxt,
      @NonNull TextInputLayout firstNameLayoutKanji,
      @NonNull TextInputLayout firstNameLayoutKatakana,
      @NonNull LinearLayout lastNameCardKanji,
      @NonNull LinearLayout lastNameCardKatakana,
      @NonNull TextInputEditText lastNameKanjiTxt,
      @NonNull TextInputEditText lastNameKatakanaTxt,
      @NonNull TextInputLayout lastNameLayoutKanji,
      @NonNull TextInputLayout lastNameLayoutKatakana,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.firstNameCardKanji = firstNameCardKanji;
    this.firstNameCardKatakana = firstNameCardKatakana;
    this.firstNameKanjiTxt = firstNameKanjiTxt;
    this.firstNameKatakanaTxt = firstNameKatakanaTxt;
    this.firstNameLayoutKanji = firstNameLayoutKanji;
    this.firstNameLayoutKatakana = firstNameLayoutKatakana;
    this.lastNameCardKanji = lastNameCardKanji;
    this.lastNameCardKatakana = lastNameCardKatakana;
    this.lastNameKanjiTxt = lastNameKanjiTxt;
    this.lastNameKatakanaTxt = lastNameKatakanaTxt;
    this.lastNameLayoutKanji = lastNameLayoutKanji;
    this.lastNameLayoutKatakana = lastNameLayoutKatakana;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; this is the view a host displays for the whole
    // layout.
    return rootView;
  }

  @NonNull
  public static FragmentJPNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJPNameBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and done by hand below, so bind receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_j_p_name, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJPNameBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a check breaks out it still holds the id of the view that
    // was not found.
    int id;
    // Any break skips the constructor call and falls through to the throw after the block.
    missingId: {
      id = R.id.btnContinue;
      // findChildViewById searches the descendants of rootView. Its result is cast to the declared
      // type on assignment, so a view with this id but another class fails with ClassCastException
      // rather than null.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) break missingId;

      // Lookups follow constructor-argument order, so when several ids are absent only the first
      // is reported. For example, if firstNameKanjiTxt and title are both absent, the message
      // names firstNameKanjiTxt.
      id = R.id.firstNameCardKanji;
      LinearLayout firstNameCardKanji = ViewBindings.findChildViewById(rootView, id);
      if (firstNameCardKanji == null) break missingId;

      id = R.id.firstNameCardKatakana;
      LinearLayout firstNameCardKatakana = ViewBindings.findChildViewById(rootView, id);
      if (firstNameCardKatakana == null) break missingId;

      id = R.id.firstNameKanjiTxt;
      TextInputEditText firstNameKanjiTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameKanjiTxt == null) break missingId;

      id = R.id.firstNameKatakanaTxt;
      TextInputEditText firstNameKatakanaTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameKatakanaTxt == null) break missingId;

      id = R.id.firstNameLayoutKanji;
      TextInputLayout firstNameLayoutKanji = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayoutKanji == null) break missingId;

      id = R.id.firstNameLayoutKatakana;
      TextInputLayout firstNameLayoutKatakana = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayoutKatakana == null) break missingId;

      id = R.id.lastNameCardKanji;
      LinearLayout lastNameCardKanji = ViewBindings.findChildViewById(rootView, id);
      if (lastNameCardKanji == null) break missingId;

      id = R.id.lastNameCardKatakana;
      LinearLayout lastNameCardKatakana = ViewBindings.findChildViewById(rootView, id);
      if (lastNameCardKatakana == null) break missingId;

      id = R.id.lastNameKanjiTxt;
      TextInputEditText lastNameKanjiTxt = ViewBindings.findChildViewById(rootView, id);
      if (lastNameKanjiTxt == null) break missingId;

      id = R.id.lastNameKatakanaTxt;
      TextInputEditText lastNameKatakanaTxt = ViewBindings.findChildViewById(rootView, id);
      if (lastNameKatakanaTxt == null) break missingId;

      id = R.id.lastNameLayoutKanji;
      TextInputLayout lastNameLayoutKanji = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayoutKanji == null) break missingId;

      id = R.id.lastNameLayoutKatakana;
      TextInputLayout lastNameLayoutKatakana = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayoutKatakana == null) break missingId;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new FragmentJPNameBinding((FrameLayout) rootView, btnContinue,
          firstNameCardKanji, firstNameCardKatakana, firstNameKanjiTxt, firstNameKatakanaTxt,
          firstNameLayoutKanji, firstNameLayoutKatakana, lastNameCardKanji, lastNameCardKatakana,
          lastNameKanjiTxt, lastNameKatakanaTxt, lastNameLayoutKanji, lastNameLayoutKatakana,
          title);
    }
    // Converts the failed resource id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the entry name, for example :id/title when the title view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
