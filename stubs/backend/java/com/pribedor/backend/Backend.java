/*
 * Backend replacement: a stand-in for the app's two servers, which can't be had - its REST API
 * (api/ITIApi, served under /api/v1/) and PubNub's realtime network (PubSub) - on one loopback
 * port. Content comes from backend-data.json (Data), state is kept in memory (State).
 *
 * From a test or the start command: Backend.start() (a free port; once per JVM). Alone:
 * java -cp <test classes + gson> com.pribedor.backend.Backend [port, default 8080].
 * The app finds it through the system properties pribedor.api.url and pribedor.pubnub.origin,
 * which start() sets; -Dpribedor.backend.log=true prints each request line.
 */
package com.pribedor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.pribedor.backend.Data.*;
import static com.pribedor.backend.State.*;

/**
 * Serves the app's REST routes, media files and the PubSub realtime paths from a single loopback
 * HttpServer, with every account, session and change held in memory and lost on reset() or on
 * exit. exchange() sends each request to PubSub, to the media map or to rest(). rest() takes the
 * first route whose method and path pattern match, then runs its handler while holding the lock on
 * state. Answers are plain maps turned into JSON by Gson.
 */
public final class Backend {
    public static final String URL_PROPERTY = "pribedor.api.url";
    public static final String ORIGIN_PROPERTY = "pribedor.pubnub.origin";
    public static final String LOG_PROPERTY = "pribedor.backend.log";
    /** Port of the instance running in this JVM (set by whichever class loader started it). */
    private static final String PORT_PROPERTY = "pribedor.backend.port";
    private static final String DONE = "TISUW_STEP_DONE";
    private static Backend running;

    public final int port;
    private final HttpServer server;
    private Data data;
    private State state;
    private PubSub pubsub;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();

    private interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {}

    private record Part(String filename, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** One REST request: its path parameters, query, body fields (JSON, form or multipart) and caller. */
    private static final class Req {
        HttpExchange ex;
        List<String> params = new ArrayList<>();
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        User user;

        String p(int i) {
            return params.get(i);
        }

        String q(String k) {
            return query.get(k);
        }

        /** The query's "q" in lower case, "" without one. */
        String lowerQ() {
            return q("q") == null ? "" : q("q").toLowerCase(Locale.ROOT);
        }

        int qi(String k, int dflt) {
            try {
                return query.containsKey(k) ? (int) Float.parseFloat(query.get(k)) : dflt;
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** A body field, trimmed; null when absent or blank. */
        String f(String k) {
            String v = json.containsKey(k) ? s(json, k) : form.containsKey(k) ? form.get(k) : parts.containsKey(k) ? parts.get(k).text() : null;
            return v == null || v.isBlank() ? null : v.trim();
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }
    }

    // ---- start and stop ----

    /** Starts the backend on a free loopback port, once per JVM, and points the app at it. */
    public static synchronized Backend start() {
        if (running == null) {
            String p = System.getProperty(PORT_PROPERTY);
            running = p != null && answers(Integer.parseInt(p)) ? new Backend(Integer.parseInt(p)) : new Backend(0, true);
        }
        return running;
    }

    public static void main(String[] args) {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080, true);
        running = b;
        System.out.println("Backend replacement on " + b.apiUrl() + " (PubNub origin " + b.origin() + ")");
    }

    private Backend(int port, boolean serve) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
        this.port = server.getAddress().getPort();
        seed();
        routes();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::exchange);
        server.start();
        System.setProperty(URL_PROPERTY, apiUrl());
        System.setProperty(ORIGIN_PROPERTY, origin());
        System.setProperty(PORT_PROPERTY, String.valueOf(this.port));
    }

    /** The seeded content and accounts only: data read afresh, a new State and PubSub over it. */
    private void seed() {
        data = new Data();
        pubsub = new PubSub(key -> {
            synchronized (state) {
                User u = state.pubnubKeys.get(key);
                return u == null ? null : u.profileId;
            }
        }, pid -> {
            synchronized (state) {
                return state.watchers(pid);
            }
        });
        state = new State(data, pubsub, apiUrl());
    }

    /** Back to the seeded state, as a server started afresh: every change is gone, the long polls held for earlier clients end. */
    public synchronized void reset() {
        PubSub old = pubsub;
        synchronized (state) {
            seed();
        }
        old.stop();
    }

    /** An instance started by another class loader of this JVM: only its address is known here. */
    private Backend(int port) {
        this.port = port;
        this.server = null;
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port + "/api/v1/";
    }

    public String origin() {
        return "127.0.0.1:" + port;
    }

    public synchronized void stop() {
        if (server != null) {
            pubsub.stop();
            server.stop(0);
            System.clearProperty(PORT_PROPERTY);
        }
        synchronized (Backend.class) {
            if (running == this) running = null;
        }
    }

    // ---- what the real servers keep out of the app's reach, for tests ----

    /** The code in the SMS the replacement would have sent this member for the number being attached. */
    public String smsCode(String profileId) {
        synchronized (state) {
            return state.usersByProfile.get(profileId).phoneCode;
        }
    }

    /** The sizes of the log files this member posted to settings/log/. */
    public List<Integer> logs(String profileId) {
        synchronized (state) {
            return new ArrayList<>(state.usersByProfile.get(profileId).logs);
        }
    }

    /** The items this member reported, oldest first. */
    public List<String> reports(String profileId) {
        synchronized (state) {
            return state.usersByProfile.get(profileId).reports.stream().map(r -> s(r, "item")).collect(Collectors.toList());
        }
    }

