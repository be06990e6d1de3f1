/*
 * Wraps the item_record layout in typed references to its views. Callers either call inflate,
 * which builds the view tree and passes its root to bind, or call bind on a view that already
 * exists. bind looks up seven child views by id and returns a holder whose getRoot gives back the
 * LinearLayout root. If any view is missing, bind throws an exception that names the first id it
 * could not find.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Each public field holds one child view found under the root, so callers reach the item's views
 * without looking up ids again.
 */
public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icDelete;

  @NonNull
  public final ImageView imageRecord;

  @NonNull
  public final LinearLayout layoutDoneInfo;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView textRecordDate;

  @NonNull
  public final TextView textRecordNote;

  @NonNull
  public final TextView textRecordTitle;

  /**
   * The constructor is private, so every instance comes from bind and has all seven views already
   * checked for null.
   */
  private ItemRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView icDelete,
      @NonNull ImageView imageRecord, @NonNull LinearLayout layoutDoneInfo,
      @NonNull RatingBar ratingBar, @NonNull TextView textRecordDate,
      @NonNull TextView textRecordNote, @NonNull TextView textRecordTitle) {
    this.rootView = rootView;
    this.icDelete = icDelete;
    this.imageRecord = imageRecord;
    this.layoutDoneInfo = layoutDoneInfo;
    this.ratingBar = ratingBar;
    this.textRecordDate = textRecordDate;
    this.textRecordNote = textRecordNote;
    this.textRecordTitle = textRecordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with false and, when asked, added by hand with addView, so the
    // parent can still supply layout params without being attached during inflation.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the first missing
    // view in id for the error message below.
    missingId: {
      id = R.id.ic_delete;
      ImageView icDelete = ViewBindings.findChildViewById(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.imageRecord;
      ImageView imageRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageRecord == null) {
        break missingId;
      }

      id = R.id.layoutDoneInfo;
      LinearLayout layoutDoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoneInfo == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textRecordDate;
      TextView textRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (textRecordDate == null) {
        break missingId;
      }

      id = R.id.textRecordNote;
      TextView textRecordNote = ViewBindings.findChildViewById(rootView, id);
      if (textRecordNote == null) {
        break missingId;
      }

      id = R.id.textRecordTitle;
      TextView textRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRecordTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ItemRecordBinding((LinearLayout) rootView, icDelete, imageRecord, layoutDoneInfo,
          ratingBar, textRecordDate, textRecordNote, textRecordTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
