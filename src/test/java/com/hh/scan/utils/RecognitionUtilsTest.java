/*
 * Tests RecognitionUtils. parseRecognitionResult turns a JSON answer plus a type number into
 * RecognitionData, or null. getPathFromUri turns a picked Uri into a file path, or an empty
 * string. entry() builds one result object with a chosen name key and score key plus a baike_info
 * block, so one helper serves plants, dishes and landmarks. The Config annotation runs the tests
 * under a plain Application class.
 */
package com.hh.scan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.RecognitionResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The answers of the recognition service as the result screen reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecognitionUtilsTest {

    /**
     * Values are joined without escaping, so the names and descriptions passed in must hold no
     * quotes or backslashes. A score of 0.91 is written as the bare JSON number 0.91.
     */
    private static String entry(String nameKey, String name, String scoreKey, double score, String desc, String image) {
        return "{\"" + nameKey + "\":\"" + name + "\",\"" + scoreKey + "\":" + score
                + ",\"baike_info\":{\"description\":\"" + desc + "\",\"image_url\":\"" + image + "\"}}";
    }

    /** Plants and animals: name, score, description and picture; only the first three are kept. */
    @Test
    public void plantKeepsFirstThreeWithEncyclopedia() {
        String json = "{\"result\":[" + entry("name", "绿萝", "score", 0.91, "藤本", "http://img/1.jpg") + ","
                + entry("name", "月季", "score", 0.05, "灌木", "") + ","
                + entry("name", "向日葵", "score", 0.02, "草本", "") + ","
                + entry("name", "薰衣草", "score", 0.01, "小灌木", "") + "]}";
        // Type 0 reads a result array. Four entries are given so the asserts can show the list is
        // cut to three.
        RecognitionData data = RecognitionUtils.parseRecognitionResult(json, 0);

        assertEquals(3, data.list.size());
        RecognitionResultInfo first = data.list.get(0);
        assertEquals("绿萝", first.getName());
        assertEquals(0.91, first.getScore(), 1e-9);
        assertEquals("藤本", first.getDesc());
        assertEquals("http://img/1.jpg", first.getPath());
        // An empty image_url string becomes a null path, not an empty one.
        assertNull("an empty picture address stays unset", data.list.get(1).getPath());
    }

    /** Dishes score by probability, landmarks are named by "landmark"; one result is enough. */
    @Test
    public void probabilityAndLandmarkKeys() {
        // Type 2 reads its score from probability instead of score, so 0.8 comes back as 0.8.
        RecognitionData dish = RecognitionUtils.parseRecognitionResult(
                "{\"result\":[" + entry("name", "红烧肉", "probability", 0.8, "炖菜", "") + "]}", 2);
        assertEquals("红烧肉", dish.list.get(0).getName());
        assertEquals(0.8, dish.list.get(0).getScore(), 1e-9);

        RecognitionData landmark = RecognitionUtils.parseRecognitionResult(
                "{\"result\":[" + entry("landmark", "故宫", "probability", 0.7, "宫殿", "http://img/2.jpg") + "]}", 3);
        assertEquals("故宫", landmark.list.get(0).getName());
        // The path stays null even though a non-empty image address was supplied.
        assertNull("landmarks take no picture", landmark.list.get(0).getPath());
    }

    /** Currency and wine answer one object: its fields become the description lines. */
    @Test
    public void currencyAndWineDetails() {
        // Type 6 gets one object. currencyName becomes the name. Denomination, code and year each
        // become a labelled line ending in a newline, in that order.
        RecognitionData money = RecognitionUtils.parseRecognitionResult("{\"result\":{\"hasdetail\":1,"
                + "\"currencyName\":\"人民币\",\"currencyDenomination\":\"100元\",\"currencyCode\":\"CNY\",\"year\":\"2015\"}}", 6);
        assertEquals("人民币", money.list.get(0).getName());
        assertEquals("面值：100元\n货币简写：CNY\n发行日期：2015\n", money.list.get(0).getDesc());

        // Type 7 leaves out the empty English name, and of the fields given only the colour class
        // produces a line.
        RecognitionData wine = RecognitionUtils.parseRecognitionResult("{\"result\":{\"hasdetail\":1,"
                + "\"wineNameCn\":\"干红\",\"wineNameEn\":\"\",\"classifyByColor\":\"红葡萄酒\"}}", 7);
        assertEquals("干红", wine.list.get(0).getName());
        assertEquals("品类：红葡萄酒\n", wine.list.get(0).getDesc());

        // hasdetail 0 makes the parse return null instead of an empty result.
        assertNull("no detail", RecognitionUtils.parseRecognitionResult("{\"result\":{\"hasdetail\":0}}", 6));
    }

    /** Errors and answers of the wrong shape give no result, so the screen asks for another photo. */
    @Test
    public void errorsGiveNoResult() {
        // An error answer with no result key returns null rather than throwing.
        assertNull(RecognitionUtils.parseRecognitionResult("{\"error_code\":110,\"error_msg\":\"Access token invalid\"}", 0));
        // Type 1 expects an array, so an object under result gives null.
        assertNull(RecognitionUtils.parseRecognitionResult("{\"result\":{\"name\":\"x\"}}", 1));
        // An empty array gives null for types 5 and 8 alike, not an empty list.
        assertNull(RecognitionUtils.parseRecognitionResult("{\"result\":[]}", 5));
        assertNull(RecognitionUtils.parseRecognitionResult("{\"result\":[]}", 8));
    }

    /** A gallery pick gives a file or a content address; others have no path. */
    @Test
    public void pathFromPickedUri() {
        Application app = RuntimeEnvironment.getApplication();
        // A file Uri yields its path. An http Uri or a null Uri yields the empty string, not null.
        assertEquals("/sdcard/a.jpg", RecognitionUtils.getPathFromUri(app, Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("", RecognitionUtils.getPathFromUri(app, Uri.parse("http://host/a.jpg")));
        assertEquals("", RecognitionUtils.getPathFromUri(app, null));

        // a content address that finds no row, or no name column
        MatrixCursor[] answer = {new MatrixCursor(new String[]{"_data", "_display_name"})};
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return answer[0];
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        Uri picked = Uri.parse("content://picker/images/1");
        // The first cursor has the columns but no rows, so the lookup finds nothing and returns
        // the empty string.
        assertEquals("", RecognitionUtils.getPathFromUri(app, picked));
        // The replacement cursor has a single _data column with one row, and that row's value
        // becomes the path.
        answer[0] = new MatrixCursor(new String[]{"_data"});
        answer[0].addRow(new Object[]{"/sdcard/b.jpg"});
        assertEquals("/sdcard/b.jpg", RecognitionUtils.getPathFromUri(app, picked));
        // getPathFromUri closes the cursor it read from.
        assertTrue(answer[0].isClosed());
    }
}
