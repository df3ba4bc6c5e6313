// Stand-in for the app's backend: a small in-memory HTTP/JSON server for local runs and tests, not the real service.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers the app's 24 POST paths from the seed data (seed.json) and the state it keeps in memory
 * (accounts, tokens, tickets, wallets, push tokens), and serves the files under www/ for GET.
 * Every JSON reply is HTTP 200 and carries status, status_message, description_message and
 * maintenance. Guest tickets are linked to the device (the request's gcm) and to the account number
 * sent with them, and get_tickets for a phone also lists the tickets of the account with that phone.
 */
public final class BackendServer {

    private final int port;
    private final File folder;
    private final JSONObject seed;
    private final JSONObject settings;
    private final long started = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private volatile boolean maintenance;
    private volatile int latestVersion;
    private volatile int downloads;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Ticket> tickets = new ArrayList<>();
    private final Map<String, JSONObject> fixtures = new LinkedHashMap<>();
    private final List<JSONObject> jackpotFixtures = new ArrayList<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private double jackpotPot;
    private double jackpotSales;
    private int nextUser = 1;
    private int nextTicket = 100;
    private int nextDeposit = 1;
    private int nextWithdraw = 1;

    public BackendServer(int port) {
        this.port = port;
        this.folder = new File(System.getProperty("backend.files", "stubs/backend"));
        this.latestVersion = Integer.parseInt(System.getProperty("backend.latestVersion", "1"));
        try {
            seed = new JSONObject(new String(Files.readAllBytes(new File(folder, "seed.json").toPath()), StandardCharsets.UTF_8));
            settings = seed.getJSONObject("settings");
            loadFixtures();
            loadUsers();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + new File(folder, "seed.json"), e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = new BackendServer(Integer.parseInt(System.getProperty("backend.port", "8089")));
        backend.setMaintenance(Boolean.parseBoolean(System.getProperty("backend.maintenance", "false")));
        backend.start();
        System.out.println("backend listening on " + backend.base());
        Thread.currentThread().join();
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public void setMaintenance(boolean maintenance) { this.maintenance = maintenance; }

    public void setLatestVersion(int version) { this.latestVersion = version; }

    /** How many times the update package was served. */
    public int downloads() { return downloads; }

    /** Changes one value of the seed's settings (e.g. "promotionsNew") for the answers that follow. */
    public synchronized void setSetting(String key, Object value) throws JSONException { settings.put(key, value); }

    /** Changes one entry of the seed (e.g. "showOperators") for the answers that follow. */
    public synchronized void setSeed(String key, Object value) throws JSONException { seed.put(key, value); }

    /** The account with this username or phone, or null. */
    public synchronized User user(String username) {
        for (User u : users.values())
            if (username.equals(u.username) || username.equals(u.phone)) return u;
        return null;
    }

    public synchronized List<Ticket> tickets() { return new ArrayList<>(tickets); }

    // ---------------------------------------------------------------- transport

    private String base() { return "http://" + host(); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.lastIndexOf('/') == 0 && !path.contains(".")) {
                JSONObject reply;
                try {
                    String body = read(ex.getRequestBody());
                    JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                    synchronized (this) {
                        reply = dispatch(path.substring(1), req);
                    }
                } catch (JSONException | RuntimeException e) {
                    reply = fail(1, "Bad request: " + e.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** /app/&lt;page&gt;/… is the page www/app/&lt;page&gt;.html; /mbet-&lt;n&gt;.apk is the download file; else www/&lt;path&gt;. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        File www = new File(folder, "www");
        String[] parts = path.split("/");
        File file;
        if (parts.length > 2 && parts[1].equals("app")) file = new File(www, "app/" + parts[2] + ".html");
        else if (path.matches("/mbet-\\d+\\.apk")) file = new File(www, settings.optString("download_file"));
        else file = new File(www, path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        if (name.endsWith(".apk")) downloads++;
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private JSONObject dispatch(String path, JSONObject req) throws JSONException {
        switch (path) {
            case "get_version_android":  return ok("").put("version", latestVersion).put("file", settings.getString("download_file"));
            case "get_countries":        return getCountries();
            case "get_initial_data":     return config(ok("")).put("URL_Web_Dev", host()).put("games", seed.getJSONArray("games"))
                                                 .put("welcomeBonus", settings.getInt("welcomeBonus")).put("promotionsNew", settings.getInt("promotionsNew"));
            case "get_operators":        return config(ok(""));
            case "login":                return login(req);
            case "user_registration":    return register(req);
            case "get_profile":          return profile(req);
            case "update_gcm":           return updateGcm(req, true);
            case "delete_gcm":           return updateGcm(req, false);
            case "get_gcm_list":         return gcmList(req);
            case "language_country":     return languages(req);
            case "get_url_download_app": return ok("").put("name", settings.getString("download_name")).put("url_download_app", base() + "/mbet-");
            case "get_fixtures":         return getFixtures(req);
            case "get_fixtures_jp":      return getJackpot();
            case "create_ticket":        return createTicket(req);
            case "get_ticket":           return getTicket(req);
            case "get_tickets":          return getTickets(req);
            case "get_wallet":           return getWallet(req);
            case "set_deposit":          return deposit(req);
            case "set_withdraw":         return withdraw(req);
            case "get_results":          return jackpotResults();
            case "get_game_results":     return gameResults(req);
            case "get_classifications":  return classifications(req);
            case "get_live_results":     return liveResults();
            default:                     return fail(1, "Unknown path /" + path);
        }
    }

    private JSONObject ok(String description) throws JSONException {
        return new JSONObject().put("status", 0).put("status_message", "OK")
                .put("description_message", description).put("maintenance", maintenance ? 1 : 0);
    }

    private JSONObject fail(int status, String message) {
        try {
            return new JSONObject().put("status", status).put("status_message", "KO")
                    .put("description_message", message).put("maintenance", maintenance ? 1 : 0)
                    .put("errors", new JSONArray().put(message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static double round(double v) { return Math.round(v * 100.0) / 100.0; }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static String date(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis)); }

    private static String now() { return date(System.currentTimeMillis()); }

    private static long parseDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s);
        }
    }

    /** Midnight of today plus the days, at HH:mm. */
    private long dayAt(int days, String time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(started);
        c.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        c.set(java.util.Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private String host() { return "127.0.0.1:" + port; }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key a market's odds go under in a fixture: the market without dots, "handicap" for either side. */
    private static String dotless(String market) { return market.startsWith("handicap.") ? "handicap" : market.replace(".", ""); }

    private static double parseAmount(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JSONObject operator(String id) throws JSONException {
        JSONArray ops = seed.getJSONArray("operators");
        for (int i = 0; i < ops.length(); i++)
            if (ops.getJSONObject(i).getString("id").equals(id)) return ops.getJSONObject(i);
        return null;
    }

    private JSONArray operators() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray ops = seed.getJSONArray("operators");
        for (int i = 0; i < ops.length(); i++) {
            JSONObject op = new JSONObject(ops.getJSONObject(i).toString());
            op.remove("prefixes");
            out.put(op);
        }
        return out;
    }

    private JSONObject game(String nameId) throws JSONException {
        JSONArray games = seed.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            if (g.getString("name_id").equals(nameId) || (nameId.equals("handicap") && g.getString("name_id").startsWith("handicap.")))
                return g.getInt("enabled") == 1 ? g : null;
        }
        return null;
    }

    /** The user the access token stands for, or null (no token, "", "GUEST" or unknown). */
    private User byToken(JSONObject req) {
        String token = req.optString("access_token", "");
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    private static boolean isGuestToken(JSONObject req) {
        String token = req.optString("access_token", "");
        return token.isEmpty() || token.equals("GUEST");
    }

    private JSONObject userJson(User u) throws JSONException {
        return new JSONObject().put("id", u.id).put("email", u.email).put("username", u.username).put("phone", u.phone)
                .put("role", "user").put("password", "").put("first_name", u.firstName).put("last_name", u.lastName)
                .put("operator_id", u.operatorId).put("access_token", u.token).put("wallet", money(u.balance));
    }

    private void movement(User u, int type, String comment, double amount) throws JSONException {
        u.movements.add(0, new JSONObject().put("type", type).put("date", now()).put("comment", comment)
                .put("amount", money(amount)).put("balance", money(u.balance)));
    }

    // ---------------------------------------------------------------- seed

    private void loadFixtures() throws JSONException {
        JSONArray list = seed.getJSONArray("fixtures");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            long kickOff = dayAt(s.getInt("in_days"), s.getString("time"));
            JSONObject f = new JSONObject(s.toString())
                    .put("fixture_date", date(kickOff)).put("bet_close", date(kickOff - 5 * 60000L))
                    .put("bet_start", date(dayAt(0, "00:00"))).put("sort", String.valueOf(i + 1));
            fixtures.put(f.getString("id"), f);
        }
        JSONObject jp = seed.getJSONObject("jackpot");
        jackpotPot = jp.getDouble("accumulated_pot");
        JSONArray jf = jp.getJSONArray("fixtures");
        for (int i = 0; i < jf.length(); i++) {
            JSONObject s = jf.getJSONObject(i);
            long kickOff = dayAt(jp.getInt("in_days"), s.getString("time"));
            jackpotFixtures.add(new JSONObject(s.toString()).put("fixture_date", date(kickOff))
                    .put("bet_close", date(kickOff - 5 * 60000L)).put("sort", String.valueOf(i + 1)));
        }
    }

    private void loadUsers() throws JSONException {
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            User u = newUser(s.getString("phone"), s.optString("username"), s.optString("email"),
                    s.optString("first_name"), s.optString("last_name"), s.getString("password"));
            JSONArray deposits = s.optJSONArray("deposits");
            for (int j = 0; deposits != null && j < deposits.length(); j++)
                credit(u, u.operatorId, deposits.getDouble(j));
        }
    }

    private User newUser(String phone, String username, String email, String first, String last, String password) throws JSONException {
        String operatorId = seed.getString("default_operator");
        JSONArray ops = seed.getJSONArray("operators");
        for (int i = 0; i < ops.length(); i++) {
            JSONArray prefixes = ops.getJSONObject(i).optJSONArray("prefixes");
            for (int j = 0; prefixes != null && j < prefixes.length(); j++)
                if (phone.startsWith(prefixes.getString(j))) operatorId = ops.getJSONObject(i).getString("id");
        }
        String id = String.valueOf(nextUser++);
        // The token depends on the phone only, so a device keeps a valid token across restarts.
        User u = new User(id, phone, username, email, first, last, sha256("pw:" + password), operatorId, sha256("token:" + phone).substring(0, 32));
        users.put(id, u);
        return u;
    }

    // ---------------------------------------------------------------- configuration

    private JSONObject getCountries() throws JSONException {
        JSONObject reply = ok("");
        JSONArray languages = new JSONArray();
        JSONArray countries = new JSONArray();
        JSONArray list = seed.getJSONArray("countries");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            JSONArray entry = new JSONArray().put(c.getString("code"));
            JSONArray names = c.getJSONArray("languages");
            for (int j = 0; j < names.length(); j++) entry.put(names.getString(j));
            languages.put(entry);
            countries.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
                    .put("code", c.getString("code")).put("currency_symbol", c.getString("currency_symbol"))
                    .put("status", c.getString("status")).put("urlflag", base() + "/" + c.getString("flag"))
                    .put("android_connection_string", base()).put("android_connection_string_dev", base())
                    .put("url_web", host()));
        }
        return reply.put("languages", languages).put("countries", countries);
    }

    private JSONObject languages(JSONObject req) throws JSONException {
        JSONArray list = seed.getJSONArray("countries");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("name").equalsIgnoreCase(req.optString("country")))
                return ok("").put("languages", list.getJSONObject(i).getJSONArray("languages"));
        return fail(1, "Unknown country");
    }

    /** The configuration shared by get_initial_data and get_operators. */
    private JSONObject config(JSONObject reply) throws JSONException {
        for (String key : new String[]{"mail_customerCare", "facebook", "twitter", "youtube", "bonus_rafiki", "enabled_username",
                "enabled_affiliate", "banner", "termsAndConditions", "termsAndConditionsPromotion", "enabledCoupon"})
            reply.put(key, settings.get(key));
        JSONArray classifications = new JSONArray();
        JSONArray tables = seed.getJSONArray("classifications");
        for (int i = 0; i < tables.length(); i++)
            classifications.put(new JSONObject().put("country", tables.getJSONObject(i).getString("country"))
                    .put("league", tables.getJSONObject(i).getString("league")));
        return reply.put("showOperators", seed.getJSONArray("showOperators")).put("origin", seed.getJSONArray("origin"))
                .put("classifications", classifications).put("operators", operators());
    }

    // ---------------------------------------------------------------- accounts

    private JSONObject login(JSONObject req) throws JSONException {
        String name = req.optString("username").trim();
        User found = null;
        for (User u : users.values())
            if (name.equals(u.phone) || (!u.username.isEmpty() && name.equalsIgnoreCase(u.username))
                    || (!u.email.isEmpty() && name.equalsIgnoreCase(u.email))) found = u;
        if (found == null) return fail(2, "Unknown user");
        if (!found.passwordHash.equals(sha256("pw:" + req.optString("password")))) return fail(1, "Wrong password");
        return ok("Welcome").put("user", userJson(found)).put("wallet_balance", money(found.balance))
                .put("showOperators", seed.getJSONArray("showOperators"));
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String phone = req.optString("phone").trim();
        String password = req.optString("password");
        String username = req.optString("enabled_username", req.optString("username")).trim();
        String email = req.optString("email").trim();
        if (!phone.matches("0\\d{9}")) return fail(1, "The phone must be 10 digits starting with 0");
        if (password.length() < 8) return fail(1, "The password must have at least 8 characters");
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return fail(2, "Phone already registered");
            if (!username.isEmpty() && username.equalsIgnoreCase(u.username)) return fail(2, "Username already taken");
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return fail(2, "E-mail already registered");
        }
        User u = newUser(phone, username, email, req.optString("first_name"), req.optString("last_name"), password);
        u.poll = req.optString("poll");
        u.bonusPhone = req.optString("bonusphone");
        u.affiliate = req.optString("code_affiliate");
        JSONObject banner = new JSONObject().put("title", "").put("text", "");
        double bonus = settings.optDouble("welcome_bonus", 0);
        if (settings.getInt("welcomeBonus") == 1 && bonus > 0) {
            u.bonus += bonus;
            u.movements.add(0, new JSONObject().put("type", 0).put("date", now()).put("comment", "Welcome bonus")
                    .put("amount", money(bonus)).put("balance", money(u.balance)));
            banner.put("title", "Welcome!").put("text", "You got a " + money(bonus) + " bonus");
        }
        return ok("Registered").put("user", userJson(u)).put("banner_bonus", banner)
                .put("showOperators", seed.getJSONArray("showOperators"));
    }

    private JSONObject profile(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null) return fail(3, "Invalid token");
        double pending = 0;
        for (JSONObject w : u.withdrawals) if (w.getString("status").equals("0")) pending += w.getDouble("amount");
        return ok("").put("user", userJson(u)).put("balance", money(u.balance)).put("total", money(u.balance + u.bonus))
                .put("withdrawable", money(u.balance)).put("withdrawals", money(pending)).put("bonus", money(u.bonus))
                .put("accountUser", u.accountUser);
    }

    // ---------------------------------------------------------------- push

    private JSONObject updateGcm(JSONObject req, boolean record) throws JSONException {
        String id = req.optString("ID_GCM");
        User u = byToken(req);
        if (u == null && !isGuestToken(req)) return fail(3, "Invalid token");
        if (id.isEmpty()) return ok("No device token");
        if (record) {
            if (u != null) u.pushToken = id;
            return ok("Device token recorded");
        }
        if (u != null && id.equals(u.pushToken)) u.pushToken = null;
        return ok("Device token removed");
    }

    private JSONObject gcmList(JSONObject req) throws JSONException {
        String gcm = req.optString("gcm");
        List<JSONObject> list = new ArrayList<>();
        JSONArray messages = seed.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            if (m.getString("gcm_id").equals("all") || m.getString("gcm_id").equals(gcm))
                list.add(new JSONObject().put("id", m.getString("id")).put("gcm_id", m.getString("gcm_id"))
                        .put("message_type", m.getString("message_type")).put("message_title", m.getString("message_title"))
                        .put("message_body", m.getString("message_body"))
                        .put("inserted_at", date(started - m.getLong("hours_ago") * 3600000L)));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) { return b.optString("inserted_at").compareTo(a.optString("inserted_at")); }
        });
        return ok("").put("gcm_list", new JSONArray(list));
    }

    // ---------------------------------------------------------------- fixtures

    /** The markets of a fixture offered for a game: "handicap" stands for the fixture's handicap side. */
    private List<String> markets(JSONObject f, String game) throws JSONException {
        List<String> out = new ArrayList<>();
        JSONObject odds = f.getJSONObject("odds");
        if (game.equals("multiple")) {
            JSONArray games = seed.getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                String g = games.getJSONObject(i).getString("name_id");
                if (games.getJSONObject(i).getInt("enabled") == 1 && odds.has(g)) out.add(g);
            }
        } else if (game.equals("handicap")) {
            if (odds.has("handicap.home.1")) out.add("handicap.home.1");
            else if (odds.has("handicap.away.1")) out.add("handicap.away.1");
        } else if (odds.has(game)) {
            out.add(game);
        }
        return out;
    }

    private JSONArray oddsJson(JSONObject f, String market) throws JSONException {
        int m = 0;
        JSONArray games = seed.getJSONArray("games");
        while (m < games.length() && !games.getJSONObject(m).getString("name_id").equals(market)) m++;
        JSONArray values = f.getJSONObject("odds").getJSONArray(market);
        double inverse = 0;
        for (int i = 0; i < values.length(); i++) inverse += 1 / values.getDouble(i);
        JSONArray out = new JSONArray();
        for (int i = 0; i < values.length(); i++)
            out.put(new JSONObject().put("id", f.getString("id") + String.format(Locale.US, "%02d", m) + i).put("game", market).put("related_id", f.getString("id"))
                    .put("value", values.getDouble(i)).put("rate", Math.round(100 / values.getDouble(i) / inverse)));
        return out;
    }

    private JSONObject bettingSettings(JSONObject reply) throws JSONException {
        for (String key : new String[]{"tax", "tax_enable", "subtractAmountToCalculateTaxes", "enabledCoupon",
                "stake_tax_enable", "stake_tax_value", "bonus_with_holding_enable", "bonus_with_holding_value"})
            reply.put(key, settings.get(key));
        return reply.put("bonusAlta", settings.isNull("bonusAlta") ? JSONObject.NULL : settings.get("bonusAlta"))
                .put("showOperators", seed.getJSONArray("showOperators")).put("operators", operators());
    }

    private JSONObject getFixtures(JSONObject req) throws JSONException {
        String game = req.optString("game");
        JSONObject def = game(game);
        if (def == null || game.equals("jackpot")) return fail(4, "Unknown game " + game);
        int limit = Math.max(1, Math.min(req.optInt("limit", 100), settings.optInt("fixtures_page_size", 100)));
        int page = Math.max(1, req.optInt("page", 1));
        long now = System.currentTimeMillis();
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject f : fixtures.values()) {
            List<String> markets = markets(f, game);
            if (markets.isEmpty() || parseDate(f.getString("bet_close")) <= now) continue;
            JSONObject out = new JSONObject();
            for (String key : new String[]{"id", "home_name", "away_name", "fixture_date", "bet_start", "bet_close",
                    "competition", "home_abr", "away_abr", "sort"})
                out.put(key, f.getString(key));
            StringBuilder gameId = new StringBuilder();
            for (int m = 0; m < markets.size(); m++) {
                String market = markets.get(m);
                gameId.append(m == 0 ? "" : ",").append(market);
                out.put(dotless(market), oddsJson(f, market));
            }
            out.put("game_id", gameId.toString()).put("set_number", "1").put("creation_date", f.getString("bet_start"))
                    .put("result_date", "").put("status", "1").put("home_goal", 0).put("away_goal", 0)
                    .put("home_goal_45", 0).put("away_goal_45", 0);
            open.add(out);
        }
        Collections.sort(open, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) { return a.optString("bet_close").compareTo(b.optString("bet_close")); }
        });
        JSONArray pageList = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(open.size(), page * limit); i++) pageList.put(open.get(i));
        return bettingSettings(ok("").put("min_odds", def.getInt("min_odds")))
                .put("Fixtures", pageList).put("totalFixtures", open.size()).put("paramLimit", limit);
    }

    private JSONObject getJackpot() throws JSONException {
        JSONObject jp = seed.getJSONObject("jackpot");
        JSONArray list = new JSONArray();
        JSONArray odds = new JSONArray();
        boolean open = parseDate(jackpotFixtures.get(0).getString("bet_close")) > System.currentTimeMillis();
        for (int i = 0; i < jackpotFixtures.size() && open; i++) {
            JSONObject f = jackpotFixtures.get(i);
            list.put(new JSONObject().put("id", String.valueOf(i + 1)).put("fixture_id", f.getString("fixture_id"))
                    .put("jackpot_id", jp.getString("id")).put("status", "1").put("type", "jackpot").put("sort", f.getString("sort"))
                    .put("game_id", "jackpot").put("set_number", "1").put("fixture_date", f.getString("fixture_date"))
                    .put("bet_start", date(dayAt(0, "00:00"))).put("bet_close", f.getString("bet_close"))
                    .put("competition", f.getString("competition")).put("home_abr", f.getString("home_abr"))
                    .put("home_name", f.getString("home_name")).put("home_goal", "").put("away_goal", "")
                    .put("home_goal_45", "").put("away_goal_45", "").put("away_name", f.getString("away_name"))
                    .put("away_abr", f.getString("away_abr")).put("creation_date", date(dayAt(0, "00:00")))
                    .put("result_date", "").put("sales_open", "1").put("high_precision", "1")
                    .put("sales", money(jackpotSales)).put("accumulated_pot", money(jackpotPot)));
            JSONArray kawaida = new JSONArray();
            for (int j = 0; j < 3; j++) kawaida.put(new JSONObject().put("value", money(f.getJSONArray("kawaida").getDouble(j))));
            odds.put(new JSONObject().put("kawaida", kawaida));
        }
        JSONObject reply = ok("").put("accumulated_pot", money(jackpotPot))
                .put("amount", String.valueOf(jp.getLong("amount")))
                .put("operators", operators()).put("showOperators", seed.getJSONArray("showOperators"))
                .put("stake_tax_enable", settings.get("stake_tax_enable")).put("stake_tax_value", settings.get("stake_tax_value"));
        return reply.put("fixtures", list).put("odds", odds);
    }

    // ---------------------------------------------------------------- tickets

    private JSONObject createTicket(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null && !isGuestToken(req)) return fail(3, "Invalid token");
        String game = req.optString("game");
        boolean jackpot = game.equals("jackpot");
        JSONObject def = game(game);
        if (def == null) return fail(1, "Unknown game " + game);
        JSONArray sent = req.optJSONArray("fixtures");
        if (sent == null || sent.length() == 0) return fail(1, "No selections");

        JSONArray lines = new JSONArray();
        Set<String> seen = new HashSet<>();
        double odds = 1;
        long now = System.currentTimeMillis();
        String jackpotId = "";
        if (jackpot) {
            jackpotId = seed.getJSONObject("jackpot").getString("id");
            if (!jackpotId.equals(req.optString("jackpot_id"))) return fail(1, "This jackpot round is closed");
            if (sent.length() != jackpotFixtures.size()) return fail(1, "Pick every jackpot fixture");
        }
        for (int i = 0; i < sent.length(); i++) {
            JSONObject s = sent.getJSONObject(i);
            String id = s.optString("fixture_id");
            if (!seen.add(id)) return fail(1, "Fixture " + id + " is selected twice");
            JSONObject f = null;
            String market;
            JSONArray values;
            if (jackpot) {
                for (JSONObject jf : jackpotFixtures) if (jf.getString("fixture_id").equals(id)) f = jf;
                if (f == null) return fail(1, "Fixture " + id + " is not in this jackpot");
                market = "jackpot";
                values = f.getJSONArray("kawaida");
            } else {
                f = fixtures.get(id);
                if (f == null) return fail(1, "Unknown fixture " + id);
                market = s.optString("game", game);
                List<String> offered = markets(f, game);
                if (game.equals("handicap") && market.equals("handicap")) market = offered.isEmpty() ? market : offered.get(0);
                if (!offered.contains(market)) return fail(1, "Market " + market + " is not offered for fixture " + id);
                values = f.getJSONObject("odds").getJSONArray(market);
            }
            if (parseDate(f.getString("bet_close")) <= now) return fail(1, "Betting on fixture " + id + " is closed");
            int selection = selection(s.opt("selection"), values.length());
            if (!jackpot) {
                double value = s.has("value") ? parseAmount(s.optString("value")) : -1;
                if (selection < 0 || Math.abs(values.getDouble(selection) - value) > 1e-6) {
                    selection = -1;
                    for (int j = 0; j < values.length(); j++) if (Math.abs(values.getDouble(j) - value) < 1e-6) selection = j;
                    if (selection < 0) return fail(1, "The odds of fixture " + id + " have changed");
                }
            }
            if (selection < 0) return fail(1, "Invalid selection for fixture " + id);
            odds *= values.getDouble(selection);
            lines.put(new JSONObject().put("fixture_id", id).put("home_name", f.getString("home_name"))
                    .put("away_name", f.getString("away_name")).put("selection", String.valueOf(selection))
                    .put("odd", values.getDouble(selection)).put("game_type", market).put("home_abr", f.getString("home_abr"))
                    .put("score", "").put("checkSelection", 0));
        }
        if (lines.length() < def.getInt("min_odds")) return fail(1, "At least " + def.getInt("min_odds") + " selections are needed");

        double stake = jackpot ? seed.getJSONObject("jackpot").getDouble("amount") : parseAmount(req.optString("amount"));
        if (stake <= 0) return fail(1, "Invalid amount");
        String method = req.optString("payment_method");
        JSONObject op = operator(method);
        if (op == null || !op.getString("payment_operator").equals("1") || !op.getString("enabled").equals("1"))
            return fail(1, "Unknown payment method");
        if (u == null && (method.equals("0") || !op.optString("allowPayGuest").equals("1")))
            return fail(1, "Log in to pay with " + op.getString("payment_name"));
        if (!jackpot && (stake < op.getDouble("stake_min") || stake > op.getDouble("stake_max")))
            return fail(1, "The stake must be between " + op.getString("stake_min") + " and " + op.getString("stake_max"));

        double stakeTax = settings.getInt("stake_tax_enable") == 1 ? settings.getDouble("stake_tax_value") : 0;
        double net = round(stake * (1 - stakeTax / 100));
        double pot = jackpot ? 0 : round(net * odds);
        double taxValue = settings.getInt("tax_enable") == 1 ? settings.getDouble("tax") : 0;
        double taxAmount = round(taxValue / 100 * (pot - net));
        if (taxAmount < 0) taxAmount = 0;
        double withHolding = settings.getInt("bonus_with_holding_enable") == 1
                ? round(settings.getDouble("bonus_with_holding_value") / 100 * taxAmount) : 0;
        if (pot > op.getDouble("max_winning")) return fail(1, "The possible winning exceeds " + op.getString("max_winning"));

        String coupon = req.optString("coupon").trim();
        double couponValue = -1;
        if (!coupon.isEmpty()) {
            JSONArray coupons = seed.getJSONArray("coupons");
            for (int i = 0; i < coupons.length(); i++)
                if (coupons.getJSONObject(i).getString("code").equalsIgnoreCase(coupon)) couponValue = coupons.getJSONObject(i).getDouble("value");
            if (couponValue < 0 || usedCoupons.contains(coupon.toUpperCase(Locale.US))) return fail(1, "Invalid coupon");
            if (stake > couponValue) return fail(1, "The coupon covers a stake of at most " + money(couponValue));
        } else if (method.equals("0") && u.balance < stake) {
            return fail(1, "Insufficient balance");
        }

        String id = String.valueOf(nextTicket++);
        Ticket t = new Ticket(id, refReal(), game, u, req.optString("account"), req.optString("gcm"), method, jackpotId,
                lines, stake, stakeTax, net, pot, taxValue, taxAmount, withHolding, couponValue >= 0, now());
        if (couponValue >= 0) {
            usedCoupons.add(coupon.toUpperCase(Locale.US));
            t.status = 1;
            t.datePayment = t.dateCreation;
        } else if (method.equals("0")) {
            u.balance = round(u.balance - stake);
            movement(u, 1, "Stake #" + t.refPayment() + " Tn." + id, -stake);
            t.status = 1;
            t.datePayment = t.dateCreation;
        } else {
            t.status = 0;
            t.paymentExpiryDate = date(now + settings.getLong("payment_expiry_minutes") * 60000L);
        }
        if (jackpot && t.status == 1) {
            jackpotSales += stake;
            jackpotPot += net;
        }
        tickets.add(t);
        JSONObject reply = ticketJson(ok("Ticket placed"), t).put("game", game);
        if (jackpot) reply.put("jackpot_id", jackpotId);
        if (u != null) reply.put("user", userJson(u)).put("wallet_balance", money(u.balance));
        return reply;
    }

    /** The outcome index sent for a selection: 0..n-1 as a number or text, or "X" for the draw. */
    private static int selection(Object sent, int n) {
        if (sent instanceof Number) {
            int i = ((Number) sent).intValue();
            return i >= 0 && i < n ? i : -1;
        }
        String s = sent == null ? "" : sent.toString().trim();
        if (s.equalsIgnoreCase("X") && n == 3) return 1;
        if (s.matches("\\d")) return Integer.parseInt(s) < n ? Integer.parseInt(s) : -1;
        return -1;
    }

    private String refReal() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder("MB");
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Unpaid tickets whose payment time ran out are expired (status 2). */
    private static void expire(Ticket t) {
        if (t.status == 0 && !t.paymentExpiryDate.isEmpty() && parseDate(t.paymentExpiryDate) < System.currentTimeMillis())
            t.status = 2;
    }

    private JSONObject ticketJson(JSONObject reply, Ticket t) throws JSONException {
        expire(t);
        JSONObject winning = new JSONObject().put("pot_winning", money(t.potWinning)).put("real_winning", money(t.realWinning()))
                .put("winning_tax_amount", money(t.taxAmount)).put("winning_after_tax", money(t.afterTax()))
                .put("tax_value", money(t.taxValue)).put("bonus_with_holding", money(t.bonusWithHolding))
                .put("total_prize", money(t.totalPrize()));
        JSONObject elements = new JSONObject().put("id", t.id).put("ref_internal", "I-" + t.id).put("ref_operator", "")
                .put("ref_payment", t.refPayment()).put("amount", money(t.net)).put("date_creation", t.dateCreation)
                .put("game_type", t.game).put("status", t.status).put("operator_id", t.paymentMethod)
                .put("user_id", t.user == null ? "0" : t.user.id).put("stake_tax", money(t.stakeTax))
                .put("date_payment", t.datePayment).put("channel", 0);
        return reply.put("ref_real", t.refReal).put("payment_method", t.paymentMethod)
                .put("payment_expiry_date", t.paymentExpiryDate).put("bonus", t.bonus).put("winning", winning)
                .put("ticket_elements", elements).put("odds", t.lines);
    }

    private JSONObject getTicket(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null && !isGuestToken(req)) return fail(3, "Invalid token");
        String gcm = req.optString("gcm");
        for (Ticket t : tickets) {
            if (!t.id.equals(req.optString("ticket_id"))) continue;
            boolean mine = u != null ? t.user == u : t.user == null || (!gcm.isEmpty() && gcm.equals(t.gcm));
            return mine ? ticketJson(ok(""), t) : fail(1, "This ticket belongs to another account");
        }
        return fail(1, "Unknown ticket");
    }

    private JSONObject getTickets(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null && !isGuestToken(req)) return fail(3, "Invalid token");
        String phone = req.optString("phone").trim();
        String gcm = req.optString("gcm");
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : tickets) {
            boolean match = u != null ? t.user == u
                    : !phone.isEmpty() && ((t.user != null && phone.equals(t.user.phone)) || (t.user == null && phone.equals(t.account)))
                      || (t.user == null && !gcm.isEmpty() && gcm.equals(t.gcm));
            if (match) mine.add(0, t);
        }
        int pageSize = settings.getInt("page_size");
        int first = Math.max(1, req.optInt("firstTicket", 1));
        JSONArray list = new JSONArray();
        for (int i = first - 1; i < Math.min(mine.size(), first - 1 + pageSize); i++) {
            Ticket t = mine.get(i);
            expire(t);
            list.put(new JSONObject().put("id", t.id).put("date_creation", t.dateCreation).put("date_payment", t.datePayment)
                    .put("date_paid", "").put("payment_expiry_date", t.paymentExpiryDate).put("status", t.status)
                    .put("ref_payment", t.refPayment()).put("ref_operator", "").put("amount", money(t.stake))
                    .put("operator_id", t.paymentMethod).put("potential", money(t.totalPrize())).put("channel", 0)
                    .put("game_type", t.game));
        }
        return ok("").put("totalTickets", mine.size()).put("pageSize", pageSize).put("tickets", list);
    }

    // ---------------------------------------------------------------- wallet

    private void credit(User u, String operatorId, double amount) throws JSONException {
        String ref = "D-" + nextDeposit++;
        u.balance = round(u.balance + amount);
        u.deposits.add(0, new JSONObject().put("date_created", now()).put("date_payment", now()).put("status", "1")
                .put("ref_payment", ref).put("ref_operator", "").put("amount", money(amount)).put("operator_id", operatorId));
        movement(u, 4, "Deposit #" + ref, amount);
    }

    private JSONObject deposit(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null) return fail(3, "Log in to deposit");
        JSONObject op = operator(req.optString("operator_id"));
        if (op == null || op.getString("id").equals("0") || !op.getString("payment_operator").equals("1"))
            return fail(1, "Unknown operator");
        double amount = parseAmount(req.optString("amount"));
        if (amount < op.getDouble("deposit_min")) return fail(1, "Minimum deposit is " + op.getString("deposit_min"));
        if (amount > op.getDouble("deposit_max")) return fail(1, "Maximum deposit is " + op.getString("deposit_max"));
        credit(u, op.getString("id"), amount);
        return ok("Deposit registered").put("ref_payment", u.deposits.get(0).getString("ref_payment"));
    }

    private JSONObject withdraw(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null) return fail(3, "Log in to withdraw");
        JSONObject op = operator(req.optString("operator_id"));
        if (op == null || op.getString("id").equals("0") || !op.getString("payment_operator").equals("1"))
            return fail(1, "Unknown operator");
        double amount = parseAmount(req.optString("amount"));
        if (amount < op.getDouble("withdraw_min")) return fail(1, "Minimum withdrawal is " + op.getString("withdraw_min"));
        if (amount > op.getDouble("withdraw_max")) return fail(1, "Maximum withdrawal is " + op.getString("withdraw_max"));
        if (amount > u.balance) return fail(1, "Insufficient balance");
        String id = String.valueOf(nextWithdraw++);
        String ref = "W-" + id;
        u.balance = round(u.balance - amount);
        if (req.has("account")) u.accountUser = req.optString("account");
        u.withdrawals.add(0, new JSONObject().put("id", id).put("father", "0").put("date_created", now()).put("date_payment", "")
                .put("status", "0").put("ref_payment", ref).put("ref_operator", "").put("amount", money(amount))
                .put("operator_id", op.getString("id")));
        movement(u, 5, "Withdrawal #" + ref, -amount);
        return ok("Withdrawal of " + money(amount) + " registered (" + ref + ")");
    }

    private JSONObject getWallet(JSONObject req) throws JSONException {
        User u = byToken(req);
        if (u == null) return fail(3, "Invalid token");
        int first = Math.max(1, req.optInt("first", 1));
        int code = req.optInt("refreshCode", 0);
        int pageSize = settings.getInt("page_size");
        return ok("").put("Deposit Count", u.deposits.size()).put("WithDraw Count", u.withdrawals.size())
                .put("total_movements", u.movements.size()).put("pageSize", pageSize).put("balance", money(u.balance))
                .put("list_movements", page(u.movements, code == 0 || code == 1 ? first : 1, code == 0 || code == 1 ? pageSize : 0))
                .put("List Deposit", page(u.deposits, code == 0 || code == 2 ? first : 1, code == 0 || code == 2 ? pageSize : 0))
                .put("List WithDraw", page(u.withdrawals, code == 0 || code == 3 ? first : 1, code == 0 || code == 3 ? pageSize : 0));
    }

    private static JSONArray page(List<JSONObject> list, int first, int size) {
        JSONArray out = new JSONArray();
        for (int i = first - 1; i < Math.min(list.size(), first - 1 + size); i++) out.put(list.get(i));
        return out;
    }

    // ---------------------------------------------------------------- results

    /** 1, X or 2 for a score. */
    private static String outcome(int home, int away) { return home > away ? "1" : home == away ? "X" : "2"; }

    /** The outcome of a market for a full-time and a half-time score. */
    private static String result(String market, int h, int a, int h45, int a45) {
        int hSh = h - h45, aSh = a - a45;
        switch (market) {
            case "45minutes":       return outcome(h45, a45);
            case "45minutes.sh":    return outcome(hSh, aSh);
            case "handicap.home.1": return outcome(h + 1, a);
            case "handicap.away.1": return outcome(h, a + 1);
            case "over.under":      return h + a > 2.5 ? "OVER" : "UNDER";
            case "over.under.fh":   return h45 + a45 > 2.5 ? "OVER" : "UNDER";
            case "over.under.sh":   return hSh + aSh > 2.5 ? "OVER" : "UNDER";
            case "both.goals":      return h > 0 && a > 0 ? "YES" : "NO";
            case "both.goals.sh":   return hSh > 0 && aSh > 0 ? "YES" : "NO";
            case "odd.even":        return (h + a) % 2 == 1 ? "ODD" : "EVEN";
            default:                return outcome(h, a);
        }
    }

    private JSONObject gameResults(JSONObject req) throws JSONException {
        String game = req.optString("game");
        if (game(game) == null || game.equals("jackpot")) return fail(1, "Unknown game " + game);
        JSONArray rows = new JSONArray();
        JSONArray results = seed.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.getJSONObject(i);
            String market = game.equals("handicap") ? r.getString("handicap") : game;
            int h = r.getInt("home_goal"), a = r.getInt("away_goal"), h45 = r.getInt("home_goal_45"), a45 = r.getInt("away_goal_45");
            long kickOff = dayAt(-r.getInt("days_ago"), r.getString("time"));
            rows.put(new JSONObject().put("home_name", r.getString("home_name")).put("away_name", r.getString("away_name"))
                    .put("game_id", market).put("competition", r.getString("competition"))
                    .put("bet_close", date(kickOff - 5 * 60000L)).put("fixture_date", date(kickOff).substring(0, 10))
                    .put("result", r.optBoolean("cancelled") ? "CANCELLED" : result(market, h, a, h45, a45))
                    .put("home_goal", h).put("away_goal", a).put("home_goal_45", h45).put("away_goal_45", a45)
                    .put("home_goal_45_sh", h - h45).put("away_goal_45_sh", a - a45));
        }
        return ok("").put("game", game).put("results", rows);
    }

    private JSONObject jackpotResults() throws JSONException {
        JSONObject jr = seed.getJSONObject("jackpot_results");
        JSONArray rows = new JSONArray();
        JSONArray results = jr.getJSONArray("results");
        long kickOff = dayAt(-jr.getInt("days_ago"), "16:00");
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.getJSONObject(i);
            rows.put(new JSONObject().put("fix_number", String.valueOf(i + 1)).put("home_team", r.getString("home_team"))
                    .put("away_team", r.getString("away_team")).put("league", r.getString("league"))
                    .put("bet_close", date(kickOff - 5 * 60000L)).put("home_goal", r.getInt("home_goal"))
                    .put("away_goal", r.getInt("away_goal"))
                    .put("result", r.optBoolean("cancelled") ? "CANCELLED" : outcome(r.getInt("home_goal"), r.getInt("away_goal"))));
        }
        JSONArray ranks = new JSONArray();
        JSONArray prizes = jr.getJSONArray("prizes");
        for (int i = 0; i < prizes.length(); i++) {
            JSONObject p = prizes.getJSONObject(i);
            int winners = p.getInt("winners");
            double total = p.getDouble("total_rank_price");
            ranks.put(new JSONObject().put("rank", String.valueOf(p.getInt("rank"))).put("total_rank_price", money(total))
                    .put("winners", String.valueOf(winners)).put("price_per_winner", money(winners == 0 ? 0 : total / winners)));
        }
        JSONObject prize = new JSONObject().put("id", jr.getString("id")).put("status", "closed").put("sales_open", "0")
                .put("high_precision", "1").put("sales", money(jr.getDouble("sales"))).put("accumulated_pot", money(jr.getDouble("accumulated_pot")));
        return ok("").put("super_prize", prize).put("draw_count", ranks).put("results", rows);
    }

    private JSONObject classifications(JSONObject req) throws JSONException {
        JSONArray tables = seed.getJSONArray("classifications");
        for (int i = 0; i < tables.length(); i++) {
            JSONObject t = tables.getJSONObject(i);
            if (!t.getString("country").equalsIgnoreCase(req.optString("country_competition").trim())
                    || !t.getString("league").equalsIgnoreCase(req.optString("league").trim())) continue;
            List<JSONObject> rows = new ArrayList<>();
            JSONArray teams = t.getJSONArray("rows");
            for (int j = 0; j < teams.length(); j++) {
                JSONObject r = teams.getJSONObject(j);
                int won = r.getInt("won"), draw = r.getInt("draw"), lost = r.getInt("lost");
                rows.add(new JSONObject().put("country", t.getString("country")).put("league", t.getString("league"))
                        .put("table", "1").put("group", "").put("team", r.getString("team"))
                        .put("points", String.valueOf(3 * won + draw)).put("played", String.valueOf(won + draw + lost))
                        .put("won", String.valueOf(won)).put("draw", String.valueOf(draw)).put("lost", String.valueOf(lost))
                        .put("goals_fav", String.valueOf(r.getInt("goals_fav"))).put("goals_aga", String.valueOf(r.getInt("goals_aga")))
                        .put("difference", r.getInt("goals_fav") - r.getInt("goals_aga")));
            }
            Collections.sort(rows, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    int c = Integer.compare(b.optInt("points"), a.optInt("points"));
                    return c != 0 ? c : Integer.compare(b.optInt("difference"), a.optInt("difference"));
                }
            });
            JSONArray out = new JSONArray();
            for (int j = 0; j < rows.size(); j++) {
                rows.get(j).remove("difference");
                out.put(rows.get(j).put("order", String.valueOf(j + 1)));
            }
            return ok("").put("classifications", out);
        }
        return ok("").put("classifications", new JSONArray());
    }

    /** Matches in play: the minute runs from the seed's start, with a 15 minute half-time break. */
    private JSONObject liveResults() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray live = seed.getJSONArray("live");
        long elapsed = (System.currentTimeMillis() - started) / 60000L;
        for (int i = 0; i < live.length(); i++) {
            JSONObject m = live.getJSONObject(i);
            long sinceStart = m.getLong("started_minutes_ago") + elapsed;
            long minute = sinceStart <= 45 ? sinceStart : sinceStart <= 60 ? 45 : Math.min(90, sinceStart - 15);
            int status = sinceStart <= 45 ? 1 : sinceStart <= 60 ? 2 : sinceStart - 15 <= 90 ? 1 : 3;
            int home = 0, away = 0, homeHt = 0, awayHt = 0;
            JSONArray goals = m.getJSONArray("goals");
            for (int j = 0; j < goals.length(); j++) {
                JSONObject g = goals.getJSONObject(j);
                if (g.getInt("minute") > minute) continue;
                boolean isHome = g.getString("side").equals("home");
                if (isHome) home++; else away++;
                if (g.getInt("minute") <= 45) { if (isHome) homeHt++; else awayHt++; }
            }
            JSONObject row = new JSONObject().put("competition", m.getString("competition")).put("home", m.getString("home"))
                    .put("away", m.getString("away")).put("status", status).put("time", status == 1 ? String.valueOf(minute) : "")
                    .put("start", date(started - m.getLong("started_minutes_ago") * 60000L).substring(11, 16))
                    .put("home_goals", String.valueOf(home)).put("away_goals", String.valueOf(away));
            if (minute >= 45) row.put("home_goals_ht", String.valueOf(homeHt)).put("away_goals_ht", String.valueOf(awayHt));
            out.put(row);
        }
        return ok("").put("live_results", out);
    }
}
