/*
 * Inflates activity_add_category and hands the root to bind, which finds the back label, save
 * button, name field and type spinner by id and casts the root to LinearLayout. Both inflate
 * overloads end in bind, so the lookups run once per inflation.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Binds the form of the activity_add_category layout; bind fails if any child id is missing.
 */
public final class ActivityAddCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final Button buttonSaveCategory;

  @NonNull
  public final EditText editCategoryName;

  @NonNull
  public final Spinner spinnerCategoryType;

  private ActivityAddCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull Button buttonSaveCategory, @NonNull EditText editCategoryName,
      @NonNull Spinner spinnerCategoryType) {
    this.rootView = rootView;
    this.back = back;
    this.buttonSaveCategory = buttonSaveCategory;
    this.editCategoryName = editCategoryName;
    this.spinnerCategoryType = spinnerCategoryType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout params are not applied until the view is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and then added by hand, so the returned root is the
    // new view rather than the parent. Passing attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonSaveCategory;
      Button buttonSaveCategory = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCategory == null) {
        break missingId;
      }

      id = R.id.editCategoryName;
      EditText editCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (editCategoryName == null) {
        break missingId;
      }

      id = R.id.spinnerCategoryType;
      Spinner spinnerCategoryType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoryType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddCategoryBinding((LinearLayout) rootView, back, buttonSaveCategory,
          editCategoryName, spinnerCategoryType);
    }
    // getResourceName gives the full package:type/name form, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
