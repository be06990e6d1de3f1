/*
 * Gives callers one entry point to record data. Queries are passed straight to the RecordDao
 * obtained from AppDatabase and returned as LiveData. Insert, update and delete are queued on
 * AppDatabase.databaseWriteExecutor, so the caller returns without waiting for the write.
 */
package com.milatra.recordsofbooksandmovies.Repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.milatra.recordsofbooksandmovies.model.Record;
import com.milatra.recordsofbooksandmovies.room.AppDatabase;
import com.milatra.recordsofbooksandmovies.room.dao.RecordDao;

import java.util.List;

public class RecordRepository {

    private RecordDao recordDao;

    public RecordRepository(Application application) {
        recordDao = AppDatabase.getInstance(application).recordDao();
    }

    /**
     * Want and done queries are split per category; the getAll and searchAll variants drop the
     * category filter.
     */
    public LiveData<List<Record>> getWantRecords(int categoryId) {
        return recordDao.getWantRecords(categoryId);
    }

    public LiveData<List<Record>> getDoneRecords(int categoryId) {
        return recordDao.getDoneRecords(categoryId);
    }

    public LiveData<List<Record>> getAllWantRecords() {
        return recordDao.getAllWantRecords();
    }

    public LiveData<List<Record>> getAllDoneRecords() {
        return recordDao.getAllDoneRecords();
    }

    public LiveData<List<Record>> searchWantRecords(int categoryId, String search) {
        return recordDao.searchWantRecords(categoryId, search);
    }

    public LiveData<List<Record>> searchDoneRecords(int categoryId, String search) {
        return recordDao.searchDoneRecords(categoryId, search);
    }

    public LiveData<List<Record>> searchAllWant(String search) {
        return recordDao.searchAllWant(search);
    }

    public LiveData<List<Record>> searchAllDone(String search) {
        return recordDao.searchAllDone(search);
    }

    public LiveData<Record> getRecordById(int id) {
        return recordDao.getRecordById(id);
    }

    /**
     * Because the write runs later on the executor, a change is visible to readers only after the
     * executor has run the task, not when this method returns.
     */
    public void insert(Record record) {
        AppDatabase.databaseWriteExecutor.execute(() -> recordDao.insert(record));
    }

    public void update(Record record) {
        AppDatabase.databaseWriteExecutor.execute(() -> recordDao.update(record));
    }

    public void delete(Record record) {
        AppDatabase.databaseWriteExecutor.execute(() -> recordDao.delete(record));
    }

}
