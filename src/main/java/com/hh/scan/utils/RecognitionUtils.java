/*
 * Turns JSON recognition replies into RecognitionData, with the parsing rules chosen by an integer
 * type. It also keeps small helpers: a flag map per screen name stored in the static
 * MyApplication.flagMap, resolution of a file or content Uri to a file path, and divide, multiply
 * and subtract on doubles done through BigDecimal. Most types read a "result" array and keep at
 * most its first three entries. Types 6 and 7 read a single "result" object and build a multi-line
 * description from it. parseRecognitionResult returns null on error_msg, a parse failure, too few
 * entries or an unknown type.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.RecognitionResultInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionUtils {
    //解析识别结果
    public static RecognitionData parseRecognitionResult(String json, int type) {

        // Stays null unless a recognised type produces enough entries, so every early return and
        // the final return hand back null on failure.
        RecognitionData recognitionData = null;
        try {
            JSONObject jsonObj = new JSONObject(json);
            // An error_msg key at the top level returns null before the result is read.
            if (jsonObj.has("error_msg")) {
                return recognitionData;
            }
            ArrayList<RecognitionResultInfo> list = new ArrayList<>();
            // Types 0 and 4 read score, name and baike description and image. Type 1 reads only
            // score and name. Type 2 takes its score from probability. Type 3 takes its name from
            // landmark. Type 5 keeps only the description. Types 6 and 7 use their own fields.
            switch (type) {
                case 0:
                case 4:
                    // getJSONArray throws JSONException when "result" is missing or is not an
                    // array. The catch at the end turns that into a null return.
                    JSONArray animalArray = jsonObj.getJSONArray("result");
                    if (animalArray == null) {
                        return recognitionData;
                    }
                    for (int i = 0; i < animalArray.length(); i++) {
                        // An element that is not a JSON object raises ClassCastException. The
                        // catch below only handles JSONException, so that exception reaches the
                        // caller.
                        JSONObject resultObj = (JSONObject) animalArray.get(i);
                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (resultObj != null) {
                            // A missing score or name leaves that field unset on the entry, but
                            // the entry is still added.
                            if (resultObj.has("score")) {
                                recognitionResultInfo.setScore(resultObj.getDouble("score"));
                            }
                            if (resultObj.has("name")) {
                                recognitionResultInfo.setName(resultObj.getString("name"));
                            }
                            if (resultObj.has("baike_info")) {
                                JSONObject baikeObj = resultObj.getJSONObject("baike_info");
                                if (baikeObj != null) {
                                    if (baikeObj.has("description")) {
                                        recognitionResultInfo.setDesc(baikeObj.getString("description"));
                                    }
                                    if (baikeObj.has("image_url")) {
                                        // Stores the image path only when image_url is non-empty,
                                        // so an empty string leaves the path unset.
                                        if (!TextUtils.isEmpty(baikeObj.getString("image_url"))) {
                                            recognitionResultInfo.setPath(baikeObj.getString("image_url"));
                                        }
                                    }
                                }
                            }
                            list.add(recognitionResultInfo);
                            // This break leaves only the for loop, not the switch. It keeps the
                            // first three entries in array order, so five results give three
                            // entries.
                            if (list.size() == 3) {
                                break;//去前三个
                            }
                        }
                    }
                    // Types 0 and 4 need at least two entries. For example, a one-element result
                    // array returns null here, while the other array types accept a single entry.
                    if (list.size() <= 1) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                // Ingredients read only score and name, with no baike data.
                case 1:
                    JSONArray ingredientArray = jsonObj.getJSONArray("result");
                    if (ingredientArray == null) {
                        return recognitionData;
                    }
                    for (int i = 0; i < ingredientArray.length(); i++) {
                        JSONObject resultObj = (JSONObject) ingredientArray.get(i);
                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (resultObj != null) {
                            if (resultObj.has("score")) {
                                recognitionResultInfo.setScore(resultObj.getDouble("score"));
                            }
                            if (resultObj.has("name")) {
                                recognitionResultInfo.setName(resultObj.getString("name"));
                            }
                            list.add(recognitionResultInfo);
                            if (list.size() == 3) {
                                break;//去前三个
                            }
                        }
                    }
                    // Only an empty result array returns null for ingredients. A single match is
                    // kept.
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                case 2:
                    JSONArray dishArray = jsonObj.getJSONArray("result");
                    if (dishArray == null) {
                        return recognitionData;
                    }
                    for (int i = 0; i < dishArray.length(); i++) {
                        JSONObject resultObj = (JSONObject) dishArray.get(i);
                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (resultObj != null) {
                            // Dish results carry "probability" rather than "score", and it is
                            // stored in the same score field, so callers see one scale for each
                            // type.
                            if (resultObj.has("probability")) {
                                recognitionResultInfo.setScore(resultObj.getDouble("probability"));
                            }
                            if (resultObj.has("name")) {
                                recognitionResultInfo.setName(resultObj.getString("name"));
                            }
                            if (resultObj.has("baike_info")) {
                                JSONObject baikeObj = resultObj.getJSONObject("baike_info");
                                if (baikeObj != null) {
                                    if (baikeObj.has("description")) {
                                        recognitionResultInfo.setDesc(baikeObj.getString("description"));
                                    }
                                    if (baikeObj.has("image_url")) {
                                        if (!TextUtils.isEmpty(baikeObj.getString("image_url"))) {
                                            recognitionResultInfo.setPath(baikeObj.getString("image_url"));
                                        }
                                    }
                                }
                            }
                            list.add(recognitionResultInfo);
                            if (list.size() == 3) {
                                break;//去前三个
                            }
                        }
                    }
                    // A dish result needs only one entry, unlike types 0 and 4.
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                case 3://地标
                    JSONArray landmarkArray = jsonObj.getJSONArray("result");
                    if (landmarkArray == null) {
                        return recognitionData;
                    }
                    for (int i = 0; i < landmarkArray.length(); i++) {
                        JSONObject resultObj = (JSONObject) landmarkArray.get(i);
                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (resultObj != null) {
                            if (resultObj.has("probability")) {
                                recognitionResultInfo.setScore(resultObj.getDouble("probability"));
                            }
                            // The landmark name comes from the "landmark" key. Landmarks read no
                            // image_url, so their entries never get a path.
                            if (resultObj.has("landmark")) {
                                recognitionResultInfo.setName(resultObj.getString("landmark"));
                            }
                            if (resultObj.has("baike_info")) {
                                JSONObject baikeObj = resultObj.getJSONObject("baike_info");
                                if (baikeObj != null) {
                                    if (baikeObj.has("description")) {
                                        recognitionResultInfo.setDesc(baikeObj.getString("description"));
                                    }
                                }
                            }
                            list.add(recognitionResultInfo);
                            if (list.size() == 3) {
                                break;//去前三个
                            }
                        }
                    }
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                case 5:
                    JSONArray logoArray = jsonObj.getJSONArray("result");
                    if (logoArray == null) {
                        return recognitionData;
                    }
                    for (int i = 0; i < logoArray.length(); i++) {
                        JSONObject resultObj = (JSONObject) logoArray.get(i);
                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (resultObj != null) {
                            if (resultObj.has("probability")) {
                                recognitionResultInfo.setScore(resultObj.getDouble("probability"));
                            }
                            if (resultObj.has("name")) {
                                recognitionResultInfo.setName(resultObj.getString("name"));
                            }
                            // Logo entries keep the description from baike_info but no image path.
                            if (resultObj.has("baike_info")) {
                                JSONObject baikeObj = resultObj.getJSONObject("baike_info");
                                if (baikeObj != null) {
                                    if (baikeObj.has("description")) {
                                        recognitionResultInfo.setDesc(baikeObj.getString("description"));
                                    }
                                }
                            }
                            list.add(recognitionResultInfo);
                            if (list.size() == 3) {
                                break;//去前三个
                            }
                        }
                    }
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                case 6://货币，非通用接口
                    // Types 6 and 7 expect "result" to be an object. If it is an array or missing,
                    // getJSONObject throws and the method returns null.
                    JSONObject currencyObj = jsonObj.getJSONObject("result");
                    if (currencyObj != null) {
                        // hasdetail equal to 0 returns null. A missing hasdetail goes on to build
                        // an entry. A non-numeric value makes getInt throw, which also ends in
                        // null.
                        if (currencyObj.has("hasdetail")) {
                            int hasdetail = currencyObj.getInt("hasdetail");
                            if (hasdetail == 0) {
                                return recognitionData;
                            }
                        }

                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (currencyObj.has("currencyName")) {
                            recognitionResultInfo.setName(currencyObj.getString("currencyName"));
                        }
                        // Each present field adds one line ending in "\n". For example,
                        // denomination 100 and code CNY give "面值：100\n货币简写：CNY\n". If no field is
                        // present, desc is the empty string.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (currencyObj.has("currencyDenomination")) {
                            stringBuilder.append("面值：" + currencyObj.getString("currencyDenomination"));
                            stringBuilder.append("\n");
                        }
                        if (currencyObj.has("currencyCode")) {
                            stringBuilder.append("货币简写：" + currencyObj.getString("currencyCode"));
                            stringBuilder.append("\n");
                        }
                        if (currencyObj.has("year")) {
                            stringBuilder.append("发行日期：" + currencyObj.getString("year"));
                            stringBuilder.append("\n");
                        }
                        recognitionResultInfo.setDesc(stringBuilder.toString());
                        // The currency path adds one entry at most, and no three-entry cap
                        // applies.
                        list.add(recognitionResultInfo);
                    }
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                case 7://酒，非通用接口
                    JSONObject wineObj = jsonObj.getJSONObject("result");
                    if (wineObj != null) {
                        if (wineObj.has("hasdetail")) {
                            int hasdetail = wineObj.getInt("hasdetail");
                            if (hasdetail == 0) {
                                return recognitionData;
                            }
                        }

                        RecognitionResultInfo recognitionResultInfo = new RecognitionResultInfo();
                        if (wineObj.has("wineNameCn")) {
                            recognitionResultInfo.setName(wineObj.getString("wineNameCn"));
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        // Unlike the currency fields, each wine field is skipped when its value is
                        // empty, so no label is shown with a blank value.
                        if (wineObj.has("wineNameEn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("wineNameEn"))) {
                                stringBuilder.append("英文名：" + wineObj.getString("wineNameEn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("classifyByColor")) {
                            if (!TextUtils.isEmpty(wineObj.getString("classifyByColor"))) {
                                stringBuilder.append("品类：" + wineObj.getString("classifyByColor"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("classifyBySugar")) {
                            if (!TextUtils.isEmpty(wineObj.getString("classifyBySugar"))) {
                                stringBuilder.append("口感：" + wineObj.getString("classifyBySugar"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("color")) {
                            if (!TextUtils.isEmpty(wineObj.getString("color"))) {
                                stringBuilder.append("颜色：" + wineObj.getString("color"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("tasteTemperature")) {
                            if (!TextUtils.isEmpty(wineObj.getString("tasteTemperature"))) {
                                stringBuilder.append("适宜温度：" + wineObj.getString("tasteTemperature"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("countryCn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("countryCn"))) {
                                stringBuilder.append("国家(中文)：" + wineObj.getString("countryCn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("countryEn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("countryEn"))) {
                                stringBuilder.append("国家(英文)：" + wineObj.getString("countryEn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("regionCn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("regionCn"))) {
                                stringBuilder.append("产地(中文)：" + wineObj.getString("regionCn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("regionEn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("regionEn"))) {
                                stringBuilder.append("产地(英文)：" + wineObj.getString("regionEn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("subRegionCn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("subRegionCn"))) {
                                stringBuilder.append("子区域(中文)：" + wineObj.getString("subRegionCn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("subRegionEn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("subRegionEn"))) {
                                stringBuilder.append("子区域(英文)：" + wineObj.getString("subRegionEn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("wineryCn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("wineryCn"))) {
                                stringBuilder.append("具体生产地(中文)：" + wineObj.getString("wineryCn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("wineryEn")) {
                            if (!TextUtils.isEmpty(wineObj.getString("wineryEn"))) {
                                stringBuilder.append("具体生产地(英文)：" + wineObj.getString("wineryEn"));
                                stringBuilder.append("\n");
                            }
                        }
                        if (wineObj.has("description")) {
                            if (!TextUtils.isEmpty(wineObj.getString("description"))) {
                                stringBuilder.append("详情：" + wineObj.getString("description"));
                                stringBuilder.append("\n");
                            }
                        }
                        // The lines follow the fixed order of the checks above, not the key order
                        // in the JSON.
                        recognitionResultInfo.setDesc(stringBuilder.toString());
                        list.add(recognitionResultInfo);
                    }
                    if (list.size() <= 0) {
                        return recognitionData;
                    }
                    recognitionData = new RecognitionData();
                    recognitionData.list = list;
                    break;
                // An unknown type leaves recognitionData null, so the method returns null even for
                // valid JSON.
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            recognitionData = null;
        }
        return recognitionData;
    }

    /**
     * Returns a constant false; no state or argument affects it.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Creates the shared flag map on first use. A later call for the same screen overwrites the
     * earlier flag.
     */
    public static void putInCache(String screenName, Boolean adInProgress) {
        if (MyApplication.flagMap == null) {
            MyApplication.flagMap = new HashMap<>();
        }
        // The map is static on MyApplication, so flags persist across screens until
        // removeFromCache drops them. A HashMap accepts a null flag value.
        MyApplication.flagMap.put(screenName, adInProgress);
    }

    /**
     * Does nothing when the map was never created or the screen is absent.
     */
    public static void removeFromCache(String screenName) {
        // containsKey is checked first so that a missing map or key is a no-op.
        if (MyApplication.flagMap != null && MyApplication.flagMap.containsKey(screenName)) {
            MyApplication.flagMap.remove(screenName);
        }
    }

    /**
     * 由content Uri查询文件路径（_data列）
     */
    public static String getDataColumn(Context context, Uri fileUri) {
        // A null Uri gives null here, while getPathFromUri gives "" for the same input, so callers
        // of this method must handle both null and "".
        if (fileUri == null) {
            return null;
        }
        // Stays "" when the query returns no cursor or no row, or the provider has no _data column.
        String result = "";
        // Requests both the _data path and the display name. Only the path becomes the result.
        String[] projectionArray = new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME};
        // The query can return a null cursor, which leaves result as "".
        Cursor cursor = context.getContentResolver().query(fileUri, projectionArray,
                null, null, null);
        if (cursor != null) {
            try {
                // Only the first row is read. An empty cursor leaves result as "".
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(projectionArray[0]);
                    if (columnIndex > -1) {
                        // If the row's _data value is SQL NULL, getString returns null, so the
                        // method can return null for a non-null Uri.
                        result = cursor.getString(columnIndex);
                    }
                    int nameIndex = cursor.getColumnIndex(projectionArray[1]);
                    if (nameIndex > -1) {
                        cursor.getString(nameIndex);
                    }
                }
            } finally {
                // The finally block closes the cursor even when a column read throws.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 由File Uri获得文件路径
     */
    public static String getPathFromUri(Context context, Uri fileUri) {
        // Checks the scheme for null first so that the switch below never receives null, which
        // would throw NullPointerException on a String switch.
        if (fileUri == null || fileUri.getScheme() == null) {
            return "";
        }

        // Only the file and content schemes resolve to a path. Any other scheme, or none, yields "".
        switch (fileUri.getScheme()) {
            case "file":
                return fileUri.getPath();
            case "content":
                // Delegates to getDataColumn, which can return "" or null.
                return getDataColumn(context, fileUri);
            default:
                return "";
        }
    }

    // 提供精确的除法运算方法div
    // value1:被除数
    // value2:除数
    public static double divide2(double value1, double value2) {
        // Rounds to two decimal places half-up. For example, divide2(1, 3) gives 0.33 and
        // divide2(2, 3) gives 0.67.
        return divideScale(value1, value2, 2);
    }

    // 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
    // value1:被除数
    // value2:除数
    // scale:表示表示需要精确到小数点以后几位。
    public static double divideScale(double value1, double value2, int scale) {
        // A scale of zero is allowed and rounds to a whole number. Only a negative scale is
        // rejected.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "参数[scale]必须是正整数或者零");
        }
        // Building from Double.toString uses the shortest decimal form of the double. 0.1 becomes
        // exactly 0.1, not the long binary expansion that new BigDecimal(0.1) would hold. NaN or
        // infinite input throws NumberFormatException.
        BigDecimal dividend = new BigDecimal(Double.toString(value1));
        BigDecimal divisor = new BigDecimal(Double.toString(value2));
        // A zero divisor throws ArithmeticException. With ROUND_HALF_UP, divideScale(1.005, 1, 2)
        // gives 1.01, because the dividend is the exact decimal 1.005.
        return dividend.divide(divisor, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The exact decimal product is converted back to a boxed Double. For example, 0.1 times 0.2
     * gives 0.02, where plain double arithmetic gives 0.020000000000000004.
     */
    public static Double multiply2(double value1, double value2) {
        BigDecimal multiplicand = new BigDecimal(Double.toString(value1));
        BigDecimal multiplier = new BigDecimal(Double.toString(value2));
        return multiplicand.multiply(multiplier).doubleValue();
    }

    /**
     * For example, subtract2(0.3, 0.1) gives 0.2, where plain double arithmetic gives
     * 0.19999999999999998.
     */
    public static double subtract2(double value1, double value2) {
        BigDecimal minuend = new BigDecimal(Double.toString(value1));
        BigDecimal subtrahend = new BigDecimal(Double.toString(value2));
        return minuend.subtract(subtrahend).doubleValue();
    }
}
