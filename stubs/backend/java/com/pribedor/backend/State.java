/*
 * Backend replacement (stand-in for the app's REST server, which can't be had): the in-memory
 * state - accounts, sessions, per-user bookmarks, notifications, contacts and settings, and the
 * chats with their messages - and the pushes a change of it sends through PubSub.
 */
package com.pribedor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

import static com.pribedor.backend.Data.*;

final class State {
    static final String CONCIERGE = "prof_ticoncierge";
    static final List<String> DEFAULT_STEPS = List.of("TISUW_STEP_0300_SENIORITY", "TISUW_STEP_0500_INVESTORTYPE",
            "TISUW_STEP_0400_TITLE", "TISUW_STEP_0600_TAGS", "TISUW_STEP_0700_PICTURE");
    static final List<String> SIMPLE_TYPES = List.of("NMSG_BASIC_PROFILE_VIEW", "NMSG_BASIC_EVENT_RSVP",
            "NMSG_BASIC_NEWS_MENTIONING", "NMSG_BASIC_PROFILE_JOINED");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static long lastMicros;

    static final class User {
        String email, password, profileId, pubnubKey, phoneCode, pendingPhone;
        boolean google;
        List<String> steps = new ArrayList<>(DEFAULT_STEPS);
        final Set<String> stepsDone = new LinkedHashSet<>(), hidden = new HashSet<>(), invites = new HashSet<>(),
                accessRequests = new HashSet<>(), applications = new HashSet<>(), uploadedHashes = new HashSet<>(),
                seenNotifications = new HashSet<>();
        final Map<String, String> settings = new HashMap<>(), device = new HashMap<>();
        final Map<String, Map<String, Object>> bookmarks = new LinkedHashMap<>(), contacts = new LinkedHashMap<>(), approvals = new HashMap<>();
        final List<Map<String, Object>> notifications = new ArrayList<>(), reports = new ArrayList<>();
        final List<Integer> logs = new ArrayList<>();
    }

    static final class Chat {
        String id, title;
        boolean group;
        final List<String> members = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Long> readUpTo = new HashMap<>();
        long last;
    }

    final Data data;
    final PubSub pubsub;
    final String apiBase;
    final Map<String, User> usersByEmail = new LinkedHashMap<>(), usersByProfile = new HashMap<>(), sessions = new HashMap<>(), pubnubKeys = new HashMap<>();
    final Map<String, Chat> chats = new LinkedHashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final List<String> passwordResets = new ArrayList<>();

    State(Data data, PubSub pubsub, String apiBase) {
        this.data = data;
        this.pubsub = pubsub;
        this.apiBase = apiBase;
        data.state = this;
        for (Map<String, Object> u : list(data.root, "users")) {
            User user = register(s(u, "email"), s(u, "password"), data.get(s(u, "profile")));
            user.stepsDone.addAll(user.steps);
        }
        for (Map<String, Object> c : list(data.root, "chats")) {
            Chat chat = newChat(strs(c, "members"), false);
            for (Map<String, Object> m : list(c, "messages")) post(chat, s(m, "from"), s(m, "text"), null, null, micros(s(m, "sent")));
        }
    }

    // ---- time and ids ----

    /** Microseconds since the epoch, strictly increasing (also when a test framework stops the clock). */
    static synchronized long micros() {
        lastMicros = Math.max(System.currentTimeMillis() * 1000, lastMicros + 1);
        return lastMicros;
    }

    static String iso(long micros) {
        return ISO.format(Instant.ofEpochMilli(micros / 1000));
    }

