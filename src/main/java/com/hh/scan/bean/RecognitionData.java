/*
 * Serializable recognition record holding an image path, a result list, a source flag, a type, a
 * time and a selection flag. getItemType returns the public itemType field, which defaults to 0,
 * so the row type is whatever a caller last assigned there.
 */
package com.hh.scan.bean;

import com.hh.scan.base.recyclerviewbase.entity.ItemTypeEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class RecognitionData implements Serializable, ItemTypeEntity {
    public boolean choose = false;//是否 被选中
    public ArrayList<RecognitionResultInfo> list;
    public String path;
    public boolean isFromCamera;
    public int type;
    public long time;
    public int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }
}
