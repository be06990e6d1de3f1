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

    public LiveData<List<Record>> getRecords(int category, boolean done) {
        if (category < 0) {
            return done ? repository.getAllDoneRecords() : repository.getAllWantRecords();
        }
        return done ? repository.getDoneRecords(category) : repository.getWantRecords(category);
    }

    public LiveData<List<Record>> searchRecords(int category, boolean done, String keyword) {
        if (category < 0) {
            return done ? repository.searchAllDone(keyword) : repository.searchAllWant(keyword);
        }
        return done ? repository.searchDoneRecords(category, keyword) : repository.searchWantRecords(category, keyword);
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
