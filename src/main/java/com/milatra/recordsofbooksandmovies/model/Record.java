/*
 * Room entity for the records table, where each row belongs to a category through categoryId. The
 * foreign key uses CASCADE, so deleting a category also deletes its records.
 */
package com.milatra.recordsofbooksandmovies.model;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

@Entity(tableName = "records",
        foreignKeys = @ForeignKey(entity = Category.class,
                parentColumns = "id",
                childColumns = "categoryId",
                onDelete = ForeignKey.CASCADE))
public class Record {
    /**
     * With autoGenerate, an id of 0 lets SQLite assign the next row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String note;
    public String imageUri;
    /**
     * Stored as 0 or 1, which the DAO queries use to split "want" records from "done" records.
     */
    public boolean isDone;
    /**
     * Date and rating are boxed types, so a record can have no date or no rating at all.
     */
    public Long date;
    public Float rating;
    public int categoryId;

    public Record(String title,
                  String note,
                  String imageUri,
                  boolean isDone,
                  Long date,
                  Float rating,
                  int categoryId) {
        this.title = title;
        this.note = note;
        this.imageUri = imageUri;
        this.isDone = isDone;
        this.date = date;
        this.rating = rating;
        this.categoryId = categoryId;
    }
    public Record() {}
}
