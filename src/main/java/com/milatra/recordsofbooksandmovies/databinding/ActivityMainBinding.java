/*
 * Inflates activity_main and, through six id lookups in bind, resolves the two tab entries, each a
 * LinearLayout with an icon and a label, then casts the root to FrameLayout. This root has no
 * field of its own besides rootView, so it is reached only through getRoot.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Binds the tab bar of the activity_main layout, whose root is the FrameLayout the fragments are
 * added to; bind fails if any child id is missing.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The record tab's container, from the id record; its icon and label are looked up separately
   * from the same root.
   */
  @NonNull
  public final LinearLayout record;

  @NonNull
  public final ImageView recordImg;

  @NonNull
  public final TextView recordTv;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final TextView settingsTv;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout record,
      @NonNull ImageView recordImg, @NonNull TextView recordTv, @NonNull LinearLayout settings,
      @NonNull ImageView settingsImg, @NonNull TextView settingsTv) {
    this.rootView = rootView;
    this.record = record;
    this.recordImg = recordImg;
    this.recordTv = recordTv;
    this.settings = settings;
    this.settingsImg = settingsImg;
    this.settingsTv = settingsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and then added by hand when asked; a true flag with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id naming the missing view, and the code after the block
    // throws with its resource name.
    missingId: {
      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      // The ids use snake case, for example record_img, while the fields use camel case, for
      // example recordImg.
      id = R.id.record_img;
      ImageView recordImg = ViewBindings.findChildViewById(rootView, id);
      if (recordImg == null) {
        break missingId;
      }

      id = R.id.record_tv;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_img;
      ImageView settingsImg = ViewBindings.findChildViewById(rootView, id);
      if (settingsImg == null) {
        break missingId;
      }

      id = R.id.settings_tv;
      TextView settingsTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsTv == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, record, recordImg, recordTv, settings,
          settingsImg, settingsTv);
    }
    // Reached only through a break, so id is always the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
