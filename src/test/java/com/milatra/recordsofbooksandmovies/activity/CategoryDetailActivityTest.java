/*
 * Tests CategoryDetailActivity and the AddRecordActivity form it opens, starting each from the
 * same intents the app sends. Records are written straight through the DAO on AppDatabase's write
 * executor and waited on, so they are stored before a screen opens. The screens load
 * asynchronously, so checks on the list rows and form fields wait for them. The tests cover
 * want/done switching, the "All" view, search, adding a record with picture, date and rating, and
 * validation errors. They also cover the image permission flow, editing and deleting.
 */
package com.milatra.recordsofbooksandmovies.activity;

import static com.milatra.recordsofbooksandmovies.AppTestSupport.resetDatabase;
import static com.milatra.recordsofbooksandmovies.AppTestSupport.value;
import static com.milatra.recordsofbooksandmovies.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milatra.recordsofbooksandmovies.R;
import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.room.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

    /**
     * Only stored and compared as a string; it is never read as an image.
     */
    private static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");
    /**
     * Calendar months start at 0, so month 4 is May. It is built in the default time zone, which
     * is also the one the screens format dates in, giving "2024-05-01".
     */
    private static final long MAY_1 = new Calendar.Builder().setDate(2024, 4, 1).build().getTimeInMillis();
    private AppDatabase db;
    private int movies;
    private int books;

    /**
     * Each test starts from a fresh, seeded database, and the two seeded categories are told apart
     * by name.
     */
    @Before
    public void newInstall() throws Exception {
        resetDatabase();
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (Category c : value(db.categoryDao().getAllCategories(), l -> l.size() == 2)) {
            // Any category other than Movies is taken to be Books, which holds because exactly two
            // are seeded.
            if (c.name.equals("Movies")) movies = c.id; else books = c.id;
        }
    }

    @Test
    public void categoryShowsWantRecordsFirstThenDone() throws Exception {
        insert(new Record("Dune", "sand", PICTURE.toString(), false, null, null, movies));
        insert(new Record("Alien", "space", PICTURE.toString(), true, MAY_1, 4f, movies));
        insert(new Record("Emma", "novel", null, false, null, null, books));

        // The screen opens on the want list, so only Dune shows and its done-only info is hidden.
        CategoryDetailActivity detail = open(movies, "Movies");
        assertEquals("Movies", text(detail, R.id.textTitle));
        RecyclerView list = detail.findViewById(R.id.recyclerViewRecords);
        waitFor(() -> titles(list).equals(List.of("Dune")));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layoutDoneInfo).getVisibility());

        // Switching to the done list shows Alien with its date and rating.
        detail.findViewById(R.id.buttonDone).performClick();
        waitFor(() -> titles(list).equals(List.of("Alien")));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutDoneInfo).getVisibility());
        assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.textRecordDate)).getText().toString());
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0);

        // Id -1 shows the want records of every category. The order is not asserted, only that
        // both titles appear.
        RecyclerView all = open(-1, "All").findViewById(R.id.recyclerViewRecords);
        waitFor(() -> titles(all).size() == 2 && titles(all).containsAll(List.of("Dune", "Emma")));

        CategoryDetailActivity bookDetail = open(books, "Books");
        waitFor(() -> titles(bookDetail.findViewById(R.id.recyclerViewRecords)).equals(List.of("Emma")));
        // The empty-state view stays hidden while there are rows and shows once the Books done
        // list turns out empty.
        assertEquals(View.GONE, bookDetail.findViewById(R.id.no_data).getVisibility());
        bookDetail.findViewById(R.id.buttonDone).performClick();
        waitFor(() -> bookDetail.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchMatchesTitleOrNoteAndEmptyTextShowsAll() throws Exception {
        insert(new Record("Dune", "sand planet", null, false, null, null, movies));
        insert(new Record("Heat", "crime", null, false, null, null, movies));
        CategoryDetailActivity detail = open(movies, "Movies");
        RecyclerView list = detail.findViewById(R.id.recyclerViewRecords);
        EditText search = detail.findViewById(R.id.editSearch);

        // "planet" occurs only in Dune's note; lower-case "heat" still finds the title "Heat".
        // Clearing the text brings both back.
        search.setText("planet");
        waitFor(() -> titles(list).equals(List.of("Dune")));
        search.setText("heat");
        waitFor(() -> titles(list).equals(List.of("Heat")));
        search.setText("");
        waitFor(() -> titles(list).size() == 2);
    }

    @Test
    public void addDoneRecordWithPictureDateAndRating() {
        // Granted before the form opens, so the image button goes straight to the picker instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CategoryDetailActivity detail = open(movies, "Movies");
        AddRecordActivity add = openAddRecord(detail, R.id.fab_add_record);
        Spinner spinner = add.findViewById(R.id.spinnerCategory);
        // The category spinner fills asynchronously and is expected to preselect the category the
        // form was opened from.
        waitFor(() -> "Movies".equals(spinner.getSelectedItem()));

        ((EditText) add.findViewById(R.id.editRecordTitle)).setText("Arrival");
        ((EditText) add.findViewById(R.id.editRecordNote)).setText("language");
        add.findViewById(R.id.buttonSelectImage).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds back the picker's result carrying PICTURE as the chosen image.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICTURE));

        // Choosing done reveals the date field, which is hidden for want records.
        add.findViewById(R.id.radioDone).performClick();
        TextView date = add.findViewById(R.id.textSelectDate);
        assertEquals(View.VISIBLE, date.getVisibility());
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May, as with MAY_1.
        picker.updateDate(2024, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date callback run on the main thread before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-05-01", date.getText().toString());
        ((RatingBar) add.findViewById(R.id.ratingBar)).setRating(4);
        add.findViewById(R.id.buttonSaveRecord).performClick();
        // A valid form finishes itself after saving.
        assertTrue(add.isFinishing());

        detail.findViewById(R.id.buttonDone).performClick();
        waitFor(() -> titles(detail.findViewById(R.id.recyclerViewRecords)).equals(List.of("Arrival")));
        // Checks the stored row itself, not just the list on screen.
        Record saved = value(db.recordDao().getAllDoneRecords(), l -> l.size() == 1).get(0);
        assertEquals(PICTURE.toString(), saved.imageUri);
        assertEquals(movies, saved.categoryId);
        assertEquals(4f, saved.rating, 0);
        assertEquals("2024-05-01", android.text.format.DateFormat.format("yyyy-MM-dd", saved.date).toString());
    }

    @Test
    public void missingFieldsAreReportedAndNothingIsSaved() {
        AddRecordActivity add = openAddRecord(open(movies, "Movies"), R.id.fab_add_record);
        // Waits for the spinner to fill, so the only missing input is what the user would enter.
        waitFor(() -> ((Spinner) add.findViewById(R.id.spinnerCategory)).getSelectedItem() != null);
        // Choosing done also makes the date and rating required, which brings three toasts beside
        // the two field errors.
        add.findViewById(R.id.radioDone).performClick();
        add.findViewById(R.id.buttonSaveRecord).performClick();

        assertEquals("Please enter title", ((EditText) add.findViewById(R.id.editRecordTitle)).getError().toString());
        assertEquals("Please enter content", ((EditText) add.findViewById(R.id.editRecordNote)).getError().toString());
        assertTrue(ShadowToast.showedToast("Select picture"));
        assertTrue(ShadowToast.showedToast("Please select completion date"));
        assertTrue(ShadowToast.showedToast("Please set the rating"));
        assertFalse(add.isFinishing());
        // Gives any stray write time to land before both lists are checked as empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(value(db.recordDao().getAllDoneRecords(), l -> true).isEmpty());
        assertTrue(value(db.recordDao().getAllWantRecords(), l -> true).isEmpty());
    }

    @Test
    public void pictureAskedWithoutPermissionAndRefusalOpensSettings() {
        AddRecordActivity add = openAddRecord(open(movies, "Movies"), R.id.fab_add_record);
        add.findViewById(R.id.buttonSelectImage).performClick();
        // Without the permission, the tap must not open the picker; it asks for the permission
        // instead.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(add).getNextStartedActivity().getAction());
        var request = shadowOf(add).getLastRequestedPermission();
        assertNotNull(request);

        // Answers the request as refused, after which the form is expected to open the app's
        // settings page.
        add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(add).getNextStartedActivity().getAction());
    }

    @Test
    public void editRecordIsPrefilledAndSaved() throws Exception {
        insert(new Record("Alien", "space", PICTURE.toString(), true, MAY_1, 4f, movies));
        CategoryDetailActivity detail = open(movies, "Movies");
        detail.findViewById(R.id.buttonDone).performClick();
        RecyclerView list = detail.findViewById(R.id.recyclerViewRecords);
        waitFor(() -> titles(list).equals(List.of("Alien")));

        // -1 taps the first record row, which opens the form in edit mode for that record.
        AddRecordActivity edit = openAddRecord(detail, -1);
        EditText title = edit.findViewById(R.id.editRecordTitle);
        // The fields fill asynchronously, so the test waits for both the title and the spinner
        // before checking the rest.
        waitFor(() -> title.getText().toString().equals("Alien")
                && "Movies".equals(((Spinner) edit.findViewById(R.id.spinnerCategory)).getSelectedItem()));
        assertEquals("space", text(edit, R.id.editRecordNote));
        assertTrue(((RadioButton) edit.findViewById(R.id.radioDone)).isChecked());
        assertEquals("2024-05-01", text(edit, R.id.textSelectDate));
        assertEquals(4f, ((RatingBar) edit.findViewById(R.id.ratingBar)).getRating(), 0);

        title.setText("Aliens");
        edit.findViewById(R.id.buttonSaveRecord).performClick();
        assertTrue(edit.isFinishing());
        // The renamed record replaces the old row rather than sitting beside it.
        waitFor(() -> titles(list).equals(List.of("Aliens")));
    }

    @Test
    public void deleteRecordAfterConfirm() throws Exception {
        insert(new Record("Dune", "sand", null, false, null, null, movies));
        CategoryDetailActivity detail = open(movies, "Movies");
        RecyclerView list = detail.findViewById(R.id.recyclerViewRecords);
        waitFor(() -> titles(list).equals(List.of("Dune")));

        // The delete icon asks first; only the positive button removes the record, and the
        // empty-state view then shows.
        list.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> titles(list).isEmpty() && detail.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    /** Starts the detail screen with the intent RecordFragment builds for a category row. */
    private static CategoryDetailActivity open(int categoryId, String name) {
        // The category id and name travel as extras; id -1 stands for all categories.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryName", name);
        return Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
    }

    /** Taps the view (or, for -1, the first record row) and starts the form it asks for. */
    private static AddRecordActivity openAddRecord(CategoryDetailActivity detail, int viewId) {
        RecyclerView list = detail.findViewById(R.id.recyclerViewRecords);
        (viewId == -1 ? list.getChildAt(0) : detail.findViewById(viewId)).performClick();
        // Takes, and so removes, the intent the tap started, then checks that it targets the
        // record form.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddRecordActivity.class, intent).setup().get();
    }

    private void insert(Record record) throws Exception {
        // Blocks until the write finishes, and rethrows any failure wrapped in an
        // ExecutionException.
        AppDatabase.databaseWriteExecutor.submit(() -> db.recordDao().insert(record)).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the titles of the row views currently attached, in screen order.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textRecordTitle)).getText().toString());
        }
        return titles;
    }
}
