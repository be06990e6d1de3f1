/*
 * Connects the UI to the categories table through the CategoryDao from AppDatabase.getInstance.
 * Reads return the DAO's LiveData directly. insert, update and delete wrap the DAO call in a task
 * for AppDatabase.databaseWriteExecutor and return nothing, so callers get no result or completion
 * signal.
 */
package com.milatra.recordsofbooksandmovies.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.room.AppDatabase;
import com.milatra.recordsofbooksandmovies.room.dao.CategoryDao;
import com.milatra.recordsofbooksandmovies.utils.CategoryWithCount;

import java.util.List;

public class CategoryViewModel extends AndroidViewModel {

    private CategoryDao categoryDao;
    // One LiveData for every caller, so getValue() reads the list the screen observes.
    private final LiveData<List<Category>> allCategories;

    public CategoryViewModel(Application application) {
        super(application);
        categoryDao = AppDatabase.getInstance(application).categoryDao();
        allCategories = categoryDao.getAllCategories();
    }

    public LiveData<List<Category>> getAllCategoriesList() {
        return allCategories;
    }

    /**
     * Unlike getAllCategoriesList, nothing is cached here: every call goes back to the DAO for its
     * LiveData.
     */
    public LiveData<List<CategoryWithCount>> getAllCategoriesWithCount() {
        return categoryDao.getCategoriesWithCount();
    }

    /**
     * Also fetched from the DAO anew on every call.
     */
    public LiveData<Category> getCategoryById(int id) {
        return categoryDao.getCategoryById(id);
    }

    public void insert(Category category) {
        AppDatabase.databaseWriteExecutor.execute(() -> categoryDao.insert(category));
    }

    public void update(Category category) {
        AppDatabase.databaseWriteExecutor.execute(() -> categoryDao.update(category));
    }

    public void delete(Category category) {
        AppDatabase.databaseWriteExecutor.execute(() -> categoryDao.delete(category));
    }
}
