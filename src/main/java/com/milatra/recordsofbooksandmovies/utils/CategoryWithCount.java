/*
 * Plain mutable holder pairing a category's identity with its record count.
 */
package com.milatra.recordsofbooksandmovies.utils;

// 简单的自定义类来存储分类和记录数量
public class CategoryWithCount {
    public int id;
    public String name;
    public String type;
    public int recordCount;  // 记录该分类下的记录数量
}
