/*
 * Screen for adding a record or editing an existing one. Categories from CategoryViewModel fill a
 * spinner; when the intent has recordId, the stored record is observed and its title, note, image,
 * category, status, date and rating are loaded. The image comes from a gallery pick returned
 * through onActivityResult, the date comes from a DatePickerDialog, and the want/done radio group
 * toggles the date and rating fields. Saving runs validateInput, maps the spinner position back to
 * a category id, then inserts or updates through RecordViewModel and closes the screen.
 */
package com.milatra.recordsofbooksandmovies.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.milatra.recordsofbooksandmovies.R;
import com.milatra.recordsofbooksandmovies.databinding.ActivityAddRecordBinding;
import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.utils.AdUtils;
import com.milatra.recordsofbooksandmovies.utils.PermissionUtils;
import com.milatra.recordsofbooksandmovies.viewmodel.CategoryViewModel;
import com.milatra.recordsofbooksandmovies.viewmodel.RecordViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddRecordActivity extends AppCompatActivity {

    private ActivityAddRecordBinding binding;
    private RecordViewModel recordViewModel;
    /**
     * Set by a gallery pick or from the edited record; validateInput rejects saving while it is
     * null.
     */
    private Uri imageUri;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 100;
    private Long selectedDate = null; // 存储选择的日期时间戳
    private int recordId = -1; // 编辑模式标记
    private CategoryViewModel categoryViewModel;

    @Override
    public void finish() {
        // Closing by back or after saving both pass through here, so AdUtils.onFragmentChange runs
        // after the base finish.
        super.finish();
        AdUtils.onFragmentChange(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityAddRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void initView() {
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);

        recordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);
        // 设置 Spinner
        List<String> categoryNames = new ArrayList<>();
        // categoryNames is the adapter's backing list, so the observer below refreshes the spinner
        // by editing it in place and calling notifyDataSetChanged.
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                categoryNames
        );
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerCategory.setAdapter(categoryAdapter);

        // observe categories *and* pre-select the passed-in categoryId
        categoryViewModel.getAllCategoriesList().observe(this, categories -> {
            categoryNames.clear();
            for (Category c : categories) {
                categoryNames.add(c.name);
            }
            categoryAdapter.notifyDataSetChanged();

            // ★ If we're adding new record (not editing), and we have a preselected id,
            // set spinner selection accordingly
            if (recordId == -1) {  // recordId is edit-mode flag
                // LiveData delivers to this observer only once the activity is started, after
                // initView has finished, so in edit mode recordId is already set and this
                // preselection is skipped. Example: with categoryId 7 in the intent and categories
                // with ids 3 and 7, position 1 is selected.
                int preselect = getIntent().getIntExtra("categoryId", -1);
                if (preselect != -1) {
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).id == preselect) {
                            binding.spinnerCategory.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
        // 获取传递的数据（编辑模式）
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("recordId")) {
            recordId = intent.getIntExtra("recordId", -1);
            // Each emission of the record refills every field, so the screen shows the stored
            // record rather than anything typed before it loaded.
            recordViewModel.getRecordById(recordId).observe(this, record -> {
                if (record != null) {
                    binding.editRecordTitle.setText(record.title);
                    binding.editRecordNote.setText(record.note);
                    binding.imageViewRecord.setVisibility(View.VISIBLE);

                    if (record.imageUri != null) {
                        // Restoring imageUri lets an edited record pass validation and be saved
                        // without picking the image again.
                        imageUri = Uri.parse(record.imageUri);
                        Glide.with(this).load(imageUri).into(binding.imageViewRecord);
                    }

                    // ✅ Match category ID to spinner position
                    categoryViewModel.getAllCategoriesList().observe(this, categories -> {
                        // Spinner positions equal list positions because categoryNames is built
                        // from the same list in order.
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).id == record.categoryId) {
                                binding.spinnerCategory.setSelection(i);
                                break;
                            }
                        }
                    });

                    // ✅ RadioButton and other UI setup
                    if (record.isDone) {
                        binding.radioDone.setChecked(true);
                        showDoneFields(true);

                        if (record.date != null) {
                            selectedDate = record.date;
                            // Stored dates are epoch milliseconds, shown here as year-month-day.
                            binding.textSelectDate.setText(DateFormat.format("yyyy-MM-dd", new Date(record.date)));
                        }

                        // A done record without a stored rating shows zero stars.
                        binding.ratingBar.setRating(record.rating != null ? record.rating : 0);
                    } else {
                        binding.radioWant.setChecked(true);
                        showDoneFields(false);
                    }
                }
            });
        }

        // 返回按钮点击事件
        binding.back.setOnClickListener(v -> finish());

        // 选择图片按钮点击事件
        binding.buttonSelectImage.setOnClickListener(v -> {
            // The picker opens only when PermissionUtils.requestStoragePermission returns true;
            // otherwise the click does nothing further.
            if (!PermissionUtils.requestStoragePermission(this)) {
                return;
            }
            Intent intentSelect = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intentSelect, REQUEST_IMAGE);
        });

        // 日期选择点击事件
        binding.textSelectDate.setOnClickListener(v -> {
            // The calendar starts at the current time, so the dialog opens on today. The chosen
            // date keeps the current time of day, because set only replaces the year, month and
            // day.
            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view, year, month, dayOfMonth) -> {
                        calendar.set(year, month, dayOfMonth);
                        selectedDate = calendar.getTimeInMillis();
                        binding.textSelectDate.setText(
                                DateFormat.format("yyyy-MM-dd", calendar));
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
            datePickerDialog.show();
        });

        // 监听单选按钮切换，显示/隐藏已读状态下的额外信息
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching to want hides the date and rating but keeps their values; the save step
            // drops them for want records.
            showDoneFields(checkedId == R.id.radioDone);
        });

        // 保存按钮点击事件
        binding.buttonSaveRecord.setOnClickListener(v -> {
            // validateInput reports every problem at once, and nothing is saved unless all checks
            // pass.
            if (!validateInput()) {
                return;
            }

            String title = binding.editRecordTitle.getText().toString().trim();
            String note = binding.editRecordNote.getText().toString().trim();
            String imageUriString = imageUri != null ? imageUri.toString() : null;
            boolean isDone = binding.radioDone.isChecked();
            // When not done the rating becomes 0 here, but the Record below receives null for both
            // date and rating, so a want record stores neither.
            Float rating = isDone ? binding.ratingBar.getRating() : 0;
            int categoryPosition = binding.spinnerCategory.getSelectedItemPosition();

            // 获取选中的 categoryId
            List<Category> categories = categoryViewModel.getAllCategoriesList().getValue();
            // The category is the one at the spinner's selected position. If there is none,
            // nothing is saved and the screen stays open.
            if (categoryPosition < 0 || categoryPosition >= categories.size()) {
                return;
            }
            Category category = categories.get(categoryPosition);
            int categoryId = category.id;

            Record record = new Record(
                    title, note, imageUriString, isDone,
                    isDone ? selectedDate : null,
                    isDone ? rating : null,
                    categoryId
            );

            // -1 means new; otherwise the new Record takes the edited id so that update replaces
            // the stored one.
            if (this.recordId == -1) {
                recordViewModel.insert(record);
            } else {
                record.id = this.recordId;
                recordViewModel.update(record);
            }

            finish();
        });
    }

    /**
     * 校验输入是否完整
     */
    private boolean validateInput() {
        // Every check runs and flags its own field or shows its own toast, rather than stopping at
        // the first failure.
        boolean isValid = true;
        String title = binding.editRecordTitle.getText().toString().trim();
        String note = binding.editRecordNote.getText().toString().trim();
        boolean isDone = binding.radioDone.isChecked();

        if (title.isEmpty()) {
            binding.editRecordTitle.setError("Please enter title");
            isValid = false;
        }
        if (note.isEmpty()) {
            binding.editRecordNote.setError("Please enter content");
            isValid = false;
        }
        if (imageUri == null) {
            Toast.makeText(this, "Select picture", Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        if (binding.spinnerCategory.getSelectedItem() == null) {
            Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
            isValid = false;
        }

        // Date and rating are required only for done records, and a rating of 0 counts as unset.
        if (isDone) {
            if (selectedDate == null) {
                Toast.makeText(this, "Please select completion date", Toast.LENGTH_SHORT).show();
                isValid = false;
            }
            if (binding.ratingBar.getRating() == 0) {
                Toast.makeText(this, "Please set the rating", Toast.LENGTH_SHORT).show();
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * 处理图片选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty pick leaves the current image in place.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUri = data.getData();
            binding.imageViewRecord.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUri).into(binding.imageViewRecord);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 控制已读时的额外字段显示
     */
    private void showDoneFields(boolean isVisible) {
        // GONE also frees the fields' layout space, unlike INVISIBLE.
        binding.textSelectDate.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.ratingBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
