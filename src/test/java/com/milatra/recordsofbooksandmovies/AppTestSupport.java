package com.milatra.recordsofbooksandmovies;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.milatra.recordsofbooksandmovies.room.AppDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Waits for Room's background work to reach the main thread; gives each test a fresh database. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /**
     * The singleton outlives a test in Robolectric's sandbox, and an activity's application context
     * may still name an earlier test's data folder: delete the file so the next open creates and seeds it.
     */
    public static void resetDatabase() throws Exception {
        // Reads the private static field "instance" by reflection; renaming that field breaks
        // every test.
        Field f = AppDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        AppDatabase db = (AppDatabase) f.get(null);
        if (db != null) {
            // The path is read before close, while the helper can still open the database.
            String path = db.getOpenHelper().getWritableDatabase().getPath();
            db.close();
            SQLiteDatabase.deleteDatabase(new File(path));
        }
        // Cleared so that the next getInstance builds and seeds a new database.
        f.set(null, null);
    }

    public static void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 10 ms of main-looper time plus 10 ms of real sleep, about 3 s in
        // all. The sleep lets background threads run, and the idle delivers what they post.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static <T> T value(LiveData<T> live, Predicate<T> done) {
        // An empty observer keeps the LiveData active, which Room's queries need before they
        // produce a value.
        Observer<T> observer = v -> {};
        live.observeForever(observer);
        try {
            waitFor(() -> live.getValue() != null && done.test(live.getValue()));
            return live.getValue();
        } finally {
            // Removed even after a timeout, so the query does not stay observed into later steps.
            live.removeObserver(observer);
        }
    }
}
