/*
 * start() ties the server to the first @RunWith class on the call stack; a call from another class
 * stops it, clears the codes and Play purchases, and builds a new one on the old port, or on a
 * free one if that is taken. The constructor loads the data into a mutable seed tree, stamps each
 * session's epoch-ms time, then calls routes(), which registers handlers and adds seed entries.
 * Each request, keyed "METHOD host/path", goes to the first matching route under one lock; a
 * Failure becomes an error body, an Answer sets status and headers, a Page goes out as HTML, null
 * gives 204.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST backend (the real service is not rebuilt here): a small HTTP server
 * on loopback that answers the endpoints the app calls, routed by the header X-Original-Host plus
 * the path that app.net.RetrofitProvider keeps when the system property popcorn.backend points at
 * it. It holds the seed data of stubs/backend/data/seed.json in memory (movies, cinemas, sessions
 * with seat maps, users, point products, ads) and keeps what the app posts (logins, bookings,
 * orders, profile edits, ad tracking) until the JVM ends. JSON is snake_case like the app's mapper.
 * Test code only: it is not part of the app.
 */
public final class LocalBackend {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Google Play's record of paid purchases (token to product id), which only tests fill. */
    private static final Map<String, String> playPurchases = new ConcurrentHashMap<>();
    private static LocalBackend shared;

    private final HttpServer server;
    private final String base;
    private final Path dataDir;
    private final ObjectNode seed;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, ObjectNode> tokens = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> bookings = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> orders = new ConcurrentHashMap<>();
    private final Map<String, String> seatStates = new ConcurrentHashMap<>();
    private final List<ObjectNode> adEvents = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 1000;

    /** The test class the running server serves: each test class gets a fresh one, with the seed data again. */
    private static String owner;
    /** The port the fresh server takes again, so URLs the app still holds from earlier data keep working. */
    private static int port;

    /**
     * Starts the server on a free loopback port (a fresh one, on the same port, for each test class
     * that calls, so no class sees another's bookings, accounts or renames), points the app at it
     * and returns its URL.
     */
    public static synchronized String start() {
        String caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(frames -> frames.map(StackWalker.StackFrame::getDeclaringClass)
                        .filter(c -> c.isAnnotationPresent(org.junit.runner.RunWith.class)).map(Class::getName).findFirst().orElse(""));
        if (shared != null && !caller.equals(owner)) {
            port = shared.server.getAddress().getPort();
            shared.server.stop(0);
            shared = null;
            codes.clear();
            playPurchases.clear();
        }
        owner = caller;
        if (shared == null) {
            try {
                shared = new LocalBackend(Paths.get(System.getProperty("popcorn.backend.data", "stubs/backend/data")));
            } catch (IOException e) {
                throw new IllegalStateException("local backend did not start", e);
            }
        }
        System.setProperty("popcorn.backend", shared.base);
        return shared.base;
    }

    /** The last verify code issued for a phone number or e-mail address (null if none): for tests. */
    public static String lastCode(String contact) {
        return codes.get(contact);
    }

    /** For tests: Google Play reports the purchase with this token as paid for the product. */
    public static void recordPlayPurchase(String token, String productId) {
        playPurchases.put(token, productId);
    }

    /** The ad impressions and clicks recorded so far (each: kind, id, api_id, random_id). */
    public static List<ObjectNode> adEvents() {
        return shared == null ? List.of() : new ArrayList<>(shared.adEvents);
    }

    /** The video files the running stand-in serves (its data's .mp4 URLs), each with its length in ms (the data's duration, in s). */
    public static Map<String, Integer> videos() {
        Map<String, Integer> videos = new LinkedHashMap<>();
        for (JsonNode video : shared.seed.findParents("url")) {
            if (video.get("url").asText().endsWith(".mp4")) videos.put(video.get("url").asText(), video.path("duration").asInt() * 1000);
        }
        return videos;
    }

    private LocalBackend(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (java.net.BindException e) {
            bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        server = bound;
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8);
        seed = (ObjectNode) JSON.readTree(text.replace("{base}", base));
        // each further data/*.json file adds its top-level entries to the seed (one file per area)
        try (java.util.stream.Stream<Path> files = Files.list(dataDir)) {
            for (Path more : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                if (more.getFileName().toString().equals("seed.json")) continue;
                JSON.readTree(new String(Files.readAllBytes(more), StandardCharsets.UTF_8).replace("{base}", base)).fields().forEachRemaining(f -> {
                    // lists of the same name from several files are joined
                    if (seed.get(f.getKey()) instanceof ArrayNode && f.getValue().isArray()) ((ArrayNode) seed.get(f.getKey())).addAll((ArrayNode) f.getValue());
                    else seed.set(f.getKey(), f.getValue());
                });
            }
        }
        for (JsonNode s : seed.get("sessions")) {
            ObjectNode session = (ObjectNode) s;
            long at = LocalDate.now().plusDays(s.path("day").asLong()).atTime(LocalTime.parse(s.path("at").asText()))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            session.put("timestamp", at);
        }
        routes();
        server.createContext("/", this::handle);
        server.start();
    }

    // ---- HTTP ----

    private interface Handler {
        Object answer(Call call) throws Exception;
    }

    private static final class Route {
        final Pattern pattern;
        final Handler handler;

        Route(String pattern, Handler handler) {
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /** An HTTP status with an error body in the app's ErrorContent shape. */
    private static final class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, String message) {
            this(status, status, message);
        }

        /** With an error_code of its own (the payment screens tell errors apart by it). */
        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final class Call {
        final Matcher path;
        final Map<String, String> query;
        final JsonNode body;
        final String token;

        Call(Matcher path, Map<String, String> query, JsonNode body, String token) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        String q(String key) {
            return query.get(key);
        }

        int q(String key, int fallback) {
            String v = query.get(key);
            return v == null ? fallback : Integer.parseInt(v);
        }

        String in(String field) {
            JsonNode v = body == null ? null : body.get(field);
            return v == null || v.isNull() || v.asText().isEmpty() ? null : v.asText();
        }

        ObjectNode user() throws Failure {
            ObjectNode user = token == null ? null : tokens.get(token);
            if (user == null) throw new Failure(401, "Please log in");
            return user;
        }
    }

    private void on(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", Files.readAllBytes(dataDir.resolve("poster.png")));
                return;
            }
            String key = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Original-Host") + path;
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // a body that is not JSON (an uploaded file) reaches the route as its bytes
            JsonNode body = in.length == 0 ? null : type != null && !type.contains("json") ? NODES.binaryNode(in) : JSON.readTree(in);
            Object out;
            int status = 200;
            try {
                out = route(key, query, body, ex.getRequestHeaders().getFirst("Authorization"));
                if (out instanceof Answer) {
                    ((Answer) out).headers.forEach(ex.getResponseHeaders()::set);
                    status = ((Answer) out).status;
                    out = ((Answer) out).body;
                }
                if (out == null) status = 204;
            } catch (Failure f) {
                status = f.status;
                out = NODES.objectNode().put("error_code", f.code).put("alert_type", 1).put("alert_content", f.getMessage());
            }
            if (out instanceof Page) send(ex, status, "text/html; charset=utf-8", ((Page) out).bytes);
            else send(ex, status, "application/json", out == null ? new byte[0] : JSON.writeValueAsBytes(out));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object route(String key, Map<String, String> query, JsonNode body, String token) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(key);
            if (m.matches()) return route.handler.answer(new Call(m, query, body, token));
        }
        throw new Failure(404, "No such endpoint: " + key);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // no kept-alive connections: a later test class's fresh server must not meet a stale one
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
        if (status != 204) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- data helpers ----

    private ArrayNode all(String name) {
        return (ArrayNode) seed.get(name);
    }

    /** Whether an order names this variant: an energy store item by its product, any other by the variant id. */
    private static boolean orders(JsonNode energy, JsonNode product, JsonNode variant, int variantId) {
        return energy != null ? energy.get("product_id").asInt() == product.get("id").asInt() : variant.get("id").asInt() == variantId;
    }

    private ObjectNode byId(String name, int id) throws Failure {
        for (JsonNode n : all(name)) if (n.path("id").asInt() == id) return (ObjectNode) n;
        throw new Failure(404, "Not found: " + name + " " + id);
    }

    /** Items whose field named like a query key holds that value (keys no item has are left alone). */
    private static List<JsonNode> filter(Iterable<JsonNode> items, Map<String, String> query) {
        List<JsonNode> out = new ArrayList<>();
        next:
        for (JsonNode item : items) {
            for (Map.Entry<String, String> q : query.entrySet()) {
                JsonNode v = item.get(q.getKey());
                if (v != null && !v.isContainerNode() && !v.asText().equals(q.getValue())) continue next;
            }
            out.add(item);
        }
        return out;
    }

