/*
 * Category entry for a multi-type list, holding an id, a name, English text, a resource id and a
 * category type. getItemType derives the row type from categoryType alone, so setting or clearing
 * that field changes which layout the item gets.
 */
package com.hh.scan.bean;

import android.text.TextUtils;

import com.hh.scan.base.recyclerviewbase.entity.ItemTypeEntity;

import java.io.Serializable;

public class CategoryInfo implements Serializable, ItemTypeEntity {
    public CategoryInfo() {

    }

    private String categoryType;
    private String english;
    private String id;
    private String name;
    private int resourceId;

    public String getCategoryType() {
        return categoryType;
    }

    public String getEnglish() {
        return english;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 when categoryType is null or empty and 1 otherwise; for example,
     * setCategoryType("a") makes an item report 1.
     */
    @Override
    public int getItemType() {
        return TextUtils.isEmpty(categoryType) ? 0 : 1;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Leaves categoryType null, so items built this way report item type 0 until setCategoryType
     * is called.
     */
    public CategoryInfo(String id, int resourceId, String name, String english) {
        this.id = id;
        this.resourceId = resourceId;
        this.name = name;
        this.english = english;
    }
}
