/*
 * Room data access for records. The queries split records into "want" (isDone 0) and "done"
 * (isDone 1), either for one category or across all categories, with optional keyword search over
 * title and note. Each read returns LiveData.
 */
package com.milatra.recordsofbooksandmovies.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.milatra.recordsofbooksandmovies.model.Record;

import java.util.List;

@Dao
public interface RecordDao {

    /**
     * REPLACE means inserting a record whose id already exists swaps out the old row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Record record);

    @Update
    void update(Record record);

    @Delete
    void delete(Record record);

    // Through the category ID, query the records
    @Query("SELECT * FROM records WHERE categoryId = :categoryId AND isDone = 0 ORDER BY date IS NULL ASC, date ASC")
    LiveData<List<Record>> getWantRecords(int categoryId);

    /**
     * In SQLite, NULL sorts lowest, so with DESC the done records that have no date come last.
     */
    @Query("SELECT * FROM records WHERE categoryId = :categoryId AND isDone = 1 ORDER BY date DESC")
    LiveData<List<Record>> getDoneRecords(int categoryId);
    // Fuzzy Search title and note
    @Query("SELECT * FROM records WHERE categoryId = :categoryId AND isDone = 0 AND (title LIKE '%' || :keyword || '%' OR note LIKE '%' || :keyword || '%') ORDER BY date IS NULL ASC, date ASC")
    LiveData<List<Record>> searchWantRecords(int categoryId, String keyword);

    /**
     * The keyword is wrapped in % on both sides, so it matches anywhere in title or note. For
     * ASCII text the match ignores case; an empty keyword matches every non-null title or note.
     */
    @Query("SELECT * FROM records WHERE categoryId = :categoryId AND isDone = 1 AND (title LIKE '%' || :keyword || '%' OR note LIKE '%' || :keyword || '%') ORDER BY date DESC")
    LiveData<List<Record>> searchDoneRecords(int categoryId, String keyword);


    //the data of "All" category
    @Query("SELECT * FROM records WHERE isDone = 0 ORDER BY date IS NULL ASC, date ASC")
    LiveData<List<Record>> getAllWantRecords();

    @Query("SELECT * FROM records WHERE isDone = 1 ORDER BY date DESC")
    LiveData<List<Record>> getAllDoneRecords();

    /**
     * "date IS NULL ASC" sorts dated rows first. For example, dates 5, null and 2 come out as 2,
     * 5, null.
     */
    @Query("SELECT * FROM records WHERE isDone = 0 AND (title LIKE '%' || :keyword || '%' OR note LIKE '%' || :keyword || '%') ORDER BY date IS NULL ASC, date ASC")
    LiveData<List<Record>> searchAllWant(String keyword);

    @Query("SELECT * FROM records WHERE isDone = 1 AND (title LIKE '%' || :keyword || '%' OR note LIKE '%' || :keyword || '%') ORDER BY date DESC")
    LiveData<List<Record>> searchAllDone(String keyword);


    /**
     * The LiveData emits null when no record has this id.
     */
    @Query("SELECT * FROM records WHERE id = :id")
    LiveData<Record> getRecordById(int id);
}