    private static boolean contains(JsonNode item, String keyword, String... fields) {
        for (String f : fields) if (item.path(f).asText().toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    private static ArrayNode page(List<JsonNode> items, int offset, int limit) {
        ArrayNode out = NODES.arrayNode();
        for (int i = Math.max(offset, 0); i < items.size() && out.size() < limit; i++) out.add(items.get(i));
        return out;
    }

    /** The account of an e-mail address, or of a phone number under the telephone code (any code when null). */
    private ObjectNode userFor(String contact, String tel) {
        for (JsonNode u : all("users")) {
            if (contact.equals(u.path("phone").asText()) && (tel == null || tel.equals(u.path("country_code").asText()))
                    || contact.equalsIgnoreCase(u.path("email").asText())) return (ObjectNode) u;
        }
        return null;
    }

    /** The account of the call's contact: a phone under the country the call names. */
    private ObjectNode userFor(Call c, String contact) {
        return userFor(contact, contact.contains("@") ? null : telCode(c));
    }

    private ObjectNode publicUser(ObjectNode user) {
        ObjectNode out = user.deepCopy();
        out.remove(List.of("password", "points", "cards", "records", "pin_hash", "pin_salt", "ad_free", "pin_applications"));
        out.put("has_pay_pin", user.has("pin_hash"));
        ArrayNode contacts = out.putArray("verify_contacts");
        if (user.hasNonNull("phone")) {
            ObjectNode phone = contacts.addObject().put("contact_type", 1).put("status", 1).put("phone", user.get("phone").asText())
                    .put("tel_code", user.path("country_code").asText(null));
            JsonNode country = country("tel_code", phone.get("tel_code").asText());
            if (country != null) phone.put("country_code_id", country.get("id").asInt()).put("country_name", country.get("name").asText());
        }
        if (user.hasNonNull("email")) contacts.addObject().put("contact_type", 2).put("status", 1).put("email", user.get("email").asText());
        return out;
    }

    private static String contact(Call c) throws Failure {
        String contact = c.in("email") != null ? c.in("email").toLowerCase() : c.in("phone");
        if (contact == null) throw new Failure(400, "Phone or e-mail is required");
        return contact;
    }

    private static void checkCode(Call c, String contact) throws Failure {
        checkCode(c, contact, 400);
    }

    /** errorCode: the error_code the calling screen reads as a wrong code. */
    private static void checkCode(Call c, String contact, int errorCode) throws Failure {
        String code = codes.get(contact);
        if (code == null || !code.equals(c.in("verify_code"))) throw new Failure(400, errorCode, "The verification code is wrong");
    }

    /**
     * Issues a new one-time code for the contact and delivers it as the SMS or e-mail would: one line
     * on the output, naming the contact (a phone with the country's telephone code).
     */
    private void sendCode(Call c, String contact) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(contact, code);
        ObjectNode user = userFor(c, contact);
        String tel = user != null ? user.path("country_code").asText(null) : telCode(c);
        System.out.println((contact.contains("@") ? "(e-mail to " : "(SMS to " + (tel == null ? "" : "+" + tel + " ")) + contact + ") code " + code);
    }

    /** The country of the country list whose field holds the value (null if none). */
    private JsonNode country(String field, String value) {
        for (JsonNode dict : all("country_dicts")) {
            for (JsonNode country : dict.path("countries")) if (country.path(field).asText().equals(value)) return country;
        }
        return null;
    }

    /** The telephone code of the country the call names by its country_code_id (null if none). */
    private String telCode(Call c) {
        JsonNode country = country("id", c.in("country_code_id") != null ? c.in("country_code_id") : c.q("country_code_id"));
        return country == null ? null : country.get("tel_code").asText();
    }

    private ObjectNode token(ObjectNode user) {
        ObjectNode t = NODES.objectNode().put("token", UUID.randomUUID().toString()).put("refresh_token", UUID.randomUUID().toString());
        tokens.put(t.get("token").asText(), user);
        refreshTokens.put(t.get("refresh_token").asText(), user);
        return t.set("user", publicUser(user));
    }

    private ObjectNode newUser(Call c, String contact) {
        int id = 0;
        for (JsonNode other : all("users")) id = Math.max(id, other.get("id").asInt());
        ObjectNode u = all("users").addObject().put("id", id + 1).put("name", c.in("name") == null ? contact : c.in("name"))
                .put("phone", c.in("phone")).put("email", c.in("email")).put("password", c.in("password")).put("points", 0)
                .put("country_code", c.in("phone") == null ? null : telCode(c));
        u.putArray("cards");
        return u;
    }

    private ObjectNode movieSession(ObjectNode s) throws Failure {
        ObjectNode out = NODES.objectNode().put("id", s.get("id").asInt()).put("movie_id", s.get("movie_id").asInt())
                .put("timestamp", s.get("timestamp").asLong()).put("seat_selection", !s.has("url")).put("url", s.path("url").asText(null));
        out.set("tags", s.get("tags"));
        out.set("cinema", byId("cinemas", s.get("cinema_id").asInt()));
        out.set("movie", byId("movies", s.get("movie_id").asInt()));
        return out;
    }

    private List<JsonNode> sessionsWhere(String field, int id) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode s : all("sessions")) if (s.path(field).asInt() == id) out.add(s);
        return out;
    }

    /** Days checked in one after another up to yesterday. */
    private static int streakBefore(ObjectNode user, long today) {
        java.util.Set<Long> days = new java.util.HashSet<>();
        user.path("check_ins").forEach(d -> days.add(d.asLong()));
        int streak = 0;
        while (days.contains(today - 1 - streak)) streak++;
        return streak;
    }

    /** Check-ins run in cycles of 30 days (the progress view's calendar), each week of it paying the seed's week of points. */
    private static final int CHECK_IN_CYCLE = 30;

    /** The points of a day of the check-in cycle (0-based). */
    private int checkInPoints(int dayOfCycle) {
        JsonNode points = seed.path("show_up").path("points");
        return points.get(dayOfCycle % points.size()).asInt();
    }

    /**
     * The check-in cycle the user is in: its calendar from the streak's start (index: today's day of it)
     * and the week of it that holds today, one entry a day, status 1 once checked in.
     */
    private ObjectNode showUpRule(ObjectNode user) {
        JsonNode conf = seed.path("show_up");
        int week = conf.path("points").size();
        long today = LocalDate.now().toEpochDay();
        int index = streakBefore(user, today) % CHECK_IN_CYCLE;
        java.util.Set<Long> days = new java.util.HashSet<>();
        user.path("check_ins").forEach(d -> days.add(d.asLong()));
        ObjectNode rule = NODES.objectNode().put("days", week).put("base_point", conf.path("base_point").asInt())
                .put("index", index);
        ArrayNode recent = rule.putArray("recent_points"), calendar = rule.putArray("calendar_points");
        for (int i = 0; i < CHECK_IN_CYCLE; i++) {
            long day = today - index + i;
            ObjectNode entry = calendar.addObject().put("date", LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    .put("status", days.contains(day) ? 1 : 0).put("point", checkInPoints(i)).put("big_prize", i % week == week - 1);
            if (i >= index - index % week && recent.size() < week) recent.add(entry);
        }
        return rule;
    }

    /** Whether the user has claimed the goal: a daily goal today, any other at all. */
    private static boolean claimed(ObjectNode user, JsonNode goal) {
        JsonNode day = user.path("claims").path(goal.get("id").asText());
        return goal.path("daily").asBoolean() ? day.asLong(-1) == LocalDate.now().toEpochDay() : !day.isMissingNode();
    }

    /** The signed-in user's seed order whose related order number is the path's first group. */
    private ObjectNode seedOrder(Call c) throws Failure {
        int uid = c.user().get("id").asInt();
        for (JsonNode o : all("orders")) {
            if (o.get("related_order_no").asText().equals(c.path.group(1)) && o.get("user_id").asInt() == uid) return payWindow((ObjectNode) o);
        }
        throw new Failure(404, "No such order");
    }

    /** The detail of the user's order of this business line. */
    private ObjectNode orderDetail(Call c, int businessLine) throws Failure {
        ObjectNode order = seedOrder(c);
        if (order.get("business_line").asInt() != businessLine) throw new Failure(404, "No such order");
        return ((ObjectNode) order.get("detail").deepCopy()).put("order_no", c.path.group(1));
    }

    /** The business lines whose orders the app names "Closed" at status 7 (MyOrderHelper.buildStatusText). */
    private static final List<Integer> CLOSABLE_LINES = List.of(1, 2, 4, 9);

    /**
     * An unpaid order's time left to pay, counted to the deadline set when it was made (a seed order's: when the
     * stand-in started), in the list and in its detail (coupons count in s, the rest in ms). Once that has passed,
     * an order on a line that has a word for it is closed (status 7); one on any other line stays unpaid, with no
     * time left.
     */
    private static ObjectNode payWindow(ObjectNode order) {
        if (!order.has("pay_deadline")) return order;
        long left = Math.max(0, order.get("pay_deadline").asLong() - System.currentTimeMillis());
        ObjectNode detail = order.has("detail") ? (ObjectNode) order.get("detail") : NODES.objectNode();
        if (left == 0 && order.get("status").asInt() == 1 && CLOSABLE_LINES.contains(order.get("business_line").asInt())) {
            order.put("status", 7).put("business_status", 7);
            detail.put("status", 7);
        }
        order.put("pay_remaining_time", left);
        if (detail.has("remaining_time")) detail.put("remaining_time", order.get("business_line").asInt() == 1 ? left / 1000 : left);
        return order;
    }

    private void addRecord(ObjectNode user, int amount, String title, String text) {
        ArrayNode records = user.withArray("records");
        ObjectNode r = NODES.objectNode().put("id", ++nextId).put("user_id", user.get("id").asInt()).put("amount", amount)
                .put("description_type", 1).put("create_time", System.currentTimeMillis());
        r.putObject("description").put("title", title).put("text", text);
        records.insert(0, r);
    }

    /** Adds an order the user made in this session to their orders (My orders lists them with the seed's). */
    private ObjectNode listOrder(ObjectNode user, int businessLine, String relatedNo, String title, int status, double total, int quantity) {
        long now = System.currentTimeMillis();
        return all("orders").addObject().put("order_no", "OD" + (++nextId)).put("related_order_no", relatedNo).put("user_id", user.get("id").asInt())
                .put("title", title).put("business_line", businessLine).put("status", status).put("business_status", status).put("quantity", quantity)
                .put("unit_price", total / quantity).put("total_price", total).put("create_time", now).put("pay_time", status == 1 ? 0 : now);
    }

    /** The PIN's salted SHA-256, hex. */
    private static String pinHash(String salt, String pin) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest((salt + ":" + pin).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : d) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** Stores a new payment PIN (6 digits) for the user, hashed with a fresh salt. */
    private static void savePin(ObjectNode user, String pin) throws Exception {
        if (pin == null || !pin.matches("\\d{6}")) throw new Failure(400, 1, "The PIN must be 6 digits");
        String salt = UUID.randomUUID().toString();
        user.put("pin_salt", salt).put("pin_hash", pinHash(salt, pin));
    }

    private static boolean pinMatches(ObjectNode user, String pin) throws Exception {
        return pin != null && user.has("pin_hash") && user.get("pin_hash").asText().equals(pinHash(user.get("pin_salt").asText(), pin));
    }

    /** The phone the forget-PIN code goes to. */
    private static String pinContact(ObjectNode user) throws Failure {
        if (!user.hasNonNull("phone")) throw new Failure(400, 1, "No phone number is linked to this account");
        return user.get("phone").asText();
    }

    private static void checkPinCode(Call c, ObjectNode user) throws Failure {
        String code = codes.get(pinContact(user));
        if (code == null || !code.equals(c.in("verify_code"))) throw new Failure(400, 1, "The verification code is wrong");
    }

    private static ObjectNode adFree(ObjectNode user) {
        return user.has("ad_free") ? (ObjectNode) user.get("ad_free")
                : NODES.objectNode().putNull("product_id").put("product_type", 0).put("platform_type", 0).put("pay_time", 0).put("expire_time", 0);
    }

    // ---- endpoints ----

    private void routes() {
        // app config
        on("GET www\\.service\\.example/app/v1\\.5/config", c -> {
            for (JsonNode conf : all("configs")) if (conf.get("region").asText().equals(c.q("region"))) return conf;
            return all("configs").get(0);
        });

        // movies and cinemas
        String movie = "GET movie\\.service\\.example/api/v4\\.5/";
        on(movie + "movies", c -> {
            List<JsonNode> list = filter(all("movies"), c.query);
            if (c.q("keyword") != null) list.removeIf(m -> !contains(m, c.q("keyword"), "main_title", "sub_title"));
            if (c.q("cinema_line_id") != null) {
                // the movies of a cinema line: those with a session at one of its cinemas
                List<Integer> cinemas = new ArrayList<>();
                for (JsonNode x : all("cinemas")) if (x.path("cinema_line_id").asText().equals(c.q("cinema_line_id"))) cinemas.add(x.get("id").asInt());
                list.removeIf(m -> sessionsWhere("movie_id", m.get("id").asInt()).stream().noneMatch(s -> cinemas.contains(s.get("cinema_id").asInt())));
            }
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on(movie + "movies/(\\d+)", c -> byId("movies", c.id(1)));
        on(movie + "cinemas/options", c -> {
            ObjectNode out = NODES.objectNode();
            // each option's name and the cinemas' field it filters by: a brand is a cinema line
            for (String[] kind : new String[][] {{"region", "region"}, {"brand", "cinema_line_id"}}) {
                ArrayNode options = out.putArray(kind[0] + "s");
                List<String> seen = new ArrayList<>();
                for (JsonNode cinema : all("cinemas")) {
                    String value = cinema.path(kind[0]).asText();
                    if (seen.contains(value)) continue;
                    seen.add(value);
                    options.addObject().put("name", value).putArray("filters").addObject().put("param_key", kind[1]).put("param_value", cinema.path(kind[1]).asText());
                }
            }
            return out;
        });
        on(movie + "cinemas", c -> {
            Map<String, String> options = new LinkedHashMap<>(c.query);
            options.keySet().removeAll(List.of("lat", "lng"));
            List<JsonNode> list = filter(all("cinemas"), options);
            if (c.q("keyword") != null) list.removeIf(x -> !contains(x, c.q("keyword"), "name", "address"));
            if (c.q("movie_id") != null) {
                List<JsonNode> showing = sessionsWhere("movie_id", c.q("movie_id", 0));
                list.removeIf(x -> showing.stream().noneMatch(s -> s.get("cinema_id").asInt() == x.get("id").asInt()));
            }
            if (c.q("lat") != null && c.q("lng") != null) {
                double lat = Double.parseDouble(c.q("lat")), lng = Double.parseDouble(c.q("lng"));
                list.sort((a, b) -> Double.compare(Math.hypot(a.get("lat").asDouble() - lat, a.get("lng").asDouble() - lng),
                        Math.hypot(b.get("lat").asDouble() - lat, b.get("lng").asDouble() - lng)));
            }
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on(movie + "cinemas/(\\d+)", c -> byId("cinemas", c.id(1)));
        on(movie + "cinemas/(\\d+)/movies", c -> {
            Map<Integer, JsonNode> out = new java.util.TreeMap<>();
            for (JsonNode s : sessionsWhere("cinema_id", byId("cinemas", c.id(1)).get("id").asInt())) {
                out.put(s.get("movie_id").asInt(), byId("movies", s.get("movie_id").asInt()));
            }
            return out.values();
        });
        on(movie + "sessions-v2", c -> {
            Map<Long, ObjectNode> days = new java.util.TreeMap<>();
            for (JsonNode s : sessionsWhere("cinema_id", c.q("cinema", 0))) {
                if (s.get("movie_id").asInt() != c.q("movie", 0)) continue;
                long day = java.time.Instant.ofEpochMilli(s.get("timestamp").asLong()).atZone(ZoneId.systemDefault()).toLocalDate()
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                ObjectNode d = days.computeIfAbsent(day, k -> NODES.objectNode().put("timestamp", k));
                if (!d.has("cinemas")) {
                    ObjectNode cinema = byId("cinemas", c.q("cinema", 0)).deepCopy();
                    cinema.remove(List.of("tags", "images", "brand", "region"));
                    d.putArray("cinemas").add(cinema.set("sessions", NODES.arrayNode()));
                }
                ((ArrayNode) d.get("cinemas").get(0).get("sessions")).add(movieSession((ObjectNode) s));
            }
            return NODES.arrayNode().addAll(days.values());
        });
        on(movie + "sessions/(\\d+)", c -> movieSession(byId("sessions", c.id(1))));
        on(movie + "sessions/(\\d+)/option", c -> {
            byId("sessions", c.id(1));
            return NODES.objectNode().set("ticket_type", seed.get("ticket_option"));
        });
        on(movie + "sessions/(\\d+)/seat-status", c -> {
            ObjectNode s = byId("sessions", c.id(1));
            int tickets = 0;
            for (JsonNode p : seed.get("ticket_option").get("params")) tickets += c.q(p.get("param_key").asText(), 0);
            String bookingId = "B" + (++nextId);
            bookings.put(bookingId, NODES.objectNode().put("session_id", s.get("id").asInt()).put("tickets", tickets));
            ObjectNode info = NODES.objectNode().put("id", bookingId).put("max_amount", tickets).put("min_amount", tickets)
                    .put("expires", System.currentTimeMillis() + 15 * 60_000).put("booking_notice", "Seats are held for 15 minutes.");
            info.set("rules", seed.path("seat_rules").has(s.get("id").asText()) ? seed.path("seat_rules").get(s.get("id").asText()) : NODES.arrayNode());
            ArrayNode layout = (ArrayNode) s.get("layout");
            ObjectNode map = info.putObject("seats_map").put("rows", layout.size()).put("columns", layout.get(0).asText().length());
            ArrayNode rows = map.putArray("seats");
            for (int r = 0, seatRows = 0; r < layout.size(); r++) {
                ArrayNode row = rows.addArray();
                String line = layout.get(r).asText();
                // rows of seats are lettered A, B, ...; the screen's row and the gap before the seats have no letter
                char letter = (char) ('A' + (line.matches("[_=]*") ? seatRows : seatRows++));
                for (int col = 0, n = 0; col < line.length(); col++) {
                    char kind = line.charAt(col);
                    ObjectNode seat = row.addObject().put("row", r + 1).put("col", col + 1);
                    if (kind == '_' || kind == '=') {
                        seat.put("type", kind == '=' ? "SCREEN" : "NONE").put("state", "EMPTY");
                        continue;
                    }
                    String id = s.get("id").asText() + "-" + (r + 1) + "-" + (col + 1);
                    seat.put("type", "SEAT-SINGLE").put("id", id).put("row_name", String.valueOf(letter))
                            .put("col_name", String.valueOf(++n)).put("state", kind == 'X' ? "SOLD" : seatStates.getOrDefault(id, "EMPTY"));
                }
            }
            return info;
        });
        on(movie + "card-infos", c -> c.user().get("cards"));
        String movieOrders = "POST movie\\.service\\.example/api/v4\\.5/sessions/(\\d+)/";
        on(movieOrders + "select-seats", c -> {
            ObjectNode user = c.user();
            ObjectNode s = byId("sessions", c.id(1));
            ObjectNode booking = bookings.get(c.in("session_id"));
            if (booking == null || booking.get("session_id").asInt() != c.id(1)) throw new Failure(400, "The seat selection has expired");
            JsonNode ids = c.body.path("seat_ids");
            if (ids.size() == 0 || ids.size() != booking.get("tickets").asInt()) throw new Failure(400, "Select " + booking.get("tickets").asInt() + " seats");
            for (JsonNode id : ids) if (seatStates.containsKey(id.asText())) throw new Failure(400, "Seat " + id.asText() + " is taken");
            for (JsonNode id : ids) seatStates.put(id.asText(), "SOLD");
            double price = s.get("price").asDouble(), fee = 1.5;
            String orderNo = "MV" + (++nextId);
            ObjectNode order = NODES.objectNode().put("order_no", orderNo).put("status", 0).put("create_time", System.currentTimeMillis())
                    .put("pay_time", 0).put("trading_amount", price * ids.size() + fee).put("booking_fee", fee).put("quantity", ids.size())
                    .put("show_time", s.get("timestamp").asLong()).put("tips", "Show the QR code at the counter.")
                    .put("customer_service", "mailto:help@popcorn.example").put("user_id", user.get("id").asInt());
            order.set("seat_numbers", c.body.path("seat_numbers"));
            order.set("seat_ids", ids);
            order.set("movie", byId("movies", s.get("movie_id").asInt()));
            order.set("cinema", byId("cinemas", s.get("cinema_id").asInt()));
            order.set("tags", s.get("tags"));
            orders.put(orderNo, order);
            listOrder(user, 7, orderNo, order.get("movie").get("main_title").asText() + ", " + ids.size() + (ids.size() == 1 ? " seat" : " seats"), 1, price * ids.size() + fee, ids.size())
                    .put("pay_deadline", System.currentTimeMillis() + 15 * 60_000);
            booking.put("order_no", orderNo);
            ObjectNode out = NODES.objectNode().put("order_no", orderNo).put("total", price * ids.size() + fee).put("price", price * ids.size())
                    .put("price_per_ticket", price).put("quantity", ids.size()).put("booking_fee_new", fee).put("service_fee", 0)
                    .put("terms_and_conditions", "Tickets are not refundable.");
            out.putObject("session_order").put("order_no", orderNo).put("status", 0).put("create_time", order.get("create_time").asLong())
                    .put("trading_amount", order.get("trading_amount").asDouble()).put("booking_fee", fee).put("quantity", ids.size())
                    .set("seat_ids", ids);
            return out;
        });
        // Card payment is not rebuilt: the payment is refused and the order stays unpaid.
        on(movieOrders + "execute-payment", c -> {
            c.user();
            ObjectNode booking = bookings.get(c.in("session_id"));
            if (booking == null || !booking.has("order_no")) throw new Failure(400, "No seats are selected");
            if (c.in("encrypted_card_data") == null) throw new Failure(400, "The card details are missing");
            orders.get(booking.get("order_no").asText()).put("status", 0);
            return NODES.objectNode().put("result", false);
        });
        on("GET movie\\.service\\.example/api/v4\\.5/sessions/orders/(\\w+)", c -> {
            ObjectNode order = orders.get(c.path.group(1));
            if (order == null || order.get("user_id").asInt() != c.user().get("id").asInt()) throw new Failure(404, "No such order");
            return order;
        });

        // my orders: the signed-in user's orders (the seed's and those made since), newest first, by status (comma list) and paged
        on("GET events\\.example/api/v1\\.0/orders", c -> {
            int uid = c.user().get("id").asInt();
            List<String> statuses = c.q("status") == null ? null : List.of(c.q("status").split(","));
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode o : all("orders")) {
                payWindow((ObjectNode) o);
                if (o.get("user_id").asInt() != uid || statuses != null && !statuses.contains(o.get("status").asText())) continue;
                ObjectNode item = (ObjectNode) o.deepCopy();
                item.remove(List.of("user_id", "detail", "pay_deadline"));
                list.add(item);
            }
            list.sort((a, b) -> Long.compare(b.get("create_time").asLong(), a.get("create_time").asLong()));
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        // order details, each business line at its own service, by the related order number
        on("GET promotion\\.service\\.example/api/v4\\.8/grouponorders/(\\w+)", c -> orderDetail(c, 1));
        on("GET topup\\.appservice\\.example/api/v1\\.0/orders/(\\w+)", c -> orderDetail(c, 2));
        on("GET umbrella\\.backend\\.example/api/v1\\.0/orders/(\\w+)", c -> orderDetail(c, 3));
        on("GET topup\\.appservice\\.example/api/v1\\.0/wechat_orders/(\\w+)", c -> orderDetail(c, 4));
        on("GET promotion\\.service\\.example/api/v4\\.8/booking_orders/(\\w+)", c -> orderDetail(c, 5));
        on("GET homeservice\\.backend\\.example/api/v4\\.5/homeservices/orders/(\\w+)", c -> orderDetail(c, 8));
        // a new PayNow reference for an unpaid order, whose time to pay runs on to the same deadline: the app asks for
        // one each time it shows the order, and again when its countdown ends, to see the order closed
        on("POST payment\\.service\\.example/api/v1\\.0/order/(\\w+)/refresh_order_no", c -> {
            ObjectNode order = seedOrder(c);
            if (order.get("status").asInt() != 1) return null;
            String ref = c.path.group(1) + "-" + (++nextId);
            // a session booking's order has no detail here: the movie service serves it
            if (order.has("detail") && order.get("detail").has("pay_now")) {
                ((ObjectNode) order.get("detail").get("pay_now")).put("qr_url", base + "/img/paynow-" + ref + ".png");
            }
            if (order.has("pay_properties")) ((ObjectNode) order.get("pay_properties")).put("qr_url", base + "/img/paynow-" + ref + ".png");
            return null;
        });

        // login and accounts
        String accounts = "POST accounts\\.example/api/v4\\.5/";
        on(accounts + "(verify|login|register|password)/send_verify_code", c -> {
            String contact = contact(c);
            boolean known = userFor(c, contact) != null;
            if (c.path.group(1).equals("register") && known) throw new Failure(400, "This account already exists");
            if ((c.path.group(1).equals("login") || c.path.group(1).equals("password")) && !known) throw new Failure(400, "No account uses " + contact);
            sendCode(c, contact);
            return null;
        });
        on(accounts + "login", c -> {
            String contact = contact(c);
            ObjectNode user = userFor(c, contact);
            if (c.in("verify_code") != null) {
                checkCode(c, contact, 1);
                codes.remove(contact);
            }
            if (user == null) throw new Failure(400, 1, "No account uses " + contact);
            if (c.in("verify_code") == null && !user.path("password").asText().equals(c.in("password"))) {
                throw new Failure(400, 1, "Wrong account or password");
            }
            return token(user);
        });
        on(accounts + "register/verify", c -> {
            checkCode(c, contact(c));
            return NODES.objectNode().set("default_avatar", NODES.objectNode().put("url", base + "/img/avatar.png"));
        });
        on(accounts + "(register|register_and_login)", c -> {
            String contact = contact(c);
            checkCode(c, contact, 4);
            if (userFor(c, contact) != null) throw new Failure(400, "This account already exists");
            codes.remove(contact);
            ObjectNode user = newUser(c, contact);
            return c.path.group(1).equals("register") ? publicUser(user) : token(user);
        });
        on(accounts + "logout", c -> {
            tokens.remove(c.in("token") != null ? c.in("token") : String.valueOf(c.token));
            if (c.in("refresh_token") != null) refreshTokens.remove(c.in("refresh_token"));
            return null;
        });
        on(accounts + "refresh", c -> {
            ObjectNode user = c.in("refresh_token") == null ? null : refreshTokens.remove(c.in("refresh_token"));
            if (user == null) throw new Failure(401, "Please log in again");
            if (c.in("token") != null) tokens.remove(c.in("token"));
            return token(user);
        });

        // user profile
        on("GET (accounts|user\\.app)\\.example/api/v4\\.5/user", c -> publicUser(c.user()));
        on("PATCH accounts\\.example/api/v4\\.5/user", c -> {
            ObjectNode user = c.user();
            for (JsonNode u : all("users")) if (u != user && c.in("name") != null && c.in("name").equals(u.path("name").asText())) throw new Failure(400, 1, "This name is already taken");
            for (String f : new String[] {"name", "gender", "occupation", "nationality", "ic_type", "birthday"}) {
                if (c.body != null && c.body.hasNonNull(f)) user.set(f, c.body.get(f));
            }
            return publicUser(user);
        });

        // points
        String point = "point\\.(service|rewards)\\.example/api/v1\\.0/";
        on("GET " + point + "account(/balance)?", c -> {
            ObjectNode user = c.user();
            return NODES.objectNode().put("user_id", user.get("id").asInt()).put("balance", user.path("points").asInt())
                    .put("expiring", 0).put("expire_date", 0);
        });
        on("GET " + point + "records", c -> {
            JsonNode records = c.user().path("records");
            List<JsonNode> list = new ArrayList<>();
            records.forEach(list::add);
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        // rewards: daily check-in with a streak, goals, claiming a goal's points
        on("GET " + point + "showup(-v2)?", c -> c.path.group(2) == null
                ? NODES.objectNode().set("records", c.user().path("records")) : showUpRule(c.user()));
        on("POST " + point + "showup", c -> {
            ObjectNode user = c.user();
            ArrayNode days = user.withArray("check_ins");
            long today = LocalDate.now().toEpochDay();
            for (JsonNode d : days) if (d.asLong() == today) throw new Failure(400, "Already checked in today");
            int streak = streakBefore(user, today);
            int amount = checkInPoints(streak % CHECK_IN_CYCLE);
            days.add(today);
            user.put("points", user.path("points").asInt() + amount);
            addRecord(user, amount, "Daily check-in", "Day " + (streak + 1));
            ArrayNode out = NODES.arrayNode().add(user.get("records").get(0));
            return NODES.objectNode().set("records", out);
        });
        on("GET " + point + "reward/earn-points-page", c -> {
            ObjectNode user = c.user();
            ObjectNode page = NODES.objectNode();
            page.putObject("account").put("user_id", user.get("id").asInt()).put("balance", user.path("points").asInt());
            page.set("show_up_rule", showUpRule(user));
            ArrayNode daily = page.putArray("daily_goals"), unlimited = page.putArray("unlimited_goals");
            int obtained = 0;
            for (JsonNode g : all("goals")) {
                boolean done = claimed(user, g);
                if (done && g.path("daily").asBoolean()) obtained += g.get("reward_amount").asInt();
                ObjectNode goal = ((ObjectNode) g.deepCopy()).put("goal_current", done ? g.get("goal_total").asInt() : 0)
                        .put("status", done ? 2 : 1);
                goal.remove("daily");
                (g.path("daily").asBoolean() ? daily : unlimited).add(goal);
            }
            return page.put("daily_limit", seed.path("show_up").path("daily_limit").asInt()).put("obtained", obtained);
        });
        on("POST " + point + "goal/achieve", c -> {
            ObjectNode user = c.user();
            ObjectNode goal = byId("goals", c.body.path("goal_id").asInt());
            ObjectNode result = NODES.objectNode();
            if (claimed(user, goal)) return result.put("status", 2);
            int amount = goal.get("reward_amount").asInt();
            user.with("claims")
                    .put(goal.get("id").asText(), LocalDate.now().toEpochDay());
            user.put("points", user.path("points").asInt() + amount);
            addRecord(user, amount, goal.get("title").asText(), "Goal reward");
            result.put("status", 1).putObject("reward").put("reward_type", goal.path("reward_type").asInt())
                    .put("reward_amount", amount).put("title", goal.get("title").asText())
                    .put("goal_current", goal.get("goal_total").asInt()).put("goal_total", goal.get("goal_total").asInt());
            return result;
        });
        on("GET " + point + "mall/tabs", c -> all("tabs"));
        on("GET " + point + "mall/products", c -> page(filter(all("products"), c.query), c.q("offset", 0), c.q("limit", 20)));
        on("GET " + point + "mall/products/(\\d+)", c -> {
            ObjectNode product = byId("products", c.id(2)).deepCopy();
            // the energy store's item of this product: its cost in lucky energy and the user's energy
            for (JsonNode e : all("energy_store")) {
                if (e.get("product_id").asInt() != product.get("id").asInt()) continue;
                ((ObjectNode) product.get("variants").get(0)).putObject("energy_store").put("source_type", 6).put("activity_id", e.get("id").asInt())
                        .put("cost", e.get("price").asInt()).put("balance", token(c) == null ? 0 : token(c).path("lucky_energy").asInt()).put("status", 1);
            }
            // a variant that a limited redemption offers carries its counts, times and status
            for (JsonNode v : product.get("variants")) {
                for (JsonNode r : all("limited_redemptions")) {
                    if (r.get("variant_id").asInt() != v.get("id").asInt()) continue;
                    ObjectNode l = limitedRedemption(r, token(c));
                    ((ObjectNode) v).putObject("limited_redemption").put("source_type", 1).put("activity_id", l.get("id").asInt()).put("cost", l.get("price").asInt())
                            .put("total_count", l.get("total_count").asInt()).put("redeemed_count", l.get("redeemed_count").asInt())
                            .put("redeem_limit", l.get("redeem_limit").asInt()).put("coin_type", 1).put("my_redeemed_count", l.get("my_redeemed_count").asInt())
                            .put("is_redeemed", l.get("is_redeemed").asBoolean()).put("start", l.get("start_time").asLong())
                            .put("end", l.get("end_time").asLong()).put("status", l.get("status").asInt());
                }
            }
            return product;
        });
        on("POST " + point + "mall/orders", c -> {
            ObjectNode user = c.user();
            int quantity = Math.max(1, c.body.path("quantity").asInt(1));
            // source type 6: an energy store item (by its activity id), paid in lucky energy
            JsonNode energy = null;
            if (c.body.path("source_type").asInt() == 6) energy = byId("energy_store", c.body.path("activity_id").asInt());
            for (JsonNode p : all("products")) {
                for (JsonNode v : p.get("variants")) {
                    if (!orders(energy, p, v, c.body.path("variant_id").asInt())) continue;
                    int cost = (energy != null ? energy.get("price").asInt() : v.get("cost").asInt()) * quantity;
                    // a type-2 product picked up (delivery option 2) has the variant's points reduction taken off, once an order
                    if (v.path("product_type").asInt() == 2 && c.body.path("delivery_option").asInt() == 2) cost -= v.path("points_reduction").asInt();
                    if (v.get("amount").asInt() < quantity) throw new Failure(400, "Sold out");
                    if (energy != null) {
                        if (user.path("lucky_energy").asInt() < cost) throw new Failure(400, "You don't have enough energy");
                        user.put("lucky_energy", user.path("lucky_energy").asInt() - cost);
                        ((ObjectNode) v).put("amount", v.get("amount").asInt() - quantity);
                        keepPointOrder(user, p, v, quantity, cost, c.body).put("coin_type", 2);
                        return NODES.objectNode().put("status", 1);
                    }
                    // a limited redemption's variant: only while it is on, within its count and the per-user limit
                    JsonNode limited = null;
                    for (JsonNode r : all("limited_redemptions")) if (r.get("variant_id").asInt() == v.get("id").asInt()) limited = r;
                    if (limited != null) {
                        ObjectNode l = limitedRedemption(limited, user);
                        if (l.get("status").asInt() != 2) throw new Failure(400, "This redemption is not on now");
                        if (l.get("my_redeemed_count").asInt() + quantity > l.get("redeem_limit").asInt()) throw new Failure(400, "Limit " + l.get("redeem_limit").asInt() + " per user");
                        if (l.get("redeemed_count").asInt() + quantity > l.get("total_count").asInt()) throw new Failure(400, "Sold out");
                    }
                    if (user.path("points").asInt() < cost) throw new Failure(400, "You don't have enough points for this redemption");
                    user.put("points", user.path("points").asInt() - cost);
                    ((ObjectNode) v).put("amount", v.get("amount").asInt() - quantity);
                    if (limited != null) {
                        ((ObjectNode) limited).put("redeemed_count", limited.get("redeemed_count").asInt() + quantity);
                        user.with("limited_redeemed").put(limited.get("id").asText(), user.path("limited_redeemed").path(limited.get("id").asText()).asInt() + quantity);
                    }
                    addRecord(user, -cost, p.get("title").asText(), "Redeemed x" + quantity);
                    keepPointOrder(user, p, v, quantity, cost, c.body);
                    return NODES.objectNode().put("status", 1);
                }
            }
            throw new Failure(404, "No such product");
        });

        // payment PIN: set, change, verify; forget-PIN by a code sent to the user's phone
        String pay = "payment\\.service\\.example/api/v1\\.0/";
        on("POST " + pay + "pin", c -> {
            ObjectNode user = c.user();
            if (user.has("pin_hash")) throw new Failure(400, 1, "A payment PIN is already set");
            savePin(user, c.in("pin"));
            return null;
        });
        on("PATCH " + pay + "pin", c -> {
            ObjectNode user = c.user();
            if (!pinMatches(user, c.in("old_pin"))) throw new Failure(400, 1, "The payment PIN is wrong");
            savePin(user, c.in("pin"));
            return null;
        });
        on("POST " + pay + "pin/verify", c -> {
            ObjectNode user = c.user();
            if (!user.has("pin_hash")) throw new Failure(400, 2, "No payment PIN is set");
            if (!pinMatches(user, c.in("pin"))) throw new Failure(400, 1, "The payment PIN is wrong");
            return null;
        });
        on("POST " + pay + "forget_pin/send_verify_code", c -> {
            sendCode(c, pinContact(c.user()));
            return null;
        });
        on("POST " + pay + "forget_pin/verify", c -> {
            checkPinCode(c, c.user());
            return null;
        });
        on("POST " + pay + "forget_pin/reset", c -> {
            ObjectNode user = c.user();
            checkPinCode(c, user);
            savePin(user, c.in("pin"));
            codes.remove(pinContact(user));
            return null;
        });
        on("POST " + pay + "forget_pin/upload_apply", c -> {
            ObjectNode user = c.user();
            if (c.in("full_name") == null || c.in("phone") == null || c.body.path("pictures").size() < 2) {
                throw new Failure(400, 1, "Name, phone and both ID photos are required");
            }
            ArrayNode applications = user.withArray("pin_applications");
            applications.add(c.body.deepCopy());
            return null;
        });

        // ad-free: the status, and a Play purchase checked against Play's record (each token once)
        String adFree = "promo\\.example/api/v1\\.0/ad_free/";
        on("GET " + adFree + "payment/stat", c -> adFree(c.user()));
        on("POST " + adFree + "payment/google_pay_verify", c -> {
            ObjectNode user = c.user();
            String token = c.in("token");
            String product = token == null ? null : playPurchases.get(token);
            if (product == null || !product.equals(c.in("product_id"))) throw new Failure(400, "Google Play has no such purchase");
            JsonNode item = seed.path("ad_free_products").get(product);
            if (item == null) throw new Failure(400, "Not an ad-free product: " + product);
            playPurchases.remove(token);
            long now = System.currentTimeMillis();
            ObjectNode status = adFree(user);
            long from = Math.max(now, status.path("expire_time").asLong());
            user.set("ad_free", status.put("product_id", product).put("product_type", item.get("product_type").asInt())
                    .put("platform_type", 1).put("pay_time", now)
                    .put("expire_time", java.time.Instant.ofEpochMilli(from).atZone(ZoneId.systemDefault()).plusMonths(item.get("months").asInt()).toInstant().toEpochMilli()));
            return status;
        });

        // ads
        on("GET ad\\.solnevel\\.com/api/v1\\.0/ads", c -> {
            List<String> modules = List.of(String.valueOf(c.q("modules")).split(","));
            List<String> areas = c.q("area_ids") == null ? null : List.of(c.q("area_ids").split(","));
            ArrayNode out = NODES.arrayNode();
            for (JsonNode conf : all("ad_configs")) {
                if (!modules.contains(conf.get("module").asText()) || areas != null && !areas.contains(conf.get("area_id").asText())) continue;
                ObjectNode copy = conf.deepCopy();
                for (JsonNode source : copy.get("ad_list")) {
                    // an interstitial loads its ad and the ad's picture itself (InterstitialAd.load)
                    if (source.get("display_type").asText().equals("solnevel_interstitial")) continue;
                    ArrayNode ads = ((ObjectNode) source.get("properties")).putArray("ad_list");
                    for (JsonNode ad : all("advertisings")) if (ad.get("api_id").equals(source.get("source_api_id"))) ads.add(ad);
                }
                out.add(copy);
            }
            return out;
        });
        on("GET ad\\.solnevel\\.com/api/v1\\.0/advertisings", c -> NODES.arrayNode().addAll(filter(all("advertisings"), c.query)));
        on("POST ad\\.solnevel\\.com/api/v1\\.0/(showing|clicking)", c -> {
            ObjectNode e = NODES.objectNode().put("kind", c.path.group(1));
            c.query.forEach(e::put);
            adEvents.add(e);
            return null;
        });

        // ---- booking ----
        // the pages a web booking (a session with its own booking URL) went through
        on("POST collector\\.service\\.example/api/v1\\.0/log/moviebooking", c -> {
            if (c.in("booking_url") == null) throw new Failure(400, "The booking URL is required");
            movieBookingLogs.add(c.in("booking_url"));
            return null;
        });

        // ---- core: addresses, countries, feedback, web pages, push ----
        // the countries of phone codes and of nationalities are one list
        on("GET (accounts|user\\.app)\\.example/api/v4\\.5/(verify/country|nationality)_dict", c -> all("country_dicts"));
        on("GET api\\.service\\.example/v4\\.5/places", c -> NODES.arrayNode().addAll(filter(all("places"), Map.of("postal", String.valueOf(c.q("key"))))));
        String mall = "point\\.(service|rewards)\\.example/api/v1\\.0/mall/addresses";
        on("GET " + mall, c -> addresses(c.user()));
        on("POST " + mall, c -> saveAddress(c, NODES.objectNode().put("id", ++nextId)));
        on("PATCH " + mall + "/(\\d+)", c -> saveAddress(c, address(c)));
        on("DELETE " + mall + "/(\\d+)", c -> {
            ObjectNode gone = address(c);
            ArrayNode all = addresses(c.user());
            for (int i = 0; i < all.size(); i++) if (all.get(i) == gone) all.remove(i--);
            return null;
        });
        on("GET activity\\.app\\.example/api/v1\\.0/feedback/options", c -> seed.path("feedback_options").path(String.valueOf(c.q("category"))));
        // feedback; a "delete_user" one, sent after the code check, deletes the account
        on("POST activity\\.app\\.example/api/v1\\.0/feedback", c -> {
            if ("delete_user".equals(c.in("category"))) {
                ObjectNode user = c.user();
                if (!user.path("verified_for_deletion").asBoolean()) throw new Failure(403, "Verify your account first");
                for (int i = 0; i < all("users").size(); i++) if (all("users").get(i) == user) all("users").remove(i);
                tokens.values().removeIf(u -> u == user);
                refreshTokens.values().removeIf(u -> u == user);
                return null;
            }
            if (c.in("content") == null || c.in("options") == null) throw new Failure(400, "Please pick an option and describe the problem");
            if (c.in("contact") == null && c.in("phone_no") == null) throw new Failure(400, "Please leave an e-mail or a phone number");
            ((ObjectNode) c.body).put("user_id", c.token == null || tokens.get(c.token) == null ? 0 : tokens.get(c.token).get("id").asInt());
            seed.withArray("feedbacks").add(c.body);
            return null;
        });
        on("POST image\\.solnevel\\.com/api/img/upload", c -> {
            if (c.body == null || !c.body.isBinary() || c.body.binaryValue().length == 0) throw new Failure(400, "No image");
            String key = "feedback-" + (++nextId);
            return NODES.objectNode().put("key", key).put("url", base + "/img/" + key + ".png").put("width", 0).put("height", 0);
        });
        on("GET [^/]*/pages/([\\w-]+\\.html)", c -> new Page(Files.readAllBytes(dataDir.resolve(c.path.group(1)))));
        on("POST api\\.service\\.example/v4\\.5/notifications/devices", c -> {
            if (c.in("notification_id") == null) throw new Failure(400, "No push token");
            seed.withArray("push_devices").add(c.body);
            return null;
        });
        on("GET collector\\.service\\.example/api/v1\\.0/log/notification_received", c -> null);


        // ---- profile ----
        String userApp = "user\\.app\\.example/api/v4\\.5/";
        on("POST " + userApp + "verify/send_verify_code", c -> {
            sendCode(c, contact(c));
            return null;
        });
        on("POST " + userApp + "verify/use_verify_code", c -> {
            String contact = contact(c);
            checkCode(c, contact);
            codes.remove(contact);
            c.user().put("verified_for_deletion", true);
            return null;
        });
        // notification topics: the user's switched-on types (all of them until the user posts a set)
        String topics = "api\\.(service|portal)\\.example/v4\\.5/notifications/topics";
        on("GET " + topics, c -> {
            ArrayNode out = NODES.arrayNode();
            for (JsonNode t : all("notification_topics")) if (topicOn(c.user(), t)) out.addObject().put("type", t.get("type").asInt());
            return out;
        });
        on("GET " + topics + "-v2", c -> {
            ArrayNode out = NODES.arrayNode();
            for (JsonNode t : all("notification_topics")) {
                out.addObject().put("name", t.get("name").asText()).put("on", topicOn(c.user(), t)).put("type", t.get("type").asInt());
            }
            return out;
        });
        on("POST " + topics, c -> {
            ArrayNode on = c.user().putArray("topics_on");
            if (c.body != null) c.body.path("topics").forEach(t -> on.add(t.path("type").asInt()));
            return null;
        });
        // a user's homepage: the user, membership and badges; "me" is the signed-in user
        on("GET events\\.example/api/v1\\.0/users/(me|\\d+)/homepage", c -> {
            ObjectNode user = c.path.group(1).equals("me") ? c.user() : byId("users", c.id(1));
            ObjectNode me = c.token == null ? null : tokens.get(c.token);
            ObjectNode info = NODES.objectNode().put("id", user.get("id").asInt()).put("name", user.get("name").asText())
                    .put("gender", user.path("gender").asInt()).put("me", user == me);
            info.putObject("avatar").put("url", user.path("avatar").asText());
            boolean blocked = false;
            if (me != null) for (JsonNode id : me.path("blocked_ids")) blocked |= id.asInt() == user.get("id").asInt();
            info.put("in_blocked_list", blocked);
            ObjectNode page = NODES.objectNode();
            page.set("user", info);
            page.set("membership_info", membershipInfo(user));
            return page;
        });
        on("GET events\\.example/api/v1\\.0/users/(\\d+)/feeds", c -> {
            List<JsonNode> feeds = new ArrayList<>();
            for (JsonNode f : all("user_feeds")) if (f.get("user_id").asInt() == c.id(1)) feeds.add(f);
            return page(feeds, c.q("offset", 0), c.q("limit", 20));
        });
        on("POST point\\.service\\.example/api/v1\\.0/badge/wear", c -> {
            ObjectNode user = c.user();
            int badge = c.body == null ? 0 : c.body.path("badge_id").asInt();
            boolean owned = false;
            for (JsonNode b : membershipInfo(user).path("user_badge").path("badges")) owned |= b.get("id").asInt() == badge && b.get("is_owned").asBoolean();
            if (!owned) throw new Failure(400, "You have not earned this badge yet");
            user.put("worn_badge", badge);
            return null;
        });
        // membership ranking: the users with a membership by experience, this month (0) or last month (-1: those ranked then, at their rank)
        on("GET point\\.service\\.example/api/v1\\.0/membership_ranking", c -> {
            ObjectNode user = c.user();
            boolean last = c.q("month", 0) != 0;
            List<JsonNode> members = new ArrayList<>();
            all("memberships").forEach(members::add);
            if (last) members.removeIf(m -> m.path("top_last_month").asInt() <= 0);
            members.sort(last ? (a, b) -> a.get("top_last_month").asInt() - b.get("top_last_month").asInt()
                    : (a, b) -> b.get("current_exp").asInt() - a.get("current_exp").asInt());
            ObjectNode out = NODES.objectNode().put("has_last_month", true);
            ArrayNode rankings = out.putArray("rankings");
            for (JsonNode m : members) {
                ObjectNode u = byId("users", m.get("user_id").asInt());
                ObjectNode r = rankings.addObject().put("user_id", u.get("id").asInt()).put("name", u.get("name").asText())
                        .put("exp", m.get(last ? "last_month_exp" : "current_exp").asInt())
                        .put("ranking", last ? m.get("top_last_month").asInt() : rankings.size());
                r.putObject("avatar").put("url", u.path("avatar").asText());
            }
            out.set("membership_info", membershipInfo(user));
            out.putObject("user").put("id", user.get("id").asInt()).put("name", user.get("name").asText()).put("me", true)
                    .putObject("avatar").put("url", user.path("avatar").asText());
            return out;
        });
        on("GET articles\\.example/api/v5\\.3/writers/followed", c -> {
            int uid = c.user().get("id").asInt();
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode w : all("writers")) {
                for (JsonNode f : w.path("followers")) if (f.asInt() == uid) out.add(((ObjectNode) w.deepCopy()).without("followers"));
            }
            return page(out, c.q("offset", 0), c.q("limit", 20));
        });
        on("GET (communities|group)\\.example/api/v1\\.0/joined_groups", c -> {
            int uid = c.user().get("id").asInt();
            ArrayNode out = NODES.arrayNode();
            for (JsonNode g : all("groups")) {
                for (JsonNode m : g.get("member_ids")) if (m.asInt() == uid) out.add(((ObjectNode) g.deepCopy()).put("joined", true).without("member_ids"));
            }
            return out;
        });
        on("GET api\\.app\\.example/v4\\.5/favorites", c -> {
            int uid = c.user().get("id").asInt();
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode f : all("favorites")) {
                if (f.get("user_id").asInt() == uid && (c.q("type") == null || f.get("type").asText().equals(c.q("type")))) out.add(f);
            }
            return page(out, c.q("offset", 0), c.q("limit", 20));
        });
        // balance: the settled (status 1) amounts, income (type 1) and payments (type 2, negative); unbilled is status 3
        on("GET payment\\.service\\.example/api/v1\\.0/account/balance_histories", c -> {
            int uid = c.user().get("id").asInt();
            double balance = 0, unbilled = 0;
            List<JsonNode> histories = new ArrayList<>();
            for (JsonNode h : all("balance_histories")) {
                if (h.get("user_id").asInt() != uid) continue;
                double amount = h.get("amount").asDouble();
                if (h.get("status").asInt() == 1) balance += amount;
                if (h.get("status").asInt() == 3) unbilled += amount;
                if (String.valueOf(h.get("type").asInt()).equals(c.q("type")) && String.valueOf(h.get("status").asInt()).equals(c.q("status"))) histories.add(h);
            }
            ObjectNode out = NODES.objectNode().put("balance", balance).put("unbilled", unbilled);
            out.set("histories", page(histories, c.q("offset", 0), c.q("limit", 30)));
            return out;
        });
        // a user's rental or sale listings
        on("GET homes\\.example/api/v4\\.6/(rentals|sales)/user-listing", c -> {
            List<JsonNode> out = new ArrayList<>();
            for (JsonNode l : all("user_properties")) {
                if (l.get("kind").asText().equals(c.path.group(1)) && String.valueOf(l.get("user_id").asInt()).equals(c.q("user_id"))) out.add(l);
            }
            return page(out, c.q("offset", 0), c.q("limit", 15));
        });

        // ---- login ----
        // contact checks: verified = an account uses the contact; login prefers a code for accounts without a password
        on("GET accounts\\.example/api/v4\\.5/(login|register|verify)/check_contact", c -> {
            String contact = c.q("email") != null ? c.q("email").toLowerCase() : c.q("phone");
            if (contact == null) throw new Failure(400, 1, "Phone or e-mail is required");
            ObjectNode user = userFor(c, contact);
            return NODES.objectNode().put("verified", user != null)
                    .put("preferred_login_method", user != null && !user.hasNonNull("password") ? 2 : 1);
        });
        // the points a rule gives (the login landing shows the sign-up reward)
        on("GET point\\.service\\.example/api/v1\\.0/rules", c -> {
            ArrayNode out = NODES.arrayNode();
            for (JsonNode r : seed.path("point_rules")) if (r.path("name").asText().equals(c.q("names"))) out.add(r);
            return out;
        });
        // forgotten password: the code is checked, then sent again with the new password
        on(accounts + "password/verify", c -> {
            checkCode(c, contact(c), 1);
            return null;
        });
        on(accounts + "password", c -> {
            String contact = contact(c);
            checkCode(c, contact, 2);
            ObjectNode user = userFor(c, contact);
            if (user == null) throw new Failure(400, 1, "No account uses " + contact);
            if (c.in("password") == null || c.in("password").length() < 6) throw new Failure(400, 1, "The password is too short");
            codes.remove(contact);
            user.put("password", c.in("password"));
            return token(user);
        });
        // link or verify a contact of the signed-in (or social) account
        on(accounts + "verify", c -> {
            String contact = contact(c);
            checkCode(c, contact, 1);
            ObjectNode user = c.user(), other = userFor(c, contact);
            if (other != null && other != user) throw new Failure(400, 3, "Another account uses " + contact);
            codes.remove(contact);
            user.put(c.in("email") != null ? "email" : "phone", contact);
            if (c.in("email") == null) user.put("country_code", telCode(c));
            return token(user);
        });
        // social accounts (1 Facebook, 2 Google, 3 WeChat): the SDK's token names the social account
        on(accounts + "social/login", c -> {
            ObjectNode user = socialUser(c.body.path("social_type").asInt(), c.in("token"));
            if (user == null) return NODES.objectNode().put("first_access", true);
            return token(user).put("first_access", false);
        });
        on(accounts + "social/register/send_verify_code", c -> {
            sendCode(c, contact(c));
            return null;
        });
        on(accounts + "social/register", c -> {
            String contact = contact(c);
            checkCode(c, contact, 1);
            if (userFor(c, contact) != null) throw new Failure(400, 3, "This account already exists");
            codes.remove(contact);
            ObjectNode user = newUser(c, contact);
            ArrayNode socials = seed.withArray("social_accounts");
            socials.addObject().put("social_type", c.body.path("social_type").asInt()).put("token", c.in("token"))
                    .put("user_id", user.get("id").asInt());
            return token(user);
        });

        // ---- inbox and chat ----
        String chat = "api\\.(?:app|chat-app)\\.example/v4\\.5/";
        on("GET " + chat + "new-conversations-v2", c -> {
            ObjectNode me = c.user(), out = NODES.objectNode();
            ArrayNode systems = out.putArray("systems"), chats = out.putArray("conversations");
            for (JsonNode conv : all("chat_conversations")) {
                // a chat whose messages the user deleted leaves the list; system conversations stay
                if (!isMember(conv, me)) continue;
                if (conv.has("owner_id")) systems.add(conversation(conv, me));
                else if (!messagesOf(conv.get("id").asInt(), me).isEmpty()) chats.add(conversation(conv, me));
            }
            return out;
        });
        on("POST " + chat + "new-conversations/readall", c -> {
            ObjectNode me = c.user();
            List<Integer> ids = new ArrayList<>();
            if (c.body != null) for (JsonNode id : c.body) ids.add(id.asInt());
            for (JsonNode conv : all("chat_conversations")) {
                if (isMember(conv, me) && (ids.isEmpty() || ids.contains(conv.get("id").asInt()))) markRead(messagesOf(conv.get("id").asInt(), me), me);
            }
            return null;
        });
        on("GET " + chat + "messages/unread", c -> {
            ObjectNode me = c.user();
            int unread = 0;
            for (JsonNode conv : all("chat_conversations")) if (isMember(conv, me)) unread += unread(conv, me);
            return NODES.objectNode().put("unread", unread).put("red_dot", unread > 0);
        });
        on("POST " + chat + "conversations/(\\d+)/delete", c -> {
            ObjectNode me = c.user();
            for (ObjectNode m : messagesOf(chatConversation(c.id(1), me).get("id").asInt(), me)) {
                m.withArray("hidden_for").add(me.get("id").asInt());
            }
            return null;
        });
        on("GET " + chat + "conversations", c -> {
            ObjectNode me = c.user();
            List<String> receivers = c.q("receivers") == null ? null : List.of(c.q("receivers").split(","));
            ArrayNode out = NODES.arrayNode();
            for (JsonNode conv : all("chat_conversations")) {
                if (!isMember(conv, me) || conv.has("owner_id")) continue;
                if (receivers == null || receivers.contains(String.valueOf(otherMember(conv, me)))) out.add(conversation(conv, me));
            }
            return out;
        });
        on("PUT " + chat + "conversations", c -> conversation(chatBetween(c.user(), byId("users", c.body.path("attendee").asInt())), c.user()));
        on("GET " + chat + "blocks", c -> {
            ObjectNode me = c.user();
            List<String> only = c.q("user_ids") == null ? null : List.of(c.q("user_ids").split(","));
            Map<String, ArrayNode> byLetter = new java.util.TreeMap<>();
            for (JsonNode id : blockedBy(me)) {
                if (only != null && !only.contains(id.asText())) continue;
                ObjectNode user = chatUser(id.asInt());
                byLetter.computeIfAbsent(user.get("name").asText().substring(0, 1).toUpperCase(), k -> NODES.arrayNode()).add(user);
            }
            ArrayNode out = NODES.arrayNode();
            byLetter.forEach((key, users) -> out.addObject().put("key", key).set("blocked_users", users));
            return out;
        });
        on("POST " + chat + "blocks/(\\d+)/(block|unblock)", c -> {
            ArrayNode blocked = blockedBy(c.user());
            int id = byId("users", c.id(1)).get("id").asInt();
            for (int i = blocked.size() - 1; i >= 0; i--) if (blocked.get(i).asInt() == id) blocked.remove(i);
            if (c.path.group(2).equals("block")) blocked.add(id);
            return null;
        });
        on("GET " + chat + "new-conversations/privacytype", c -> NODES.objectNode().put("privacy_type", c.user().path("privacy_type").asInt(1)));
        on("PATCH " + chat + "new-conversations/privacytype", c -> {
            c.user().put("privacy_type", c.body.path("privacy_type").asInt());
            return null;
        });
        on("POST " + chat + "new-conversations/message", c -> {
            ObjectNode me = c.user();
            if (c.in("receiver_id") == null) return new Answer(400, Map.of(), NODES.objectNode().put("code", 0).put("msg", "No receiver"));
            ObjectNode receiver = byId("users", c.body.get("receiver_id").asInt());
            for (JsonNode id : blockedBy(receiver)) {
                if (id.asInt() == me.get("id").asInt()) return new Answer(400, Map.of(), NODES.objectNode().put("code", 1).put("msg", "The receiver does not take your messages"));
            }
            JsonNode content = c.body.hasNonNull("en") ? c.body.get("en") : c.body.path("zh");
            ObjectNode m = all("chat_messages").addObject().put("id", nextId++).put("conversation_id", chatBetween(me, receiver).get("id").asInt())
                    .put("sender_id", me.get("id").asInt()).put("type", c.body.path("type").asInt()).put("created_ms", System.currentTimeMillis());
            m.set("message_content", content);
            return message(m, me);
        });
        on("GET " + chat + "new-conversations-v2/(\\d+)/messages", c -> {
            ObjectNode me = c.user();
            long now = System.currentTimeMillis();
            String since = c.q("since");
            List<JsonNode> found = new ArrayList<>();
            for (ObjectNode m : messagesOf(chatConversation(c.id(1), me).get("id").asInt(), me)) {
                boolean newer = since != null && createdMs(m) > Long.parseLong(since);
                if (since == null || (c.q("type", 1) == 2) == newer) found.add(m);
            }
            found.sort((a, b) -> Long.compare(createdMs(b), createdMs(a)));
            List<ObjectNode> shown = new ArrayList<>();
            ArrayNode out = NODES.arrayNode();
            for (JsonNode m : page(found, c.q("offset", 0), c.q("limit", 20))) {
                shown.add((ObjectNode) m);
                out.add(message((ObjectNode) m, me));
            }
            markRead(shown, me);
            return new Answer(200, Map.of("X-Message_Timestamp", String.valueOf(now)), out);
        });
        on("POST image\\.service\\.example/api/img/upload", c -> {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(c.body.binaryValue()));
            if (img == null) throw new Failure(400, "Not an image");
            String url = base + "/img/upload-" + nextId++ + ".png";
            return NODES.objectNode().put("url", url).put("thumbnail", url).put("width", img.getWidth()).put("height", img.getHeight());
        });
        on("GET sale\\.shop\\.example/api/v4\\.5/items/(\\d+)/buyers", c -> {
            ObjectNode me = c.user();
            java.util.Set<Integer> buyers = new java.util.TreeSet<>();
            for (JsonNode conv : all("chat_conversations")) {
                if (!isMember(conv, me) || conv.has("owner_id")) continue;
                for (ObjectNode m : messagesOf(conv.get("id").asInt(), me)) {
                    if (m.path("message_content").path("ext").path("related_id").asInt() == c.id(1) && m.get("sender_id").asInt() != me.get("id").asInt()) {
                        buyers.add(m.get("sender_id").asInt());
                    }
                }
            }
            ArrayNode out = NODES.arrayNode();
            buyers.forEach(out::add);
            return out;
        });
        // ---- reviews ----
        String reviews = "(?:api|review)\\.app\\.example/api/v1\\.1/reviews";
        on("GET " + reviews, c -> {
            ObjectNode me = c.token == null ? null : tokens.get(c.token);
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode r : all("reviews")) {
                if (r.path("type").asInt() == 1 && r.get("business_line").asText().equals(c.q("business_line"))
                        && r.get("related_id").asText().equals(c.q("related_id"))) found.add(r);
            }
            found.sort((a, b) -> Long.compare(b.get("create_time").asLong(), a.get("create_time").asLong()));
            ObjectNode out = NODES.objectNode();
            ArrayNode list = out.putArray("reviews");
            for (JsonNode r : page(found, c.q("offset", 0), c.q("limit", 20))) list.add(review(r, me, c.q("highlight_id", 0)));
            for (JsonNode line : all("review_lines")) {
                if (line.get("business_line").asText().equals(c.q("business_line")) && line.get("related_id").asText().equals(c.q("related_id"))) {
                    out.putObject("business_line_data").put("scheme", line.get("scheme").asText()).put("content", line.get("content").asText());
                }
            }
            // the list's own ads travel with it, in the header the app reads them from (AdConfigUtils)
            ArrayNode ads = NODES.arrayNode();
            for (JsonNode conf : all("ad_configs")) if (conf.get("module").asText().equals("review")) ads.add(conf);
            return new Answer(200, Map.of("X-Ad-Config", JSON.writeValueAsString(ads)), out);
        });
        on("GET " + reviews + "/composite_review/(\\d+)", c -> {
            ObjectNode r = byId("reviews", c.id(1));
            if (r.path("type").asInt() != 1) r = byId("reviews", r.get("related_review_id").asInt());
            ObjectNode out = NODES.objectNode().set("review", review(r, c.token == null ? null : tokens.get(c.token), 0));
            for (JsonNode line : all("review_lines")) {
                if (line.get("business_line").equals(r.get("business_line")) && line.get("related_id").equals(r.get("related_id"))) {
                    out.putObject("business_line_data").put("scheme", line.get("scheme").asText()).put("content", line.get("content").asText());
                }
            }
            return out;
        });
        on("POST " + reviews + "/(\\d+)/praise", c -> {
            ObjectNode me = c.user();
            ObjectNode r = byId("reviews", c.id(1));
            ArrayNode by = r.withArray("praised_by");
            for (int i = by.size() - 1; i >= 0; i--) if (by.get(i).asInt() == me.get("id").asInt()) by.remove(i);
            if (c.body.path("is_praise").asBoolean()) by.add(me.get("id").asInt());
            return null;
        });
        on("POST " + reviews, c -> {
            ObjectNode me = c.user();
            if (c.in("content") == null || c.in("content").trim().isEmpty()) throw new Failure(400, "Please write your review first");
            ObjectNode r = all("reviews").addObject().put("id", nextId++).put("author_id", me.get("id").asInt())
                    .put("create_time", System.currentTimeMillis());
            for (String f : List.of("business_line", "review_source", "related_id", "type", "related_review_id", "reply_id", "score")) r.put(f, c.body.path(f).asInt());
            r.put("content", c.in("content").trim());
            if (c.body.path("reviewed").has("id")) r.put("reviewed_id", c.body.path("reviewed").path("id").asInt());
            if (r.get("type").asInt() == 2) byId("reviews", r.get("related_review_id").asInt());
            Map<String, String> headers = new java.util.HashMap<>();
            ObjectNode goal = byId("goals", seed.path("review_goal_id").asInt());
            if (!claimed(me, goal)) {
                int amount = goal.get("reward_amount").asInt();
                me.with("claims").put(goal.get("id").asText(), LocalDate.now().toEpochDay());
                me.put("points", me.path("points").asInt() + amount);
                addRecord(me, amount, goal.get("title").asText(), "Goal reward");
                ObjectNode reward = NODES.objectNode().put("reward_type", goal.path("reward_type").asInt()).put("reward_amount", amount)
                        .put("title", goal.get("title").asText()).put("goal_current", goal.get("goal_total").asInt()).put("goal_total", goal.get("goal_total").asInt());
                headers.put("X-Goal-Reward", java.net.URLEncoder.encode(reward.toString(), StandardCharsets.UTF_8));
            }
            return new Answer(200, headers, review(r, me, 0));
        });
        on("GET point\\.service\\.example/api/v1\\.0/membership_info", c -> {
            int level = 0;
            for (JsonNode m : all("memberships")) if (m.get("user_id").asText().equals(c.q("user_id"))) level = m.get("membership_level").asInt();
            ObjectNode out = NODES.objectNode();
            out.putObject("membership").put("membership_level", level);
            return out;
        });

        // ---- my orders ----
        // the orders of data/orders.json join the seed's; proxy bookings are read where sessions keep theirs
        if (seed.has("more_orders")) all("orders").addAll(all("more_orders"));
        for (JsonNode o : all("orders")) {
            // an unpaid seed order's time to pay runs from the stand-in's start
            if (o.get("status").asInt() == 1 && o.has("pay_remaining_time")) ((ObjectNode) o).put("pay_deadline", System.currentTimeMillis() + o.get("pay_remaining_time").asLong());
            if (o.get("business_line").asInt() != 7) continue;
            ObjectNode booking = ((ObjectNode) o.get("detail").deepCopy()).put("order_no", o.get("related_order_no").asText());
            booking.put("user_id", o.get("user_id").asInt()).put("title", o.get("title").asText());
            if (!booking.has("movie")) booking.set("movie", all("movies").get(0));
            if (!booking.has("cinema")) booking.set("cinema", all("cinemas").get(0));
            orders.putIfAbsent(booking.get("order_no").asText(), booking);
        }
        on("GET topup\\.appservice\\.example/api/v1\\.0/remittance/orders/(\\w+)", c -> orderDetail(c, 6));
        // a paid order's receipt, delivered as the e-mail would be: one line on the output
        on("POST events\\.example/api/v1\\.0/orders/(\\w+)/receipt", c -> {
            int uid = c.user().get("id").asInt();
            for (JsonNode o : all("orders")) {
                if (!o.get("order_no").asText().equals(c.path.group(1)) || o.get("user_id").asInt() != uid) continue;
                // paid (2) or, once paid, completed (3)
                if (o.get("status").asInt() != 2 && o.get("status").asInt() != 3) throw new Failure(400, "Only a paid order has a receipt");
                if (c.q("email") == null || !c.q("email").contains("@")) throw new Failure(400, "An e-mail address is required");
                System.out.println("(e-mail to " + c.q("email") + ") receipt of order " + o.get("order_no").asText() + ": " + o.get("title").asText()
                        + ", S$" + String.format("%.2f", o.get("total_price").asDouble()));
                return null;
            }
            throw new Failure(404, "No such order");
        });
        // the customer confirms a home service done: the order is completed (status 3) and can be rated
        on("POST homeservice\\.backend\\.example/api/v4\\.5/homeservices/orders/(\\w+)/used", c -> {
            ObjectNode order = seedOrder(c), detail = (ObjectNode) order.get("detail");
            if (order.get("business_line").asInt() != 8 || !detail.path("receivable").asBoolean()) throw new Failure(400, "This order cannot be finished");
            order.put("status", 3).put("business_status", 3);
            detail.put("status", 3).put("receivable", false);
            return null;
        });
        on("GET topup\\.app\\.example/api/v1\\.0/remittance/options", c -> seed.get("remittance_options"));
        on("GET homeservice\\.backend\\.example/api/v4\\.5/homeservices/aircon/config", c -> seed.get("aircon_config"));
        on("GET shop\\.example/api/v1\\.0/products/orders/(\\w+)", c -> orderDetail(c, 9));
        on("GET mart\\.app\\.example/api/v1\\.0/shipping/orders/(\\w+)", c -> orderDetail(c, 13));
        on("GET point\\.rewards\\.example/api/v1\\.0/reward/treasure_hunting_games/orders/(\\w+)", c -> orderDetail(c, 14));

        // ---- points ----
        // the ad task's ad and its goal join the shared ad configs and goals
        all("ad_configs").addAll(all("points_ad_configs"));
        all("advertisings").addAll(all("points_advertisings"));
        all("goals").add(NODES.objectNode().put("id", 20).put("title", "Watch an ad").put("subtitle", "+10 points")
                .put("description", "Watch a short ad to the end.").put("goal_total", 1).put("reward_type", 1).put("reward_amount", 10)
                .put("cooling_time", 0).put("end_time_millis", 0).put("scheme", "nestiamovie://points/task/ads?module=task&area_id=watch_ad").put("daily", false));
        // the invite screen reads what an invited download earns from the INVITE_DOWNLOAD rule
        all("point_rules").add(NODES.objectNode().put("name", "INVITE_DOWNLOAD").put("value", seed.path("invite").path("points").asInt()));
        on("POST " + point + "goal/code", c -> NODES.objectNode().put("code", String.format("%08d", RANDOM.nextInt(100_000_000))));
        on("GET " + point + "mall/pre_orders", c -> {
            ObjectNode user = c.user();
            ObjectNode out = NODES.objectNode();
            // source type 6: an energy store item, priced and paid in lucky energy
            JsonNode energy = c.q("source_type", 1) == 6 ? byId("energy_store", c.q("activity_id", -1)) : null;
            for (JsonNode p : all("products")) {
                for (JsonNode v : p.get("variants")) {
                    if (!orders(energy, p, v, c.q("variant_id", -1))) continue;
                    // an energy item's unit cost is its energy price
                    out.set("variant", energy == null ? v : ((ObjectNode) v.deepCopy()).put("cost", energy.get("price").asInt()));
                    if (energy != null) out.putObject("activity_product").put("source_type", 6).put("activity_id", energy.get("id").asInt()).put("price", energy.get("price").asInt());
                    out.set("addresses", user.has("addresses") ? user.get("addresses") : NODES.arrayNode());
                    out.putObject("account").put("user_id", user.get("id").asInt()).put("balance", user.path(energy != null ? "lucky_energy" : "points").asInt());
                    out.putObject("self_fetching_address").put("address", "1 Bay Road, Marina Screens counter")
                            .put("business_hours", "10:00-22:00").put("lat", 1.283).put("lng", 103.86).putArray("contact_numbers").add("61234567");
                    return out;
                }
            }
            throw new Failure(404, "No such product");
        });
        on("GET " + point + "mall/orders", c -> {
            List<JsonNode> list = new ArrayList<>();
            c.user().path("point_orders").forEach(list::add);
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on("GET " + point + "reward/campaigns", c -> all("campaigns"));
        // limited redemptions start and end at fixed times, set from the data's hours when the stand-in starts
        for (JsonNode r : all("limited_redemptions")) {
            long now = System.currentTimeMillis(), hour = 3_600_000L;
            ((ObjectNode) r).put("start_time", now + r.get("starts_in_hours").asLong() * hour).put("end_time", now + r.get("ends_in_hours").asLong() * hour);
        }
        on("GET " + point + "reward/limited_redemption_games", c -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode r : all("limited_redemptions")) list.add(limitedRedemption(r, token(c)));
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on("GET " + point + "reward/limited_redemption_games/(\\d+)", c -> limitedRedemption(byId("limited_redemptions", c.id(2)), c.user()));
        // the rule texts of the invite and rewards screens
        on("GET activity\\.(service\\.example|solnevel\\.com)/api/v1\\.0/activities", c -> seed.get("activities"));
        on("GET " + point + "invite/code", c -> NODES.objectNode().put("code", "POP" + (1000 + c.user().get("id").asInt())));
        on("GET " + point + "invite/summary", c -> {
            ObjectNode out = NODES.objectNode().put("share_image", seed.path("invite").path("share_image").asText());
            int count = c.user().path("invited").asInt();
            out.putObject("download_summary").put("count", count).put("points", count * seed.path("invite").path("points").asInt());
            out.putArray("recommend_products");
            return out;
        });
        // lucky draws: activity_type 1 is the gashapon (prize pool), 2 the lucky energy wheel
        on("GET " + point + "reward/lucky-draw", c -> {
            ObjectNode user = c.user();
            JsonNode draw = luckyDraw(c);
            ObjectNode out = NODES.objectNode().put("single_deductions", draw.get("single_deductions").asInt())
                    .put("five_deductions", draw.get("five_deductions").asInt());
            out.set("draw_rules", draw.get("draw_rules"));
            ArrayNode winners = out.putArray("recently_winners");
            for (JsonNode r : user.path("draw_records")) {
                if (winners.size() < 5 && r.get("activity_type").asText().equals(c.q("activity_type"))) winners.add(user.get("name").asText() + " won " + r.get("prize_name").asText());
            }
            if ("1".equals(c.q("activity_type"))) {
                out.set("prize_pool", draw.get("prizes"));
            } else {
                out.set("spin_prizes", draw.get("prizes"));
                out.putObject("lucky_energy").put("own", user.path("lucky_energy").asInt()).put("full_value", draw.get("full_energy").asInt());
                out.put("energy_stone", user.path("energy_stones").asInt());
            }
            return out;
        });
        on("POST " + point + "reward/lucky-draw", c -> {
            ObjectNode user = c.user();
            JsonNode draw = luckyDraw(c);
            int times = c.q("draw_times", 1);
            if (times != 1 && times != 5) throw new Failure(400, "Draw once or five times");
            int cost = draw.get(times == 5 ? "five_deductions" : "single_deductions").asInt();
            if (user.path("points").asInt() < cost) throw new Failure(400, "You don't have enough points for this draw");
            user.put("points", user.path("points").asInt() - cost);
            String game = "1".equals(c.q("activity_type")) ? "Gashapon" : "Lucky energy draw";
            addRecord(user, -cost, game, "Draw x" + times);
            if (draw.has("energy_per_draw")) {
                user.put("lucky_energy", Math.min(draw.get("full_energy").asInt(), user.path("lucky_energy").asInt() + times * draw.get("energy_per_draw").asInt()));
            }
            ArrayNode records = user.withArray("draw_records");
            ArrayNode won = NODES.arrayNode();
            for (int i = 0; i < times; i++) {
                JsonNode prize = draw.get("prizes").get(RANDOM.nextInt(draw.get("prizes").size()));
                won.add(prize);
                // a prize of energy stones (the wheel's) adds them to the user's stones
                if (prize.has("energy_stones")) user.put("energy_stones", user.path("energy_stones").asInt() + prize.get("energy_stones").asInt());
                // a points prize adds its points to the user's, with a points record
                if (prize.has("points")) {
                    user.put("points", user.path("points").asInt() + prize.get("points").asInt());
                    addRecord(user, prize.get("points").asInt(), game, prize.get("name").asText());
                }
                records.insert(0, NODES.objectNode().put("id", ++nextId).put("activity_type", c.q("activity_type"))
                        .put("prize_name", prize.get("name").asText()).put("winning_time", System.currentTimeMillis()).put("status", 1));
            }
            return won;
        });
        on("GET " + point + "reward/lucky-draw/winning-records", c -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode r : c.user().path("draw_records")) if (r.get("activity_type").asText().equals(c.q("activity_type"))) list.add(r);
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on("GET " + point + "reward/lucky-energy-store/products", c -> {
            ObjectNode out = NODES.objectNode().put("balance", c.user().path("lucky_energy").asInt());
            out.set("products", all("energy_store"));
            return out;
        });
        // ---- hunting games ----
        for (JsonNode g : all("hunting_games")) ((ObjectNode) g).put("draw_time", System.currentTimeMillis() + g.get("draw_in_hours").asLong() * 3_600_000L);
        String hunting = point + "reward/treasure_hunting_games";
        on("GET " + hunting, c -> {
            ObjectNode user = c.user();
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode g : all("hunting_games")) {
                if (!"true".equals(c.q("list_participated")) || huntingTickets(user, g).size() > 0) list.add(huntingGame(user, g));
            }
            return page(list, c.q("offset", 0), c.q("limit", 20));
        });
        on("GET " + hunting + "/(\\d+)", c -> {
            JsonNode g = byId("hunting_games", c.id(2));
            ObjectNode out = NODES.objectNode().set("game", huntingGame(c.user(), g));
            out.set("virtual_product", g.get("virtual_product"));
            return out;
        });
        on("GET " + hunting + "/(\\d+)/tickets", c -> huntingTickets(c.user(), byId("hunting_games", c.id(2))));
        // tickets paid by points: price × quantity leaves the user's points, each ticket gets the game's next number
        on("POST " + hunting + "/(\\d+)/join_by_points", c -> {
            ObjectNode user = c.user(), g = byId("hunting_games", c.id(2));
            int quantity = c.body.path("quantity").asInt(), cost = g.get("price").asInt() * quantity;
            if (g.get("status").asInt() != 2) throw new Failure(400, "This game is not open");
            if (quantity < 1) throw new Failure(400, "Choose at least one ticket");
            if (user.path("points").asInt() < cost) throw new Failure(400, "You don't have enough points for these tickets");
            user.put("points", user.path("points").asInt() - cost);
            addRecord(user, -cost, "Hunting game", "Hunting tickets x" + quantity);
            ArrayNode mine = huntingTickets(user, g);
            ObjectNode p = (ObjectNode) g.get("participants");
            if (mine.size() == 0) {
                p.put("numbers", p.get("numbers").asInt() + 1);
                ((ArrayNode) p.get("some_participants")).add(NODES.objectNode().put("avatar", user.path("avatar").asText()));
            }
            ArrayNode tickets = NODES.arrayNode();
            for (int i = 0; i < quantity; i++) {
                int n = p.get("ticket_count").asInt() + 1;
                p.put("ticket_count", n);
                tickets.add(String.format("HG%04d-%04d", g.get("id").asInt(), n));
            }
            mine.addAll(tickets);
            p.put("amount", p.get("amount").asInt() + cost);
            // paid by points, so the order's money amounts (which the app shows in S$) are 0
            ObjectNode detail = listOrder(user, 14, "HG" + (++nextId), "Treasure hunt tickets: " + g.get("treasure_name").asText(), 2, 0, quantity)
                    .putObject("detail").put("amount", 0).put("total_amount", 0).put("ticket_amount", 0).put("handling_fee", 0)
                    .put("quantity", quantity).put("trading_amount", 0).put("create_time", System.currentTimeMillis())
                    .put("pay_time", System.currentTimeMillis()).put("remaining_time", 0).put("business_line", 14).put("status", 2);
            detail.set("game", huntingGame(user, g));
            ObjectNode out = NODES.objectNode().put("ticket_count", quantity);
            out.set("tickets", tickets);
            return out;
        });


        // ---- lucky draw ----
        String lucky = "luckydraw\\.app\\.example/api/v1\\.0/activities/(\\d+)";
        on("GET " + lucky, c -> {
            ObjectNode a = byId("luckydraw_activities", c.id(1));
            ObjectNode user = token(c);
            ObjectNode out = NODES.objectNode().put("id", a.get("id").asInt()).put("points_to_draw", a.get("points_to_draw").asInt())
                    .put("description_url", a.get("description_url").asText()).put("points", user == null ? 0 : user.path("points").asInt());
            int count = 0;
            for (JsonNode r : all("luckydraw_results")) if (r.get("activity_id").asInt() == c.id(1)) count++;
            out.put("prize_result_count", count).set("prizes", a.get("prizes"));
            out.set("chances", luckyChances(a, user));
            return out;
        });
        on("POST " + lucky + "/draw", c -> {
            ObjectNode a = byId("luckydraw_activities", c.id(1));
            ObjectNode user = c.user();
            if (luckyChances(a, user).get("left").asInt() <= 0) throw new Failure(400, "No draws left");
            int cost = a.get("points_to_draw").asInt();
            // a spin won earlier goes first and takes no points
            ObjectNode spins = user.with("lucky_spins");
            String key = a.get("id").asText();
            boolean bySpin = spins.path(key).asInt() > 0;
            if (bySpin) {
                spins.put(key, spins.get(key).asInt() - 1);
            } else if (cost > 0) {
                user.put("points", user.path("points").asInt() - cost);
                addRecord(user, -cost, "Lucky draw", "Draw x1");
            }
            JsonNode prize = a.get("prizes").get(RANDOM.nextInt(a.get("prizes").size()));
            // a prize of extra spins gives them
            if (prize.path("spin").asInt() > 0) spins.put(key, spins.path(key).asInt() + prize.get("spin").asInt());
            ObjectNode result = NODES.objectNode().put("id", ++nextId).put("activity_id", a.get("id").asInt()).put("user_id", user.get("id").asInt())
                    .put("position", prize.get("position").asInt()).put("prize_id", prize.get("position").asInt()).put("name", prize.get("name").asText())
                    .put("by_spin", bySpin);
            result.set("image", prize.get("image"));
            result.putObject("properties").put("name", user.get("name").asText()).put("cumulative_voucher_id", result.get("id").asInt())
                    .put("value", prize.path("properties").path("amount").asDouble()).put("redeem_value", prize.path("properties").path("amount").asDouble())
                    .put("spin", prize.path("spin").asDouble()).put("expired_days", prize.path("expired_days").asDouble());
            // status 2: a voucher prize still to redeem; 1 once redeemed (its amount is shown)
            result.put("status", prize.path("properties").has("amount") ? 2 : 0);
            all("luckydraw_results").add(result);
            ObjectNode out = NODES.objectNode().put("status", 1);
            out.set("prize_result", result);
            out.set("chances", luckyChances(a, user));
            return out;
        });
        on("GET " + lucky + "/results/winners", c -> {
            ArrayNode out = NODES.arrayNode();
            for (JsonNode r : all("luckydraw_results")) if (r.get("activity_id").asInt() == c.id(1) && r.get("position").asInt() != 0) out.add(r);
            return out;
        });
        on("GET " + lucky + "/cumulative_vouchers", c -> {
            int uid = c.user().get("id").asInt();
            ArrayNode out = NODES.arrayNode();
            for (JsonNode r : all("luckydraw_results")) {
                if (r.get("activity_id").asInt() != c.id(1) || r.get("user_id").asInt() != uid || r.get("status").asInt() == 0) continue;
                ObjectNode v = NODES.objectNode().put("name", r.get("name").asText()).put("value", r.at("/properties/value").asDouble())
                        .put("redeem_value", r.at("/properties/redeem_value").asDouble()).put("status", r.get("status").asInt())
                        .put("cumulative_voucher_id", r.get("id").asInt());
                v.set("image", r.get("image"));
                out.add(v);
            }
            return out;
        });
        on("POST " + lucky + "/redeem_cumulative_voucher", c -> {
            int uid = c.user().get("id").asInt();
            for (JsonNode r : all("luckydraw_results")) {
                if (r.get("id").asText().equals(c.in("cumulative_voucher_id")) && r.get("user_id").asInt() == uid && r.get("status").asInt() == 2) {
                    ((ObjectNode) r).put("status", 1).put("contact", c.in("contact"));
                    return null;
                }
            }
            throw new Failure(400, "This voucher cannot be redeemed");
        });


        // ---- leftovers ----
        // the avatar: the picked image's bytes; the user's avatar becomes the stored image's URL
        on("POST accounts\\.example/api/v4\\.5/user/avatar", c -> {
            if (c.body == null || !c.body.isBinary()
                    || javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(c.body.binaryValue())) == null) {
                throw new Failure(400, "Not an image");
            }
            ObjectNode user = c.user();
            user.put("avatar", base + "/img/avatar-" + user.get("id").asInt() + "-" + nextId++ + ".png");
            return publicUser(user);
        });
    }

    /** The user's tickets in a hunting game. */
    private static ArrayNode huntingTickets(ObjectNode user, JsonNode game) {
        ObjectNode all = (ObjectNode) game.get("tickets");
        String uid = user.get("id").asText();
        return all.has(uid) ? (ArrayNode) all.get(uid) : all.putArray(uid);
    }

    /** A hunting game as the user sees it: their points, tickets and spending. */
    private static ObjectNode huntingGame(ObjectNode user, JsonNode g) {
        ObjectNode out = g.deepCopy();
        out.remove(List.of("draw_in_hours", "virtual_product", "tickets"));
        int mine = huntingTickets(user, g).size();
        return out.put("user_points", user.path("points").asInt()).put("my_ticket_count", mine).put("my_ticket_cost", mine * g.get("price").asInt());
    }

    private final List<String> movieBookingLogs = Collections.synchronizedList(new ArrayList<>());

    /** The web booking page URLs the app reported, in order: for tests. */
    public static List<String> movieBookingLogs() {
        return shared == null ? List.of() : new ArrayList<>(shared.movieBookingLogs);
    }

    /** A page the stand-in serves as HTML (the web view's pages). */
    private static final class Page {
        final byte[] bytes;

        Page(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private static ArrayNode addresses(ObjectNode user) {
        return user.withArray("addresses");
    }

    /** The signed-in user's address whose id is the path's second group. */
    private ObjectNode address(Call c) throws Failure {
        for (JsonNode a : addresses(c.user())) if (a.get("id").asInt() == c.id(2)) return (ObjectNode) a;
        throw new Failure(404, "No such address");
    }

    /** Keeps the posted fields on the address (a new one is added); one default address a user. */
    private Object saveAddress(Call c, ObjectNode address) throws Failure {
        ArrayNode all = addresses(c.user());
        if (c.in("full_name") == null || c.in("phone") == null) throw new Failure(400, "Name and phone are required");
        if (c.in("post_code") == null || !c.in("post_code").matches("\\d{6}")) throw new Failure(400, "The postal code must be 6 digits");
        for (String f : new String[] {"full_name", "phone", "phone_country", "email", "post_code", "detail", "is_default"}) {
            if (c.body.has(f)) address.set(f, c.body.get(f));
        }
        if (address.path("is_default").asBoolean() || all.size() == 0) {
            for (JsonNode a : all) ((ObjectNode) a).put("is_default", false);
            address.put("is_default", true);
        }
        if (!c.path.group(0).matches(".*/\\d+")) all.add(address);
        return address;
    }

    /** A user's membership, and their badges with their progress (owned once the amount reaches the count). */
    private ObjectNode membershipInfo(ObjectNode user) {
        int uid = user.get("id").asInt();
        ObjectNode info = NODES.objectNode();
        for (JsonNode m : all("memberships")) {
            if (m.get("user_id").asInt() != uid) continue;
            // the rank among the members by experience, as the ranking lists them
            int rank = 1;
            for (JsonNode other : all("memberships")) if (other.get("current_exp").asInt() > m.get("current_exp").asInt()) rank++;
            info.set("membership", ((ObjectNode) m.deepCopy()).put("current_rank", rank));
        }
        ArrayNode badges = NODES.arrayNode();
        int owned = 0;
        for (JsonNode b : all("badges")) {
            int amount = 0;
            for (JsonNode p : all("badge_progress")) {
                if (p.get("user_id").asInt() == uid && p.get("badge_id").asInt() == b.get("id").asInt()) amount = p.get("amount").asInt();
            }
            boolean isOwned = amount >= b.get("count").asInt();
            if (isOwned) owned++;
            badges.add(((ObjectNode) b.deepCopy()).put("amount", amount).put("is_owned", isOwned).put("is_wear", user.path("worn_badge").asInt() == b.get("id").asInt()));
        }
        info.putObject("user_badge").put("count", badges.size()).put("owned_count", owned).set("badges", badges);
        return info;
    }

    private static boolean topicOn(ObjectNode user, JsonNode topic) {
        if (!user.has("topics_on")) return true;
        for (JsonNode t : user.get("topics_on")) if (t.asInt() == topic.get("type").asInt()) return true;
        return false;
    }

    /** The account a social sign-in token belongs to (null: the social account is new). */
    private ObjectNode socialUser(int socialType, String token) throws Failure {
        for (JsonNode s : seed.path("social_accounts")) {
            if (s.path("social_type").asInt() == socialType && s.path("token").asText().equals(token)) {
                return byId("users", s.path("user_id").asInt());
            }
        }
        return null;
    }

    /** An answer with its own status and headers. */
    private static final class Answer {
        final int status;
        final Map<String, String> headers;
        final Object body;

        Answer(int status, Map<String, String> headers, Object body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }
    }

    // ---- review helpers ----

    /** A stored review as the app reads it, with its replies (oldest first) and the reader's praise. */
    private ObjectNode review(JsonNode r, ObjectNode me, int highlightId) throws Failure {
        ObjectNode out = NODES.objectNode().put("id", r.get("id").asInt());
        for (String f : List.of("business_line", "review_source", "related_id", "type", "related_review_id", "reply_id", "score", "create_time")) out.set(f, r.get(f));
        out.put("content", r.get("content").asText()).put("highlighted", r.get("id").asInt() == highlightId);
        out.set("author", chatUser(r.get("author_id").asInt()));
        if (r.has("reviewed_id")) out.set("reviewed", chatUser(r.get("reviewed_id").asInt()));
        boolean praised = false;
        for (JsonNode id : r.path("praised_by")) praised |= me != null && id.asInt() == me.get("id").asInt();
        out.put("is_praise", praised).put("praise_count", r.path("praised_by").size());
        if (r.get("type").asInt() == 1) {
            ArrayNode replies = out.putArray("replies");
            for (JsonNode reply : all("reviews")) {
                if (reply.get("type").asInt() == 2 && reply.get("related_review_id").asInt() == r.get("id").asInt()) replies.add(review(reply, me, highlightId));
            }
        }
        return out;
    }

    // ---- inbox and chat helpers ----

    private static boolean isMember(JsonNode conv, ObjectNode user) {
        int id = user.get("id").asInt();
        if (conv.has("owner_id")) return conv.get("owner_id").asInt() == id;
        for (JsonNode m : conv.get("member_ids")) if (m.asInt() == id) return true;
        return false;
    }

    private static int otherMember(JsonNode conv, ObjectNode me) {
        for (JsonNode m : conv.get("member_ids")) if (m.asInt() != me.get("id").asInt()) return m.asInt();
        return me.get("id").asInt();
    }

    private ObjectNode chatConversation(int id, ObjectNode me) throws Failure {
        ObjectNode conv = byId("chat_conversations", id);
        if (!isMember(conv, me)) throw new Failure(403, "This conversation is not yours");
        return conv;
    }

    private ObjectNode chatBetween(ObjectNode me, ObjectNode other) {
        for (JsonNode conv : all("chat_conversations")) {
            if (!conv.has("owner_id") && isMember(conv, me) && isMember(conv, other)) return (ObjectNode) conv;
        }
        ObjectNode conv = all("chat_conversations").addObject().put("id", nextId++).put("type", 1);
        conv.putArray("member_ids").add(me.get("id").asInt()).add(other.get("id").asInt());
        return conv;
    }

    private ObjectNode chatUser(int id) throws Failure {
        ObjectNode u = byId("users", id);
        return NODES.objectNode().put("id", id).put("name", u.get("name").asText()).put("avatar", u.path("avatar").asText());
    }

    private static ArrayNode blockedBy(ObjectNode user) {
        return user.withArray("blocked_ids");
    }

    /** The messages of a conversation the user has not deleted, oldest first. */
    private List<ObjectNode> messagesOf(int conversationId, ObjectNode me) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode m : all("chat_messages")) {
            if (m.get("conversation_id").asInt() != conversationId) continue;
            boolean hidden = false;
            for (JsonNode h : m.path("hidden_for")) hidden |= h.asInt() == me.get("id").asInt();
            if (!hidden) out.add((ObjectNode) m);
        }
        out.sort((a, b) -> Long.compare(createdMs(a), createdMs(b)));
        return out;
    }

    private static long createdMs(JsonNode m) {
        return m.has("created_ms") ? m.get("created_ms").asLong() : java.time.Instant.parse(m.get("created_at").asText()).toEpochMilli();
    }

    private static boolean toMe(JsonNode m, ObjectNode me) {
        return m.path("sender_id").asInt() != me.get("id").asInt();
    }

    private int unread(JsonNode conv, ObjectNode me) {
        int n = 0;
        for (ObjectNode m : messagesOf(conv.get("id").asInt(), me)) if (toMe(m, me) && !m.path("read").asBoolean()) n++;
        return n;
    }

    private static void markRead(List<ObjectNode> messages, ObjectNode me) {
        for (ObjectNode m : messages) if (toMe(m, me)) m.put("read", true);
    }

    private ObjectNode message(ObjectNode m, ObjectNode me) throws Failure {
        ObjectNode out = NODES.objectNode().put("id", m.get("id").asInt()).put("conversation_id", m.get("conversation_id").asInt())
                .put("type", m.get("type").asInt()).put("unread", toMe(m, me) && !m.path("read").asBoolean()).put("create_time", createdMs(m))
                .put("created_at", java.time.Instant.ofEpochMilli(createdMs(m)).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        if (m.path("sender_id").asInt() > 0) out.set("sender", chatUser(m.get("sender_id").asInt()));
        out.set("message_content", m.get("message_content"));
        out.put("content", m.get("message_content").toString());
        return out;
    }

    private ObjectNode conversation(JsonNode conv, ObjectNode me) throws Failure {
        ObjectNode out = NODES.objectNode().put("id", conv.get("id").asInt()).put("type", conv.get("type").asInt()).put("unread_count", unread(conv, me));
        if (conv.has("scheme")) out.put("scheme", conv.get("scheme").asText());
        List<ObjectNode> messages = messagesOf(conv.get("id").asInt(), me);
        if (!messages.isEmpty()) {
            ObjectNode last = message(messages.get(messages.size() - 1), me);
            out.set("last_message", last);
            out.put("updated_at", last.get("created_at").asText());
        }
        ArrayNode members = out.putArray("members");
        if (conv.has("member_ids")) for (JsonNode id : conv.get("member_ids")) members.add(chatUser(id.asInt()));
        return out;
    }

    /** The draw of the call's activity_type (1 gashapon, 2 lucky energy). */
    private JsonNode luckyDraw(Call c) throws Failure {
        JsonNode draw = seed.path("lucky_draws").get(String.valueOf(c.q("activity_type")));
        if (draw == null) throw new Failure(404, "No such draw");
        return draw;
    }

    /** A limited redemption as the user (null: signed out) sees it, with its status: 1 not started, 2 on, 3 ended, 4 sold out. */
    private static ObjectNode limitedRedemption(JsonNode r, ObjectNode user) {
        ObjectNode out = r.deepCopy();
        long now = System.currentTimeMillis();
        int status = now < r.get("start_time").asLong() ? 1 : now >= r.get("end_time").asLong() ? 3
                : r.get("redeemed_count").asInt() >= r.get("total_count").asInt() ? 4 : 2;
        int mine = user == null ? 0 : user.path("limited_redeemed").path(r.get("id").asText()).asInt();
        out.remove(List.of("starts_in_hours", "ends_in_hours"));
        return out.put("status", status).put("my_redeemed_count", mine).put("is_redeemed", mine > 0);
    }

    /** Keeps a points order for the user's exchange history. */
    private ObjectNode keepPointOrder(ObjectNode user, JsonNode product, JsonNode variant, int quantity, int cost, JsonNode body) {
        ArrayNode orders = user.withArray("point_orders");
        ObjectNode order = NODES.objectNode().put("id", ++nextId).put("order_no", "PO" + nextId).put("cost", cost).put("status", 1)
                .put("create_time", System.currentTimeMillis()).put("coin_type", 1);
        ObjectNode item = order.putArray("order_items").addObject().put("variant_id", variant.get("id").asInt())
                .put("quantity", quantity).put("delivery_option", body.path("delivery_option").asInt());
        item.set("address_id", body.get("address_id"));
        item.set("remark", body.get("remark"));
        item.putObject("variant").put("title", product.get("title").asText() + " - " + variant.get("title").asText())
                .set("img", variant.path("imgs").path(0));
        orders.insert(0, order);
        return order;
    }

    /** The signed-in user, or null when signed out. */
    private ObjectNode token(Call c) {
        return c.token == null ? null : tokens.get(c.token);
    }

    /**
     * A user's draws left: the spins they won and have not used, and their points over the points a draw costs, or the free
     * draws they have not used (a draw by a won spin uses none).
     */
    private ObjectNode luckyChances(JsonNode a, ObjectNode user) {
        int left = 0;
        if (user != null && a.get("points_to_draw").asInt() > 0) {
            left = user.path("points").asInt() / a.get("points_to_draw").asInt();
        } else if (user != null) {
            int used = 0;
            for (JsonNode r : all("luckydraw_results")) {
                if (r.get("activity_id").asInt() == a.get("id").asInt() && r.get("user_id").asInt() == user.get("id").asInt() && !r.path("by_spin").asBoolean()) used++;
            }
            left = a.get("free_chances").asInt() - used;
        }
        if (user != null) left += user.path("lucky_spins").path(a.get("id").asText()).asInt();
        return NODES.objectNode().put("left", left);
    }
}
