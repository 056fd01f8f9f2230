/*
 * Backend replacement (stand-in for the app's REST server, which can't be had): the content
 * catalogue read from backend-data.json, and the JSON shapes of its items as the app's response
 * classes (api/response, model/raw) read them.
 */
package com.pribedor.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Loads backend-data.json from the classpath with Gson into loose maps, keeps tags by slug, and
 * registers every news item and every other listed section under its unique_id, tagged with a feed
 * type and an arrival index. Gson reads JSON numbers as doubles, so s() prints whole ones without
 * a fraction (42.0 becomes "42"); that keeps numeric ids usable as keys and as text. all() returns
 * one group's items, with the three news kinds folded into NEWS, drops any whose hidden is "true",
 * and sorts the rest by their created text, highest first. The title, description, image and link
 * helpers pick fields by group and feed card, ref, chatObject and the related, similar and jobs
 * lists that assemble response maps. card reads bookmark info and message counts from state, so
 * state must be set before any card is built.
 */
final class Data {
    static final List<String> NEWS_KINDS = List.of("SIMPLE_NEWS", "FEATURED_NEWS", "VIDEO_NEWS");
    /** Web path of each item type, as the app's link filter knows them. */
    static final Map<String, String> WEB_PATHS = Map.of("NEWS", "investment-news/", "PROFILE", "investment-professional/",
            "FIRM", "investment-firm-profile/", "JOB", "investment-jobs/", "SNH", "search-and-hire/",
            "EVENT", "institutional-investor-event/", "RANKING", "rankings/", "SYNDICATE", "syndicates/");

    final Map<String, Object> root;
    /** Every item by unique id; "_type" holds its feed type (a news kind, PROFILE, FIRM, JOB, ...), "_added" its place in arrival order. */
    final Map<String, Map<String, Object>> items = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> tags = new LinkedHashMap<>();
    State state;

