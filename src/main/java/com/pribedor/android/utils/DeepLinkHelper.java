/*
 * Recognises app deep-link URLs and maps them to screens. `matches` tests a URL string against a
 * fixed list of path regular expressions. `match` picks a tab index from substring checks on a
 * Uri, and `parseChatId` cuts out the id segment that follows "chat/". The string constants are
 * path segments shared by the pattern list and the substring checks, so editing one constant
 * changes both behaviours.
 */
package com.pribedor.android.utils;

import android.net.Uri;

import com.annimon.stream.Stream;

public final class DeepLinkHelper {

    public static final String bookmarks = "bookmarks";
    public static final String contacts = "contacts";
    public static final String notifications = "notifications";
    public static final String accountSettings = "settings";
    public static final String feed = "platform-dashboard";
    public static final String profile = "profile";
    public static final String profileEdit = profile + "/edit";
    public static final String searchAndHire = "search-and-hire";
    public static final String job = "job";
    public static final String firm = "firm";
    public static final String event = "event";
    public static final String ranking = "ranking";
    public static final String syndicates = "syndicates";
    public static final String news = "news";
    public static final String signUp = "sign-up";
    public static final String search = "search";


    public static boolean matches(String url) {
        String[] regex = {".*/phone-number", ".*/" + feed, ".*/account/settings", ".*/" + contacts + ".*/",
                ".*/" + profile + "/" + bookmarks + "/.*/", ".*/institutional-investor-" + event + "/.*/", ".*/" + notifications + ".*/",
                ".*/rankings.*/", ".*/" + syndicates + "/.*/", ".*/" + profileEdit + "/.*/",
                ".*/" + profileEdit + "/", ".*/investment-professional/.*/", ".*/investment-firm-profile/.*/",
                ".*/investment-news/.*/", ".*/chat/.*", ".*/messages/.*",
                ".*/" + signUp, ".*/investment-jobs/.*/", ".*/" + searchAndHire + "/.*/", ".*/people/.*/"};
        return Stream.of(regex).anyMatch(regexItem -> url.matches(regexItem));
    }

    /**
     * @return 0 - feed, 1 - bookmarks, 2 - contacts, 3 - notifications, 4 - account settings
     */
    public static int match(Uri uri) {
        // 0 is both the feed result and the fallback when no segment is found.
        int result = 0;
        String s = uri.toString();
        if (!s.contains(feed)) {
            if (s.contains(bookmarks)) {
                result = 1;
            } else if (s.contains(contacts)) {
                result = 2;
            } else if (s.contains(notifications)) {
                result = 3;
            } else if (s.contains(accountSettings)) {
                result = 4;
            }
        }
        return result;
    }

    public static String parseChatId(String link) {
        String c = "chat/";
        int startPosId = link.toLowerCase().lastIndexOf(c) + c.length();
        // The chat id ends at the next slash. Without one, the id runs to the end of the link.
        int endPosId = link.toLowerCase().indexOf("/", startPosId);
        if (endPosId == -1) {
            endPosId = link.length();
        }
        String id = link.substring(startPosId, endPosId);
        return id;
    }

}
