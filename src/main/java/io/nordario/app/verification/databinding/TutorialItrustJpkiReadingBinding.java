package io.nordario.app.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.nordario.app.verification.R;

public final class TutorialItrustJpkiReadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public TutorialItrustJpkiReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so the caller must add getRoot() to its own
   * view hierarchy.
   */
  @NonNull
  public static TutorialItrustJpkiReadingBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView =
        inflater.inflate(R.layout.nordario__activity_tutorial_itrust_jpki_reading, null, false);
    int id;
    // Breaking out of this block means the toolbar id was not found. The id stays set so the error
    // names that resource.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new TutorialItrustJpkiReadingBinding((ConstraintLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
