/*
 * Single Room database that holds the categories and records tables. getInstance builds it on the
 * first call and returns that same instance afterwards. The shared thread pool runs writes off the
 * main thread, including the seeding of two categories when the database file is first created.
 */
package com.milatra.recordsofbooksandmovies.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.room.dao.CategoryDao;
import com.milatra.recordsofbooksandmovies.room.dao.RecordDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Database(entities = {Category.class, Record.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CategoryDao categoryDao();
    public abstract RecordDao recordDao();

    // volatile together with the synchronized getter makes sure only one database instance is
    // built and that every thread sees it once it is set.
    private static volatile AppDatabase instance;
    private static final int NUMBER_OF_THREADS = 4;
    // A public fixed pool of four threads that runs write work off the main thread.
    public static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public static synchronized AppDatabase getInstance(Context context) {
        if(instance == null) {
            // The application context is used so the database does not keep a reference to the
            // Activity that first asked for it.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "records_db")
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            // onCreate runs only when the database file is first created, not on
                            // each open, so the two default categories are inserted once.
                            super.onCreate(db);
                            // 在后台线程执行插入操作
                            databaseWriteExecutor.execute(() -> {
                                CategoryDao dao = instance.categoryDao();
                                dao.insert(new Category("Movies", "Movies"));
                                dao.insert(new Category("Books", "Books"));
                            });
                        }
                    })
                    .build();
        }
        return instance;
    }
}
