package com.hh.scan.stub.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the server of com.hh.scan.net.ApiRequests), kept in memory:
 * guest accounts with their tokens, sign-in by a code (a sign-in stand-in: a code names an
 * account), VIP packages from vip_packages.json, orders that are recorded and never paid (nothing
 * here makes anyone a member), account deletion, feedback, rewards for watched videos with their
 * records, and ad statistics. Answers are {code, msg, data}; code 200 is success.
 * ensureStarted() also starts the recognition stand-in (RecognitionServer). Both listen on the
 * ports that the app's settings (src/main/res/values/net.xml) name.
 */
public class BackendServer {

    static final String DIR = "stubs/com/hh/scan/stub/backend/";
    static final Gson gson = new Gson();
    /** 每日可领奖励的视频次数 */
    static final int DAILY_AD_COUNT = 10;

    private static boolean started;

    final Map<String, Account> accounts = new HashMap<>(); // by token
    final Map<String, Account> accountsByCode = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> rewardRecords = new ArrayList<>();
    final Map<String, Integer> adStatistics = new HashMap<>();
    int nextUserId = 10001;

    static class Account {
        String userId;
        String token;
        String nikeName = "";
        String phoNum = "";
        String guestStatus = "0";
        double signMoney;
        int todayCorrectAdCount = DAILY_AD_COUNT;
        LocalDate adDay = LocalDate.now();
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("backend and recognition stand-ins running; Ctrl-C stops them");
        Thread.currentThread().join();
    }

