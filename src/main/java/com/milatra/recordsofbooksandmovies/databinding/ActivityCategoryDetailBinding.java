/*
 * Inflates activity_category_detail and, through bind, resolves its eight child views by id, then
 * casts the root to FrameLayout and stores it both as rootView and as main. CategoryDetailActivity
 * passes getRoot to setContentView, reads the public fields, and looks up R.id.main again to apply
 * window insets.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Binds the activity_category_detail layout, whose root is the FrameLayout with id main.
 */
public final class ActivityCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonWant;

  @NonNull
  public final EditText editSearch;

  /**
   * Resolved from the id fab_add_record; the field name is that id in camel case.
   */
  @NonNull
  public final ImageButton fabAddRecord;

  @NonNull
  public final FrameLayout main;

  /**
   * Resolved from the id no_data; the activity shows it when the observed list is empty.
   */
  @NonNull
  public final TextView noData;

  /**
   * The activity attaches its layout manager and RecordAdapter after bind returns.
   */
  @NonNull
  public final RecyclerView recyclerViewRecords;

  @NonNull
  public final TextView textTitle;

  private ActivityCategoryDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull Button buttonDone, @NonNull Button buttonWant, @NonNull EditText editSearch,
      @NonNull ImageButton fabAddRecord, @NonNull FrameLayout main, @NonNull TextView noData,
      @NonNull RecyclerView recyclerViewRecords, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.back = back;
    this.buttonDone = buttonDone;
    this.buttonWant = buttonWant;
    this.editSearch = editSearch;
    this.fabAddRecord = fabAddRecord;
    this.main = main;
    this.noData = noData;
    this.recyclerViewRecords = recyclerViewRecords;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand only when asked; a true flag with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view; only a full set of views
    // reaches the constructor.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonWant;
      Button buttonWant = ViewBindings.findChildViewById(rootView, id);
      if (buttonWant == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.fab_add_record;
      ImageButton fabAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (fabAddRecord == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecords;
      RecyclerView recyclerViewRecords = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecords == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root carries the id main, so it is cast instead of looked up. A root of another type
      // throws ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      return new ActivityCategoryDetailBinding(main, back, buttonDone, buttonWant,
          editSearch, fabAddRecord, main, noData, recyclerViewRecords, textTitle);
    }
    // Reached only through a break; getResourceName turns id into the package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
