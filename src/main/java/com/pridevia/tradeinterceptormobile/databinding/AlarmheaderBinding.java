/*
 * Binds a header layout with a RelativeLayout root and a single headertext TextView. Both inflate
 * overloads delegate to bind, which requires headertext to be present and otherwise throws naming
 * its ID.
 */
package com.pridevia.tradeinterceptormobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridevia.tradeinterceptormobile.R;

public final class AlarmheaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headertext;

  private AlarmheaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView headertext) {
    this.rootView = rootView;
    this.headertext = headertext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. attachToParent true calls addView on it, so the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.alarmheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmheaderBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, headertext is the only ID this error path can report.
    missingId: {
      id = R.id.headertext;
      TextView headertext = ViewBindings.findChildViewById(rootView, id);
      if (headertext == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after headertext is found, so a wrongly typed root
      // fails here instead of earlier.
      return new AlarmheaderBinding((RelativeLayout) rootView, headertext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