    static long micros(String iso) {
        try {
            return Instant.parse(iso.replace(' ', 'T').replaceAll("Z$", "") + "Z").toEpochMilli() * 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    static String now() {
        return iso(micros());
    }

    static String newId(String prefix) {
        String chars = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder(prefix);
        for (int i = 0; i < 16; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    // ---- accounts ----

    /** Makes an account for a profile (a new one when null), with its concierge chat and first notifications. */
    User register(String email, String password, Map<String, Object> profile) {
        User u = new User();
        u.email = email.toLowerCase(Locale.ROOT);
        u.password = password;
        if (profile == null) {
            profile = obj("unique_id", newId("prof_"), "first_name", "", "last_name", "", "tags", new ArrayList<String>(), "created", now());
            data.add(profile, "PROFILE");
        }
        u.profileId = s(profile, "unique_id");
        u.pubnubKey = newId("pam_");
        for (Map<String, Object> st : list(data.root, "settings")) u.settings.put(s(st, "code"), s(st, "value"));
        usersByEmail.put(u.email, u);
        usersByProfile.put(u.profileId, u);
        pubnubKeys.put(u.pubnubKey, u);
        if (conciergeEnabled()) newChat(List.of(u.profileId, CONCIERGE), false);
        for (Map<String, Object> n : list(data.root, "welcomeNotifications")) {
            List<Map<String, Object>> actions = new ArrayList<>();
            for (Map<String, Object> a : list(n, "actions"))
                actions.add(obj("type", s(a, "action"), "label", s(a, "label"), "action", s(a, "action"),
                        "apkUri", s(a, "link") == null ? null : s(data.root, "webBase") + s(a, "link"),
                        "apiUrl", s(a, "api") == null ? null : apiBase + s(a, "api")));
            notify(u.profileId, s(n, "type"), s(n, "title"), s(n, "description"), null, s(n, "related"), actions);
        }
        return u;
    }

    String login(User u) {
        String token = newId("") + newId("");
        sessions.put(token, u);
        return token;
    }

    boolean conciergeEnabled() {
        return !"false".equals(s(data.section("messenger"), "isConciergeEnabled"));
    }

    Map<String, Object> profile(User u) {
        return data.get(u.profileId);
    }

    boolean isUser(String profileId) {
        return usersByProfile.containsKey(profileId) || CONCIERGE.equals(profileId);
    }

    // ---- bookmarks, counts ----

    Map<String, Object> bookmarkInfo(String uid, String itemId) {
        User u = usersByProfile.get(uid);
        Map<String, Object> b = u == null ? null : u.bookmarks.get(itemId);
        return b == null ? obj("is_bookmarked", false, "bookmark_id", null, "created", null)
                : obj("is_bookmarked", true, "bookmark_id", b.get("bookmark_id"), "created", b.get("created"));
    }

    /** How often the item was shared in the user's chats. */
    int messageCount(String uid, String itemId) {
        int n = 0;
        for (Chat c : chats.values())
            if (c.members.contains(uid)) for (Map<String, Object> m : c.messages) if (itemId.equals(m.get("_object"))) n++;
        return n;
    }

    // ---- notifications ----

    /**
     * Stores a notification for a member and pushes it on the member's notifications channel. The
     * description of a simple one holds the app's own action words after the name (model.Notification).
     */
    void notify(String profileId, String type, String title, String description, String imageUrl, String relatedId, List<Map<String, Object>> actions) {
        User u = usersByProfile.get(profileId);
        if (u == null) return;
        Map<String, Object> related = data.get(relatedId);
        Map<String, Object> n = obj("id", newId("ntf_"), "type", type, "to", profileId,
                "content", obj("title", title, "description", description, "image_url", imageUrl != null ? imageUrl : related == null ? null : data.image(related)),
                "created", now(), "is_ephemeral", false, "is_actionable", !actions.isEmpty(), "is_read", false,
                "related_to", related == null ? obj("type", "", "unique_id", "") : data.card(related, profileId), "actions", actions);
        u.notifications.add(0, n);
        pubsub.publish(channel("ntf", profileId), n);
    }

    static String channel(String kind, String profileId) {
        return kind + "_" + profileId;
    }

    int unreadNotifications(User u) {
        return (int) u.notifications.stream().filter(n -> SIMPLE_TYPES.contains(s(n, "type")) && !Boolean.TRUE.equals(n.get("is_read"))
                && !u.seenNotifications.contains(s(n, "id"))).count();
    }

    // ---- chats ----

    Chat newChat(List<String> members, boolean group) {
        Chat c = new Chat();
        c.id = newId("chat_");
        c.group = group;
        c.members.addAll(members);
        c.last = micros();
        chats.put(c.id, c);
        return c;
    }

    Chat direct(String a, String b) {
        for (Chat c : chats.values())
            if (!c.group && c.members.size() == 2 && c.members.contains(a) && c.members.contains(b)) return c;
        return newChat(List.of(a, b), false);
    }

    Chat chatOf(String chatId, String uid) {
        Chat c = chats.get(chatId);
        return c != null && c.members.contains(uid) ? c : null;
    }

    /** The chats of a member, latest activity first, the concierge chat ahead of all. */
    List<Chat> chatsOf(String uid) {
        return chats.values().stream().filter(c -> c.members.contains(uid))
                .sorted(Comparator.comparing((Chat c) -> !c.members.contains(CONCIERGE)).thenComparing(c -> -c.last))
                .collect(Collectors.toList());
    }

    /** Members who see this profile's presence: everyone it shares a chat with. */
    Set<String> watchers(String profileId) {
        Set<String> s = new HashSet<>();
        for (Chat c : chats.values()) if (c.members.contains(profileId)) s.addAll(c.members);
        s.remove(profileId);
        return s;
    }

    String displayName(Chat c, String uid) {
        if (c.group && c.title != null && !c.title.isEmpty()) return c.title;
        return c.members.stream().filter(p -> !p.equals(uid)).map(p -> name(data.get(p))).collect(Collectors.joining(", "));
    }

    /** The messages of others in a chat that a member has not read yet. */
    long unread(Chat c, String uid) {
        long read = c.readUpTo.getOrDefault(uid, 0L);
        return c.messages.stream().filter(m -> m.get("_from") != null && !uid.equals(m.get("_from")) && (long) m.get("_micros") > read).count();
    }

    /** A ChatItem as one member sees it. */
    Map<String, Object> chatItem(Chat c, String uid) {
        Map<String, Object> last = null;
        for (int i = c.messages.size() - 1; i >= 0 && last == null; i--) if (c.messages.get(i).get("_from") != null) last = c.messages.get(i);
        long unread = unread(c, uid);
        List<String> others = c.members.stream().filter(p -> !p.equals(uid)).collect(Collectors.toList());
        String recipient = c.group || others.isEmpty() ? "" : others.get(0);
        String text = last == null ? "" : last.get("messageText") != null ? (String) last.get("messageText")
                : "Shared " + s(cast(last.get("message_object")), "type") + ": " + s(cast(last.get("message_object")), "title");
        return obj("chatId", c.id, "displayName", displayName(c, uid), "lastSender", last == null ? null : last.get("sender"),
                "imageUrl", others.stream().limit(3).map(p -> data.image(data.get(p))).collect(Collectors.toList()),
                "newMessageCount", unread, "description", text, "displayTime", iso(c.last), "displayTimeMicro", String.valueOf(c.last),
                "recepientProfileId", recipient, "membersCount", c.members.size(), "displayOrder", 0,
                "isOnline", !c.group && pubsub.isOnline(recipient), "isGroupChat", c.group, "canEdit", c.group,
                "members", c.members.stream().map(data::people).collect(Collectors.toList()));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** Stores a chat message and pushes it to every member (the sender gets it as the echo of its send). */
    Map<String, Object> post(Chat c, String from, String text, String objectId, String localUuid, long micros) {
        Map<String, Object> m = obj("id", newId("msg_"), "chatId", c.id, "local_uuid", localUuid, "messageText", text,
                "message_object", objectId == null ? null : data.chatObject(objectId), "sender", data.people(from), "sendOn", iso(micros),
                "_micros", micros, "_from", from, "_object", objectId);
        c.messages.add(m);
        c.last = micros;
        c.readUpTo.put(from, micros);
        for (String p : c.members) pubsub.publish(channel("msg", p), wire(m));
        pubsub.publish(channel("msg", from), obj("type", "DELIVERED", "from", from, "chat_id", c.id, "message_id", m.get("id"), "sent", iso(micros)));
        return m;
    }

    /** A group change: kept in the history as a title line and pushed to the members as a chat event. */
    void groupEvent(Chat c, String from, String type, String line, Map<String, Object> extra, Collection<String> alsoTell) {
        long micros = micros();
        String id = newId("msg_");
        Map<String, Object> h = obj("id", id, "chatId", c.id, "type", type, "title", line, "sentOn", iso(micros), "_micros", micros);
        Map<String, Object> ev = obj("id", id, "type", type, "from", from, "chat_id", c.id, "title", line, "sent", iso(micros));
        if (extra.containsKey("members")) h.put("members", extra.get("members"));
        if (extra.containsKey("profile_ids")) h.put("profiles_id", extra.get("profile_ids"));
        if (extra.containsKey("changed_title")) h.put("changed_title", extra.get("changed_title"));
        ev.putAll(extra);
        c.messages.add(h);
        c.last = micros;
        Set<String> to = new LinkedHashSet<>(c.members);
        to.addAll(alsoTell);
        for (String p : to) pubsub.publish(channel("msg", p), ev);
    }

    void chatEvent(Chat c, String from, String type, String messageId) {
        Map<String, Object> ev = obj("type", type, "from", from, "chat_id", c.id, "message_id", messageId, "sent", now());
        for (String p : c.members) if (!p.equals(from)) pubsub.publish(channel("msg", p), ev);
    }

    /** A history entry without the fields kept for the server only. */
    static Map<String, Object> wire(Map<String, Object> m) {
        Map<String, Object> w = new LinkedHashMap<>(m);
        w.keySet().removeIf(k -> k.startsWith("_"));
        return w;
    }

    // ---- contacts ----

    /** Reads an uploaded contacts file (JSON: an array of contacts, or {"contacts": [...]}) into the user's contacts. */
    int importContacts(User u, byte[] file) {
        JsonElement root = new JsonParser().parse(new String(file, java.nio.charset.StandardCharsets.UTF_8));
        if (root.isJsonObject() && root.getAsJsonObject().has("contacts")) root = root.getAsJsonObject().get("contacts");
        int n = 0;
        for (JsonElement e : root.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            var o = e.getAsJsonObject();
            List<String> emails = new ArrayList<>(), phones = new ArrayList<>(), names = new ArrayList<>();
            strings(o.get("email"), emails);
            strings(o.get("emails"), emails);
            strings(o.get("phone"), phones);
            strings(o.get("phones"), phones);
            JsonElement nm = o.get("name");
            if (nm != null && nm.isJsonObject()) {
                var no = nm.getAsJsonObject();
                if (no.has("displayName")) strings(no.get("displayName"), names);
                else for (String k : List.of("givenName", "middleName", "familyName")) strings(no.get(k), names);
            } else strings(nm, names);
            strings(o.get("displayName"), names);
            String display = String.join(" ", names).trim();
            if (display.isEmpty() && !emails.isEmpty()) display = emails.get(0);
            if (display.isEmpty() && phones.isEmpty()) continue;
            User member = emails.stream().map(x -> usersByEmail.get(x.toLowerCase(Locale.ROOT))).filter(Objects::nonNull).findFirst()
                    .orElseGet(() -> phones.stream().map(this::userByPhone).filter(Objects::nonNull).findFirst().orElse(null));
            String key = member != null ? member.profileId : display + "|" + String.join(",", phones);
            String id = u.contacts.containsKey(key) ? s(u.contacts.get(key), "contactId") : newId("cnt_");
            u.contacts.put(key, obj("contactId", id, "profileId", member == null ? null : member.profileId, "displayName", display,
                    "imageUrl", member == null ? null : data.image(profile(member)), "phone", phones.isEmpty() ? null : phones.get(0),
                    "chatReady", member != null && member != u));
            n++;
        }
        return n;
    }

    private static void strings(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) {
            if (!e.getAsString().isBlank()) out.add(e.getAsString().trim());
        } else if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> strings(x, out));
        else e.getAsJsonObject().entrySet().forEach(x -> strings(x.getValue(), out));
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    User userByPhone(String phone) {
        String d = digits(phone);
        if (d.length() < 6) return null;
        for (User u : usersByProfile.values()) {
            String own = digits(s(profile(u), "phone_number"));
            if (!own.isEmpty() && (own.endsWith(d) || d.endsWith(own))) return u;
        }
        return null;
    }

    /** The user's contacts by name, with the concierge ahead (the app leaves it out of the list it shows). */
    List<Map<String, Object>> contactsOf(User u) {
        List<Map<String, Object>> l = u.contacts.values().stream()
                .sorted(Comparator.comparing(c -> s(c, "displayName", "").toLowerCase(Locale.ROOT))).collect(Collectors.toList());
        if (conciergeEnabled())
            l.add(0, obj("contactId", "cnt_concierge", "profileId", CONCIERGE, "displayName", name(data.get(CONCIERGE)),
                    "imageUrl", data.image(data.get(CONCIERGE)), "phone", null, "chatReady", true));
        return l;
    }
}
