/*
 * Builds a typed holder for the fragment_settings layout, with its LinearLayout root and the
 * Privacy and Terms text views. Inflation runs unattached and then through bind, which checks
 * Privacy before Terms and throws a NullPointerException naming the first id it cannot find.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Binds the Privacy and Terms rows of the fragment_settings layout; bind fails if either id is
 * missing.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Privacy;

  @NonNull
  public final TextView Terms;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView Privacy,
      @NonNull TextView Terms) {
    this.rootView = rootView;
    this.Privacy = Privacy;
    this.Terms = Terms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied, because the
    // inflater has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Privacy;
      TextView Privacy = ViewBindings.findChildViewById(rootView, id);
      if (Privacy == null) {
        break missingId;
      }

      id = R.id.Terms;
      TextView Terms = ViewBindings.findChildViewById(rootView, id);
      if (Terms == null) {
        break missingId;
      }

      // Both views were found. The cast throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, Privacy, Terms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
