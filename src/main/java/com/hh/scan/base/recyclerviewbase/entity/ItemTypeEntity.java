package com.hh.scan.base.recyclerviewbase.entity;

/**
 * An item of a list with several item types (BaseQuickAdapter picks the item layout by it).
 */
public interface ItemTypeEntity {
    int getItemType();
}
