// Stand-in for the app's server, which can't be had: JDK only, doing the server side of the login module for real.
// Its SMS gateway stand-in prints each code and keeps the last one per phone in SMS. Run: java stubs/server/StubServer.java [port]
package server;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.time.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    private static final String[] STYLES = {"流行", "摇滚", "民谣", "说唱", "古典", "电子"};
    private static final Map<String, Long> sentAt = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) form.put(keyValue[0], URLDecoder.decode(keyValue[1], UTF_8));
            }
            String reply;
            try {
                reply = handle(exchange.getRequestURI().getPath().substring(1), form);
            } catch (Exception e) {
                reply = reply(-1, "参数错误", null);
            }
            byte[] body = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String handle(String path, Map<String, String> form) throws Exception {
        String phone = form.getOrDefault("phone", "");
        if (path.equals("sendSmsCode")) {
            if (phone.isEmpty()) return reply(-1104, "手机号为空", null);
            if (!phone.matches("1\\d{10}")) return reply(-1501, "手机号格式不正确", null);
            long now = System.currentTimeMillis();
            if (now - sentAt.getOrDefault(phone, now - 60_000) < 60_000) return reply(-1107, "发送太频繁", null);
            String code = String.format("%06d", random.nextInt(1_000_000));
            sentAt.put(phone, now);
            codes.put(phone, code);
            SMS.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return reply(0, "ok", null);
        }
        if (path.equals("login")) {
            if (!form.get("code").equals(codes.get(phone))) return reply(-1109, "验证码错误", null);
            codes.remove(phone);
            Map<String, Object> login = new HashMap<>(Map.of("newUser", !USERS.containsKey(phone)));
            Map<String, Object> user = USERS.computeIfAbsent(phone, p -> new HashMap<>(Map.of("id", "" + (USERS.size() + 1),
                    "userNo", "" + (100001 + USERS.size()), "nickName", "用户" + p.substring(7), "avatarUrl", "", "phone", p)));
            user.put("token", md5(phone + System.nanoTime() + random.nextLong()));
            login.putAll(user);
            return reply(0, "ok", login);
        }
        Map<String, Object> user = USERS.values().stream().filter(u -> u.get("token").equals(form.get("token"))).findAny().orElse(null);
        if (user == null) return reply(-1100, "请重新登录", null);
        if (path.equals("musicStyles")) {
            List<Object> styles = new ArrayList<>();
            for (int i = 0; i < STYLES.length; i++) styles.add(Map.of("id", "" + (i + 1), "name", STYLES[i]));
            return reply(0, "ok", styles);
        }
        int age = Period.between(LocalDate.parse(form.get("birthDay")), LocalDate.now()).getYears();
        boolean isNew = !user.containsKey("birthDay");
        for (String key : new String[]{"nickName", "birthDay", "sex", "userStyles"}) user.put(key, form.get(key));
        user.put("wytoken", md5("wy" + user.get("id") + System.nanoTime()));
        Map<String, Object> info = new HashMap<>(user);
        info.putAll(Map.of("userId", user.get("id"), "nickname", user.get("nickName"), "avatarurl", user.get("avatarUrl"),
                "isnew", isNew, "age", age, "images", ""));
        return reply(0, "ok", info);
    }

    private static String reply(int code, String message, Object databody) {
        return "{\"code\":" + code + ",\"message\":" + json(message) + ",\"databody\":" + json(databody) + "}";
    }

    private static String json(Object value) {
        if (value instanceof String) return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        StringJoiner out = value instanceof Map ? new StringJoiner(",", "{", "}") : new StringJoiner(",", "[", "]");
        if (value instanceof Map) ((Map<?, ?>) value).forEach((key, item) -> out.add(json(key) + ":" + json(item)));
        else if (value instanceof List) ((List<?>) value).forEach(item -> out.add(json(item)));
        else return String.valueOf(value);
        return out.toString();
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
    }
}