    @SuppressWarnings("unchecked")
    Data() {
        try (var in = new InputStreamReader(Data.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(in, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (Exception e) {
            throw new IllegalStateException("backend-data.json unreadable", e);
        }
        for (Map<String, Object> t : list(root, "tags")) tags.put(s(t, "slug"), t);
        for (Map<String, Object> n : list(root, "news")) add(n, s(n, "kind"));
        String[][] kinds = {{"firms", "FIRM"}, {"profiles", "PROFILE"}, {"jobs", "JOB"}, {"snh", "SNH"}, {"events", "EVENT"},
                {"rankings", "RANKING"}, {"syndicates", "SYNDICATE"}, {"promos", "PROMO"}};
        for (String[] k : kinds) for (Map<String, Object> m : list(root, k[0])) add(m, k[1]);
    }

    void add(Map<String, Object> item, String type) {
        item.put("_type", type);
        item.put("_added", (long) items.size());
        items.put(s(item, "unique_id"), item);
    }

    // ---- small accessors over the parsed JSON ----

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? null : v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(v);
    }

    static String s(Map<String, Object> m, String k, String dflt) {
        String v = s(m, k);
        return v == null ? dflt : v;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static List<String> strs(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? new ArrayList<>() : (List<String>) v;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String k) {
        return (Map<String, Object>) root.get(k);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Map<String, Object> get(String id) {
        return id == null ? null : items.get(id);
    }

    Map<String, Object> get(String id, String group) {
        Map<String, Object> m = get(id);
        return m != null && group(type(m)).equals(group) ? m : null;
    }

    static String type(Map<String, Object> item) {
        return s(item, "_type");
    }

    /** News kinds share the NEWS group, as the app's bookmark and search calls name them. */
    static String group(String type) {
        return NEWS_KINDS.contains(type) ? "NEWS" : type;
    }

    List<Map<String, Object>> all(String group) {
        return items.values().stream().filter(m -> group(type(m)).equals(group) && !"true".equals(s(m, "hidden")))
                .sorted(Comparator.comparing((Map<String, Object> m) -> s(m, "created", "")).reversed()).collect(Collectors.toList());
    }

    // ---- derived texts ----

    static String name(Map<String, Object> p) {
        return p == null ? "" : (s(p, "first_name", "") + " " + s(p, "last_name", "")).trim();
    }

    String title(Map<String, Object> m) {
        return switch (group(type(m))) {
            case "PROFILE" -> name(m);
            case "FIRM", "EVENT", "RANKING" -> s(m, "name");
            case "JOB" -> s(m, "job_title");
            default -> s(m, "title");
        };
    }

    String description(Map<String, Object> m) {
        return switch (group(type(m))) {
            case "PROFILE" -> s(m, "professional_headline");
            case "FIRM", "EVENT" -> s(m, "about");
            case "RANKING" -> s(m, "brief_description");
            case "SYNDICATE" -> s(m, "summary");
            default -> s(m, "description");
        };
    }

    String additionalInfo(Map<String, Object> m) {
        return switch (group(type(m))) {
            case "NEWS" -> s(m, "source");
            case "PROFILE" -> get(s(m, "firm")) != null ? s(get(s(m, "firm")), "name") : s(m, "company_name", s(m, "location"));
            case "FIRM" -> s(m, "firm_type") + " \u2022 " + s(m, "city");
            case "JOB" -> s(get(s(m, "firm")), "name") + " \u2022 " + s(m, "city");
            case "SNH" -> s(get(s(m, "plan")), "name") + " \u2022 " + s(m, "mandate_size");
            case "EVENT" -> s(m, "location");
            case "RANKING" -> "Ranking";
            case "SYNDICATE" -> "Syndicate \u2022 " + s(m, "status");
            default -> s(m, "additionalInfo");
        };
    }

    String image(Map<String, Object> m) {
        return switch (group(type(m))) {
            case "PROFILE", "FIRM" -> s(m, "avatar");
            case "JOB" -> s(get(s(m, "firm")), "avatar");
            case "SNH" -> s(get(s(m, "plan")), "avatar");
            default -> s(m, "image");
        };
    }

    String slug(Map<String, Object> m) {
        return s(m, "slug", s(m, "unique_id"));
    }

    String webUrl(Map<String, Object> m) {
        String path = WEB_PATHS.get(group(type(m)));
        return path == null ? null : s(root, "webBase") + path + slug(m) + "/";
    }

    List<String> tagsOf(Map<String, Object> m) {
        return strs(m, "tags");
    }

    String country(String code) {
        return s(section("countries"), code == null ? "" : code, code);
    }

    Map<String, Object> tagItem(String slug) {
        return obj("name", s(tags.get(slug), "name", slug), "slug", slug);
    }

    /** A tag as search and profiles list it (displayName, code). */
    Map<String, Object> tagCode(String slug) {
        return obj("displayName", s(tags.get(slug), "name", slug), "code", slug);
    }

    /** A NewsTag (displayName, color, slug, backgroundUrl). */
    Map<String, Object> newsTag(String slug) {
        Map<String, Object> t = tags.get(slug);
        return obj("displayName", s(t, "name", slug), "color", s(t, "color"), "slug", slug, "backgroundUrl", null);
    }

    Map<String, Object> people(String profileId) {
        Map<String, Object> p = get(profileId);
        return obj("profileId", profileId, "name", name(p), "imageUrl", s(p, "avatar"));
    }

    // ---- item views ----

    /**
     * One item as a feed, search, bookmark, related or notification entry: the fields of the feed
     * item classes, BookmarksDateResponse, RelatedNewsItem and NotificationDataResponse.Related.
     */
    Map<String, Object> card(Map<String, Object> m, String uid) {
        String type = type(m), group = group(type), img = image(m);
        Map<String, Object> c = ref(m);
        c.putAll(obj("description", description(m), "pictureUrl", img, "headerImageUrl", img, "contentUrl", webUrl(m),
                "created", s(m, "created"), "bookmarkInfo", state.bookmarkInfo(uid, s(m, "unique_id"))));
        switch (group) {
            case "NEWS" -> {
                c.put("image", img);
                c.put("headerImageUrlV2", img);
                c.put("contentUrl", s(m, "url"));
                c.put("sourceUrl", s(m, "video_link", s(m, "url"))); // a video's source is the video (FeedVideoNewsItem)
                c.put("videoUrl", s(m, "video_link", ""));
                c.put("imageRatio", s(m, "imageRatio"));
                c.put("messageCount", state.messageCount(uid, s(m, "unique_id")));
                c.put("metaData", obj("entities", mentioned(m), "tags", newsTags(m)));
            }
            case "FIRM" -> c.putAll(obj("name", title(m), "about", description(m), "avatar", img));
            case "EVENT" -> {
                c.put("backgroundUrl", img);
                c.put("start_date", s(m, "start_date"));
                c.put("location", s(m, "location"));
            }
            case "JOB", "SNH" -> {
                Map<String, Object> f = get(s(m, group.equals("JOB") ? "firm" : "plan"));
                c.put("firm", obj("name", s(f, "name"), "unique_id", s(f, "unique_id")));
                c.put("labels", List.of(obj("name", s(m, group.equals("JOB") ? "asset_class" : "plan_asset_display"), "color", s(tags.get(first(tagsOf(m))), "color"))));
            }
            case "PROFILE" -> c.put("firm_logo", s(get(s(m, "firm")), "avatar"));
            case "PROMO" -> {
                c.put("actions", obj("apkUri", webUrl(get(s(m, "syndicate")))));
            }
            default -> { }
        }
        return c;
    }

    /** The few fields a mention or a related entry needs (NewsMentionedItem). */
    Map<String, Object> ref(Map<String, Object> m) {
        return obj("type", type(m), "unique_id", s(m, "unique_id"), "title", title(m), "additionalInfo", additionalInfo(m), "thumbUrl", image(m));
    }

    static String first(List<String> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** A ChatMessageObject: the card a shared item shows in a chat. */
    Map<String, Object> chatObject(String itemId) {
        Map<String, Object> m = get(itemId);
        if (m == null) return null;
        String img = image(m);
        return obj("type", group(type(m)), "unique_id", itemId, "title", title(m), "description", description(m),
                "additionalInfo", additionalInfo(m), "pictureUrl", img, "thumbUrl", img, "imageRatio", s(m, "imageRatio", "1200x800"));
    }

    Map<String, Object> mentioned(Map<String, Object> news) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : strs(news, "mentions")) if (get(id) != null) l.add(ref(get(id)));
        return obj("title", "Mentioned", "items", l);
    }

    Map<String, Object> newsTags(Map<String, Object> m) {
        return obj("title", "Tags", "items", tagsOf(m).stream().map(this::newsTag).collect(Collectors.toList()));
    }

    /** News sharing a tag with the item, newest first. */
    Map<String, Object> related(Map<String, Object> m, String uid, int limit) {
        List<Map<String, Object>> l = all("NEWS").stream().filter(n -> n != m && !Collections.disjoint(tagsOf(n), tagsOf(m)))
                .limit(limit).map(n -> card(n, uid)).collect(Collectors.toList());
        return obj("title", "Related news", "items", l);
    }

    List<Map<String, Object>> newsAbout(String id, String uid) {
        return all("NEWS").stream().filter(n -> strs(n, "mentions").contains(id)).map(n -> card(n, uid)).collect(Collectors.toList());
    }

    Map<String, Object> jobsOf(String firmId, String group, String except, String title, String uid) {
        List<Map<String, Object>> l = all(group).stream().filter(j -> firmId.equals(s(j, group.equals("JOB") ? "firm" : "plan")) && !j.get("unique_id").equals(except))
                .map(j -> card(j, uid)).collect(Collectors.toList());
        return obj("title", title, "link", null, "items", l);
    }

    Map<String, Object> similar(Map<String, Object> m, String group, String title, String uid) {
        List<Map<String, Object>> l = all(group).stream().filter(j -> j != m && !Collections.disjoint(tagsOf(j), tagsOf(m)))
                .map(j -> card(j, uid)).collect(Collectors.toList());
        return obj("title", title, "link", null, "items", l);
    }

    /** A ConferenceAttendeeRaw. */
    Map<String, Object> attendee(String profileId, String type) {
        Map<String, Object> p = get(profileId);
        Map<String, Object> f = get(s(p, "firm"));
        return obj("name", name(p), "headline", s(p, "professional_headline"), "unique_id", profileId, "type", type, "image", s(p, "avatar"),
                "firm", s(f, "name"), "firm_type", s(f, "firm_type"),
                "tags", tagsOf(p).stream().map(this::tagCode).collect(Collectors.toList()));
    }

    /** Lower-case text an item is searched by. */
    String searchText(Map<String, Object> m) {
        StringBuilder b = new StringBuilder().append(title(m)).append(' ').append(description(m)).append(' ').append(additionalInfo(m));
        for (String t : tagsOf(m)) b.append(' ').append(s(tags.get(t), "name", t));
        return b.toString().toLowerCase(Locale.ROOT);
    }
}
