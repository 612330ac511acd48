/*
 * Serializable wrapper around a list of RecognitionData; the list is null until assigned.
 */
package com.hh.scan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryData implements Serializable {
    public ArrayList<RecognitionData> list;
}