    /**
     * Starts both stand-ins once, on daemon threads. A port already taken (the stand-in started
     * by another class loader of this process, or by main) is left to that server.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        started = true;
        start(setting("backend_base_url"), new BackendServer()::handle);
        start(setting("recognition_base_url"), new RecognitionServer()::handle);
    }

    interface Handler {
        Object handle(String path, Map<String, String> form, String token);
    }

    private static void start(URI address, Handler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.createContext("/", exchange -> answer(exchange, handler));
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable);
                thread.setDaemon(true);
                return thread;
            }));
            // the dispatcher thread takes the daemon state of the thread that starts it
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (BindException e) {
            System.out.println("stand-in already listening on " + address);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(query == null ? body : query + "&" + body);
        Object result = handler.handle(exchange.getRequestURI().getPath().substring(1), form,
                exchange.getRequestHeaders().getFirst("Authorization"));
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A base address from the app's settings file. */
    static URI setting(String name) {
        try {
            String xml = Files.readString(new File("src/main/res/values/net.xml").toPath());
            Matcher matcher = Pattern.compile("name=\"" + name + "\">([^<]+)<").matcher(xml);
            if (!matcher.find()) {
                throw new IllegalStateException("no setting " + name);
            }
            return URI.create(matcher.group(1).trim());
        } catch (IOException e) {
            throw new IllegalStateException("run from the project's root", e);
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    synchronized Object handle(String path, Map<String, String> form, String token) {
        if (path.equals("app/initAppInfo")) {
            return envelope(200, "success", loginInfo(newAccount()));
        }
        if (path.equals("user/loginWithCode")) {
            String code = form.get("code");
            if (code == null || code.isEmpty()) {
                return envelope(400, "登录失败，请重试", null);
            }
            Account account = accountsByCode.get(code);
            if (account == null) {
                account = newAccount();
                account.guestStatus = "1";
                account.nikeName = "微信用户" + account.userId;
                accountsByCode.put(code, account);
            }
            return envelope(200, "success", loginInfo(account));
        }
        Account account = token == null ? null : accounts.get(token);
        if (account == null) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        if (!LocalDate.now().equals(account.adDay)) {
            account.adDay = LocalDate.now();
            account.todayCorrectAdCount = DAILY_AD_COUNT;
        }
        switch (path) {
            case "user/getUserInfo":
                return envelope(200, "success", userInfo(account));
            case "vip/getMemberDetail":
                return envelope(200, "success", vipPackages());
            case "order/createOrder":
                return createOrder(account, form);
            case "user/deleteMyself":
                accounts.remove(account.token);
                accountsByCode.values().remove(account);
                return envelope(200, "success", null);
            case "feedback/submit": {
                String content = form.get("content");
                if (content == null || content.trim().isEmpty()) {
                    return envelope(400, "反馈内容不能为空", null);
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("userId", account.userId);
                entry.put("content", content);
                entry.put("createTime", System.currentTimeMillis());
                feedback.add(entry);
                return envelope(200, "success", null);
            }
            case "money/getAdReport":
                return adReward(account);
            case "money/getMakeMoneyRecord": {
                List<Map<String, Object>> records = new ArrayList<>(rewardRecords);
                java.util.Collections.reverse(records);
                return envelope(200, "success", records);
            }
            case "money/getBulletScreens":
                return envelope(200, "success", bulletScreens());
            case "ad/reportAdStatistic":
                adStatistics.merge(form.get("type"), 1, Integer::sum);
                return envelope(200, "success", adStatistics.get(form.get("type")));
            default:
                return envelope(404, "no such request: " + path, null);
        }
    }

    private Account newAccount() {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        account.token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(account.token, account);
        return account;
    }

    private static Map<String, Object> loginInfo(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phoneNum", account.phoNum);
        info.put("authorization", account.token);
        info.put("userId", account.userId);
        return info;
    }

    /** UserInfo's JSON keys; numbers as text, memberStart/memberEnd in ms. */
    private static Map<String, Object> userInfo(Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", account.userId);
        info.put("uuid", account.userId);
        info.put("phoNum", account.phoNum);
        info.put("nikeName", account.nikeName);
        info.put("iconPath", "");
        info.put("currentGold", "0");
        info.put("guestStatus", account.guestStatus);
        info.put("memberStart", 0L);
        info.put("memberEnd", 0L);
        info.put("currentMoney", "0");
        info.put("todayGold", "0");
        info.put("todayLuckRotary", "0");
        info.put("currentLuckRotary", "0");
        info.put("todayReceiveStatus", "0");
        info.put("payStatus", "0");
        info.put("signMoney", String.valueOf(account.signMoney));
        info.put("todayCorrectAdCount", String.valueOf(account.todayCorrectAdCount));
        info.put("memberStatus", "0");
        return info;
    }

    private static List<Map<String, String>> vipPackages() {
        try {
            String json = Files.readString(new File(DIR + "vip_packages.json").toPath());
            return gson.fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("run from the project's root", e);
        }
    }

    /** The order is recorded unpaid; no payment ever completes it. */
    private Object createOrder(Account account, Map<String, String> form) {
        Map<String, String> vipPackage = null;
        for (Map<String, String> each : vipPackages()) {
            if (each.get("type").equals(form.get("packageType"))) {
                vipPackage = each;
            }
        }
        if (vipPackage == null) {
            return envelope(400, "套餐不存在", null);
        }
        String orderId = "O" + System.currentTimeMillis() + orders.size();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("userId", account.userId);
        order.put("kind", form.get("kind"));
        order.put("payType", form.get("payType"));
        order.put("packageType", vipPackage.get("type"));
        order.put("amount", vipPackage.get("todayPrice"));
        order.put("status", "unpaid");
        orders.add(order);

        Map<String, String> info = new LinkedHashMap<>();
        if ("1".equals(form.get("payType"))) {
            // Alipay's app payment takes an order string signed by the merchant, with app_id and
            // biz_content among its fields; this one is plain text that carries neither.
            info.put("orderString", "out_trade_no=" + orderId + "&total_amount="
                    + Integer.parseInt(vipPackage.get("todayPrice")) / 100.0 + "&subject=" + vipPackage.get("title"));
        } else {
            // WeChat Pay's app payment needs a prepayid issued by WeChat Pay and a sign made with
            // the merchant key over these fields; here prepayid is the local order id and sign
            // only a hash code of the map.
            info.put("appid", "YOUR_WECHAT_APP_ID");
            info.put("partnerid", "YOUR_MCH_ID");
            info.put("prepayid", orderId);
            info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("package", "Sign=WXPay");
            info.put("sign", Integer.toHexString(info.hashCode()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderInfo", info);
        return envelope(200, "success", data);
    }

    /** A twentieth of what is left to 100 yuan, at least one fen, for each watched video. */
    private Object adReward(Account account) {
        if (account.todayCorrectAdCount <= 0) {
            return envelope(400, "今天的奖励次数已用完，请明天再来哦~", null);
        }
        double money = Math.max(0.01, Math.floor((100 - account.signMoney) * 5) / 100);
        account.signMoney = Math.round((account.signMoney + money) * 100) / 100.0;
        account.todayCorrectAdCount--;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(rewardRecords.size() + 1));
        record.put("userId", account.userId);
        record.put("nikeName", account.nikeName.isEmpty() ? "游客" + account.userId : account.nikeName);
        record.put("iconPath", "");
        record.put("money", String.valueOf(money));
        record.put("createTime", String.valueOf(System.currentTimeMillis()));
        rewardRecords.add(record);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("money", String.valueOf(money));
        return envelope(200, "success", result);
    }

    /** The newest reward records, told as withdrawals some minutes ago. */
    private List<Map<String, Object>> bulletScreens() {
        List<Map<String, Object>> barrages = new ArrayList<>();
        for (int i = rewardRecords.size() - 1; i >= 0 && barrages.size() < 20; i--) {
            Map<String, Object> record = rewardRecords.get(i);
            long minutes = (System.currentTimeMillis() - Long.parseLong((String) record.get("createTime"))) / 60000;
            Map<String, Object> barrage = new LinkedHashMap<>();
            barrage.put("nikeName", record.get("nikeName"));
            barrage.put("iconPath", record.get("iconPath"));
            barrage.put("message", "看视频赚了" + record.get("money") + "元");
            barrage.put("payTime", String.valueOf(minutes));
            barrage.put("payMoney", record.get("money"));
            barrages.add(barrage);
        }
        return barrages;
    }
}
