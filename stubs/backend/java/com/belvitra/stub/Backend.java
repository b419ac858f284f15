/*
 * Stand-in for the app's backend: one small HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1 that serves every path the app calls, on any host name. It is not the real backend.
 * Its state lives in memory as org.json objects, seeded from the class-path file
 * /backend-seed.json, whose top-level keys are the state's keys (config, courses, subjects, tests,
 * dailytests, quizzes, users with their results, sessions = token -> user_id, registrations =
 * mobile -> pending OTP, guests = uuid -> push/course, shares, feedback, ...). reset() restores the
 * seed. Every answer is computed from the state and the request; answers never allow caching
 * (Picasso installs a JVM-wide response cache). Tests may read and change state() (synchronize on
 * the Backend while requests run).
 */
package com.belvitra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Backend {
    /** The token the app sends for a guest. */
    private static final String GUEST = "default";

    /** Paths a guest may not use. */
    private static final Pattern USER_ONLY = Pattern.compile("/api/(user/getuserprofile|updatecourse|useractive"
            + "|pushnotificationtoken|userlogout|user/postuserprofile|getusersettings|usersettings|testresults"
            + "|testperformance|user/referral(/[^/]*)?|user/credits)");

    private final HttpServer server;
    private final String seed;
    private final byte[] placeholder;
    private final SecureRandom random = new SecureRandom();
    /** Stands for the guest in who(); never stored. */
    private final JSONObject guest = new JSONObject();
    /** Uploaded photos by file name: content type and bytes. */
    private final Map<String, Object[]> uploads = new HashMap<>();
    private JSONObject state;

    private Backend(HttpServer server) throws IOException {
        this.server = server;
        this.seed = new String(resource("/backend-seed.json"), StandardCharsets.UTF_8);
        this.placeholder = resource("/placeholder.png");
        reset();
    }

    /**
     * Starts a server on the port in system property backend.port, or on a free port when that is
     * unset or already taken (by the copy of this class in another Robolectric sandbox).
     */
    public static Backend start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.port", 0)), 0);
        } catch (BindException e) {
            server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        }
        Backend backend = new Backend(server);
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void reset() {
        try {
            state = new JSONObject(seed);
        } catch (JSONException e) {
            throw new IllegalStateException("bad backend-seed.json", e);
        }
        uploads.clear();
    }

    public synchronized JSONObject state() {
        return state;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req(ex);
            Object answer;
            synchronized (this) {
                answer = route(r);
            }
            if (answer instanceof Image) {
                status = 200;
                type = ((Image) answer).type;
                out = ((Image) answer).bytes;
            } else {
                Reply reply = (Reply) answer;
                status = reply.status;
                out = reply.body.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final class Reply {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Image {
        final String type;
        final byte[] bytes;

        Image(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request: method, path, query parameters and body fields (JSON or multipart). */
    private static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final JSONObject body = new JSONObject();
        /** Multipart file parts by field name: {file name, content type, bytes}. */
        final Map<String, Object[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException, JSONException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    query.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            byte[] bytes = readAll(ex.getRequestBody());
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            if (text.trim().startsWith("{")) {
                JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    body.put(key, json.get(key));
                }
            } else if (text.startsWith("--")) {
                parseMultipart(text);
            }
        }

        /** Splits a multipart/form-data body at its boundary (its first line). */
        private void parseMultipart(String text) throws JSONException {
            String boundary = "\r\n" + text.substring(0, text.indexOf("\r\n"));
            for (String part : ("\r\n" + text).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (!part.startsWith("\r\n") || headEnd < 0) {
                    continue;
                }
                String head = part.substring(2, headEnd);
                byte[] content = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerParam(head, "name");
                String fileName = headerParam(head, "filename");
                if (name == null) {
                    continue;
                }
                if (fileName != null) {
                    Matcher m = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    files.put(name, new Object[]{fileName, m.find() ? m.group(1).trim() : "application/octet-stream", content});
                } else {
                    body.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        private static String headerParam(String head, String param) {
            Matcher m = Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        String b(String name) {
            return body.isNull(name) ? "" : body.optString(name, "");
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the class path");
            }
            return readAll(in);
        }
    }

    // ---- answers ----

    private static Reply ok(JSONObject body) {
        return new Reply(200, body);
    }

    private static Reply fail(int status, String msg) throws JSONException {
        return new Reply(status, new JSONObject().put("msg", msg));
    }

    private static Reply msg(String msg) throws JSONException {
        return ok(new JSONObject().put("msg", msg));
    }

    /** Groups of path if method and path match, else null. */
    private static String[] match(Req r, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(r.path);
        if (!r.method.equalsIgnoreCase(method) || !m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = Req.decode(m.group(i + 1));
        }
        return groups;
    }

    private Object route(Req r) throws JSONException {
        String[] a;
        if ((a = match(r, "GET", "/public/storage/(\\w+)/([^/]+)")) != null) {
            Object[] upload = a[0].equals("users") ? uploads.get(a[1]) : null;
            return upload != null ? new Image((String) upload[0], (byte[]) upload[1]) : new Image("image/png", placeholder);
        }
        // No token asked for.
        if ((a = match(r, "GET", "/api/config/([^/]*)")) != null) {
            return a[0].equals("1") ? ok(new JSONObject().put("config", state.getJSONObject("config"))) : fail(404, "Config not found");
        }
        if (match(r, "GET", "/api/version") != null) {
            return ok(new JSONObject().put("Version", new JSONObject().put("version", state.getString("version"))));
        }
        if (match(r, "POST", "/api/user/registration") != null) {
            return sendOtp(r);
        }
        if (match(r, "POST", "/api/user/registration/verifyOtp") != null) {
            JSONObject pending = state.getJSONObject("registrations").optJSONObject(r.b("mobile"));
            if (pending == null || !pending.getString("otp").equals(r.b("otp").trim())) {
                return fail(400, "Invalid OTP");
            }
            pending.put("verified", true);
            return msg("OTP verified successfully");
        }
        if (match(r, "POST", "/api/user") != null) {
            return register(r);
        }
        if (match(r, "POST", "/api/user/login") != null) {
            JSONObject user = find("users", "mobile", r.b("mobile"));
            if (user == null || !user.getString("password").equals(r.b("password"))) {
                return fail(401, "Invalid mobile number or password");
            }
            return signedIn(user, "Login successful");
        }
        if (match(r, "POST", "/api/guest/tokens") != null) {
            JSONObject g = guestRecord(r.b("uuid"));
            for (String key : new String[]{"push_notification_token", "geolocation", "course_id"}) {
                g.put(key, r.b(key));
            }
            return msg("Token saved successfully");
        }

        // Everything below names its caller by ?token=: a user's token, or "default" for a guest.
        JSONObject u = who(r);
        boolean user = u != null && u != guest;
        if (match(r, "GET", "/api/examinationdetails") != null) {
            if (u == null) {
                return fail(401, "Unauthenticated");
            }
            JSONObject course = course(r.q("course_id"));
            JSONArray list = new JSONArray();
            for (JSONObject exam : in("examinationdetails", "course_id", course == null ? null : course.getString("course_id"))) {
                list.put(new JSONObject(exam.toString()).put("course_name", course.getString("course_name")));
            }
            return ok(new JSONObject().put("examinationdetails", list)
                    .put("msg", list.length() == 0 ? "No examination details found" : "Examination details"));
        }
        if (u == null || (!user && USER_ONLY.matcher(r.path).matches())) {
            return fail(400, "Invalid token");
        }

        // Open to guests and users.
        if ((a = match(r, "GET", "/api/coursedetails/?([^/]*)")) != null) {
            JSONObject course = course(a[0]);
            if (course == null) {
                return fail(404, "Course not found");
            }
            return ok(new JSONObject().put("courses", course)
                    .put("user_type", user ? u.getString("user_type") : "0")
                    .put("paid_user", user ? u.getString("paid_user") : "0"));
        }
        if (match(r, "GET", "/api/course") != null) {
            JSONArray list = new JSONArray();
            for (JSONObject c : in("courses", null, null)) {
                list.put(pick(c, "course_id", "course_name", "course_image", "is_enable_question_bank"));
            }
            return ok(new JSONObject().put("courses", list));
        }
        if (match(r, "GET", "/api/course/subject") != null) {
            return ok(new JSONObject().put("subjects", list("subjects", r, "subject_id", "subject_name", "subject_image")));
        }
        if (match(r, "GET", "/api/homescreenpopup") != null) {
            return ok(new JSONObject().put("popupdetails", list("popups", r, "popup_is_enable", "popup_message", "course_id")));
        }
        if (match(r, "GET", "/api/location") != null) {
            return ok(new JSONObject().put("locations", state.getJSONArray("locations")));
        }
        if (match(r, "GET", "/api/additionalresources") != null) {
            JSONArray list = new JSONArray();
            JSONObject course = course(r.q("course_id"));
            for (JSONObject res : in("additionalresources", "course_id", course == null ? null : course.getString("course_id"))) {
                if (r.q("category").isEmpty() || r.q("category").equals(res.getString("category"))) {
                    list.put(res);
                }
            }
            return ok(new JSONObject().put("tests", list));
        }
        if (match(r, "GET", "/api/tests") != null) {
            JSONArray list = new JSONArray();
            JSONObject course = course(r.q("course_id"));
            for (JSONObject t : in("tests", "course_id", course == null ? null : course.getString("course_id"))) {
                if (t.getString("is_grand").equals(r.q("is_grand").isEmpty() ? "0" : r.q("is_grand"))
                        && (r.q("is_revision").isEmpty() || t.getString("is_revision").equals(r.q("is_revision")))) {
                    list.put(testRow(t, u));
                }
            }
            return ok(new JSONObject().put("tests", list));
        }
        if (match(r, "GET", "/api/dailytests") != null) {
            JSONArray list = new JSONArray();
            JSONObject course = course(r.q("course_id"));
            for (JSONObject t : in("dailytests", "course_id", course == null ? null : course.getString("course_id"))) {
                list.put(testRow(t, u));
            }
            return ok(new JSONObject().put("tests", list));
        }
        if (match(r, "GET", "/api/quizzes") != null) {
            JSONArray list = new JSONArray();
            JSONObject course = course(r.q("course_id"));
            for (JSONObject quiz : in("quizzes", "course_id", course == null ? null : course.getString("course_id"))) {
                list.put(pick(quiz, "quiz_id", "quiz_name", "no_of_questions", "duration")
                        .put("ad_reward_status", rewarded(u, quiz.getString("quiz_id")) ? 1 : 0));
            }
            return ok(new JSONObject().put("quizzes", list));
        }
        if (match(r, "GET", "/api/instructions") != null) {
            return instructions(r.q("test_id"));
        }
        if (match(r, "GET", "/api/dailydigest") != null) {
            return ok(new JSONObject().put("dailydigest", list("dailydigest", r, "id", "title", "description", "image", "created_at")));
        }
        if ((a = match(r, "GET", "/api/dailydigest/([^/]+)")) != null) {
            JSONObject article = find("dailydigest", "id", a[0]);
            return article == null ? fail(404, "Article not found")
                    : ok(new JSONObject().put("dailydigest", pick(article, "id", "title", "description", "image", "created_at")));
        }
        if ((a = match(r, "GET", "/api/user/share/([^/]+)")) != null) {
            return share(a[0], r.q("type"));
        }
        if (match(r, "POST", "/api/feedback") != null) {
            state.getJSONArray("feedback").put(new JSONObject().put("user_id", user ? u.getString("user_id") : GUEST)
                    .put("course_id", r.b("course_id")).put("feedback", r.b("feedback")).put("created_at", now()));
            return msg("Thank you for your feedback");
        }
        if (match(r, "POST", "/api/guest/updatecourse") != null) {
            guestRecord(r.b("uuid")).put("course_id", r.b("course_id"));
            return msg("Course updated successfully");
        }
        if (match(r, "POST", "/api/guestlogout") != null) {
            JSONObject g = guestRecord(r.b("uuid"));
            g.put("push_notification_token", r.b("push_notification_token"));
            if (r.b("reset_course_id").equals("1")) {
                g.put("course_id", "");
            }
            return msg("Logged out successfully");
        }

        // Only for a signed-in user (USER_ONLY).
        if (match(r, "GET", "/api/user/getuserprofile") != null) {
            return ok(new JSONObject().put("user", pick(u, "user_id", "first_name", "last_name", "mobile", "email", "status",
                    "blocked", "photo", "location_id", "hallticket", "training_institute", "course_id")));
        }
        if (match(r, "POST", "/api/updatecourse") != null) {
            if (!r.b("course_id").isEmpty() && find("courses", "course_id", r.b("course_id")) == null) {
                return fail(404, "Course not found");
            }
            u.put("course_id", r.b("course_id"));
            return msg("Course updated successfully");
        }
        if (match(r, "POST", "/api/useractive") != null) {
            u.put("is_active", r.b("is_active")).put("last_active", now());
            return msg("User is active");
        }
        if (match(r, "POST", "/api/pushnotificationtoken") != null) {
            u.put("push_notification_token", r.b("push_notification_token")).put("push_course_id", r.b("course_id"));
            return msg("Token saved successfully");
        }
        if (match(r, "POST", "/api/userlogout") != null) {
            state.getJSONObject("sessions").remove(r.q("token"));
            u.put("push_notification_token", r.b("push_notification_token"));
            if (r.b("reset_course_id").equals("1")) {
                u.put("course_id", "");
            }
            return msg("Logged out successfully");
        }
        if (match(r, "POST", "/api/user/postuserprofile") != null) {
            return saveProfile(r, u);
        }
        if (match(r, "GET", "/api/getusersettings") != null) {
            return ok(new JSONObject().put("Settings", new JSONObject(u.getJSONObject("settings").toString())
                    .put("user_id", u.getString("user_id")).put("course_id", u.getString("course_id"))));
        }
        if (match(r, "POST", "/api/usersettings") != null) {
            return saveSettings(r, u);
        }
        if (match(r, "GET", "/api/testresults") != null) {
            JSONArray list = new JSONArray();
            JSONArray results = u.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                list.put(resultRow(u, results.getJSONObject(i)));
            }
            return ok(new JSONObject().put("Test Results", list));
        }
        if (match(r, "GET", "/api/testperformance") != null) {
            return performance(u, r.q("test_id"));
        }
        if ((a = match(r, "GET", "/api/user/referral/?([^/]*)")) != null) {
            JSONObject course = course(a[0]);
            JSONObject referral = course == null ? null : find("referrals", "course_id", course.getString("course_id"));
            return referral == null ? msg("No referral program for this course")
                    : ok(new JSONObject().put("msg", "Referral Details").put("referraldetails", pick(referral, "url", "description")));
        }
        if (match(r, "GET", "/api/user/credits") != null) {
            return ok(new JSONObject().put("credits", u.getString("credits")));
        }
        return fail(404, "Not found");
    }

    // ---- users, registration, profile ----

    /** The user the request's token names, the guest marker for "default", or null. */
    private JSONObject who(Req r) throws JSONException {
        String token = r.q("token");
        if (token.equals(GUEST)) {
            return guest;
        }
        String id = state.getJSONObject("sessions").optString(token, null);
        return id == null ? null : find("users", "user_id", id);
    }

    private Reply sendOtp(Req r) throws JSONException {
        String mobile = r.b("mobile");
        if (mobile.isEmpty()) {
            return fail(422, "Mobile number is required");
        }
        if (find("users", "mobile", mobile) != null) {
            return fail(404, "Mobile number already exists");
        }
        int otp = 100000 + random.nextInt(900000);
        state.getJSONObject("registrations").put(mobile, new JSONObject().put("otp", String.valueOf(otp)).put("verified", false));
        return ok(new JSONObject().put("msg", "OTP sent successfully").put("OTP", otp));
    }

    private Reply register(Req r) throws JSONException {
        String mobile = r.b("mobile");
        JSONObject pending = state.getJSONObject("registrations").optJSONObject(mobile);
        if (find("users", "mobile", mobile) != null) {
            return fail(404, "Mobile number already exists");
        }
        if (pending == null || !pending.optBoolean("verified")) {
            return fail(422, "Mobile number is not verified");
        }
        state.getJSONObject("registrations").remove(mobile);
        int id = 0;
        for (JSONObject other : in("users", null, null)) {
            id = Math.max(id, Integer.parseInt(other.getString("user_id")));
        }
        JSONObject user = new JSONObject().put("user_id", String.valueOf(id + 1)).put("mobile", mobile)
                .put("password", r.b("password")).put("email", r.b("email"))
                .put("first_name", "").put("last_name", "").put("status", "1").put("blocked", "0").put("photo", "")
                .put("location_id", "").put("hallticket", "").put("training_institute", "")
                .put("course_id", r.b("course_id")).put("user_type", "1").put("paid_user", "0").put("credits", "0")
                .put("referred_by", r.b("referred_by")).put("geolocation", r.b("geolocation")).put("uuid", r.b("uuid"))
                .put("rewarded_tests", new JSONArray())
                .put("settings", new JSONObject().put("sound_enabled", "0").put("repititive", "0").put("time_based", "0")
                        .put("time_per_questions", "1").put("default_no_of_questions", "10").put("default_duartion", "10"))
                .put("results", new JSONArray());
        state.getJSONArray("users").put(user);
        return signedIn(user, "User registered successfully");
    }

    /** Opens a session with a fresh token and answers as login and registration do. */
    private Reply signedIn(JSONObject user, String message) throws JSONException {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        state.getJSONObject("sessions").put(token.toString(), user.getString("user_id"));
        return ok(new JSONObject().put("msg", message).put("token", token.toString())
                .put("referral_link", "https://exampreps.example/referral/" + user.getString("user_id"))
                .put("User Details", pick(user, "user_id", "email", "mobile", "photo", "user_type")));
    }

    private Reply saveProfile(Req r, JSONObject u) throws JSONException {
        for (String key : new String[]{"email", "mobile", "first_name", "last_name", "location_id", "hallticket",
                "training_institute"}) {
            if (r.body.has(key)) {
                u.put(key, r.b(key));
            }
        }
        if (!r.b("course_id").isEmpty() && find("courses", "course_id", r.b("course_id")) != null) {
            u.put("course_id", r.b("course_id"));
        }
        Object[] photo = r.files.get("photo");
        if (photo != null) {
            String name = ((String) photo[0]).replaceAll("[^\\w.-]", "_");
            uploads.put(name, new Object[]{photo[1], photo[2]});
            u.put("photo", name);
        }
        return msg("Profile updated successfully");
    }

    private Reply saveSettings(Req r, JSONObject u) throws JSONException {
        if (!r.b("course_id").isEmpty()) {
            if (find("courses", "course_id", r.b("course_id")) == null) {
                return fail(404, "Course not found");
            }
            u.put("course_id", r.b("course_id"));
        }
        JSONObject s = u.getJSONObject("settings");
        s.put("sound_enabled", r.b("sound_enabled")).put("repititive", r.b("repititive")).put("time_based", r.b("time_based"));
        if (!r.b("total_time").isEmpty()) {
            s.put("default_duartion", r.b("total_time").trim());
        }
        if (!r.b("no_of_questions").isEmpty()) {
            s.put("default_no_of_questions", r.b("no_of_questions").trim());
        }
        if (!r.b("time_per_questions").isEmpty()) {
            s.put("time_per_questions", r.b("time_per_questions"));
        }
        // The save answer gives the switches as booleans: the caller reads them with getBoolean.
        return ok(new JSONObject().put("msg", "Settings saved successfully").put("Settings", new JSONObject()
                .put("sound_enabled", s.getString("sound_enabled").equals("1"))
                .put("repititive", s.getString("repititive").equals("1"))
                .put("time_based", s.getString("time_based").equals("1"))
                .put("time_per_questions", s.getString("time_per_questions"))
                .put("default_no_of_questions", s.getString("default_no_of_questions"))
                .put("default_duartion", s.getString("default_duartion"))));
    }

    private JSONObject guestRecord(String uuid) throws JSONException {
        JSONObject guests = state.getJSONObject("guests");
        if (!guests.has(uuid)) {
            guests.put(uuid, new JSONObject());
        }
        return guests.getJSONObject(uuid);
    }

    // ---- tests, results, shares ----

    /** A test row of a list: attempts and the ad reward flag are the caller's own. */
    private JSONObject testRow(JSONObject test, JSONObject u) throws JSONException {
        int attempts = 0;
        JSONArray results = u.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            if (results.getJSONObject(i).getString("test_id").equals(test.getString("test_id"))) {
                attempts++;
            }
        }
        return pick(test, "test_id", "test_name", "no_questions", "duration", "image")
                .put("attempts", attempts).put("ad_reward_status", rewarded(u, test.getString("test_id")) ? 1 : 0);
    }

    private static boolean rewarded(JSONObject u, String id) throws JSONException {
        JSONArray ids = u.optJSONArray("rewarded_tests");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A test or daily test by id. */
    private JSONObject anyTest(String id) throws JSONException {
        JSONObject test = find("tests", "test_id", id);
        return test != null ? test : find("dailytests", "test_id", id);
    }

    /** Counts of a result against its test's answer key: {total, correct, incorrect}. */
    private int[] score(JSONObject result) throws JSONException {
        JSONObject test = anyTest(result.getString("test_id"));
        JSONArray questions = test == null ? null : test.optJSONArray("questions");
        JSONObject answers = result.getJSONObject("answers");
        int[] counts = new int[3];
        for (int i = 0; questions != null && i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            String chosen = letter(answers.optString(q.optString("question_id"), "0"));
            counts[0]++;
            if (!chosen.isEmpty()) {
                counts[chosen.equalsIgnoreCase(q.getString("answer")) ? 1 : 2]++;
            }
        }
        return counts;
    }

    /** Option number "1".."5" as its letter; "" when unanswered. */
    private static String letter(String option) {
        return option.length() == 1 && option.charAt(0) >= '1' && option.charAt(0) <= '5'
                ? String.valueOf((char) ('A' + option.charAt(0) - '1')) : "";
    }

    private static String percent(int part, int whole) {
        return new BigDecimal(100.0 * part / whole).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private JSONObject resultRow(JSONObject u, JSONObject result) throws JSONException {
        int[] c = score(result);
        int rank = 1;
        for (JSONObject other : in("users", null, null)) {
            JSONArray results = other.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject o = results.getJSONObject(i);
                if (o.getString("test_id").equals(result.getString("test_id")) && score(o)[1] > c[1]) {
                    rank++;
                }
            }
        }
        JSONObject test = anyTest(result.getString("test_id"));
        return pick(result, "userperf_id", "test_id", "time_taken", "created_at")
                .put("user_id", u.getString("user_id")).put("updated_at", result.getString("created_at"))
                .put("marks_secured", String.valueOf(c[1])).put("rank", String.valueOf(rank))
                .put("no_of_correct", String.valueOf(c[1])).put("no_of_incorrect", String.valueOf(c[2]))
                .put("no_of_unanswered", String.valueOf(c[0] - c[1] - c[2]))
                .put("accuracy", c[1] + c[2] == 0 ? JSONObject.NULL : percent(c[1], c[1] + c[2]))
                .put("test_name", test == null ? "" : test.getString("test_name"));
    }

    private Reply performance(JSONObject u, String testId) throws JSONException {
        JSONObject result = null;
        JSONArray results = u.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            if (results.getJSONObject(i).getString("test_id").equals(testId)) {
                result = results.getJSONObject(i);
            }
        }
        JSONObject test = anyTest(testId);
        if (result == null || test == null) {
            return fail(404, "No result for this test");
        }
        int[] c = score(result);
        JSONObject details = new JSONObject().put("total_marks", String.valueOf(c[0]))
                .put("attempted", String.valueOf(c[1] + c[2])).put("total_questions", String.valueOf(c[0]))
                .put("correct", String.valueOf(c[1])).put("incorrect", String.valueOf(c[2]))
                .put("unanswered", String.valueOf(c[0] - c[1] - c[2]))
                .put("accuracy", c[1] + c[2] == 0 ? "0" : percent(c[1], c[1] + c[2]))
                .put("time_taken", result.getString("time_taken")).put("score", c[1]);
        JSONArray questions = new JSONArray();
        JSONArray key = test.optJSONArray("questions");
        for (int i = 0; key != null && i < key.length(); i++) {
            JSONObject q = new JSONObject(key.getJSONObject(i).toString());
            questions.put(q.put("test_id", testId)
                    .put("option_selected", result.getJSONObject("answers").optString(q.optString("question_id"), "0")));
        }
        return ok(new JSONObject().put("test_name", test.getString("test_name"))
                .put("userperformancedetails", details).put("questions", questions));
    }

    private Reply instructions(String id) throws JSONException {
        JSONObject test = anyTest(id);
        JSONObject quiz = find("quizzes", "quiz_id", id);
        JSONObject subject = find("subjects", "subject_id", id);
        String head;
        if (test != null) {
            head = "<h4>" + test.getString("test_name") + "</h4><p>" + test.getString("no_questions") + " questions, "
                    + test.getString("duration") + " minutes.</p>";
        } else if (quiz != null) {
            head = "<h4>" + quiz.getString("quiz_name") + "</h4><p>" + quiz.getString("no_of_questions") + " questions, "
                    + quiz.getString("duration") + " minutes.</p>";
        } else if (subject != null) {
            head = "<h4>" + subject.getString("subject_name") + "</h4>";
        } else {
            return fail(404, "Test not found");
        }
        return ok(new JSONObject().put("instructions", head + state.getString("instructions")));
    }

    private Reply share(String id, String type) throws JSONException {
        String label;
        if (type.equals("test") && anyTest(id) != null) {
            label = "Test";
        } else if (type.equals("article") && find("dailydigest", "id", id) != null) {
            label = "Article";
        } else if (type.equals("quiz") && find("quizzes", "quiz_id", id) != null) {
            label = "Quiz";
        } else {
            return fail(404, "Nothing to share");
        }
        JSONObject shares = state.getJSONObject("shares");
        int count = shares.optInt(type + ":" + id) + 1;
        shares.put(type + ":" + id, count);
        return ok(new JSONObject().put("msg", label + " shared successfully")
                .put("share_link", "https://app.example/share/" + type + "/" + id).put("shareCount", count));
    }

    // ---- state helpers ----

    /** The course with this id; an empty id means the first course. */
    private JSONObject course(String id) throws JSONException {
        return id.isEmpty() ? state.getJSONArray("courses").getJSONObject(0) : find("courses", "course_id", id);
    }

    /** The course's entries of a list (course from ?course_id=), each cut to the given keys. */
    private JSONArray list(String name, Req r, String... keys) throws JSONException {
        JSONObject course = course(r.q("course_id"));
        JSONArray out = new JSONArray();
        for (JSONObject item : in(name, "course_id", course == null ? null : course.getString("course_id"))) {
            out.put(pick(item, keys));
        }
        return out;
    }

    /** Entries of a state list whose key equals value (all when key is null; none when value is null). */
    private java.util.List<JSONObject> in(String name, String key, String value) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray array = state.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (key == null || (value != null && value.equals(item.optString(key)))) {
                out.add(item);
            }
        }
        return out;
    }

    private JSONObject find(String name, String key, String value) throws JSONException {
        java.util.List<JSONObject> found = in(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, src.has(key) ? src.get(key) : "");
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
