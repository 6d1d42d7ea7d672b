package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
 * Stand-in (stubs/) for the shop's HTTP API, which can't be had here: a small server on this
 * machine that does the work in memory. It also stands in for the SMS gateway: each one-time code
 * is printed ("OTP <number> <code>") and kept for whoever started it (lastCode). A number is
 * the exact text sent, "98*" and the ten digits after the leading 0. Categories,
 * favourites, settings, top-up amounts and a new user's opening balance come from a JSON data file
 * (stubs/data/home.json); a path that names a file under that file's folder (a category's icon)
 * answers with the file's bytes. Run on its own: ShopApiStandIn [port] [data file].
 */
public final class ShopApiStandIn {
    static final class User {
        final String uuid = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString().replace("-", "");
        String name;
        String family;
        long balance;
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> charges = new ArrayList<>();
        final List<Map<String, String>> businessRequests = new ArrayList<>();
    }

    private final JsonObject data;
    private final Path folder;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> usersByNumber = new HashMap<>();
    private final Map<String, User> usersByUuid = new HashMap<>();
    private final Map<String, Object[]> paymentTokens = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public ShopApiStandIn(Path dataFile) throws IOException {
        folder = dataFile.toAbsolutePath().getParent();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts on 127.0.0.1 at port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code issued for a number, as the SMS would carry it. */
    public synchronized String lastCode(String number) {
        return codes.get("98*" + number.substring(1));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (file.startsWith(folder) && Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Object[] answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), form);
        }
        send(exchange, (Integer) answer[0], "application/json; charset=utf-8", gson.toJson(answer[1]).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The HTTP status and the JSON answer of one request. */
    private Object[] answer(String path, Map<String, String> form) {
        if (path.equals("/auth/otp")) {
            String number = form.get("mobile");
            if (number == null || !number.matches("98\\*\\d{10}")) {
                return reply(400, status(false));
            }
            String code = String.format("%05d", random.nextInt(100000));
            codes.put(number, code);
            System.out.println("OTP " + number + " " + code);
            return reply(200, status(true));
        }
        if (path.equals("/auth/verify")) {
            String number = form.get("mobile");
            String code = codes.get(number);
            if (code == null || !code.equals(form.get("code"))) {
                return reply(401, status(false));
            }
            codes.remove(number);
            User user = usersByNumber.get(number);
            if (user == null) {
                user = new User();
                user.balance = data.get("start_balance").getAsLong();
                usersByNumber.put(number, user);
                usersByUuid.put(user.uuid, user);
            }
            Map<String, Object> session = status(user.name != null);
            session.put("api_token", user.token);
            session.put("uuid", user.uuid);
            return reply(200, session);
        }
        User user = usersByUuid.get(form.get("uuid"));
        if (user == null || !user.token.equals(form.get("api_token"))) {
            return reply(401, status(false));
        }
        switch (path) {
            case "/user/name":
                user.name = form.get("name");
                user.family = form.get("family");
                return reply(200, status(true));
            case "/user/profile": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", user.name);
                info.put("family", user.family);
                info.put("uuid", user.uuid);
                return reply(200, Map.of("data", info));
            }
            case "/business": {
                Map<String, String> request = new LinkedHashMap<>();
                for (String key : new String[]{"name", "telegram", "phone", "guide"}) {
                    request.put(key, form.get(key));
                }
                user.businessRequests.add(request);
                System.out.println("business request " + request);
                return reply(200, status(true));
            }
            case "/wallet/orders":
                return reply(200, Map.of("order", user.orders, "wallet", user.charges));
            case "/home": {
                JsonObject home = data.deepCopy();
                home.remove("start_balance");
                home.addProperty("balance", user.balance);
                return reply(200, home);
            }
            case "/order": {
                JsonObject product = find(form.get("product"), "menu", "favorites");
                long price = product == null ? 0 : product.get("price").getAsLong();
                if (product == null || price > user.balance) {
                    return reply(200, status(false));
                }
                user.balance -= price;
                user.orders.add(entry(product, form.get("link"), 0));
                return reply(200, status(true));
            }
            case "/wallet/token": {
                JsonObject product = find(form.get("product"), "prices");
                if (product == null) {
                    return reply(200, status(false));
                }
                String token = UUID.randomUUID().toString();
                paymentTokens.put(token, new Object[]{user, product});
                Map<String, Object> answer = status(true);
                answer.put("token", token);
                return reply(200, answer);
            }
            case "/wallet/charge": {
                Object[] payment = paymentTokens.get(form.get("token"));
                if (payment == null || payment[0] != user || form.get("purchase_token") == null) {
                    return reply(200, status(false));
                }
                paymentTokens.remove(form.get("token"));
                JsonObject product = (JsonObject) payment[1];
                user.balance += product.get("price").getAsLong();
                user.charges.add(entry(product, null, 1));
                return reply(200, status(true));
            }
            default:
                return reply(404, status(false));
        }
    }

    /** The product of that uuid in the data file's lists (a category list's products included). */
    private JsonObject find(String uuid, String... lists) {
        for (String list : lists) {
            for (JsonElement element : data.getAsJsonArray(list)) {
                JsonObject item = element.getAsJsonObject();
                JsonArray products = item.has("products") ? item.getAsJsonArray("products") : null;
                for (JsonElement candidate : products == null ? List.of(element) : products) {
                    if (candidate.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                        return candidate.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> entry(JsonObject product, String link, int status) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("uuid", product.get("uuid").getAsString());
        entry.put("title", product.get("title").getAsString());
        entry.put("price", product.get("price").getAsString());
        entry.put("link", link);
        entry.put("status", status);
        return entry;
    }

    private static Map<String, Object> status(boolean status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    private static Object[] reply(int code, Object body) {
        return new Object[]{code, body};
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data/home.json");
        int bound = new ShopApiStandIn(dataFile).start(port);
        System.out.println("Shop API stand-in on http://127.0.0.1:" + bound + "/");
    }
}
