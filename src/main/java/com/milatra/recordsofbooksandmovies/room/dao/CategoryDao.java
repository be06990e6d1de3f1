/*
 * Room data access for categories: insert, update, delete, reads sorted by name, a lookup by id,
 * and a list with a record count per category. The reads return LiveData, which emits again when
 * the tables change.
 */
package com.milatra.recordsofbooksandmovies.room.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.milatra.recordsofbooksandmovies.model.Category;
import com.milatra.recordsofbooksandmovies.utils.CategoryWithCount;

import java.util.List;

@Dao
public interface CategoryDao {

    @Insert
    void insert(Category category);

    @Update
    void update (Category category);

    /**
     * Room matches the row to delete by primary key only; the other fields of the passed category
     * are ignored.
     */
    @Delete
    void delete(Category category);


    @Query("SELECT * FROM categories ORDER BY name ASC")
    LiveData<List<Category>> getAllCategories();

    @Query("SELECT * FROM categories WHERE id = :id")
    LiveData<Category> getCategoryById(int id);

    /**
     * The subquery counts records for each category, so a category with no records shows 0. The
     * column names id, name, type and recordCount are what Room maps onto CategoryWithCount.
     */
    @Query("SELECT c.id, c.name, c.type, " +
            "(SELECT COUNT(*) FROM records r WHERE r.categoryId = c.id) as recordCount " +
            "FROM categories c ORDER BY c.name ASC")
    LiveData<List<CategoryWithCount>> getCategoriesWithCount();

}
