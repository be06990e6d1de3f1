/*
 * Runs the record list screen. onCreate inflates the binding and calls initView, which reads the
 * intent extras, wires the adapter, tab buttons, search box and add button, and then opens the
 * want tab. Both tab switches and every search edit go through loadRecords, which swaps the
 * observed LiveData so only one query feeds the adapter at a time. A tap on a row opens
 * AddRecordActivity with that record's id to edit it. The add button opens it with the category id
 * to create a new record.
 */
package com.milatra.recordsofbooksandmovies.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.milatra.recordsofbooksandmovies.R;
import com.milatra.recordsofbooksandmovies.adapter.RecordAdapter;
import com.milatra.recordsofbooksandmovies.databinding.ActivityCategoryDetailBinding;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.viewmodel.RecordViewModel;

import java.util.List;

/**
 * The want or done records of one category, or of every category when "categoryId" is -1,
 * filtered by the search text.
 */
public class CategoryDetailActivity extends AppCompatActivity {

    private ActivityCategoryDetailBinding binding;
    private RecordViewModel recordViewModel;
    private RecordAdapter adapter;
    /**
     * Defaults to -1 when the extra is missing, and is passed unchanged to every view model query
     * and to AddRecordActivity.
     */
    private int categoryId;
    /**
     * Selected tab, false for want and true for done, read by loadRecords when it picks the query.
     */
    private boolean showDone = false;
    /**
     * Query currently observed, kept so loadRecords can detach it before observing the next one.
     */
    private LiveData<List<Record>> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityCategoryDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        // Pads the root by the system bar insets, because edge-to-edge drawing otherwise puts
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void initView() {
        categoryId = getIntent().getIntExtra("categoryId", -1);
        binding.textTitle.setText(getIntent().getStringExtra("categoryName"));
        // Scoped to this activity, so the same view model survives a configuration change.
        recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        adapter = new RecordAdapter();
        binding.recyclerViewRecords.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewRecords.setAdapter(adapter);

        adapter.setOnItemClickListener(record -> {
            Intent intent = new Intent(this, AddRecordActivity.class);
            intent.putExtra("recordId", record.id);
            startActivity(intent);
        });
        // The record is removed only from the dialog's Delete button; Cancel or dismissing the
        // dialog leaves it in place.
        adapter.setOnItemDeleteListener(record -> new AlertDialog.Builder(this)
                .setTitle("Delete record")
                .setMessage("Confirm Delete Record “" + record.title + "”?")
                .setPositiveButton("Delete", (dialog, which) -> recordViewModel.delete(record))
                .setNegativeButton("Cancel", null)
                .show());

        binding.buttonWant.setOnClickListener(v -> showList(false));
        binding.buttonDone.setOnClickListener(v -> showList(true));
        binding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit re-runs the query, so typing three characters replaces the observed list
            // three times.
            @Override
            public void afterTextChanged(Editable s) {
                loadRecords();
            }
        });

        binding.fabAddRecord.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddRecordActivity.class);
            intent.putExtra("categoryId", categoryId);
            startActivity(intent);
        });
        binding.back.setOnClickListener(v -> finish());

        // Opens on the want tab, which also triggers the first loadRecords.
        showList(false);
    }

    private void showList(boolean done) {
        showDone = done;
        // The selected tab's label is black and the other uses text_no.
        binding.buttonWant.setTextColor(ContextCompat.getColor(this, done ? R.color.text_no : R.color.black));
        binding.buttonDone.setTextColor(ContextCompat.getColor(this, done ? R.color.black : R.color.text_no));
        loadRecords();
    }

    /**
     * Observes the list for the current tab and search text; an empty text gives the whole list.
     */
    private void loadRecords() {
        // Without removing the old observer, the previous query would keep pushing its list into
        // the adapter and overwrite the new results.
        if (records != null) {
            records.removeObservers(this);
        }
        // Trimmed, so a search of only spaces counts as empty and shows the full list.
        String keyword = binding.editSearch.getText().toString().trim();
        records = keyword.isEmpty()
                ? recordViewModel.getRecords(categoryId, showDone)
                : recordViewModel.searchRecords(categoryId, showDone, keyword);
        records.observe(this, list -> {
            adapter.setRecords(list);
            // Shows the no-data text whenever the list is empty, for example when a search matches
            // nothing.
            binding.noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }
}
