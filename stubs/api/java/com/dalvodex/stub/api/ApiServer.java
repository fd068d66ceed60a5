// Stand-in for the app's backend API (the server behind AuthResource, I18nResource, UserResource,
// DeviceResource, BigQueryResource and PurchaseResource), for tests and local runs.
package com.dalvodex.stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves every path of the app's Retrofit resources from the data in "/api-data.json", keeping
 * tokens, account changes and everything the app sends in memory.
 */
public class ApiServer {

    private static final int DEFAULT_PORT = 8089;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final Map<String, Integer> ratings = new HashMap<>();
    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private final Map<String, Integer> requests = new HashMap<>();
    private final Map<String, JsonObject> lastBodies = new HashMap<>();
    private HttpServer server;

    /** An issued token: kind "anonymous", "access", "refresh" or "autoLogin". */
    private static final class Token {
        final String kind;
        final String accountId;
        long expiresAt;
        String pairedAccess;
        boolean revoked;

        Token(String kind, String accountId, long expiresAt) {
            this.kind = kind;
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }

        boolean valid() {
            return !revoked && System.currentTimeMillis() < expiresAt;
        }
    }

    /** Thrown by a handler to answer with a bare status code. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    public ApiServer() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject copy = account.getAsJsonObject().deepCopy();
            accounts.put(copy.get("id").getAsString(), copy);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println(server.url());
    }

    /** Starts on a free port of 127.0.0.1. */
    public ApiServer start() throws IOException {
        return start(0);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // --------------------------------------------------------------------------------------------
    // Read access for tests
    // --------------------------------------------------------------------------------------------

    /** The account as the API holds it now (status and subscription included), by email. */
    public synchronized JsonObject account(String email) {
        JsonObject account = accountByEmail(email);
        return account == null ? null : account.deepCopy();
    }

    /** Devices by user id, then by device id. */
    public synchronized Map<String, Map<String, JsonObject>> devices() {
        Map<String, Map<String, JsonObject>> copy = new HashMap<>();
        devices.forEach((user, byId) -> copy.put(user, new LinkedHashMap<>(byId)));
        return copy;
    }

    /** Tracked events by user id. */
    public synchronized Map<String, List<JsonObject>> events() {
        Map<String, List<JsonObject>> copy = new HashMap<>();
        events.forEach((user, list) -> copy.put(user, new ArrayList<>(list)));
        return copy;
    }

    /** Submitted ratings by user id. */
    public synchronized Map<String, Integer> ratings() {
        return new HashMap<>(ratings);
    }

    /** Verified purchases by purchase token: {"userId", "productId", "purchaseToken"}. */
    public synchronized Map<String, JsonObject> purchases() {
        return new LinkedHashMap<>(purchases);
    }

    /** Number of requests seen for a path such as "/api/v1/user/loadAccount". */
    public synchronized int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** The body of the last request to a path, or null. */
    public synchronized JsonObject lastBody(String path) {
        return lastBodies.get(path);
    }

    /** Lets the current access tokens of the account with this email expire now. */
    public synchronized void expireAccessTokens(String email) {
        String accountId = accountByEmail(email).get("id").getAsString();
        long now = System.currentTimeMillis();
        for (Token token : tokens.values()) {
            if (token.kind.equals("access") && accountId.equals(token.accountId)) {
                token.expiresAt = Math.min(token.expiresAt, now);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Dispatch
    // --------------------------------------------------------------------------------------------

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.merge(path, 1, Integer::sum);
        int code = 200;
        JsonElement answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Status(405);
            }
            JsonObject body = readBody(exchange);
            lastBodies.put(path, body);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            answer = route(path, body, auth);
        } catch (Status s) {
            code = s.code;
            answer = null;
        } catch (RuntimeException e) {
            code = 400;
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String path, JsonObject body, String auth) {
        if (path.startsWith("/api/v2/auth/")) {
            requireAppAuth(auth);
            switch (path) {
                case "/api/v2/auth/loginAnonymous": return authStatus(issue("anonymous", null), null);
                case "/api/v2/auth/loginCustomer": return login(body, false);
                case "/api/v2/auth/autoLogin": return login(body, true);
                case "/api/v2/auth/refreshCustomer": return refresh(body);
                default: throw new Status(404);
            }
        }
        if (path.equals("/api/v2/i18n/locales")) {
            if (bearer(auth) == null) {
                throw new Status(401);
            }
            return locales(body);
        }
        if (!path.startsWith("/api/v1/user/") && !path.startsWith("/api/v2/device/")
                && !path.startsWith("/api/v1/events/") && !path.startsWith("/api/v1/inapp/")) {
            throw new Status(404);
        }
        Token token = bearer(auth);
        if (token == null || !token.kind.equals("access")) {
            throw new Status(401);
        }
        JsonObject account = accounts.get(token.accountId);
        String userId = token.accountId;
        switch (path) {
            case "/api/v1/user/loadAccount": return ownAccount(account);
            case "/api/v1/user/partner": return partner(body);
            case "/api/v1/user/showRatingOverlay": return single("success", !ratings.containsKey(userId));
            case "/api/v1/user/ratingOverlaySubmitted":
                ratings.put(userId, body.get("rating").getAsInt());
                return null;
            case "/api/v2/device/createOrUpdate":
                if (string(body, "deviceId").isEmpty()) {
                    throw new Status(400);
                }
                devices.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(string(body, "deviceId"), body);
                return single("value", !string(body, "pushId").isEmpty());
            case "/api/v1/events/owner":
                events.computeIfAbsent(userId, k -> new ArrayList<>()).add(body);
                return null;
            case "/api/v1/inapp/products": return products();
            case "/api/v1/inapp/androidSubscriptionStatus": return single("status", account.get("subscription").getAsString());
            case "/api/v1/inapp/verify": return verify(account, body);
            default: throw new Status(404);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Auth
    // --------------------------------------------------------------------------------------------

    /**
     * The app's Basic credentials. A bearer token this server issued (even an expired one) passes
     * as well, because the app's header interceptor sends its current token on every call,
     * refreshCustomer included.
     */
    private void requireAppAuth(String auth) {
        if (auth != null && auth.startsWith("Basic ")) {
            String expected = data.get("appUsername").getAsString() + ":" + data.get("appPassword").getAsString();
            String given = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            if (given.equals(expected)) {
                return;
            }
        }
        if (auth != null && auth.startsWith("Bearer ") && tokens.containsKey(auth.substring(7).trim())) {
            return;
        }
        throw new Status(401);
    }

    /** The valid token of a "Bearer" header, or null. */
    private Token bearer(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Token token = tokens.get(auth.substring(7).trim());
        return token != null && token.valid() && !token.kind.equals("refresh") ? token : null;
    }

    private String issue(String kind, String accountId) {
        long ttl = data.get(kind.equals("refresh") ? "refreshTokenTtl" : "accessTokenTtl").getAsLong();
        String value = kind + "-" + UUID.randomUUID();
        tokens.put(value, new Token(kind, accountId, System.currentTimeMillis() + ttl * 1000));
        return value;
    }

    private JsonObject login(JsonObject body, boolean auto) {
        JsonObject account = accountByEmail(string(body, "email"));
        boolean ok = account != null
                && account.get("namespace").getAsString().equals(string(body, "namespace"))
                && account.get("password").getAsString().equals(string(body, "password"));
        if (!ok) {
            return single("message", "FAILED");
        }
        String id = account.get("id").getAsString();
        if (auto) {
            JsonObject answer = single("message", "OK");
            answer.addProperty("autoLoginToken", issue("autoLogin", id));
            return answer;
        }
        return newUserTokens(id);
    }

    private JsonObject refresh(JsonObject body) {
        Token old = tokens.get(string(body, "refreshToken"));
        if (old == null || !old.kind.equals("refresh") || !old.valid()) {
            return single("message", "FAILED");
        }
        old.revoked = true;
        tokens.get(old.pairedAccess).revoked = true;
        return newUserTokens(old.accountId);
    }

    private JsonObject newUserTokens(String accountId) {
        String access = issue("access", accountId);
        String refresh = issue("refresh", accountId);
        tokens.get(refresh).pairedAccess = access;
        return authStatus(access, refresh);
    }

    private JsonObject authStatus(String access, String refresh) {
        JsonObject response = new JsonObject();
        response.addProperty("accessToken", access);
        response.addProperty("accessTokenExpiresIn", data.get("accessTokenTtl").getAsLong());
        if (refresh != null) {
            response.addProperty("refreshToken", refresh);
            response.addProperty("refreshTokenExpiresIn", data.get("refreshTokenTtl").getAsLong());
        }
        JsonObject status = single("message", "OK");
        status.add("authResponse", response);
        return status;
    }

    // --------------------------------------------------------------------------------------------
    // Data
    // --------------------------------------------------------------------------------------------

    private JsonObject locales(JsonObject body) {
        JsonArray list = new JsonArray();
        JsonElement byBrand = data.getAsJsonObject("locales").get(string(body, "namespace"));
        if (byBrand != null) {
            list = byBrand.getAsJsonArray().deepCopy();
        }
        JsonObject answer = new JsonObject();
        answer.add("locales", list);
        return answer;
    }

    private JsonObject ownAccount(JsonObject account) {
        JsonObject own = account.deepCopy();
        own.remove("namespace");
        own.remove("password");
        own.remove("subscription");
        return own;
    }

    private JsonObject partner(JsonObject body) {
        String id = string(body, "partnerId");
        for (JsonElement partner : data.getAsJsonArray("partners")) {
            if (partner.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject answer = partner.getAsJsonObject().deepCopy();
                if (body.has("fullProfile") && !body.get("fullProfile").getAsBoolean()) {
                    answer.remove("profile");
                }
                return answer;
            }
        }
        throw new Status(404);
    }

    private JsonObject products() {
        JsonArray products = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("products")) {
            products.add(single("productId", id.getAsString()));
        }
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        return answer;
    }

    /** Code 0: verified, account PREMIUM; -3: purchase token used by another user; -1: otherwise. */
    private JsonObject verify(JsonObject account, JsonObject body) {
        String productId = string(body, "product_id");
        JsonObject receipt;
        try {
            receipt = JsonParser.parseString(string(body, "receipt_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return purchaseResult(-1, "INVALID_RECEIPT");
        }
        boolean named = productId.equals(string(receipt, "productId"));
        String purchaseToken = string(receipt, "purchaseToken");
        if (!data.getAsJsonArray("products").contains(new JsonPrimitive(productId)) || !named || purchaseToken.isEmpty()) {
            return purchaseResult(-1, "INVALID_RECEIPT");
        }
        String userId = account.get("id").getAsString();
        JsonObject used = purchases.get(purchaseToken);
        if (used != null && !used.get("userId").getAsString().equals(userId)) {
            return purchaseResult(-3, "PURCHASE_TOKEN_USED");
        }
        JsonObject purchase = single("userId", userId);
        purchase.addProperty("productId", productId);
        purchase.addProperty("purchaseToken", purchaseToken);
        purchases.put(purchaseToken, purchase);
        account.addProperty("status", "PREMIUM");
        account.addProperty("subscription", "ACTIVE");
        return purchaseResult(0, "OK");
    }

    private JsonObject purchaseResult(long code, String message) {
        JsonObject result = single("code", code);
        result.addProperty("value", code == 0 ? 1 : 0);
        result.addProperty("message", message);
        return result;
    }

    // --------------------------------------------------------------------------------------------
    // Helpers
    // --------------------------------------------------------------------------------------------

    private JsonObject accountByEmail(String email) {
        for (JsonObject account : accounts.values()) {
            if (account.get("email").getAsString().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject single(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }
}
