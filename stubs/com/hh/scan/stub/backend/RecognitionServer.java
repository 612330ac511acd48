/*
 * Answers the token and classify requests in process: a token stays valid for as long as this
 * object lives, and a classify answer can only name entries of the fixed table for its kind,
 * chosen by colour closeness rather than by what the image shows.
 */
package com.hh.scan.stub.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image recognition service of com.hh.scan.net.ApiHelper: an access token, and
 * eight classify requests whose answers are computed from the posted image. Its average colour
 * ranks the entries of a small table per kind by closeness; the answers have the JSON shapes that
 * utils/RecognitionUtils reads. A token it did not give, or an image it cannot read, gets an
 * error_msg. Started by BackendServer.ensureStarted().
 */
public class RecognitionServer {

    /** name|colour|description, or for currency name|colour|denomination|code|year. */
    static final Map<String, String[]> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("plant", new String[]{
                "绿萝|3C8C3C|天南星科常绿藤本，叶心形，耐阴，常作室内盆栽。",
                "月季|C83C50|蔷薇科灌木，花色丰富，几乎四季开花。",
                "向日葵|E6C828|菊科一年生草本，花盘大，随太阳转动。",
                "薰衣草|8C64B4|唇形科小灌木，花紫蓝色，气味芳香。",
                "白玉兰|EBE6DC|木兰科乔木，早春先叶开白色大花。"});
        TABLES.put("ingredient", new String[]{
                "西红柿|D23C32|", "黄瓜|5A9640|", "胡萝卜|E67828|", "土豆|C8AA78|", "茄子|503264|", "白菜|DCE6C8|"});
        TABLES.put("dish", new String[]{
                "红烧肉|8C3C1E|五花肉加糖色慢炖，色泽红亮，肥而不腻。",
                "番茄炒蛋|E66432|番茄与鸡蛋同炒，酸甜可口的家常菜。",
                "清炒时蔬|50A03C|当季青菜旺火快炒，清淡爽口。",
                "白米饭|F0F0EB|大米蒸煮而成的主食。",
                "麻婆豆腐|B43C28|川菜，豆腐配牛肉末与豆瓣酱，麻辣鲜香。"});
        TABLES.put("landmark", new String[]{
                "故宫|B4282D|明清两代的皇家宫殿，旧称紫禁城。",
                "天坛|3C5AA0|明清帝王祭天祈谷的场所。",
                "长城|968C78|绵延万里的古代军事防御工程。",
                "西湖|64A0AA|杭州城西的湖泊，以湖光山色闻名。",
                "布达拉宫|E6E1D7|拉萨红山上的宫堡式建筑群。"});
        TABLES.put("animal", new String[]{
                "大熊猫|8C8C8C|熊科动物，黑白相间，以竹子为食。",
                "金毛寻回犬|D2A050|性情温和的大型犬，毛色金黄。",
                "橘猫|E68C3C|毛色橘黄的家猫，性格亲人。",
                "乌鸦|1E1E23|鸦科鸟类，通体黑色，十分聪明。",
                "白兔|F5F5F0|兔科动物，毛色洁白，耳长。"});
        TABLES.put("logo", new String[]{
                "红星|C8282D|红色五角星标志。",
                "蓝天|3278C8|蓝色圆形标志。",
                "绿叶|3CA050|绿色叶片标志。",
                "金太阳|E6B428|金色放射状标志。"});
        TABLES.put("currency", new String[]{
                "人民币|C8505A|100元|CNY|2015", "人民币|509678|50元|CNY|2005",
                "人民币|A08264|20元|CNY|2005", "人民币|5A6EA0|10元|CNY|2005", "美元|8CA08C|1美元|USD|2017"});
        TABLES.put("redwine", new String[]{
                "赤霞珠干红葡萄酒|6E1428|Cabernet Sauvignon Dry Red|红葡萄酒|干型|深宝石红|法国|单宁饱满，带黑醋栗香气。",
                "霞多丽干白葡萄酒|E6D28C|Chardonnay Dry White|白葡萄酒|干型|浅金黄|澳大利亚|果香清新，酸度适中。",
                "桃红葡萄酒|E68C96|Rose Wine|桃红葡萄酒|半干型|三文鱼粉|西班牙|口感轻盈，带红莓香气。"});
    }

    final Set<String> tokens = new HashSet<>();

    synchronized Object handle(String path, Map<String, String> form, String authorization) {
        if (path.equals("oauth/token")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("access_token", token);
            // Tokens given here never expire, whatever expires_in announces, and none is ever
            // removed from tokens.
            answer.put("expires_in", 2592000);
            return answer;
        }
        String kind = path.startsWith("classify/") ? path.substring("classify/".length()) : "";
        if (!TABLES.containsKey(kind)) {
            return error(1, "no such request: " + path);
        }
        if (!tokens.contains(form.get("access_token"))) {
            return error(2, "access token unknown");
        }
        int[] colour = averageColour(form.get("image"));
        if (colour == null) {
            return error(3, "image cannot be read");
        }
        int top = form.containsKey("top_num") ? Integer.parseInt(form.get("top_num")) : 3;
        List<String[]> ranked = new ArrayList<>();
        List<Double> scores = new ArrayList<>();
        for (String row : TABLES.get(kind)) {
            String[] entry = row.split("\\|", -1);
            int rgb = Integer.parseInt(entry[1], 16);
            double distance = Math.sqrt(Math.pow(colour[0] - (rgb >> 16), 2)
                    + Math.pow(colour[1] - (rgb >> 8 & 0xFF), 2) + Math.pow(colour[2] - (rgb & 0xFF), 2));
            // Scores measure colour closeness, not recognition confidence: 441.7 is about the
            // largest RGB distance, √(3·255²), so an exact colour match scores 1.0 and black
            // against white about 0.
            double score = Math.round((1 - distance / 441.7) * 10000) / 10000.0;
            int at = 0;
            while (at < scores.size() && scores.get(at) >= score) {
                at++;
            }
            ranked.add(at, entry);
            scores.add(at, score);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("log_id", System.nanoTime());
        if (kind.equals("currency") || kind.equals("redwine")) {
            answer.put("result", detail(kind, ranked.get(0)));
            return answer;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < Math.min(top, ranked.size()); i++) {
            String[] entry = ranked.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(kind.equals("landmark") ? "landmark" : "name", entry[0]);
            boolean probability = kind.equals("dish") || kind.equals("landmark") || kind.equals("logo");
            item.put(probability ? "probability" : "score", scores.get(i));
            if (!kind.equals("ingredient")) {
                Map<String, String> baike = new LinkedHashMap<>();
                baike.put("description", entry[2]);
                baike.put("image_url", "");
                item.put("baike_info", baike);
            }
            result.add(item);
        }
        answer.put("result", result);
        answer.put("result_num", result.size());
        return answer;
    }

    private static Map<String, Object> detail(String kind, String[] entry) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasdetail", 1);
        if (kind.equals("currency")) {
            result.put("currencyName", entry[0]);
            result.put("currencyDenomination", entry[2]);
            result.put("currencyCode", entry[3]);
            result.put("year", entry[4]);
        } else {
            result.put("wineNameCn", entry[0]);
            result.put("wineNameEn", entry[2]);
            result.put("classifyByColor", entry[3]);
            result.put("classifyBySugar", entry[4]);
            result.put("color", entry[5]);
            result.put("countryCn", entry[6]);
            result.put("description", entry[7]);
        }
        return result;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", code);
        answer.put("error_msg", msg);
        return answer;
    }

    /** The image's average red, green and blue, or null when it cannot be read. */
    static int[] averageColour(String base64) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(base64 == null ? "" : base64)));
            if (image == null) {
                return null;
            }
            long red = 0, green = 0, blue = 0;
            int count = image.getWidth() * image.getHeight();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    red += rgb >> 16 & 0xFF;
                    green += rgb >> 8 & 0xFF;
                    blue += rgb & 0xFF;
                }
            }
            return new int[]{(int) (red / count), (int) (green / count), (int) (blue / count)};
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
