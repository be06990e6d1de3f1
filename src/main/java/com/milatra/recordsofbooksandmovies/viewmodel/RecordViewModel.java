/*
 * Gives the UI access to records by passing every call to one RecordRepository built from the
 * application. The list queries pick one of four repository methods, based on whether a category
 * filter is given and whether the done list or the want list is asked for.
 */
package com.milatra.recordsofbooksandmovies.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.milatra.recordsofbooksandmovies.Repository.RecordRepository;
import com.milatra.recordsofbooksandmovies.model.Record;

import java.util.List;

public class RecordViewModel extends AndroidViewModel {

    private RecordRepository repository;

    public RecordViewModel(Application application) {
        super(application);
        repository = new RecordRepository(application);
    }

    /**
     * A negative categoryId means no category filter. For example, getRecords(-1, true) returns
     * getAllDoneRecords(), while getRecords(3, false) returns getWantRecords(3).
     */
    public LiveData<List<Record>> getRecords(int categoryId, boolean done) {
        if (categoryId < 0) {
            return done ? repository.getAllDoneRecords() : repository.getAllWantRecords();
        }
        return done ? repository.getDoneRecords(categoryId) : repository.getWantRecords(categoryId);
    }

    /**
     * Uses the same category and done routing as getRecords, and passes the keyword through
     * unchanged.
     */
    public LiveData<List<Record>> searchRecords(int categoryId, boolean done, String keyword) {
        if (categoryId < 0) {
            return done ? repository.searchAllDone(keyword) : repository.searchAllWant(keyword);
        }
        return done ? repository.searchDoneRecords(categoryId, keyword) : repository.searchWantRecords(categoryId, keyword);
    }

    public LiveData<Record> getRecordById(int id) {
        return repository.getRecordById(id);
    }

    public void insert(Record record) {
        repository.insert(record);
    }

    public void update(Record record) {
        repository.update(record);
    }

    public void delete(Record record) {
        repository.delete(record);
    }
}
