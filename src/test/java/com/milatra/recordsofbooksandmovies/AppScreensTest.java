/*
 * Drives MainActivity as a user would: tapping tabs and buttons, reading the category list from
 * the RecyclerView's row views, and starting the activities it launches with the intents it sends.
 * Each test resets the database and waits for the seeded first screen. Writes reach the screen
 * asynchronously, so every check of the rows goes through `waitFor`. The tests cover the record
 * tab's counts, switching tabs and restoring them after re-creation, and adding, editing and
 * deleting categories. They also check that the privacy and terms pages open.
 */
package com.milatra.recordsofbooksandmovies;

import static android.os.Looper.getMainLooper;
import static com.milatra.recordsofbooksandmovies.AppTestSupport.value;
import static com.milatra.recordsofbooksandmovies.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.milatra.recordsofbooksandmovies.activity.AddCategoryActivity;
import com.milatra.recordsofbooksandmovies.activity.PrivacyServiceActivity;
import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.viewmodel.CategoryViewModel;
import com.milatra.recordsofbooksandmovies.viewmodel.RecordViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The main screen, the category form and the settings tab, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * Set up anew for each test; `main` is replaced after re-creation in the tab test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, or the first screen would show data left over
        // from an earlier test.
        AppTestSupport.resetDatabase();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.recyclerViewCategories);
        // The list starts with the "All" row, followed by the categories in name order, each as
        // "name count".
        waitFor(() -> rows().equals(List.of("All 0", "Books 0", "Movies 0")));
    }

    /**
     * Reads only the row views currently attached to the RecyclerView, as "name count" strings in
     * screen order.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textCategoryName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.textRecordCount)).getText());
        }
        return rows;
    }

    /**
     * Looks up a category's id by name; `get()` throws if no category has that name.
     */
    private int categoryId(String name) {
        return value(new CategoryViewModel(main.getApplication()).getAllCategoriesList(), l -> true)
                .stream().filter(c -> c.name.equals(name)).findFirst().get().id;
    }

    /**
     * Done records get date 1 and rating 3; want records get neither.
     */
    private void addRecord(String title, boolean done, String category) {
        new RecordViewModel(main.getApplication()).insert(
                new Record(title, null, null, done, done ? 1L : null, done ? 3f : null, categoryId(category)));
    }

    /**
     * Takes the intent MainActivity last started, checks that it targets the expected class, and
     * builds that activity from it. Taking the intent removes it from the queue.
     */
    private <T extends android.app.Activity> T open(Class<T> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The spinner position picks the category type; position 1 gives the type "Books", as the add
     * and edit tests show.
     */
    private void save(AddCategoryActivity form, String name, int type) {
        ((EditText) form.findViewById(R.id.editCategoryName)).setText(name);
        ((Spinner) form.findViewById(R.id.spinnerCategoryType)).setSelection(type);
        form.findViewById(R.id.buttonSaveCategory).performClick();
    }

    @Test
    public void recordTabListsAllWithTheTotalAndEachCategoryWithItsCount() {
        addRecord("Alien", false, "Movies");
        addRecord("Heat", true, "Movies");
        addRecord("Dune", false, "Books");
        // "All" counts every record, want and done alike: 2 movies plus 1 book gives 3.
        waitFor(() -> rows().equals(List.of("All 3", "Books 1", "Movies 2")));
    }

    @Test
    public void tabsSwitchFragmentsIconsAndTextColours() {
        ImageView recordImg = main.findViewById(R.id.record_img), settingsImg = main.findViewById(R.id.settings_img);
        TextView recordTv = main.findViewById(R.id.record_tv), settingsTv = main.findViewById(R.id.settings_tv);
        // The selected tab's label is expected to be black and the other tab's label the text_no
        // colour.
        int black = ContextCompat.getColor(main, R.color.black), grey = ContextCompat.getColor(main, R.color.text_no);

        main.findViewById(R.id.settings).performClick();
        // Waits until the settings fragment's Privacy button exists and is shown; the record list
        // must then be hidden.
        waitFor(() -> main.findViewById(R.id.Privacy) != null && main.findViewById(R.id.Privacy).isShown());
        assertFalse(list.isShown());
        assertEquals(R.drawable.ic_settings, shadowOf(settingsImg.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_pen_no, shadowOf(recordImg.getDrawable()).getCreatedFromResId());
        assertEquals(black, settingsTv.getCurrentTextColor());
        assertEquals(grey, recordTv.getCurrentTextColor());

        main.findViewById(R.id.record).performClick();
        waitFor(list::isShown);
        assertFalse(main.findViewById(R.id.Privacy).isShown());
        assertEquals(R.drawable.ic_pen, shadowOf(recordImg.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_settings_no, shadowOf(settingsImg.getDrawable()).getCreatedFromResId());
        assertEquals(black, recordTv.getCurrentTextColor());
        assertEquals(grey, settingsTv.getCurrentTextColor());

        // Re-created, as on rotation: the restored tabs are shown again, not joined by new copies.
        main = controller.recreate().get();
        // Lets the restored fragments attach before counting them.
        shadowOf(getMainLooper()).idle();
        // Two fragments, the record tab and the settings tab: a re-created activity that added new
        // tabs would hold four.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.findViewById(R.id.recyclerViewCategories).isShown());
        assertFalse(main.findViewById(R.id.Privacy).isShown());
    }

    @Test
    public void addButtonSavesANamedCategoryAndRefusesAnEmptyName() {
        main.findViewById(R.id.fab_add).performClick();
        AddCategoryActivity form = open(AddCategoryActivity.class);
        // A name of only spaces is refused with a toast, and the form stays open.
        save(form, "  ", 1);
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        save(form, "Games", 1);
        assertTrue(form.isFinishing());
        // The new category appears in name order, between Books and Movies.
        waitFor(() -> rows().equals(List.of("All 0", "Books 0", "Games 0", "Movies 0")));
        Category games = value(new CategoryViewModel(main.getApplication()).getCategoryById(categoryId("Games")), c -> true);
        assertEquals("Books", games.type);
    }

    @Test
    public void editModeOpensACategoryPrefilledAndSavesItButRefusesAll() {
        // Switches the list into edit mode, so tapping a row opens the category form instead of
        // its records.
        main.findViewById(R.id.fab_edit).performClick();
        list.getChildAt(0).performClick();
        assertEquals("Cannot edit \"All\" category", ShadowToast.getTextOfLatestToast());
        // No activity was started for the "All" row.
        assertNull(shadowOf(main).getNextStartedActivity());

        list.getChildAt(1).performClick();
        AddCategoryActivity form = open(AddCategoryActivity.class);
        EditText name = form.findViewById(R.id.editCategoryName);
        // The form fills its fields asynchronously, so the test waits for the name before reading
        // the spinner.
        waitFor(() -> name.getText().toString().equals("Books"));
        assertEquals(1, ((Spinner) form.findViewById(R.id.spinnerCategoryType)).getSelectedItemPosition());
        save(form, "Novels", 1);
        // After renaming Books to Novels, the rows re-sort by name.
        waitFor(() -> rows().equals(List.of("All 0", "Movies 0", "Novels 0")));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheCategoryAndItsRecords() {
        addRecord("Alien", false, "Movies");
        waitFor(() -> rows().equals(List.of("All 1", "Books 0", "Movies 1")));
        // Row 2 is Movies, after "All" and Books.
        list.getChildAt(2).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing changes until the dialog is confirmed.
        assertEquals(List.of("All 1", "Books 0", "Movies 1"), rows());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing Movies also removes its record, so "All" drops to 0 and no records are left.
        waitFor(() -> rows().equals(List.of("All 0", "Books 0")));
        assertTrue(value(new RecordViewModel(main.getApplication()).getRecords(-1, false), l -> true).isEmpty());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        main.findViewById(R.id.settings).performClick();
        waitFor(() -> main.findViewById(R.id.Privacy) != null);
        // Index 0 is Privacy and index 1 is Terms; the index is also the "number" extra the page
        // receives.
        int[] buttons = {R.id.Privacy, R.id.Terms};
        String[] pages = {"privacy.html", "terms.html"};
        for (int number = 0; number < 2; number++) {
            main.findViewById(buttons[number]).performClick();
            // Peeking leaves the intent in the queue, so `open` can still take it below.
            Intent intent = shadowOf(main).peekNextStartedActivity();
            assertEquals(number, intent.getIntExtra("number", -1));
            PrivacyServiceActivity page = open(PrivacyServiceActivity.class);
            assertEquals("file:///android_asset/" + pages[number],
                    shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
            // Also checks that the bundled asset exists and holds an HTML heading.
            try (InputStream in = page.getAssets().open(pages[number])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
            }
        }
    }
}
