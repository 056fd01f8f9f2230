/*
 * Collects static text helpers for an Android UI. They load and cache asset typefaces, turn server
 * timestamps into several display formats, epoch seconds and relative "ago" labels, and build
 * spans that make substrings clickable, coloured or resized. They also check and parse emails,
 * passwords, integers, URLs and image sizes. Most date helpers share one step: lower-case the
 * input, turn every "t" into a space, drop every "z", then parse with "yyyy-MM-dd HH:mm:ss". Two
 * static caches last for the process: typefaces keyed by asset path, filled lazily, and strings
 * keyed by resource id, filled by cacheStrings.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.R;
import com.pribedor.android.components.CustomTypefaceSpan;
import com.pribedor.android.components.NoLineClickableSpan;
import com.pribedor.android.ui.callback.Callback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class TextUtils {

    public static final String ROBOTO_REG = "fonts/Roboto-Regular.ttf";

    public static final String ROBOTO_MED = "fonts/Roboto-Medium.ttf";
    public static final String THREE_DOTS = "…";
    /**
     * Five characters long: the ellipsis plus "more". addMoreText appends it, and addMoreButton
     * makes only the "more" part clickable.
     */
    public static final String EXPAND_TEXT = THREE_DOTS + "more";
    /**
     * Keyed by asset path and never cleared, so each font file is loaded at most once per process.
     */
    private static HashMap<String, Typeface> typefaceHashMap = new HashMap<>();
    /**
     * Empty until cacheStrings runs; getCachedRes reads it.
     */
    private static SparseArray<String> cachedStrings = new SparseArray<>();

    /**
     * Needs a top-level domain of 2 to 6 lower-case letters, optionally followed by a dot and two
     * more letters, so upper-case domains fail here.
     */
    private final static Pattern EMAIL_ADDRESS_PATTERN
            = Pattern.compile(
            "^([\\w-]+(?:\\.[\\w-]+)*)@((?:[\\w-]+\\.)*\\w[\\w-]{0,66})\\.([a-z]{2,6}(?:\\.[a-z]{2})?)$");

    /**
     * isEmailValid uses this pattern. The local part allows dot-separated runs of letters, digits
     * and the listed symbols. The domain needs at least one dot, and each label must start and end
     * with a letter or digit.
     */
    private static final Pattern EMAIL_ADDRESS_PATTERN_IOS
            = Pattern.compile(
            "^[a-zA-Z0-9!#$%&'*+\\/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&\'*+\\/=?^_`{|}~-]+)*[@](?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");

    /**
     * At least eight characters, and each must be a letter, digit or one of the listed symbols.
     * Any space, or any symbol not listed, fails the match.
     */
    private final static Pattern PASSWORD_REG = Pattern.compile("^[A-Za-z0-9!@#$%^&*()]{8,}$");

    public TextUtils() {
    }

    /**
     * On the first call for a path it creates the typeface from assets and stores it. Later calls
     * return that same instance without loading it again.
     */
    public static Typeface getTypeface(Context context, String typeface) {
        if (!typefaceHashMap.containsKey(typeface)) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), typeface);
            typefaceHashMap.put(typeface, tf);
        }
        return typefaceHashMap.get(typeface);
    }

    public static void setTypeface(Context context, String typeface, TextView textView) {
        if (textView != null) {
            textView.setTypeface(getTypeface(context, typeface));
        }
    }

    public static boolean isEmpty(String text) {
        // True for both null and "".
        return !(text != null && text.length() != 0);
    }

    /**
     * For input "...T14:07:00Z" the time part prints as "2:07 PM". Neither formatter sets a locale
     * or time zone, so the month name follows the device locale and the "Z" is not treated as UTC.
     * If parsing fails, the original string is returned.
     */
    public static String formatDateForEvent(String srcDate) {
        String convResultDate = srcDate;
        if (isEmpty(srcDate)) {
            convResultDate = "";
        } else {
            // Lower-casing first lets one replace catch both "T" and "t", and both "Z" and "z".
            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat df2 = new SimpleDateFormat("MMM dd yyyy, h:mm a");

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt);
            }
        }

        return convResultDate;
    }

    /**
     * Gives the full weekday name, the full month name, the day without padding and the year, in
     * US English. Empty input gives "", and unparseable input is returned unchanged.
     */
    public static String formatDateForAgendaDay(String srcDate) {
        String convResultDate = srcDate;
        if (isEmpty(srcDate)) {
            convResultDate = "";
        } else {
            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat df2 = new SimpleDateFormat("EEEE MMMM d, yyyy", Locale.US);

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt);
            }
        }

        return convResultDate;
    }

    /**
     * Unlike the format helpers, this never returns null. Empty or unparseable input falls back to
     * the current time.
     */
    public static Date getDate(String srcDate) {
        Date date = null;

        if (isEmpty(srcDate)) {
            date = Calendar.getInstance().getTime();
        } else {
            srcDate = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            try {
                date = df.parse(srcDate);
            } catch (ParseException e) {
                e.printStackTrace();
                date = Calendar.getInstance().getTime();
            }
        }

        return date;
    }

    /**
     * Only DATE (day of month, unpadded), MONTH and YEAR are handled, and any other field gives
     * "N/A". Style applies only to MONTH: for example Calendar.SHORT gives the abbreviated
     * US-English month name.
     */
    public static String getDateDisplayName(Date date, int field, int style) {
        String dateStr = "N/A";

        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(date);

        switch (field) {
            case Calendar.DATE:
                dateStr = String.valueOf(calendar.get(field));
                break;

            case Calendar.MONTH:
                dateStr = calendar.getDisplayName(field, style, Locale.US);
                break;

            case Calendar.YEAR:
                dateStr = String.valueOf(calendar.get(field));
                break;

            default:
                break;

        }

        return dateStr;
    }

    /**
     * Keeps only the date part, as "MMM dd yyyy" in US English. Empty input gives "", and
     * unparseable input is returned unchanged.
     */
    public static String formatDateForChatsList(String srcDate) {
        String convResultDate = srcDate;
        if (isEmpty(srcDate)) {
            convResultDate = "";
        } else {
            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            DateFormat df2 = new SimpleDateFormat("MMM dd yyyy", Locale.US);

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt);
            }
        }

        return convResultDate;
    }

    /**
     * Expects input in the format "yyyy-MM-dd HH:mm:ss".
     */
    public static long formatDisplayTimeToTimestamp(String srcDate) {
        // Result is epoch milliseconds, read in the device time zone. Empty or unparseable input
        // gives 0, so 0 cannot be told apart from a failure.
        long convResultDate = 0;
        if (!isEmpty(srcDate)) {
            srcDate = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            Date dt = null;
            try {
                dt = df.parse(srcDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = dt.getTime();
            }
        }

        return convResultDate;
    }


    /**
     * Keeps only the four-digit year, e.g. "...T14:07:00Z" becomes its year.
     */
    public static String formatDateForRanking(String srcDate) {
        String convResultDate = srcDate;
        if (isEmpty(srcDate)) {
            convResultDate = "";
        } else {
            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat df2 = new SimpleDateFormat("yyyy");

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt);
            }
        }

        return convResultDate;
    }

    public static String formatDateForSyndicate(String srcDate) {
        String convResultDate = srcDate;

        // The literal "n\\a" is the three characters n, backslash, a. Null, blank, or any input
        // containing that sequence in any case all map to "N\\A" (N, backslash, A).
        if (srcDate == null || srcDate.trim().isEmpty() || srcDate.toLowerCase().contains("n\\a")) {
            convResultDate = "N\\A";
        } else {

            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat df2 = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt);
            }
        }

        return convResultDate;
    }

    /**
     * Both the terms and privacy resource strings must occur in str. Otherwise indexOf gives -1
     * and setSpan rejects the range. Only the first occurrence of each is styled.
     */
    public static void setClickableSpan(TextView textView, String str, View.OnClickListener listener, int linkColorRes) {

        SpannableString ss = new SpannableString(str);

        final String terms = textView.getContext().getString(R.string.terms_of_service);

        NoLineClickableSpan termsSpan = new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                // Both spans share one listener, so the view tag ("terms" or "privacy") is how the
                // listener tells which link was tapped.
                view.setTag("terms");
                listener.onClick(view);
            }
        };

        final String privacy = textView.getContext().getString(R.string.privacy);

        NoLineClickableSpan privacySpan = new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                view.setTag("privacy");
                listener.onClick(view);
            }
        };

        ss.setSpan(termsSpan, str.indexOf(terms), str.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, str.indexOf(privacy), str.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colour spans are separate from the click spans because NoLineClickableSpan's drawing is
        // not shown here. Each uses the same range as its click span.
        ss.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(linkColorRes)), str.indexOf(terms), str.indexOf(terms) + terms.length(), 0);
        ss.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(linkColorRes)), str.indexOf(privacy), str.indexOf(privacy) + privacy.length(), 0);


        // Without LinkMovementMethod, the ClickableSpans would not get touch events.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss, TextView.BufferType.SPANNABLE);

    }

    public static String addUnderlining(String text) {

        // Wraps the text in HTML underline tags, for HTML parsing later. Null becomes "" rather
        // than "<u></u>".
        return text == null ? "" : "<u>".concat(text).concat("</u>");

    }

    /**
     * The span starts one character after EXPAND_TEXT begins, so the ellipsis is left out and only
     * "more" is clickable. If isNeedMore is false or the marker is missing, the result is a plain
     * copy.
     */
    public static SpannableStringBuilder addMoreButton(ClickableSpan clickableSpan, Spanned strSpanned, boolean isNeedMore) {

        String str = strSpanned.toString();

        SpannableStringBuilder builder = new SpannableStringBuilder(strSpanned);

        if (str.contains(EXPAND_TEXT) && isNeedMore) {
            builder.setSpan(clickableSpan, str.indexOf(EXPAND_TEXT) + 1, str.indexOf(EXPAND_TEXT) + EXPAND_TEXT.length(), 0);
        }

        return builder;

    }

    /**
     * Works like addMoreButton but for any marker text, and also gives the marker medium Roboto
     * and the blue colour. The +1 start skips the marker's first character, so the marker should
     * begin with a character such as an ellipsis that is meant to stay unstyled.
     */
    public static SpannableStringBuilder addExpandButton(Context context, String text, ClickableSpan clickableSpan, Spanned strSpanned, boolean isNeedMore) {

        String str = strSpanned.toString();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(strSpanned);

        if (str.contains(text) && isNeedMore) {
            builder.setSpan(clickableSpan, str.indexOf(text) + 1, str.indexOf(text) + text.length(), 0);
            builder.setSpan(new CustomTypefaceSpan("", getTypeface(context, ROBOTO_MED)), str.indexOf(text) + 1, str.indexOf(text) + text.length(), 0);
            builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.blue)), str.indexOf(text) + 1, str.indexOf(text) + text.length(), 0);
        }

        return builder;

    }

    public static String addMoreText(CharSequence text, int end) {

        // Leaves room for the six characters of EXPAND_TEXT plus one: for end 100 it keeps 94
        // characters and appends "…more", giving 99. end must be between 6 and text.length(), or
        // subSequence throws.
        return String.valueOf(text.subSequence(0, end - (EXPAND_TEXT.length() + 1))).concat(EXPAND_TEXT);

    }

    public static String addExpandText(String str, CharSequence text, int end) {

        // Same cut as addMoreText but for any marker: it keeps end minus (marker length + 1)
        // characters, then appends str.
        return String.valueOf(text.subSequence(0, end - (str.length() + 1))).concat(str);

    }

    /**
     * Subclasses supply onClick. The constructor flag decides whether the link is underlined, and
     * the colour is always the blue resource.
     */
    public static abstract class NotUnderlinedSpan extends ClickableSpan {

        private boolean mIsUnderlined = true;

        private Context mContext;

        public NotUnderlinedSpan(final Context context, boolean isNeedUnderlining) {
            mIsUnderlined = isNeedUnderlining;
            this.mContext = context;
        }

        @Override
        public void updateDrawState(final TextPaint ds) {
            ds.setUnderlineText(mIsUnderlined);
            ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
        }

    }

    public static String composeId(ArrayList<String> ids) {
        // Joins with no separator: ["ab", "cd"] gives "abcd", and an empty list gives "".
        return Stream.of(ids).collect(Collectors.joining());
    }

    public static void setText(TextView view, CharSequence text, boolean goneEmpty) {

        // Hides the view only when the text is empty and goneEmpty is set. Otherwise null shows as
        // "" and the view is made visible.
        if (android.text.TextUtils.isEmpty(text) && goneEmpty) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(android.text.TextUtils.isEmpty(text) ? "" : text);
            view.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike the three-argument overload, the non-hidden branch does not touch visibility. It
     * passes the view to the callback, if there is one, to decide.
     */
    public static void setText(TextView view, CharSequence text, boolean goneEmpty, Callback<View> onVisibilityEventListener) {

        if (android.text.TextUtils.isEmpty(text) && goneEmpty) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(android.text.TextUtils.isEmpty(text) ? "" : text);
            if (onVisibilityEventListener != null)
                onVisibilityEventListener.success(view);
        }

    }

    public static int formatMembersCount(int count) {
        // Chooses a plural resource id: any count up to 1, including 0 and negatives, gets the
        // singular string.
        return count > 1 ? R.string.team_members : R.string.team_member;
    }

    public static int formatContactsCount(int count) {
        return count > 1 ? R.string.mutual_contacts : R.string.mutual_contact;
    }

    /**
     * Calls with a String argument pick the String overload above, and this one serves other
     * CharSequence types. Both treat null and length 0 as empty.
     */
    public static boolean isEmpty(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isPasswordValid(String password) {
        return !isEmpty(password) && PASSWORD_REG.matcher(password).matches();
    }

    /**
     * Uses Character.isWhitespace, so tabs and line breaks count too. Null or empty gives false.
     */
    public static boolean hasWhiteSpace(String str) {
        if (!isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (Character.isWhitespace(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int parseInteger(String numberDecimal) {
        // -1 is returned for null, empty or non-numeric input, so it cannot be told apart from a
        // real "-1".
        int number = -1;

        if (!isEmpty(numberDecimal)) {
            try {
                number = Integer.parseInt(numberDecimal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return number;

    }

    public static String formatUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static float parsePictureUrlRatio(String url) {
        float RATIO_4x3 = 1.4f;

        // For any non-empty url the block runs. It reads a "_WxH." suffix: for "pic_800x600.jpg"
        // the slice is "800x600", split into 800 and 600, giving 1.333.
        if (!isEmpty(url) || url != null && url.toLowerCase().endsWith(".jpg") && url.toLowerCase().endsWith(".jpeg")) {
            // With no "_", lastIndexOf gives -1, so the slice starts at index 0.
            int indexStartSize = url.lastIndexOf("_") + 1;//+1 to remove '_' literal
            int indexOfEndSize = url.lastIndexOf(".");

            int minSizeLength = 3;
            // A slice of three characters or fewer, or one that does not split into exactly two
            // parts, falls back to 1.4. Non-numeric sides throw NumberFormatException out of the
            // method.
            if (indexOfEndSize - indexStartSize > minSizeLength) {
                String[] sides = url.substring(indexStartSize, indexOfEndSize).split("x");
                if (sides.length == 2) {
                    Point size = new Point(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]));
                    return (float) size.x / size.y;
                }
            }
        }
        return RATIO_4x3;
    }

    public static String parseOriginalPictureUrl(String url) {

        if (!isEmpty(url)) {
            String mobilePrefix = "_m_";
            int indexOfMobilePrefix = url.indexOf(mobilePrefix);
            // Only a "_m_" after index 0 counts. The cut index is measured on the original url,
            // then applied after every "v1/" has been removed. It ends three characters before
            // where "_m_" began.
            if (indexOfMobilePrefix > 0) {
                return url.replaceAll("v1/", "").substring(0, indexOfMobilePrefix - mobilePrefix.length());
            }
        }
        return url;
    }

    public static float parseImageRatio(String sizeImage) {

        float RATIO_4x3 = 1.4f;

        if (!isEmpty(sizeImage)) {
            // "1200x800" gives 1.5. The cast applies to the width, so the division is done in
            // floats and a zero height gives Infinity rather than throwing.
            String[] sides = sizeImage.split("x");
            if (sides.length == 2) {
                // A "None" width means the size is unknown, so the 1.4 default is used.
                if (!sides[0].equals("None")) {
                    return (float) Integer.parseInt(sides[0]) / Integer.parseInt(sides[1]);
                }
            }
        }
        return RATIO_4x3;
    }

    public static String truncateProtocol(String url) {
        return !isEmpty(url) ? url.replace("http://www.", "").replace("https://www.", "").replace("https://", "").replace("http://", "").replace("www.", "").replaceAll("/", "") : url;
    }

    public static boolean isEmailValid(String email) {
        return EMAIL_ADDRESS_PATTERN_IOS.matcher(email).matches();
    }

    public static LinkedList<String> getCountries() {

        // Not read below: the calls use Locale.getDefault() directly.
        Locale currentLocale = Locale.getDefault();

        String[] countries = Locale.getISOCountries();
        LinkedList<String> newCountries = new LinkedList<>();
        ArrayList<String> favouriteCountries = new ArrayList<>();

        for (String country : countries) {
            Locale locale = new Locale("", country);
            // Skips codes with a blank display name, and names already added. The duplicate check
            // covers only the non-favourite list.
            if (!(locale.getDisplayCountry().trim().length() > 0) || newCountries.contains(locale.getDisplayCountry(Locale.getDefault())))
                continue;

            String newCountry = locale.getDisplayCountry(Locale.getDefault());
            // Leaves out the two ISO codes "aq" and "hm".
            if (!(country.toLowerCase().equals("aq") || country.toLowerCase().equals("hm"))) {
                if (locale.getCountry().equals(Locale.US.getCountry()) || locale.getCountry().equals(Locale.UK.getCountry())) {
                    // US and UK are kept apart. Each is inserted at index 0, so the one met later
                    // in the loop ends up first.
                    favouriteCountries.add(0, newCountry);
                } else {
                    newCountries.add(newCountry);
                }
            }
        }
        // Sorts by natural String order, by character code rather than locale collation, before
        // the favourites are put in front.
        Collections.sort(newCountries);
        newCountries.addAll(0, favouriteCountries);

        return newCountries;
    }

    public static String countCountryByIso(String iso) {
        Locale loc = new Locale("", iso);
        // The name is localised to the device's default locale.
        return loc.getDisplayCountry();
    }

    /**
     * Looks up the ISO code from a name displayed in the default locale and returns the first
     * match. It returns "" for null or when nothing matches. The input "Russian Federation" is
     * also matched against the display name "Russia".
     */
    public static String getISOByCountry(String countryValue) {

        String CountryID = "";

        if (countryValue != null) {
            String[] countries = Locale.getISOCountries();
            LinkedList<String> newCountries = new LinkedList<>();

            for (String country : countries) {
                Locale locale = new Locale("", country);
                // Logs every country it checks until a match is found.
                Log.d("locales", "country: " + locale.getDisplayCountry());

                if ((locale.getDisplayCountry().trim().length() > 0) && !newCountries.contains(locale.getDisplayCountry())) {
                    if (locale.getDisplayCountry().equals(countryValue) || (countryValue.equals("Russian Federation") && locale.getDisplayCountry().equals("Russia"))) {
                        CountryID = country;
                        break;
                    }
                }
            }

        }
        return CountryID;
    }

    /**
     * Returns epoch seconds, not milliseconds. The input is read as UTC. Null, input that is empty
     * after normalising, or any parse exception gives the current time in seconds.
     */
    public static long getLocalTime(String time) {

        long timestamp = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (time == null) {
            timestamp = System.currentTimeMillis() / 1000;
        } else {
            try {

                time = time.toLowerCase().replace("t", " ").replace("z", "");

                // Only the parsing formatter is set to UTC. format1 formats and re-parses in the
                // device zone, which lands back on the parsed instant.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                format1.setTimeZone(TimeZone.getDefault());

                if (TextUtils.isEmpty(time)) {
                    timestamp = System.currentTimeMillis() / 1000;
                } else {
                    Date past = null;
                    past = format.parse(time);
                    Date now = format1.parse(format1.format(past));
                    timestamp = now.getTime() / 1000;
                }

            } catch (Exception j) {
                j.printStackTrace();
                timestamp = System.currentTimeMillis() / 1000;
            }
        }
        return timestamp;


    }

    public static String getTimeAgo(Context context, long time) {

        String result = "";

        try {


            // time is in epoch seconds, and the absolute value makes future times read like past
            // ones.
            long timeDif = Math.abs((System.currentTimeMillis() / 1000) - time);
            long min = timeDif / 60;
            long hr = min / 60;
            long days = hr / 24;
            long week = days / 7;
            // A month is a fixed 30 days and a year 365, e.g. 20 days gives 0 months and 2 weeks,
            // so it shows "2 weeks". 35 days shows "1 month".
            long month = days / 30;
            long year = days / 365;


            Resources res = context.getResources();
            if (year != 0) {
                // The long count is cast to int to choose the plural form and is also passed as
                // the format argument.
                result = res.getQuantityString(R.plurals.years, (int) year, year);
            } else if (month != 0) {
                result = res.getQuantityString(R.plurals.months, (int) month, month);
            } else if (week != 0) {
                result = res.getQuantityString(R.plurals.weeks, (int) week, week);
            } else if (days != 0) {
                result = res.getQuantityString(R.plurals.days, (int) days, days);
            } else if (hr != 0) {
                result = res.getQuantityString(R.plurals.hours, (int) hr, hr);
            } else if (min != 0) {
                result = res.getQuantityString(R.plurals.minutes, (int) min, min);
            } else {
                result = res.getString(R.string.just_now);
            }

        } catch (Exception ex) {
            // Any failure, such as a missing resource, gives the literal "Now" instead of the
            // localised just_now string.
            result = "Now";
            ex.printStackTrace();
        }
        return result;
    }

    public static String getTimeShortened(Context context, long time) {

        String result = "";

        try {

            // Like getTimeAgo but uses the shortened plural resources. The TimeUnit conversions
            // give the same truncated values as dividing by 60, 3600 and 86400.
            long timeDif = Math.abs((System.currentTimeMillis() / 1000) - time);
            long sec = TimeUnit.SECONDS.toSeconds(timeDif);
            long min = TimeUnit.SECONDS.toMinutes(timeDif);
            long hr = TimeUnit.SECONDS.toHours(timeDif);
            long days = TimeUnit.SECONDS.toDays(timeDif);
            long week = days / 7;
            long month = days / 30;
            long year = days / 365;

            Resources res = context.getResources();
            if (year != 0) {
                result = res.getQuantityString(R.plurals.years_shortened, (int) year, year);
            } else if (month != 0) {
                result = res.getQuantityString(R.plurals.months_shortened, (int) month, month);
            } else if (week != 0) {
                result = res.getQuantityString(R.plurals.weeks_shortened, (int) week, week);
            } else if (days != 0) {
                result = res.getQuantityString(R.plurals.days_shortened, (int) days, days);
            } else if (hr != 0) {
                result = res.getQuantityString(R.plurals.hours_shortened, (int) hr, hr);
            } else if (min != 0) {
                result = res.getQuantityString(R.plurals.minutes_shortened, (int) min, min);
            } else {
                // Under a minute, this shows just_now. If nothing else matches, the result stays
                // "".
                if (sec >= 0) {
                    result = context.getString(R.string.just_now);
                }
            }

        } catch (Exception ex) {
            result = "Now";
            ex.printStackTrace();
        }
        return result;
    }

    public static String getMessageTime(String data) {
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a", Locale.US);

        // getLocalTime returns seconds, so multiply by 1000 for Calendar. A null or unparseable
        // input shows the current time.
        long time = getLocalTime(data) * 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        return formatter.format(c.getTime());
    }

    /**
     * The result is "hh:mma" upper-cased, e.g. 14:07 gives "02:07PM". Unlike getLocalTime, the
     * input is read in the device zone, not UTC.
     */
    public static String formatTimeForEvent(String srcDate) {
        String convResultDate = srcDate;
        if (isEmpty(srcDate)) {
            convResultDate = "";
        } else {
            String date = srcDate.toLowerCase().replace("t", " ").replace("z", "");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            DateFormat df2 = new SimpleDateFormat("hh:mma", Locale.US);

            Date dt = null;
            try {
                dt = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dt != null) {
                convResultDate = df2.format(dt).toUpperCase();
            }
        }

        return convResultDate;
    }

    public static String getSeparatorText(String date) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        long time = getLocalTime(date) * 1000;
        Calendar sendTime = Calendar.getInstance();
        sendTime.setTimeInMillis(time);

        Calendar currentTime = Calendar.getInstance();

        // "Today" means the same year, month and day in the device zone. Any other day, yesterday
        // included, gets the full "dd MMMM yyyy" form.
        if (currentTime.get(Calendar.YEAR) == sendTime.get(Calendar.YEAR) && currentTime.get(Calendar.MONTH) == sendTime.get(Calendar.MONTH) && currentTime.get(Calendar.DATE) == sendTime.get(Calendar.DATE)) {
            return "Today";
        }

        return formatter.format(sendTime.getTime());
    }

    public static void cacheStrings(Context context) {
        // The set is an anonymous HashSet subclass with an instance initialiser, which is why the
        // serial warning is suppressed.
        @SuppressWarnings("serial")
        HashSet<Integer> stringRes = new HashSet<Integer>() {
            {
                add(R.string.snh_mandate);
                add(R.string.snh_posted);
            }
        };
        for (Integer resId : stringRes) {
            // Calling it again just overwrites the same keys. Until it has run, getCachedRes
            // returns "" for these ids.
            cachedStrings.put(resId, context.getResources().getString(resId));
        }
    }

    public static String getCachedRes(int resId) {
        // Any id not cached, including one never listed in cacheStrings, gives "".
        return cachedStrings.get(resId, "");
    }

    public static boolean isAgeValid(int age, int maxLength) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int result = currentYear - age;
        // age is treated as a birth year: result is the current year minus age. For age = current
        // year - 30, result is 30, which is valid when maxLength is at least 30 and age is
        // positive.
        return 0 <= result && result <= maxLength && 0 < age;
    }

    public static String getLastBitFromUrl(String url) {
        // The greedy prefix reaches the last "/", and the group stops at "?": "a/b/c?x=1" gives
        // "c". With no "/", nothing matches and the url comes back unchanged.
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    public static String formatCountryCode(int value) {
        // An int passed to %s prints as decimal: 7 gives "(+7)".
        return String.format("(+%s)", value);
    }

    public static String getAndroidVersion() {
        // Maps API levels 16 through 24 to version names, and any other level gives "".
        return Build.VERSION.SDK_INT == 16 ? "4.1" :
                Build.VERSION.SDK_INT == 17 ? "4.2" :
                        Build.VERSION.SDK_INT == 18 ? "4.3" :
                                Build.VERSION.SDK_INT == 19 ? "4.4" :
                                        Build.VERSION.SDK_INT == 20 ? "L preview" :
                                                Build.VERSION.SDK_INT == 21 ? "5.0" :
                                                        Build.VERSION.SDK_INT == 22 ? "5.1" :
                                                                Build.VERSION.SDK_INT == 23 ? "6.0" :
                                                                        Build.VERSION.SDK_INT == 24 ? "7.0" : "";
    }

    public static String getTimeStamp() {
        // Current time in UTC with milliseconds and a literal "T", with no zone suffix. The
        // formatter uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static CharSequence changeSubtextStyleSpan(Context context, String text, SpanModel... spanModels) {
        SpannableString sb = new SpannableString(text);

        for (SpanModel spanModel : spanModels) {
            // Only the first occurrence of each model's text is styled. If the text is missing,
            // startIndex is -1 and setSpan rejects the range.
            int startIndex = text.indexOf(spanModel.getText());
            int endIndex = startIndex + spanModel.getText().length();

            // A size or colour of 0 means not set and is skipped, so a colour value of 0 can never
            // be applied. The true flag reads the size in dip.
            if (spanModel.getTextSize() != 0) {
                sb.setSpan(new AbsoluteSizeSpan((int) spanModel.getTextSize(), true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanModel.getColor() != 0) {
                sb.setSpan(new ForegroundColorSpan(spanModel.getColor()), startIndex, endIndex, 0);
            }
        }

        return sb;
    }

}