    /** The channels PubNub relays to this GCM token as pushes. */
    public Set<String> pushChannels(String deviceToken) {
        return pubsub.pushChannels(deviceToken);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            if (Boolean.getBoolean(LOG_PROPERTY)) System.out.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            if (PubSub.handles(path)) {
                Object[] r = pubsub.handle(path, query);
                send(ex, (Integer) r[0], (String) r[1]);
            } else if (path.startsWith("/api/v1/media/")) {
                byte[] img;
                synchronized (state) {
                    img = state.media.get(path.substring(14));
                }
                if (img == null) send(ex, 404, "{}");
                else {
                    ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                    ex.sendResponseHeaders(200, img.length);
                    ex.getResponseBody().write(img);
                }
            } else rest(ex, path.startsWith("/api/v1/") ? path.substring(8) : path.substring(1), query);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"detail\":\"" + e + "\"}");
        }
    }

    private void rest(HttpExchange ex, String path, Map<String, String> query) throws Exception {
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches() || !route.method.equals(ex.getRequestMethod())) continue;
            Req r = new Req();
            r.ex = ex;
            r.query = query;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            body(r, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> answer;
            synchronized (state) {
                String auth = r.header("Authorization");
                r.user = auth != null && auth.startsWith("Token ") ? state.sessions.get(auth.substring(6).trim()) : null;
                if (route.auth && r.user == null) {
                    send(ex, 401, "{\"detail\":\"Invalid token.\"}");
                    return;
                }
                answer = route.handler.handle(r);
                // An app older than the latest release is told so with every answer (BaseResponse.version).
                if (!answer.containsKey("version")) {
                    Map<String, Object> version = version(r);
                    if ((Boolean) version.get("isUpgradeAvailable")) answer.put("version", version);
                }
            }
            send(ex, 200, gson.toJson(answer));
            return;
        }
        send(ex, 404, "{\"detail\":\"Not found.\"}");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void body(Req r, byte[] body, String type) {
        if (body.length == 0 || type == null) return;
        if (type.startsWith("application/json")) {
            Map<String, Object> j = gson.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            if (j != null) r.json = j;
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            r.form = parse(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            // Bytes as ISO-8859-1 chars, one to one, so files survive the split.
            String all = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, h));
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (!name.find()) continue;
                String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                r.parts.put(name.group(1), new Part(file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
    }

    // ---- answers ----

    private static Map<String, Object> status(boolean ok, String code, String message) {
        return obj("code", code, "isSuccess", ok, "message", message);
    }

    /** A success answer with the given fields. */
    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", status(true, "SUCCESS", "OK"));
        m.putAll(obj(kv));
        return m;
    }

    private static Map<String, Object> okMsg(String message, Object... kv) {
        Map<String, Object> m = ok(kv);
        m.put("status", status(true, "SUCCESS", message));
        return m;
    }

    private static Map<String, Object> fail(String code, String message) {
        return obj("status", status(false, code, message));
    }

    private static Map<String, Object> notFound(String what) {
        return fail("FAILURE_NOT_FOUND", what + " not found");
    }

    private void on(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), auth, h));
    }

    private void routes() {
        accountRoutes();
        contentRoutes();
        personalRoutes();
        chatRoutes();
    }

    // ---- sign-in, sign-up, wizard, profile, settings ----

    private void accountRoutes() {
        on("POST", "wizard/TISUW_STEP0100_EMAIL/", false, r -> {
            String email = r.f("email");
            if (!validEmail(email)) return fail("FAILURE_INVALID_EMAIL", "Please enter a valid e-mail address");
            User u = state.usersByEmail.get(email.toLowerCase(Locale.ROOT));
            if (u == null) return obj("status", status(true, "SUCCESS_NEWUSER", "Nice to meet you"),
                    "wizardData", obj("email", email), "wizardWorkFlow", flow("TISUW_STEP0100_EMAIL", "TISUW_STEP0200_NAME"));
            return obj("status", status(true, "SUCCESS_EXISTINGUSER", "Welcome back"), "wizardData", wizardData(u, null),
                    "wizardWorkFlow", flow("TISUW_STEP0100_EMAIL", "TISUW_STEP0150_PASSWORD"));
        });
        on("POST", "auth/", false, r -> {
            String email = r.f("email"), password = r.f("password");
            if (email == null || password == null) return fail("FAILURE_MISSING_FIELDS", "Please enter your e-mail and password");
            User u = state.usersByEmail.get(email.toLowerCase(Locale.ROOT));
            if (u == null) return fail("FAILURE_AUTH_UNKNOWN_USER", "There is no account with this e-mail");
            if (!password.equals(u.password)) return fail("FAILURE_AUTH_WRONG_PASSWORD", "The password is wrong");
            return ok("token", state.login(u), "profile", authProfile(u.profileId, u.profileId), "new_user", false);
        });
        on("POST", "auth/google/", false, r -> {
            String token = r.f("access_token");
            // Google hands out opaque access tokens that a server has to check with Google. This
            // stub never contacts Google: it takes the e-mail straight from a token of the form
            // stub-oauth-<email> and signs in that account, creating it first if it does not
            // exist.
            String email = token == null || !token.startsWith("stub-oauth-") ? null : token.substring(11);
            if (!validEmail(email)) return fail("FAILURE_AUTH_GOOGLE", "Google sign-in failed");
            User u = state.usersByEmail.get(email.toLowerCase(Locale.ROOT));
            boolean created = u == null;
            if (created) {
                String[] n = email.substring(0, email.indexOf('@')).split("[._]", 2);
                u = newUser(email, null, cap(n[0]), n.length > 1 ? cap(n[1]) : "");
            }
            u.google = true;
            return ok("token", state.login(u), "profile", authProfile(u.profileId, u.profileId), "new_user", created);
        });
        on("POST", "wizard/TISUW_STEP0200_NAME/", false, r -> {
            Map<String, Object> bad = checkNewAccount(r.f("email"), r.f("password"), r.f("firstName"), r.f("lastName"));
            if (bad != null) return bad;
            User u = newUser(r.f("email"), r.f("password"), r.f("firstName"), r.f("lastName"));
            return wizard(u, "TISUW_STEP0200_NAME", state.login(u));
        });
        on("POST", "sign-up/", false, r -> {
            Map<String, Object> bad = checkNewAccount(r.f("email"), r.f("password"), r.f("first_name"), r.f("last_name"));
            if (bad != null) return bad;
            User u = newUser(r.f("email"), r.f("password"), r.f("first_name"), r.f("last_name"));
            Map<String, Object> p = state.profile(u);
            if (r.f("investor_type") != null && investorType(r.f("investor_type")) != null) p.put("investor_type", r.f("investor_type"));
            if (r.f("firm_name") != null) setFirm(p, r.f("firm_name"));
            return ok("token", state.login(u), "profile", authProfile(u.profileId, u.profileId));
        });
        on("POST", "auth/password/reset/", false, r -> {
            String email = r.f("email");
            if (!validEmail(email)) return fail("FAILURE_INVALID_EMAIL", "Please enter a valid e-mail address");
            if (!state.usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) return fail("FAILURE_AUTH_UNKNOWN_USER", "There is no account with this e-mail");
            // The answer says a reset link was sent, but no mail leaves this stub. The address is
            // only added to passwordResets.
            state.passwordResets.add(email);
            return okMsg("We sent a link to reset your password to " + email);
        });
        on("GET", "logout/", true, r -> {
            state.sessions.values().removeIf(u -> u == r.user);
            return ok();
        });
        on("POST", "settings/password/", true, r -> {
            if (r.user.password != null && !r.user.password.equals(r.f("old_password"))) return fail("FAILURE_WRONG_PASSWORD", "The current password is wrong");
            if (r.f("new_password") == null || r.f("new_password").length() < 6) return fail("FAILURE_WEAK_PASSWORD", "The new password needs at least 6 characters");
            r.user.password = r.f("new_password");
            return okMsg("Your password was changed");
        });
        on("POST", "wizard/TISUW_STEP_0300_SENIORITY/", true, r -> {
            Map<String, Object> level = level(r.f("roleCode"));
            if (level == null) return fail("FAILURE_MISSING_FIELDS", "Please choose your level");
            state.profile(r.user).put("investor_level", r.f("roleCode"));
            List<String> steps = new ArrayList<>(DEFAULT_STEPS);
            if ("true".equals(s(level, "education"))) steps.set(steps.indexOf("TISUW_STEP_0400_TITLE"), "TISUW_STEP_0400_EDUCATION");
            r.user.steps = steps;
            return wizard(r.user, "TISUW_STEP_0300_SENIORITY", null);
        });
        on("POST", "wizard/TISUW_STEP_0500_INVESTORTYPE/", true, r -> {
            if (investorType(r.f("investorType")) == null) return fail("FAILURE_MISSING_FIELDS", "Please choose your investor type");
            state.profile(r.user).put("investor_type", r.f("investorType"));
            return wizard(r.user, "TISUW_STEP_0500_INVESTORTYPE", null);
        });
        on("POST", "wizard/TISUW_STEP_0400_TITLE/", true, r -> {
            if (r.f("jobTitle") == null || r.f("firmName") == null) return fail("FAILURE_MISSING_FIELDS", "Please enter your title and firm");
            Map<String, Object> p = state.profile(r.user);
            setFirm(p, r.f("firmName"));
            p.put("professional_headline", r.f("jobTitle") + " at " + r.f("firmName"));
            if (r.f("countryCode") != null) p.put("country", r.f("countryCode"));
            return wizard(r.user, "TISUW_STEP_0400_TITLE", null);
        });
        on("POST", "wizard/TISUW_STEP_0400_EDUCATION/", true, r -> {
            if (r.f("schoolName") == null || r.f("degree") == null) return fail("FAILURE_MISSING_FIELDS", "Please enter your school and degree");
            Map<String, Object> p = state.profile(r.user);
            p.put("education", obj("school", r.f("schoolName"), "degree", r.f("degree"), "field", r.f("field"), "year", r.f("graduationYear")));
            p.put("professional_headline", r.f("degree") + (r.f("field") == null ? "" : " in " + r.f("field")) + " at " + r.f("schoolName"));
            if (r.f("countryCode") != null) p.put("country", r.f("countryCode"));
            return wizard(r.user, "TISUW_STEP_0400_EDUCATION", null);
        });
        on("POST", "wizard/TISUW_STEP_0600_TAGS/", true, r -> {
            List<String> tags = r.f("tags") == null ? List.of() : Arrays.stream(r.f("tags").split(",")).map(String::trim)
                    .filter(data.tags::containsKey).distinct().collect(Collectors.toList());
            if (tags.isEmpty()) return fail("FAILURE_MISSING_FIELDS", "Please choose at least one interest");
            state.profile(r.user).put("tags", new ArrayList<>(tags));
            return wizard(r.user, "TISUW_STEP_0600_TAGS", null);
        });
        on("POST", "wizard/TISUW_STEP_0700_PICTURE/", true, r -> {
            Map<String, Object> p = state.profile(r.user);
            if (r.f("miniBio") != null) p.put("summary", r.f("miniBio"));
            savePicture(p, r.parts.get("profilePicture"));
            return wizard(r.user, "TISUW_STEP_0700_PICTURE", null);
        });
        on("PUT", "profile/general/", true, r -> {
            if (r.f("first_name") == null || r.f("last_name") == null) return fail("FAILURE_MISSING_FIELDS", "Please enter your first and last name");
            Map<String, Object> p = state.profile(r.user);
            p.put("first_name", r.f("first_name"));
            p.put("last_name", r.f("last_name"));
            if (investorType(r.f("investor_type")) != null) p.put("investor_type", r.f("investor_type"));
            if (level(r.f("investor_level")) != null) p.put("investor_level", r.f("investor_level"));
            if (r.f("firm") != null) setFirm(p, r.f("firm"));
            p.put("summary", r.f("summary"));
            p.put("professional_headline", r.f("professional_headline"));
            if (r.f("country") != null) p.put("country", r.f("country"));
            savePicture(p, r.parts.get("avatar"));
            return okMsg("Your profile was saved");
        });
        on("GET", "profile/profile-with-metadata/{}/", true, r -> {
            Map<String, Object> p = data.get(r.p(0), "PROFILE");
            if (p == null) return notFound("Profile");
            if (!r.p(0).equals(r.user.profileId))
                state.notify(r.p(0), "NMSG_BASIC_PROFILE_VIEW", name(state.profile(r.user)), name(state.profile(r.user)) + " viewed your profile",
                        data.image(state.profile(r.user)), r.user.profileId, List.of());
            return ok("obj", profileWithMeta(p, r.user.profileId));
        });
        on("POST", "settings/phone/validate/", true, r -> {
            String phone = r.f("phone_number");
            if (digits(phone).length() < 7) return fail("FAILURE_INVALID_PHONE", "Please enter a valid phone number");
            r.user.pendingPhone = phone;
            // The answer says a code was sent, but no SMS is sent here. The code, a number from
            // 1000 to 9999, is kept on the user and printed only when the log property is on.
            // Tests read it through smsCode.
            r.user.phoneCode = String.valueOf(1000 + new Random().nextInt(9000));
            if (Boolean.getBoolean(LOG_PROPERTY)) System.out.println("backend: SMS to " + phone + ": your code is " + r.user.phoneCode);
            return okMsg("We sent a code to " + phone);
        });
        on("POST", "settings/phone/confirm/", true, r -> {
            if (r.user.phoneCode == null || !r.user.phoneCode.equals(r.f("code")) || !digits(r.f("phone_number")).equals(digits(r.user.pendingPhone)))
                return fail("FAILURE_WRONG_CODE", "The code is wrong");
            state.profile(r.user).put("phone_number", r.user.pendingPhone);
            r.user.phoneCode = null;
            return okMsg("Your phone number was confirmed");
        });
        on("GET", "settings/", true, r -> {
            Map<String, Object> cats = new LinkedHashMap<>();
            for (Map<String, Object> st : list(data.root, "settings")) {
                @SuppressWarnings("unchecked") Map<String, Object> cat = (Map<String, Object>) cats.computeIfAbsent(s(st, "category"),
                        k -> obj("displayName", s(st, "categoryName"), "settings", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> l = (List<Object>) cat.get("settings");
                l.add(setting(st, r.user));
            }
            return ok("settings", cats);
        });
        on("GET", "settings/device/", true, r -> ok("settings", deviceSettings(r.user)));
        on("PUT", "settings/{}/", true, r -> {
            if (!r.user.settings.containsKey(r.p(0))) return notFound("Setting");
            if (r.q("value") == null) return fail("FAILURE_MISSING_FIELDS", "No value given");
            r.user.settings.put(r.p(0), r.q("value"));
            return ok();
        });
        on("POST", "profile/device/local/", true, r -> {
            device(r);
            return ok();
        });
        on("POST", "settings/all-configs/", true, r -> {
            device(r);
            return ok("messenger_config", messengerConfig(r, false), "search_categories", list(data.root, "searchCategories"),
                    "conference_config", obj("isBannerDisplayed", conference().get("bannerDisplayed")), "settings", deviceSettings(r.user));
        });
        on("GET", "messenger/config/", true, r -> {
            Map<String, Object> m = messengerConfig(r, true);
            m.put("status", status(true, "SUCCESS", "OK"));
            return m;
        });
        on("GET", "settings/version/", false, r -> ok("version", version(r)));
        on("POST", "settings/log/", true, r -> {
            Part log = r.parts.get("logFile");
            if (log == null) return fail("FAILURE_MISSING_FIELDS", "No log file");
            r.user.logs.add(log.bytes.length);
            return okMsg("Thank you for the feedback");
        });
    }

    /** The caller's app version against the released ones (a model VersionResponse.Version). */
    private Map<String, Object> version(Req r) {
        Map<String, Object> v = data.section("version");
        String current = r.header("TI-UserAgent") == null ? "" : r.header("TI-UserAgent").replaceAll(".* ", "");
        return obj("current", current, "latest", s(v, "latest"), "platform", "android",
                "isUpgradeAvailable", older(current, s(v, "latest")), "isUpgradeRequired", older(current, s(v, "minimum")),
                "apkUrl", s(v, "apkUrl"), "message", s(v, "message"));
    }

    /** Releases a new app version (tests' switch): from now on every answer to an older app carries the notice. */
    public void release(String latest, String minimum) {
        synchronized (state) {
            data.section("version").put("latest", latest);
            data.section("version").put("minimum", minimum);
        }
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String cap(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static boolean older(String version, String than) {
        try {
            return Float.parseFloat(version) < Float.parseFloat(than);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Map<String, Object> checkNewAccount(String email, String password, String first, String last) {
        if (email == null || password == null || first == null || last == null) return fail("FAILURE_MISSING_FIELDS", "Please fill in all fields");
        if (!validEmail(email)) return fail("FAILURE_INVALID_EMAIL", "Please enter a valid e-mail address");
        if (password.length() < 6) return fail("FAILURE_WEAK_PASSWORD", "The password needs at least 6 characters");
        if (state.usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) return fail("FAILURE_USER_EXISTS", "An account with this e-mail already exists");
        return null;
    }

    /** A new account; the members who share an interest with it later are told it joined. */
    private User newUser(String email, String password, String first, String last) {
        User u = state.register(email, password, null);
        Map<String, Object> p = state.profile(u);
        p.put("first_name", first);
        p.put("last_name", last);
        for (User other : new ArrayList<>(state.usersByProfile.values()))
            if (other != u) state.notify(other.profileId, "NMSG_BASIC_PROFILE_JOINED", name(p), name(p) + " joined trusted insight", null, u.profileId, List.of());
        return u;
    }

    private Map<String, Object> wizardData(User u, String token) {
        Map<String, Object> p = state.profile(u);
        return obj("email", u.email, "token", token, "unique_id", u.profileId, "greetings", "Welcome back, " + s(p, "first_name") + "!",
                "pictureUrl", data.image(p));
    }

    private static Map<String, Object> flow(String current, String next) {
        return obj("currentStep", current, "nextStep", next);
    }

    /** A wizard step done: the next step of the user's own order, and that order. */
    private Map<String, Object> wizard(User u, String step, String token) {
        u.stepsDone.add(step);
        int i = u.steps.indexOf(step);
        String next = i < 0 ? u.steps.get(0) : i + 1 < u.steps.size() ? u.steps.get(i + 1) : DONE;
        return ok("wizardData", wizardData(u, token), "wizardWorkFlow", flow(step, next), "signupSteps", u.steps);
    }

    private Map<String, Object> level(String code) {
        return find(list(data.root, "investorLevels"), "code", code);
    }

    private Map<String, Object> investorType(String code) {
        for (Map<String, Object> t : list(data.root, "investorTypes")) {
            if (Objects.equals(s(t, "code"), code)) return t;
            Map<String, Object> c = find(list(t, "children"), "code", code);
            if (c != null) return c;
        }
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        return value == null ? null : l.stream().filter(m -> value.equals(s(m, key))).findFirst().orElse(null);
    }

    /** Links the profile to a known firm by name, or keeps the name as given. */
    private void setFirm(Map<String, Object> p, String firmName) {
        Map<String, Object> firm = data.all("FIRM").stream().filter(f -> s(f, "name").equalsIgnoreCase(firmName)).findFirst().orElse(null);
        p.put("firm", firm == null ? null : s(firm, "unique_id"));
        p.put("company_name", firm == null ? firmName : s(firm, "name"));
    }

    private void savePicture(Map<String, Object> p, Part picture) {
        if (picture == null || picture.bytes.length == 0) return;
        String id = newId("img_") + ".jpg";
        state.media.put(id, picture.bytes);
        p.put("avatar", apiUrl() + "media/" + id);
    }

    private Map<String, Object> setting(Map<String, Object> st, User u) {
        return obj("code", s(st, "code"), "displayName", s(st, "displayName"), "description", s(st, "description"),
                "displayOrder", ((Number) st.get("displayOrder")).intValue(), "value", u.settings.get(s(st, "code")), "type", s(st, "type"));
    }

    private List<Map<String, Object>> deviceSettings(User u) {
        return list(data.root, "settings").stream().filter(st -> "true".equals(s(st, "device"))).map(st -> setting(st, u)).collect(Collectors.toList());
    }

    private void device(Req r) {
        for (String k : List.of("local_timezone", "country", "location", "wifi_name", "device_name"))
            if (r.f(k) != null) r.user.device.put(k, r.f(k));
    }

    private Map<String, Object> conference() {
        return data.section("conference");
    }

    /** The PubNub keys and names this member listens on, and the messenger switches. */
    private Map<String, Object> messengerConfig(Req r, boolean bannerFlag) {
        Map<String, Object> m = data.section("messenger");
        String pid = r.user.profileId, device = r.header("TI-DeviceId");
        Map<String, Object> prefs = obj("isSoundOn", "true".equals(r.user.settings.get("LS-SOUND")) && "true".equals(s(m, "isSoundOn")),
                "isGroupEnabled", m.get("isGroupEnabled"), "isChatEnabled", m.get("isChatEnabled"),
                "isNotificationOn", "true".equals(r.user.settings.get("LS-NOTIFICATION")) && "true".equals(s(m, "isNotificationOn")),
                "isConciergeEnabled", m.get("isConciergeEnabled"));
        if (bannerFlag) prefs.put("isBannerDisplayed", conference().get("bannerDisplayed"));
        return obj("keys", obj("apiKey", r.user.pubnubKey, "uuid", pid + "-" + (device == null ? "device" : device),
                        "subscribeKey", PubSub.SUBSCRIBE_KEY, "publishKey", ""),
                "channels", obj("presence", channel("prs", pid), "messages", channel("msg", pid),
                        "notifications", channel("ntf", pid), "status", channel("sts", pid)),
                "preferences", prefs, "typing_interval", ((Number) m.get("typing_interval")).intValue());
    }

    private Map<String, Object> levelRef(String code) {
        Map<String, Object> l = level(code);
        return l == null ? null : obj("code", code, "display_title", s(l, "display_title"));
    }

    private Map<String, Object> typeRef(String code) {
        Map<String, Object> t = investorType(code);
        return t == null ? null : obj("code", code, "display_title", s(t, "display_title"));
    }

    /** A model.raw.ProfileDataResponse (sign-in answers). */
    private Map<String, Object> authProfile(String pid, String viewer) {
        Map<String, Object> p = data.get(pid), firm = data.get(s(p, "firm"));
        return obj("unique_id", pid, "first_name", s(p, "first_name"), "last_name", s(p, "last_name"),
                "professional_headline", s(p, "professional_headline"), "summary", s(p, "summary"), "location", s(p, "location"),
                "avatar", data.image(p), "thumbUrl", data.image(p), "company_name", firm != null ? s(firm, "name") : s(p, "company_name"),
                "firm_id", s(p, "firm"), "firm_logo", s(firm, "avatar"), "country_code", s(p, "country"), "country", data.country(s(p, "country")),
                "phone_number", s(p, "phone_number"), "investor_level", levelRef(s(p, "investor_level")), "investor_type", typeRef(s(p, "investor_type")),
                "tags", data.tagsOf(p).stream().map(data::tagItem).collect(Collectors.toList()), "bookmarkInfo", state.bookmarkInfo(viewer, pid));
    }

    /** A ProfileDataWithMetaResponse: the profile screen. */
    private Map<String, Object> profileWithMeta(Map<String, Object> p, String viewer) {
        String pid = s(p, "unique_id");
        Map<String, Object> m = authProfile(pid, viewer), firm = data.get(s(p, "firm"));
        m.keySet().removeAll(List.of("company_name", "firm_id", "firm_logo", "country_code", "country"));
        m.put("firm", obj("display_title", firm != null ? s(firm, "name") : s(p, "company_name"), "logo", s(firm, "avatar"), "unique_id", s(firm, "unique_id")));
        m.put("country", s(p, "country") == null ? null : obj("display_title", data.country(s(p, "country")), "code", s(p, "country")));
        Map<String, Object> me = data.get(viewer);
        m.put("mutual_interests", data.tagsOf(p).stream().filter(data.tagsOf(me)::contains).map(data::tagItem).collect(Collectors.toList()));
        Set<String> common = state.watchers(pid);
        common.retainAll(state.watchers(viewer));
        common.remove(CONCIERGE);
        m.put("mutual_contacts", common.stream().map(id -> data.card(data.get(id), viewer)).collect(Collectors.toList()));
        String action = pid.equals(viewer) ? "NONE" : state.isUser(pid) ? "USER_CHAT" : state.conciergeEnabled() ? "CONCIERGE_CHAT" : "EMAIL";
        m.put("action", obj("type", action, "link", null, "title", switch (action) {
            case "USER_CHAT" -> "Message";
            case "CONCIERGE_CHAT" -> "Ask for an introduction";
            case "EMAIL" -> "Invite";
            default -> "";
        }));
        List<Map<String, Object>> colleagues = firm == null ? List.of() : data.all("PROFILE").stream()
                .filter(o -> o != p && Objects.equals(s(o, "firm"), s(firm, "unique_id"))).map(data::ref).collect(Collectors.toList());
        m.put("metaData", obj("entities", obj("title", "Colleagues", "items", colleagues),
                "posted_jobs", firm == null ? obj("title", "Jobs", "items", List.of()) : data.jobsOf(s(firm, "unique_id"), "JOB", null, "Jobs at " + s(firm, "name"), viewer),
                "related_news", obj("title", "In the news", "items", data.newsAbout(pid, viewer)), "tags", data.newsTags(p)));
        return m;
    }

    // ---- content: feed, details, search, catalogues, conference ----

    private void contentRoutes() {
        on("GET", "stream/summary-v3/", true, r -> feed(r.user, r.q("seq_num"), r.qi("limit", 20)));
        on("GET", "stream/update-check/", true, r -> {
            List<Map<String, Object>> feed = feedOf(r.user);
            long seq = r.qi("seq_num", Integer.MAX_VALUE);
            return ok("updates_available", !feed.isEmpty() && seq(feed.get(0)) > seq);
        });
        on("GET", "stream/banner/", true, r -> ok("banner", conference().get("banner")));
        on("GET", "stream/summary/mini/", true, r -> {
            String tag = r.q("tag"), type = r.q("type");
            Map<String, Object> entity = data.items.values().stream().filter(m -> Objects.equals(data.slug(m), tag) || Objects.equals(s(m, "unique_id"), tag)).findFirst().orElse(null);
            List<Map<String, Object>> news = data.all("NEWS").stream().filter(n -> data.tagsOf(n).contains(tag)
                    || entity != null && strs(n, "mentions").contains(s(entity, "unique_id"))).filter(n -> !NEWS_KINDS.contains(type) || type.equals(type(n)))
                    .filter(n -> !r.user.hidden.contains(s(n, "unique_id"))).collect(Collectors.toList());
            List<Map<String, Object>> page = page(news, r.qi("from", 0), r.qi("limit", 20));
            return ok("stream", page.stream().map(n -> data.card(n, r.user.profileId)).collect(Collectors.toList()),
                    "count", page.size(), "from", r.qi("from", 0) + page.size(), "total_count", news.size());
        });
        on("GET", "news/news-with-metadata/{}/", true, r -> {
            Map<String, Object> n = data.get(r.p(0), "NEWS");
            if (n == null) return notFound("News");
            Map<String, Object> c = data.card(n, r.user.profileId), meta = cast(c.get("metaData"));
            meta.put("related_news", data.related(n, r.user.profileId, 5));
            meta.put("tag", data.tagsOf(n).isEmpty() ? null : data.newsTag(data.tagsOf(n).get(0)));
            return ok("obj", obj("unique_id", r.p(0), "type", type(n), "title", s(n, "title"), "slug", s(n, "slug"), "url", s(n, "url"),
                    "video_link", s(n, "video_link", ""), "image", s(n, "image"), "created", s(n, "created"), "description", s(n, "description"),
                    "tags", data.tagsOf(n).stream().map(data::tagItem).collect(Collectors.toList()), "source", s(n, "source"),
                    "additionalInfo", s(n, "source"), "thumbUrl", s(n, "image"), "bookmarkInfo", c.get("bookmarkInfo"), "metaData", meta,
                    "headerImageUrlV2", s(n, "image"), "imageRatio", s(n, "imageRatio"), "isFeatured", "FEATURED_NEWS".equals(type(n))));
        });
        on("GET", "firm/firm-with-metadata/{}/", true, r -> {
            Map<String, Object> f = data.get(r.p(0), "FIRM");
            if (f == null) return notFound("Firm");
            String uid = r.user.profileId, id = r.p(0);
            List<Map<String, Object>> members = data.all("PROFILE").stream().filter(p -> id.equals(s(p, "firm"))).collect(Collectors.toList());
            List<Map<String, Object>> news = data.newsAbout(id, uid);
            Map<String, Object> jobs = data.jobsOf(id, "JOB", null, "Jobs at " + s(f, "name"), uid);
            Map<String, Object> o = obj("type", "FIRM", "unique_id", id, "name", s(f, "name"), "slug", s(f, "slug"), "firm_type", s(f, "firm_type"),
                    "about", s(f, "about"), "website", s(f, "website"), "email", s(f, "email"), "phone_number", s(f, "phone_number"),
                    "address", s(f, "address"), "city", s(f, "city"), "state", s(f, "state"), "zip_code", s(f, "zip_code"),
                    "country", obj("display_title", data.country(s(f, "country")), "code", s(f, "country")), "aum", s(f, "aum"),
                    "avatar", s(f, "avatar"), "thumbUrl", s(f, "avatar"), "created", s(f, "created"), "modified", s(f, "created"),
                    "tags", data.tagsOf(f).stream().map(data::tagItem).collect(Collectors.toList()), "jobs", jobs.get("items"),
                    "members", members.stream().map(p -> data.card(p, uid)).collect(Collectors.toList()),
                    "members_count", members.size(), "news_count", news.size(), "bookmarkInfo", state.bookmarkInfo(uid, id),
                    "metaData", obj("team_members", obj("title", "Team", "items", members.stream().map(data::ref).collect(Collectors.toList())),
                            "posted_jobs", jobs, "related_news", obj("title", "In the news", "items", news), "tags", data.newsTags(f)));
            return ok("obj", o);
        });
        on("GET", "jobs/job-with-metadata/{}/", true, r -> {
            Map<String, Object> j = data.get(r.p(0), "JOB");
            if (j == null) return notFound("Job");
            String uid = r.user.profileId;
            Map<String, Object> f = data.get(s(j, "firm"));
            return ok("obj", obj("unique_id", r.p(0), "job_title", s(j, "job_title"), "category", s(j, "category"), "city", s(j, "city"),
                    "country", s(j, "country"), "company", s(f, "name"), "experience_level", s(j, "experience_level"), "asset_class", s(j, "asset_class"),
                    "job_status", s(j, "job_status"), "description", s(j, "description"), "job_description", s(j, "job_description"),
                    "show_full_description", true, "live_till_filled", false, "thumbUrl", s(f, "avatar"), "firm", jobFirm(f),
                    "bookmarkInfo", state.bookmarkInfo(uid, r.p(0)),
                    "metaData", obj("related_jobs", data.similar(j, "JOB", "Similar jobs", uid),
                            "other_jobs", data.jobsOf(s(f, "unique_id"), "JOB", r.p(0), "More at " + s(f, "name"), uid))));
        });
        on("GET", "snh/snh-with-metadata/{}/", true, r -> {
            Map<String, Object> h = data.get(r.p(0), "SNH");
            if (h == null) return notFound("Search and hire");
            String uid = r.user.profileId;
            Map<String, Object> f = data.get(s(h, "plan"));
            return ok("obj", obj("unique_id", r.p(0), "title", s(h, "title"), "alternative_title", s(h, "alternative_title"),
                    "mandate_size", s(h, "mandate_size"), "description", s(h, "description"), "source_link", s(h, "source_link"),
                    "announcement_type", s(h, "announcement_type"), "announcement_published_date", s(h, "announcement_published_date"),
                    "plan", jobFirm(f), "plan_asset_display", s(h, "plan_asset_display"), "show_full_description", true,
                    "bookmarkInfo", state.bookmarkInfo(uid, r.p(0)),
                    "metaData", obj("related_snh", data.similar(h, "SNH", "Related", uid),
                            "other_snh", data.jobsOf(s(f, "unique_id"), "SNH", r.p(0), "More from " + s(f, "name"), uid))));
        });
        on("GET", "events/event-with-metadata/{}/", true, r -> {
            Map<String, Object> e = data.get(r.p(0), "EVENT");
            if (e == null) return notFound("Event");
            String uid = r.user.profileId;
            boolean asked = r.user.invites.contains(r.p(0));
            List<Map<String, Object>> upcoming = data.all("EVENT").stream().filter(o -> o != e).map(o -> data.card(o, uid)).collect(Collectors.toList());
            return ok("obj", obj("unique_id", r.p(0), "slug", s(e, "slug"), "name", s(e, "name"), "about", s(e, "about"),
                    "start_date", s(e, "start_date"), "end_date", s(e, "end_date"), "created", s(e, "created"), "address", s(e, "address"),
                    "location", s(e, "location"), "thumbUrl", s(e, "image"), "backgroundUrl", s(e, "image"), "show_full_description", true,
                    "bookmarkInfo", state.bookmarkInfo(uid, r.p(0)), "metaData", obj("upcoming_events", obj("title", "Upcoming events", "items", upcoming)),
                    "action", asked ? obj("type", "PENDING", "link", null, "title", "Invite Pending") : obj("type", "REQUEST_INVITE", "link", null, "title", "Request Invite")));
        });
        on("POST", "events/{}/request-invite/", true, r -> {
            if (data.get(r.p(0), "EVENT") == null) return notFound("Event");
            if (!r.user.invites.add(r.p(0))) return okMsg("Your invite request is pending");
            for (User other : state.usersByProfile.values())
                if (other != r.user && other.invites.contains(r.p(0)))
                    state.notify(other.profileId, "NMSG_BASIC_EVENT_RSVP", s(data.get(r.p(0)), "name"), name(state.profile(r.user)) + " just RSVP for the event you are attending",
                            data.image(state.profile(r.user)), r.p(0), List.of());
            // The people the member chats with are invited to follow, from a feed card.
            for (String w : state.watchers(r.user.profileId))
                if (state.usersByProfile.containsKey(w) && !state.usersByProfile.get(w).invites.contains(r.p(0)))
                    state.notify(w, "NMSG_ACTIONABLE_EVENT_RSVP", s(data.get(r.p(0)), "name"), name(state.profile(r.user)) + " asked for an invite",
                            data.image(state.profile(r.user)), r.p(0), List.of(obj("type", "API_CALL", "label", "Request invite", "action", "API_CALL",
                                    "apkUri", null, "apiUrl", apiUrl() + "events/" + r.p(0) + "/request-invite/")));
            return okMsg("Your invite request was sent to the organisers");
        });
        on("GET", "ranking-lists/{}/", true, r -> {
            Map<String, Object> k = data.get(r.p(0), "RANKING");
            if (k == null) return notFound("Ranking");
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Map<String, Object> e : list(k, "entries")) {
                Map<String, Object> p = data.get(s(e, "profile")), f = data.get(s(p, "firm")), n = data.get(s(e, "news"));
                entries.add(obj("profile_unique_id", s(e, "profile"), "rank", s(e, "rank"), "name", name(p), "avatar", s(p, "avatar"),
                        "brief_bio", s(p, "summary"), "professional_headline", s(p, "professional_headline"), "is_featured", s(e, "is_featured"),
                        "firm_name", s(f, "name"), "firm_unique_id", s(f, "unique_id"), "firm_logo", s(f, "avatar"),
                        "news_url", n == null ? null : s(n, "url"), "news_title", n == null ? null : s(n, "title"), "thumbUrl", s(p, "avatar")));
            }
            return ok("obj", obj("unique_id", r.p(0), "slug", s(k, "slug"), "name", s(k, "name"), "brief_description", s(k, "brief_description"),
                    "published", s(k, "published"), "thumbUrl", s(k, "image"), "image", s(k, "image"),
                    "bookmarkInfo", state.bookmarkInfo(r.user.profileId, r.p(0)), "listitem_set", entries));
        });
        on("GET", "syndicate/{}/", true, r -> {
            Map<String, Object> y = data.get(r.p(0), "SYNDICATE");
            if (y == null) return notFound("Syndicate");
            String uid = r.user.profileId, access = syndicateAccess(y, r.user);
            boolean granted = access.equals("GRANTED");
            return ok("access_status", access, "obj", obj("unique_id", r.p(0), "slug", s(y, "slug"), "title", s(y, "title"), "access", granted,
                    "summary", s(y, "summary"), "status", s(y, "status"), "close_date", s(y, "final_close_date"), "updated", s(y, "updated"),
                    "target_close_date", s(y, "target_close_date"), "final_close_date", s(y, "final_close_date"), "created", s(y, "created"),
                    "documents", granted ? y.get("documents") : List.of(), "pictureUrl", s(y, "image"), "thumbUrl", s(y, "image"),
                    "leads", strs(y, "leads").stream().map(p -> data.card(data.get(p), uid)).collect(Collectors.toList()),
                    "followers", granted ? strs(y, "followers").stream().map(p -> data.card(data.get(p), uid)).collect(Collectors.toList()) : List.of(),
                    "bookmarkInfo", state.bookmarkInfo(uid, r.p(0))));
        });
        on("POST", "syndicate/request-access/{}/", true, r -> {
            Map<String, Object> y = data.get(r.p(0), "SYNDICATE");
            if (y == null) return notFound("Syndicate");
            if (syndicateAccess(y, r.user).equals("GRANTED")) return okMsg("You already have access");
            Map<String, Object> p = state.profile(r.user);
            if (s(p, "investor_type") == null || s(p, "investor_level") == null)
                return fail("FAILURE_QUESTIONNAIRE", "Please answer a few questions about your investing first");
            r.user.accessRequests.add(r.p(0));
            return okMsg("Your request was sent to the syndicate leads");
        });
        on("GET", "jobs/instruction/{}/", true, r -> {
            if (data.get(r.p(0), "JOB") == null) return notFound("Job");
            r.user.applications.add(r.p(0));
            return okMsg("We sent the application instructions to " + r.user.email);
        });
        on("GET", "search/beta/", true, this::search);
        on("GET", "search/typeahead/", true, r -> {
            String q = r.lowerQ();
            List<String> found = Stream.concat(data.items.values().stream().filter(m -> !"true".equals(s(m, "hidden")) && !"PROMO".equals(type(m)))
                            .map(data::title), data.tags.values().stream().map(t -> s(t, "name")))
                    .filter(t -> t != null && !q.isEmpty() && t.toLowerCase(Locale.ROOT).contains(q)).distinct().sorted().limit(10).collect(Collectors.toList());
            return ok("count", found.size(), "result", found);
        });
        on("POST", "data/deeplink/", true, r -> {
            String url = r.f("url");
            String path = url == null ? "" : url.replaceFirst("^[a-z]+://[^/]+/", "").replaceAll("[?#].*", "");
            String[] seg = path.split("/");
            if (seg.length >= 2 && (seg[0].equalsIgnoreCase("chat") || seg[0].equalsIgnoreCase("messages"))) {
                Chat c = state.chatOf(seg[1], r.user.profileId);
                return c == null ? notFound("Chat") : ok("obj", obj("title", state.displayName(c, r.user.profileId), "chatId", c.id, "type", "CHAT"));
            }
            // people/<id>/ is the other link form of a profile.
            String kind = seg[0].equalsIgnoreCase("people") ? "investment-professional" : seg[0];
            for (Map<String, Object> m : data.items.values()) {
                String web = data.webUrl(m);
                if (web != null && seg.length >= 2 && web.endsWith("/" + kind + "/" + seg[seg.length - 1] + "/"))
                    return ok("obj", obj("title", data.title(m), "unique_id", s(m, "unique_id"), "type", group(type(m))));
            }
            return notFound("Link");
        });
        on("GET", "data/{}/shareinfo/", true, r -> {
            Map<String, Object> m = data.get(r.p(0));
            if (m == null) return notFound("Item");
            String link = data.webUrl(m) == null ? s(m, "url") : data.webUrl(m), title = data.title(m);
            Map<String, Object> plain = obj("text", title, "link", link);
            return ok("shareInfo", obj("twitter", obj("text", title + " via @Pribedor", "link", link), "messages", plain, "facebook", plain, "other", plain,
                    "mail", obj("title", title, "html", "<p>" + title + "</p><p>" + s(plain, "text") + "</p><p><a href=\"" + link + "\">" + link + "</a></p>")));
        });
        on("POST", "data/{}/dislike/", true, r -> {
            if (data.get(r.p(0)) == null) return notFound("Item");
            r.user.hidden.add(r.p(0));
            return okMsg("You will not see this again");
        });
        on("POST", "data/{}/flag/", true, r -> {
            if (data.get(r.p(0)) == null) return notFound("Item");
            r.user.reports.add(obj("item", r.p(0), "comment", r.f("comment"), "created", now()));
            return okMsg("Thank you, we will look into it");
        });
        on("GET", "catalogue/tags/", false, r -> {
            List<Object> groups = new ArrayList<>();
            data.section("tagGroups").forEach((code, title) -> groups.add(obj("type", code, "display_title", title, "items",
                    data.tags.values().stream().filter(t -> code.equals(s(t, "group"))).map(t -> data.tagItem(s(t, "slug"))).collect(Collectors.toList()))));
            return ok("tags", groups);
        });
        on("GET", "catalogue/investor-levels/", false, r -> ok("investor_levels",
                list(data.root, "investorLevels").stream().map(l -> obj("code", s(l, "code"), "display_title", s(l, "display_title"))).collect(Collectors.toList())));
        on("GET", "catalogue/investor-types/", false, r -> ok("investor_types", data.root.get("investorTypes")));
        on("GET", "catalogue/firms/", false, r -> {
            String q = r.lowerQ();
            List<String> names = strs(data.root, "firmNames");
            List<Object> firms = new ArrayList<>();
            for (int i = 0; i < names.size(); i++)
                if (!q.isEmpty() && names.get(i).toLowerCase(Locale.ROOT).contains(q)) firms.add(obj("firm_id", i + 1, "firm_name", names.get(i)));
            return ok("firms", firms);
        });
        on("GET", "catalogue/job-titles/", false, r -> {
            String q = r.q("title") != null ? r.q("title") : r.q("q") == null ? "" : r.q("q");
            return ok("job_titles", strs(data.root, "jobTitles").stream()
                    .filter(t -> !q.isEmpty() && t.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))).collect(Collectors.toList()));
        });
        on("GET", "events/alpha-agenda/", true, r -> {
            Map<String, Object> agenda = agenda();
            return ok("hash", hash(agenda), "agenda", agenda);
        });
        on("GET", "events/alpha-attendee/", true, r -> {
            List<Map<String, Object>> attendees = attendees();
            return ok("hash", hash(attendees), "attendees", attendees, "all_tags", attendeeTags());
        });
        on("POST", "events/check-hash/", true, r -> ok("agendaUpdateAvailable", !hash(agenda()).equals(r.f("agenda_hash")),
                "attendeeUpdateAvailable", !hash(attendees()).equals(r.f("attendee_hash"))));
    }

    private static Map<String, Object> jobFirm(Map<String, Object> f) {
        return f == null ? null : obj("name", s(f, "name"), "about", s(f, "about"), "thumbUrl", s(f, "avatar"), "avatar", s(f, "avatar"),
                "slug", s(f, "slug"), "unique_id", s(f, "unique_id"));
    }

    private String syndicateAccess(Map<String, Object> y, User u) {
        return strs(y, "members").contains(u.profileId) ? "GRANTED" : u.accessRequests.contains(s(y, "unique_id")) ? "PENDING" : "RESTRICTED";
    }

    private static <T> List<T> page(List<T> l, int from, int limit) {
        return from >= l.size() || from < 0 ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + Math.max(limit, 0))));
    }

    // The feed: every item has a sequence number by age (1 = oldest of all content, so numbers stay
    // put as items arrive). A page holds items at or below seq_num; its seq_num answer is where the
    // next older page starts.

    private List<Map<String, Object>> timeline() {
        return data.items.values().stream().filter(m -> !"FIRM".equals(type(m)) && !"true".equals(s(m, "hidden")))
                .sorted(Comparator.comparing((Map<String, Object> m) -> s(m, "created", "")).thenComparing(m -> (Long) m.get("_added")))
                .collect(Collectors.toList());
    }

    private static long seq(Map<String, Object> m) {
        return (Long) m.get("_seq");
    }

    /** The user's feed, newest first: items sharing an interest with the user (all, without interests), minus hidden ones. */
    private List<Map<String, Object>> feedOf(User u) {
        List<Map<String, Object>> all = timeline(), feed = new ArrayList<>();
        List<String> interests = data.tagsOf(state.profile(u));
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> m = new HashMap<>(all.get(i));
            m.put("_seq", (long) i + 1);
            List<String> t = data.tagsOf(m);
            if (!u.hidden.contains(s(m, "unique_id")) && !u.profileId.equals(s(m, "unique_id"))
                    && (interests.isEmpty() || t.isEmpty() || !Collections.disjoint(t, interests))) feed.add(0, m);
        }
        return feed;
    }

    private Map<String, Object> feed(User u, String seqNum, int limit) {
        long from = Long.MAX_VALUE;
        try {
            if (seqNum != null && !seqNum.isBlank()) from = (long) Double.parseDouble(seqNum);
        } catch (NumberFormatException ignored) {
        }
        long top = from;
        List<Map<String, Object>> page = feedOf(u).stream().filter(m -> seq(m) <= top).limit(Math.max(limit, 0)).collect(Collectors.toList());
        List<Map<String, Object>> stream = new ArrayList<>();
        if (from == Long.MAX_VALUE && Boolean.TRUE.equals(conference().get("bannerDisplayed")))
            stream.add(obj("type", "CONFERENCE", "items", List.of(conference().get("banner"))));
        for (Map<String, Object> m : page) {
            Map<String, Object> card = data.card(data.get(s(m, "unique_id")), u.profileId);
            Map<String, Object> last = stream.isEmpty() ? null : stream.get(stream.size() - 1);
            if (last != null && type(m).equals(last.get("type"))) items(last).add(card);
            else stream.add(obj("type", type(m), "title", "PROFILE".equals(type(m)) ? "People to meet" : null, "items", new ArrayList<>(List.of(card))));
        }
        long next = page.isEmpty() ? 0 : seq(page.get(page.size() - 1)) - 1;
        return ok("count", page.size(), "seq_num", String.valueOf(next), "stream", stream);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> items(Map<String, Object> group) {
        return (List<Object>) group.get("items");
    }

    /** Search: without a type, one group per category that has hits; with a type, that group paged, plus its tags. */
    private Map<String, Object> search(Req r) {
        String q = r.lowerQ().trim(), type = r.q("type"), tag = r.q("tag");
        int from = r.qi("from", 0), limit = r.qi("limit", 20);
        List<Map<String, Object>> result = new ArrayList<>();
        Set<String> tagsSeen = new LinkedHashSet<>();
        int next = from;
        for (Map<String, Object> cat : list(data.root, "searchCategories")) {
            String code = s(cat, "code");
            if (type != null && !type.equals(code)) continue;
            List<Map<String, Object>> hits = data.all(code).stream().filter(m -> !r.user.hidden.contains(s(m, "unique_id")))
                    .filter(m -> Arrays.stream(q.split("\\s+")).allMatch(data.searchText(m)::contains)).collect(Collectors.toList());
            hits.forEach(m -> tagsSeen.addAll(data.tagsOf(m)));
            if (tag != null && !tag.isEmpty()) hits.removeIf(m -> !data.tagsOf(m).contains(tag));
            List<Map<String, Object>> page = page(hits, type == null ? 0 : from, limit);
            if (type != null) next = from + page.size();
            if (!page.isEmpty())
                result.add(obj("type", code, "title", s(cat, "displayName"), "items", page.stream().map(m -> data.card(m, r.user.profileId)).collect(Collectors.toList())));
        }
        List<Map<String, Object>> tags = type == null ? null
                : tagsSeen.stream().map(data::tagCode).collect(Collectors.toList());
        return ok("from", next, "count", result.size(), "tags", tags, "result", result);
    }

    private Map<String, Object> agenda() {
        Map<String, Object> a = gson.fromJson(gson.toJson(conference().get("agenda")), new TypeToken<Map<String, Object>>() {}.getType());
        for (Map<String, Object> day : list(a, "days"))
            for (Map<String, Object> session : list(day, "sessions"))
                for (Map<String, Object> stream : list(session, "streams"))
                    for (Map<String, Object> item : list(stream, "items"))
                        item.put("peoples", strs(item, "peoples").stream().map(p -> data.attendee(p, "SPEAKER")).collect(Collectors.toList()));
        return a;
    }

    private List<Map<String, Object>> attendees() {
        return list(conference(), "attendees").stream().map(a -> data.attendee(s(a, "profile"), s(a, "type"))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> attendeeTags() {
        return list(conference(), "attendees").stream().flatMap(a -> data.tagsOf(data.get(s(a, "profile"))).stream()).distinct()
                .map(data::tagCode).collect(Collectors.toList());
    }

    private String hash(Object o) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(gson.toJson(o).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- bookmarks, notifications, contacts ----

    private void personalRoutes() {
        on("POST", "bookmarks/", true, r -> {
            Map<String, Object> m = data.get(r.f("item_id"));
            if (m == null) return notFound("Item");
            r.user.bookmarks.computeIfAbsent(r.f("item_id"), k -> obj("bookmark_id", newId("bm_"), "created", now(), "item_type", r.f("item_type")));
            return okMsg("Bookmarked", "obj", bookmarkCard(m, r.user.profileId));
        });
        on("GET", "bookmarks/", true, r -> {
            String filter = r.q("filter");
            List<Map<String, Object>> all = new ArrayList<>();
            r.user.bookmarks.keySet().forEach(id -> all.add(0, data.get(id)));
            Set<String> kinds = all.stream().map(m -> group(type(m))).collect(Collectors.toCollection(LinkedHashSet::new));
            List<Map<String, Object>> hits = all.stream().filter(m -> filter == null || filter.equals(type(m)) || filter.equals(group(type(m)))).collect(Collectors.toList());
            List<Map<String, Object>> page = page(hits, r.qi("from", 0), r.qi("limit", 20));
            Map<String, String> names = list(data.root, "searchCategories").stream().collect(Collectors.toMap(c -> s(c, "code"), c -> s(c, "displayName")));
            return ok("count", hits.size(), "from", r.qi("from", 0) + page.size(),
                    "filters", kinds.stream().map(k -> obj("displayName", names.getOrDefault(k, k), "value", k)).collect(Collectors.toList()),
                    "items", page.stream().map(m -> bookmarkCard(m, r.user.profileId)).collect(Collectors.toList()));
        });
        on("DELETE", "bookmarks/{}/", true, r -> r.user.bookmarks.values().removeIf(b -> r.p(0).equals(b.get("bookmark_id")))
                ? okMsg("Bookmark removed") : notFound("Bookmark"));
        on("GET", "notifications/", true, r -> {
            boolean stream = "STREAM".equals(r.q("filter"));
            List<Map<String, Object>> l = r.user.notifications.stream().filter(n -> SIMPLE_TYPES.contains(s(n, "type")) != stream).collect(Collectors.toList());
            List<Map<String, Object>> page = page(l, r.qi("from", 0), r.qi("limit", 20));
            return ok("type", "NOTIFICATION", "from", String.valueOf(r.qi("from", 0) + page.size()), "count", String.valueOf(l.size()), "records", page);
        });
        // The list was seen (the app calls it on opening its notifications tab): nothing counts as
        // unread any more, while each notification stays unread until it is read on its own.
        on("PUT", "notifications/", true, r -> {
            r.user.notifications.forEach(n -> r.user.seenNotifications.add(s(n, "id")));
            return ok();
        });
        on("PUT", "notifications/{}/", true, r -> {
            Map<String, Object> n = find(r.user.notifications, "id", r.p(0));
            if (n == null) return notFound("Notification");
            n.put("is_read", !"unread".equals(r.f("state")));
            return ok();
        });
        on("DELETE", "notifications/{}/", true, r -> r.user.notifications.removeIf(n -> r.p(0).equals(n.get("id"))) ? ok() : notFound("Notification"));
        on("GET", "data/unread-count/", true, r -> {
            int messages = (int) state.chatsOf(r.user.profileId).stream().mapToLong(c -> state.unread(c, r.user.profileId)).sum();
            int notifications = state.unreadNotifications(r.user);
            return ok("total_count", messages + notifications, "messages", messages, "notifications", notifications);
        });
        on("POST", "utility/notifications/", true, r -> {
            for (Map<String, Object> n : r.user.notifications)
                if (!Boolean.TRUE.equals(n.get("is_read"))) pubsub.publish(channel("ntf", r.user.profileId), n);
            return ok();
        });
        on("POST", "messenger/notification/", true, r -> {
            String to = r.f("profile_id");
            if (!state.usersByProfile.containsKey(to)) return notFound("Member");
            if (r.f("notification") == null) return fail("FAILURE_MISSING_FIELDS", "No notification text");
            Map<String, Object> n = obj("id", newId("ntf_"), "to", to, "type", "NMSG_TEXT", "created", now(), "notification", r.f("notification"),
                    "time", now(), "from", r.user.profileId);
            state.usersByProfile.get(to).notifications.add(0, n);
            pubsub.publish(channel("ntf", to), n);
            return ok();
        });
        on("GET", "contacts/", true, r -> contacts(r, state.contactsOf(r.user)));
        on("GET", "contacts/search/", true, r -> {
            String q = r.lowerQ();
            return contacts(r, state.contactsOf(r.user).stream().filter(c -> s(c, "displayName", "").toLowerCase(Locale.ROOT).contains(q)
                    || !digits(q).isEmpty() && digits(s(c, "phone")).contains(digits(q))).collect(Collectors.toList()));
        });
        on("DELETE", "contacts/delete/{}/", true, r -> r.user.contacts.values().removeIf(c -> r.p(0).equals(c.get("contactId"))) ? ok() : notFound("Contact"));
        on("POST", "contacts/request-approval/", true, r -> {
            if (r.f("fileHash") == null) return fail("FAILURE_MISSING_FIELDS", "No file hash");
            Map<String, Object> a = obj("approvalId", newId("apr_"), "count", r.json.get("count") == null ? 0 : ((Number) r.json.get("count")).intValue(),
                    "expiresOn", iso(micros() + 3_600_000_000L), "fileHash", r.f("fileHash"), "requestedOn", now(),
                    "actionType", r.user.uploadedHashes.contains(r.f("fileHash")) ? "SKIP" : "UPLOAD",
                    "fileSize", r.json.get("fileSize") == null ? 0 : ((Number) r.json.get("fileSize")).intValue());
            r.user.approvals.put(s(a, "approvalId"), a);
            return ok("approval", a);
        });
        on("POST", "contacts/", true, r -> {
            Map<String, Object> a = r.user.approvals.remove(r.f("approvalId"));
            Part file = r.parts.get("fileContent");
            if (a == null) return fail("FAILURE_NOT_APPROVED", "The upload was not approved");
            if (file == null || file.bytes.length == 0) return fail("FAILURE_MISSING_FIELDS", "No contacts file");
            try {
                int n = state.importContacts(r.user, file.bytes);
                r.user.uploadedHashes.add(s(a, "fileHash"));
                return okMsg(n + " contacts imported");
            } catch (RuntimeException e) {
                return fail("FAILURE_BAD_FILE", "The contacts file could not be read");
            }
        });
    }

    /**
     * A bookmark carries the type it is filed under: every news kind is a NEWS bookmark, as the
     * app files them and as the filters name them.
     */
    private Map<String, Object> bookmarkCard(Map<String, Object> m, String uid) {
        Map<String, Object> c = data.card(m, uid);
        c.put("type", group(type(m)));
        return c;
    }

    private Map<String, Object> contacts(Req r, List<Map<String, Object>> l) {
        List<Map<String, Object>> page = page(l, r.qi("from", 0), r.qi("limit", 50));
        return ok("contacts", page, "from", r.qi("from", 0) + page.size(), "inviteText", s(data.root, "inviteText"));
    }

    // ---- messenger ----

    private void chatRoutes() {
        on("GET", "messenger/list2/", true, r -> {
            String uid = r.user.profileId, q = r.lowerQ();
            List<Chat> l = state.chatsOf(uid);
            Chat concierge = l.stream().filter(c -> c.members.contains(CONCIERGE)).findFirst().orElse(null);
            if (!q.isEmpty()) {
                // Searches answer with the concierge chat first, matching or not; the app drops it unless it matched.
                l.removeIf(c -> c == concierge || !(state.displayName(c, uid) + " " + c.members.stream().map(p -> name(data.get(p)))
                        .collect(Collectors.joining(" "))).toLowerCase(Locale.ROOT).contains(q));
                if (concierge != null) l.add(0, concierge);
            }
            int start = 0;
            if (r.q("id") != null) for (int i = 0; i < l.size(); i++) if (l.get(i).id.equals(r.q("id"))) start = i + 1;
            if (r.q("id") == null && r.q("from") != null) {
                long cursor = Long.parseLong(r.q("from"));
                while (start < l.size() && l.get(start).last >= cursor) start++;
            }
            List<Chat> page = page(l, start, r.qi("limit", 25));
            if (!q.isEmpty() && start > 0 && concierge != null) page.add(0, concierge);
            return ok("chats", page.stream().map(c -> state.chatItem(c, uid)).collect(Collectors.toList()));
        });
        on("GET", "messenger/detail/{}/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            return c == null ? fail("FAILURE_INVALID_CHAT", "No such chat") : ok("chat_id", c.id, "chat", state.chatItem(c, r.user.profileId));
        });
        on("POST", "messenger/chat/", true, r -> {
            String other = r.f("profile_id");
            if (other == null || other.equals(r.user.profileId) || !state.isUser(other)) return fail("FAILURE_INVALID_MEMBER", "This person is not on the messenger yet");
            Chat c = state.direct(r.user.profileId, other);
            return ok("chat_id", c.id, "chat", state.chatItem(c, r.user.profileId));
        });
        on("POST", "messenger/group/", true, r -> {
            List<String> members = members(r.f("members"), r.user.profileId);
            if (members == null || members.size() < 2) return fail("FAILURE_INVALID_MEMBER", "Choose at least two members from your chats");
            List<String> all = new ArrayList<>(List.of(r.user.profileId));
            all.addAll(members);
            Chat c = state.newChat(all, true);
            state.groupEvent(c, r.user.profileId, "USERS_JOINED", name(state.profile(r.user)) + " started the group with " + names(members),
                    obj("members", all.stream().map(data::people).collect(Collectors.toList())), List.of());
            return ok("chat_id", c.id, "chat", state.chatItem(c, r.user.profileId));
        });
        on("PUT", "messenger/group/{}/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            if (c == null || !c.group) return fail("FAILURE_INVALID_CHAT", "No such group");
            List<String> members = members(r.f("members"), r.user.profileId);
            if (members == null || members.isEmpty()) return fail("FAILURE_INVALID_MEMBER", "Choose members to add");
            members.removeAll(c.members);
            if (members.isEmpty()) return ok();
            c.members.addAll(members);
            state.groupEvent(c, r.user.profileId, "USERS_JOINED", name(state.profile(r.user)) + " added " + names(members),
                    obj("members", members.stream().map(data::people).collect(Collectors.toList())), List.of());
            return ok();
        });
        Handler remove = r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            if (c == null || !c.group) return fail("FAILURE_INVALID_CHAT", "No such group");
            if (!c.members.contains(r.p(1))) return fail("FAILURE_INVALID_MEMBER", "Not a member of this group");
            boolean self = r.p(1).equals(r.user.profileId);
            c.members.remove(r.p(1));
            state.groupEvent(c, r.user.profileId, "USER_REMOVED", self ? name(state.profile(r.user)) + " left the group"
                    : name(state.profile(r.user)) + " removed " + name(data.get(r.p(1))), obj("profile_ids", List.of(r.p(1))), List.of(r.p(1)));
            return ok();
        };
        on("DELETE", "messenger/group/{}/{}/", true, remove);
        on("POST", "messenger/group-title/{}/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            if (c == null || !c.group) return fail("FAILURE_INVALID_CHAT", "No such group");
            if (r.f("group_title") == null) return fail("FAILURE_MISSING_FIELDS", "Please enter a title");
            c.title = r.f("group_title");
            state.groupEvent(c, r.user.profileId, "TITLE_CHANGED", name(state.profile(r.user)) + " named the group \"" + c.title + "\"",
                    obj("changed_title", c.title), List.of());
            return ok();
        });
        on("POST", "messenger/publish/", true, r -> {
            Chat c = state.chatOf(r.f("identifier"), r.user.profileId);
            if (c == null) return fail("FAILURE_INVALID_CHAT", "No such chat");
            String object = r.f("message_object");
            if (r.f("message") == null && object == null) return fail("FAILURE_MISSING_FIELDS", "The message is empty");
            if (object != null && data.get(object) == null) return notFound("Shared item");
            Map<String, Object> m = state.post(c, r.user.profileId, r.f("message"), object, r.f("local_uuid"), micros());
            return ok("message_id", m.get("id"));
        });
        on("POST", "messenger/{}/notification/typing/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            if (c == null) return fail("FAILURE_INVALID_CHAT", "No such chat");
            state.chatEvent(c, r.user.profileId, "TYPING", null);
            return ok();
        });
        on("POST", "messenger/{}/notification/viewed/{}/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            Map<String, Object> m = c == null ? null : find(c.messages, "id", r.p(1));
            if (m == null) return fail("FAILURE_INVALID_CHAT", "No such message");
            long at = (long) m.get("_micros");
            if (at > c.readUpTo.getOrDefault(r.user.profileId, 0L)) c.readUpTo.put(r.user.profileId, at);
            if (!r.user.profileId.equals(m.get("_from"))) state.chatEvent(c, r.user.profileId, "READ", r.p(1));
            return ok();
        });
        on("GET", "messenger/history/{}/", true, r -> {
            Chat c = state.chatOf(r.p(0), r.user.profileId);
            if (c == null) return fail("FAILURE_INVALID_CHAT", "No such chat");
            String ts = r.q("timestamp"), q = r.q("q") == null ? null : r.q("q").toLowerCase(Locale.ROOT);
            long before = ts == null || ts.isEmpty() ? Long.MAX_VALUE : "true".equals(r.q("convert")) ? micros(ts) : Long.parseLong(ts);
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = c.messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = c.messages.get(i);
                if ((long) m.get("_micros") < before && (q == null || s(m, "messageText", "").toLowerCase(Locale.ROOT).contains(q))) l.add(m);
            }
            List<Map<String, Object>> page = page(l, 0, r.qi("limit", 100));
            // Reading the latest page reads the chat (the app clears its unread count then too).
            if (before == Long.MAX_VALUE && q == null) c.readUpTo.merge(r.user.profileId, c.last, Math::max);
            return ok("count", page.size(), "messages", page.stream().map(State::wire).collect(Collectors.toList()),
                    "last_timestamp", page.isEmpty() ? null : String.valueOf(page.get(page.size() - 1).get("_micros")));
        });
    }

    /** Profile ids from a "id1, id2" members field: people the caller may add (members of the caller's chats). */
    private List<String> members(String field, String uid) {
        if (field == null) return null;
        Set<String> known = state.watchers(uid);
        List<String> l = Arrays.stream(field.split(",")).map(String::trim).filter(x -> !x.isEmpty() && !x.equals(uid)).distinct().collect(Collectors.toList());
        return known.containsAll(l) ? new ArrayList<>(l) : null;
    }

    private String names(List<String> ids) {
        return ids.stream().map(id -> name(data.get(id))).collect(Collectors.joining(", "));
    }
}
