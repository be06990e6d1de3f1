/*
 * Inflates activity_add_record and resolves every form view by id in bind, which both inflate
 * overloads call. The root is cast to ScrollView and stored in both rootView and main. A layout
 * missing any of the twelve looked-up ids stops bind at the first missing one, which then throws
 * with that view's resource name.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milatra.recordsofbooksandmovies.R;

/**
 * Binds the activity_add_record layout, whose root is the ScrollView with id main.
 */
public final class ActivityAddRecordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final Button buttonSaveRecord;

  @NonNull
  public final Button buttonSelectImage;

  @NonNull
  public final EditText editRecordNote;

  @NonNull
  public final EditText editRecordTitle;

  @NonNull
  public final ImageView imageViewRecord;

  /**
   * Same object as rootView, so main and getRoot return the same ScrollView.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final RadioButton radioDone;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioWant;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final TextView textSelectDate;

  /**
   * After rootView, the parameters follow the alphabetical order of the field names, which is why
   * main sits between imageViewRecord and radioDone.
   */
  private ActivityAddRecordBinding(@NonNull ScrollView rootView, @NonNull TextView back,
      @NonNull Button buttonSaveRecord, @NonNull Button buttonSelectImage,
      @NonNull EditText editRecordNote, @NonNull EditText editRecordTitle,
      @NonNull ImageView imageViewRecord, @NonNull ScrollView main, @NonNull RadioButton radioDone,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioWant, @NonNull RatingBar ratingBar,
      @NonNull Spinner spinnerCategory, @NonNull TextView textSelectDate) {
    this.rootView = rootView;
    this.back = back;
    this.buttonSaveRecord = buttonSaveRecord;
    this.buttonSelectImage = buttonSelectImage;
    this.editRecordNote = editRecordNote;
    this.editRecordTitle = editRecordTitle;
    this.imageViewRecord = imageViewRecord;
    this.main = main;
    this.radioDone = radioDone;
    this.radioGroup = radioGroup;
    this.radioWant = radioWant;
    this.ratingBar = ratingBar;
    this.spinnerCategory = spinnerCategory;
    this.textSelectDate = textSelectDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are ignored until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand only when asked, so bind always gets the
    // new root. A true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id; only
    // a complete set reaches the constructor call.
    missingId: {
      // The lookup order decides which id is reported when several are missing: the first one in
      // this sequence wins.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonSaveRecord;
      Button buttonSaveRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveRecord == null) {
        break missingId;
      }

      id = R.id.buttonSelectImage;
      Button buttonSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectImage == null) {
        break missingId;
      }

      id = R.id.editRecordNote;
      EditText editRecordNote = ViewBindings.findChildViewById(rootView, id);
      if (editRecordNote == null) {
        break missingId;
      }

      id = R.id.editRecordTitle;
      EditText editRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (editRecordTitle == null) {
        break missingId;
      }

      id = R.id.imageViewRecord;
      ImageView imageViewRecord = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecord == null) {
        break missingId;
      }

      id = R.id.radioDone;
      RadioButton radioDone = ViewBindings.findChildViewById(rootView, id);
      if (radioDone == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioWant;
      RadioButton radioWant = ViewBindings.findChildViewById(rootView, id);
      if (radioWant == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.textSelectDate;
      TextView textSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (textSelectDate == null) {
        break missingId;
      }

      // There is no lookup for main, because the root is the view with that id, so it is cast
      // directly. A root that is not a ScrollView throws ClassCastException here.
      ScrollView main = (ScrollView) rootView;

      return new ActivityAddRecordBinding(main, back, buttonSaveRecord,
          buttonSelectImage, editRecordNote, editRecordTitle, imageViewRecord, main, radioDone,
          radioGroup, radioWant, ratingBar, spinnerCategory, textSelectDate);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
