/*
 * Builds a typed holder for one item_category row: a LinearLayout root and three text views. The
 * inflate overloads inflate unattached, add the root only when asked, and then call bind. bind
 * searches delete, textCategoryName and textRecordCount in that order, so a caller holding a
 * holder can use every field without null checks.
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
 * Binds the name, record count and delete button of the item_category layout; bind fails if any
 * child id is missing.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textRecordCount;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull TextView textCategoryName, @NonNull TextView textRecordCount) {
    this.rootView = rootView;
    this.delete = delete;
    this.textCategoryName = textCategoryName;
    this.textRecordCount = textRecordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent and attachToParent false, the root gets layout params matching that parent's
    // type but is not added to it.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so after a break id names the failed lookup. For
    // example, a row lacking only textRecordCount passes the first two checks, and the message
    // names textRecordCount.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.textCategoryName;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.textRecordCount;
      TextView textRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (textRecordCount == null) {
        break missingId;
      }

      return new ItemCategoryBinding((LinearLayout) rootView, delete, textCategoryName,
          textRecordCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
