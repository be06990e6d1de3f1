/*
 * Screen for creating a category or editing one, with a name field and a type spinner filled from
 * the category_types array. When the intent carries categoryId, the stored category is observed
 * and its name and type are loaded into the fields; saving then updates that id, and otherwise it
 * inserts a new Category. Both the save and back buttons close the screen through the overridden
 * finish, which also calls AdUtils.onFragmentChange.
 */
package com.milatra.recordsofbooksandmovies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.milatra.recordsofbooksandmovies.R;
import com.milatra.recordsofbooksandmovies.databinding.ActivityAddCategoryBinding;
import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.utils.AdUtils;
import com.milatra.recordsofbooksandmovies.viewmodel.CategoryViewModel;

public class AddCategoryActivity extends AppCompatActivity {

    private ActivityAddCategoryBinding binding;
    private CategoryViewModel viewModel;
    /**
     * -1 means a new category; any other value is the id being edited and makes save choose update
     * over insert.
     */
    private int categoryId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityAddCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void initView() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.category_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerCategoryType.setAdapter(adapter);

        viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("categoryId")) {
            categoryId = intent.getIntExtra("categoryId", -1);
            // The observer runs each time the stored category emits, refilling the fields from it.
            viewModel.getCategoryById(categoryId).observe(this, category -> {
                if (category != null) {
                    binding.editCategoryName.setText(category.name);
                    String[] types = getResources().getStringArray(R.array.category_types);
                    // The spinner position is found by matching the stored type text against the
                    // array entries; if none match, the spinner keeps its current selection.
                    for (int i = 0; i < types.length; i++) {
                        if (types[i].equals(category.type)) {
                            binding.spinnerCategoryType.setSelection(i);
                            break;
                        }
                    }
                }
            });
        }

        binding.buttonSaveCategory.setOnClickListener(v -> {
            String name = binding.editCategoryName.getText().toString().trim();
            String type = binding.spinnerCategoryType.getSelectedItem().toString();

            // A name of only spaces trims to empty and is rejected here, leaving the screen open.
            if (name.isEmpty()) {
                Toast.makeText(this, "Name cannot be empty", Toast.LENGTH_SHORT).show();
                return;
            }

            if (categoryId == -1) {
                viewModel.insert(new Category(name, type));
            } else {
                // A fresh Category carrying the old id is passed to update, so the stored row
                // takes the current name and type.
                Category category = new Category(name, type);
                category.id = categoryId;
                viewModel.update(category);
            }

            finish();
        });

        binding.back.setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        AdUtils.onFragmentChange(this);
    }
}
