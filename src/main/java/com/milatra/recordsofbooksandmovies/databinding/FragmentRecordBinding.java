/*
 * Builds a typed holder for the fragment_record layout: the FrameLayout root plus four children
 * that must be present. Either inflate overload inflates unattached, adds the root to the parent
 * only on request, and passes it to bind. bind resolves the ids in a fixed order, so it either
 * returns a fully populated holder or throws before any holder exists.
 */
package com.milatra.recordsofbooksandmovies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds the category list, the gift box and the two buttons of the fragment_record layout; bind
 * fails if any child id is missing.
 */
public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton fabAdd;

  @NonNull
  public final TextView fabEdit;

  @NonNull
  public final TextView gift;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  private FragmentRecordBinding(@NonNull FrameLayout rootView, @NonNull ImageButton fabAdd,
      @NonNull TextView fabEdit, @NonNull TextView gift,
      @NonNull RecyclerView recyclerViewCategories) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.fabEdit = fabEdit;
    this.gift = gift;
    this.recyclerViewCategories = recyclerViewCategories;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params even though the inflater itself
    // never attaches the root.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing. With fab_edit and
    // gift both absent, the block breaks at fab_edit, and gift is never searched.
    missingId: {
      id = R.id.fab_add;
      ImageButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_edit;
      TextView fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a FrameLayout or this
      // cast throws.
      return new FragmentRecordBinding((FrameLayout) rootView, fabAdd, fabEdit, gift,
          recyclerViewCategories);
    }
    // getResourceName gives the id's full package:type/name form for the message, and it throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
