/*
 * Holds typed references to the six named child views of the view_choose_instrument layout under a
 * FrameLayout root, so callers reach them as fields instead of by id lookups. Both inflate
 * overloads end in bind, which finds each child once, fails on the first one absent, and is the
 * only caller of the private constructor.
 */
package com.pridevia.more.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.more.R;

public final class ViewChooseInstrumentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it is given to FrameLayout,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final EditText searchEditText;

  private ViewChooseInstrumentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelButton, @NonNull RecyclerView categories,
      @NonNull ImageView iconSearch, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout searchBar, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categories = categories;
    this.iconSearch = iconSearch;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseInstrumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseInstrumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // done by hand below, so attachToParent true needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.view_choose_instrument, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseInstrumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById searches rootView's descendants, not rootView itself, and the checks
      // stop at the first miss: with cancel_button and search_edit_text both absent, only
      // cancel_button is reported.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so each public field holds a non-null view.
      return new ViewChooseInstrumentBinding((FrameLayout) rootView, cancelButton, categories,
          iconSearch, recyclerView, searchBar, searchEditText);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message names
    // the missing view; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
