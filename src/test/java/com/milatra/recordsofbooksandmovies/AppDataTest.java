/*
 * Runs the database through CategoryViewModel and RecordViewModel, as the screens receive it. Each
 * test starts from a deleted database, so opening it seeds the two default categories. Inserts are
 * asynchronous, so each test waits on the LiveData lists until the expected sizes arrive before
 * checking them. The tests cover seeding and per-category counts, the sort order of the want and
 * done lists, search over title and note, and deleting a category along with its records. They
 * also check that a record naming an unknown category is refused.
 */
package com.milatra.recordsofbooksandmovies;

import static com.milatra.recordsofbooksandmovies.AppTestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;

import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.room.AppDatabase;
import com.milatra.recordsofbooksandmovies.utils.CategoryWithCount;
import com.milatra.recordsofbooksandmovies.viewmodel.CategoryViewModel;
import com.milatra.recordsofbooksandmovies.viewmodel.RecordViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

/** The database as the view models give it to the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    /**
     * `books` and `movies` hold the ids of the two seeded categories, taken from the seeded list
     * in setUp.
     */
    private Application app;
    private CategoryViewModel categories;
    private RecordViewModel records;
    private int movies, books;

    @Before
    public void setUp() throws Exception {
        // Must come before the view models are created, so they open a fresh database that seeds
        // itself again.
        AppTestSupport.resetDatabase();
        app = RuntimeEnvironment.getApplication();
        categories = new CategoryViewModel(app);
        records = new RecordViewModel(app);
        // Waits until both seeded categories are visible, then relies on the list order: index 0
        // is Books and index 1 is Movies.
        List<Category> seeded = value(categories.getAllCategoriesList(), l -> l.size() == 2);
        books = seeded.get(0).id;
        movies = seeded.get(1).id;
    }

    /**
     * Formats each category as name/type=count, joined by spaces, e.g. "Books/Books=0
     * Movies/Movies=2".
     */
    private String counts() {
        return value(categories.getAllCategoriesWithCount(), l -> true).stream()
                .map(c -> c.name + "/" + c.type + "=" + c.recordCount).collect(Collectors.joining(" "));
    }

    private String titles(List<Record> list) {
        return list.stream().map(r -> r.title).collect(Collectors.joining(","));
    }

    /**
     * Done records get rating 4 and want records get no rating; no image is set. The done flag
     * together with the date decides which list a record joins and where it sorts.
     */
    private void add(String title, String note, boolean done, Long date, int category) {
        records.insert(new Record(title, note, null, done, date, done ? 4f : null, category));
    }

    @Test
    public void firstOpenSeedsMoviesAndBooksAndCountsRecordsPerCategory() {
        assertEquals("Books/Books=0 Movies/Movies=0", counts());
        add("Alien", null, false, null, movies);
        add("Heat", null, true, 5L, movies);
        // Waiting for one done and one want record ensures both inserts are stored before the
        // counts are read.
        value(records.getRecords(-1, true), l -> l.size() == 1);
        value(records.getRecords(-1, false), l -> l.size() == 1);
        assertEquals("Books/Books=0 Movies/Movies=2", counts());
    }

    @Test
    public void wantAndDoneListsKeepTheirOrdersAndSearchTitleAndNote() {
        // Dates are chosen so each ordering is visible: the want records have dates 300, 100, 200
        // and none, and the done records have 10, 50 and 30.
        add("Undated", null, false, null, movies);
        add("Later", null, false, 300L, movies);
        add("Sooner", null, false, 100L, movies);
        add("BookWant", null, false, 200L, books);
        add("Old", "a classic", true, 10L, movies);
        add("New", null, true, 50L, movies);
        add("BookDone", "classic novel", true, 30L, books);
        // Waits for all seven inserts: three done records and four want records.
        value(records.getRecords(-1, true), l -> l.size() == 3);
        value(records.getRecords(-1, false), l -> l.size() == 4);

        // Want lists sort by date ascending with undated records last: 100, 200, 300, then none.
        // Done lists sort by date descending: 50, 30, 10.
        assertEquals("Sooner,Later,Undated", titles(value(records.getRecords(movies, false), l -> true)));
        assertEquals("Sooner,BookWant,Later,Undated", titles(value(records.getRecords(-1, false), l -> true)));
        assertEquals("New,Old", titles(value(records.getRecords(movies, true), l -> true)));
        assertEquals("New,BookDone,Old", titles(value(records.getRecords(-1, true), l -> true)));

        // "classic" appears only in notes, so these matches come from the note field. The search
        // also stays within the chosen category and done state.
        assertEquals("Old", titles(value(records.searchRecords(movies, true, "classic"), l -> true)));
        assertEquals("BookDone,Old", titles(value(records.searchRecords(-1, true, "classic"), l -> true)));
        assertEquals("Sooner", titles(value(records.searchRecords(movies, false, "oon"), l -> true)));
        // Lower-case "book" finds "BookWant", so the title match ignores case; "BookDone" is left
        // out because it is not in the want list.
        assertEquals("BookWant", titles(value(records.searchRecords(-1, false, "book"), l -> true)));
    }

    @Test
    public void deletingACategoryDeletesItsRecordsAndUnknownCategoryIsRefused() {
        add("Alien", null, false, null, movies);
        add("Dune", null, false, null, books);
        value(records.getRecords(-1, false), l -> l.size() == 2);

        // A new Category object carrying the seeded Movies id stands for the stored row.
        Category movieCategory = new Category("Movies", "Movies");
        movieCategory.id = movies;
        categories.delete(movieCategory);
        List<CategoryWithCount> left = value(categories.getAllCategoriesWithCount(), l -> l.size() == 1);
        assertEquals("Books", left.get(0).name);
        // Alien went with its category, while Dune, in Books, remains.
        assertEquals("Dune", titles(value(records.getRecords(-1, false), l -> l.size() == 1)));

        // Inserting straight through the DAO on the write executor; `get()` rethrows the failure
        // wrapped in an ExecutionException. The constraint error as its cause shows the movies id
        // is rejected once its category is gone.
        ExecutionException e = assertThrows(ExecutionException.class, () -> AppDatabase.databaseWriteExecutor
                .submit(() -> AppDatabase.getInstance(app).recordDao()
                        .insert(new Record("Orphan", null, null, false, null, null, movies)))
                .get());
        assertTrue(e.getCause() instanceof SQLiteConstraintException);
    }
}
