/*
 * Shows the category list with a made-up "All" entry on top and handles adding, editing and
 * deleting categories. The observer on the view model rebuilds the list on every change and hands
 * it to the adapter that was created earlier. The isEditing flag is shared by both buttons and the
 * item click listener, and it decides whether a tap opens the detail screen or the edit screen.
 * Deletes go through a confirm dialog and then to the view model.
 */
package com.milatra.recordsofbooksandmovies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.milatra.recordsofbooksandmovies.activity.AddCategoryActivity;
import com.milatra.recordsofbooksandmovies.activity.CategoryDetailActivity;
import com.milatra.recordsofbooksandmovies.adapter.CategoryAdapter;
import com.milatra.recordsofbooksandmovies.databinding.FragmentRecordBinding;
import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.utils.AdUtils;
import com.milatra.recordsofbooksandmovies.utils.CategoryWithCount;
import com.milatra.recordsofbooksandmovies.viewmodel.CategoryViewModel;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends Fragment {

    private FragmentRecordBinding binding;
    private CategoryViewModel viewModel;
    private CategoryAdapter adapter;
    /**
     * Starts false on each new fragment instance; the edit button flips it and the add button
     * clears it.
     */
    private boolean isEditing = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the fragment's own inflater and is not attached to container; the
        // framework attaches the returned root.
        binding = FragmentRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is set on the RecyclerView before the observer is registered, so the first
        // emission already has somewhere to go.
        adapter = new CategoryAdapter();
        binding.recyclerViewCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerViewCategories.setAdapter(adapter);

        binding.gift.setOnClickListener(v -> AdUtils.onGiftBoxClick(requireActivity()));

        // Click category to view detail page, or to edit it in editing mode
        adapter.setOnItemClickListener(category -> {
            if (isEditing) {
                // When editing mode, the "All" category cannot be modified
                if (category.id == -1) {
                    // Id -1 belongs only to the "All" entry that the observer builds, so the check
                    // blocks editing of that entry only.
                    Toast.makeText(getContext(), "Cannot edit \"All\" category", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same screen is opened by the add button without this extra, so the
                // categoryId extra is what tells the two cases apart.
                Intent intent = new Intent(getActivity(), AddCategoryActivity.class);
                intent.putExtra("categoryId", category.id);
                startActivity(intent);
            } else {
                // Tapping "All" passes id -1 and the name "All", so the detail screen receives the
                // virtual id too.
                Intent intent = new Intent(getActivity(), CategoryDetailActivity.class);
                intent.putExtra("categoryId", category.id);
                intent.putExtra("categoryName", category.name);
                startActivity(intent);
            }
        });

        // Delete category
        adapter.setOnItemDeleteListener(category -> {
            // The delete listener reads viewModel only when the dialog button is pressed, which is
            // after viewModel is assigned further down.
            new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setTitle("Delete category")
                    .setMessage("Confirm Delete Category “" + category.name + "” And all its records?")
                    .setPositiveButton("Delete", (dialog, which) -> {
                        // A new Category is built and the tapped id is copied onto it, because
                        // Room's @Delete matches rows by primary key; the records of that category
                        // then go through the CASCADE rule on records.
                        Category cat = new Category(category.name, category.type);
                        cat.id = category.id;
                        viewModel.delete(cat);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        // Get data
        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // fires again with fresh data after every change to the tables.
        viewModel.getAllCategoriesWithCount().observe(getViewLifecycleOwner(), categories -> {

            //Calculate the total number
            int totalCount = 0;
            for (CategoryWithCount cat : categories) {
                // Adds up the counts of the real categories; for example, counts of 3 and 5 give
                // an "All" count of 8, and an empty list gives 0.
                totalCount += cat.recordCount;
            }

            // Add "All" entry
            List<CategoryWithCount> finalList = new ArrayList<>();
            CategoryWithCount allItem = new CategoryWithCount();
            allItem.id = -1;                 // Virtual ID
            allItem.name = "All";
            allItem.type = "All";
            allItem.recordCount = totalCount;
            // "All" is put first, so the adapter always gets one more item than the query
            // returned, even when there are no categories.
            finalList.add(allItem);

            // Add other classifications
            finalList.addAll(categories);

            // Send to Adapter
            adapter.setCategories(finalList);
        });

        // add classification
        binding.fabAdd.setOnClickListener(v -> {
            // Adding a category leaves editing mode, so the next tap on an item opens its detail
            // screen again.
            isEditing = false;
            Intent intent = new Intent(getActivity(), AddCategoryActivity.class);
            startActivity(intent);
        });

        //switch edit state
        binding.fabEdit.setOnClickListener(v -> {
            // Only the flag and a toast change; the list itself is not redrawn when the mode
            // changes.
            isEditing = !isEditing;
            Toast.makeText(getContext(), isEditing ? "Enter editing mode" : "Exit edit mode", Toast.LENGTH_SHORT).show();
        });

    }
}
