package com.milatra.recordsofbooksandmovies.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A category of records, such as Movies or Books; its records are deleted with it.
 */
@Entity(tableName = "categories")
public class Category {
    /**
     * Room treats 0 as unset and generates the id on insert. An object built with the two-argument
     * constructor keeps 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String type;

    public Category(String name, String type) {
        this.name = name;
        this.type = type;
    }
    /**
     * Room needs this no-argument constructor when it builds rows.
     */
    public Category() {}
}
