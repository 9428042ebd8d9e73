/*
 * Turns bracketed emoji codes in text into inline images and supplies the emoji picker's pages,
 * all from one shared instance. The first call to getPages reads the emoji asset through FileUtil,
 * fills a code-to-drawable-name map and an entry list, and cuts the list into pages. Every convert
 * method calls getPages first so the map is filled before any text is scanned, then matches codes
 * with a regex and passes the text to addEmojiSpans, which draws each known code as an image.
 * preloadEmojis runs the same load on a background thread, and getPages is synchronized so a
 * second caller waits for a load already running instead of starting another.
 */
package com.dordatec.mellera.v3.ui.emoji.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceConversionUtil {

    /**
     * Emojis per page, not counting the delete entry that buildPage appends to every page.
     */
    private int pageSize = 20;
    /**
     * Emoji code from the asset's second column mapped to a drawable name without its extension;
     * filled for every asset line, even when no drawable of that name exists.
     */
    private HashMap<String, String> emojiDrawableNames = new HashMap<String, String>();
    /**
     * Entries whose drawable resolved, in asset order; buildPage slices pages from this list.
     */
    private List<ChatEmoji> emojiList = new ArrayList<ChatEmoji>();
    /**
     * Picker pages, each holding up to pageSize emojis plus a delete entry; empty until the first
     * load, and while it stays empty getPages loads again.
     */
    public List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
    private FaceConversionUtil() {

    }

    private static FaceConversionUtil instance;

    /**
     * Created on first call; later calls return the same object, so the map and pages are shared
     * by every caller.
     */
    public static FaceConversionUtil getInstance() {
        if (instance == null) {
            instance = new FaceConversionUtil();
        }
        return instance;
    }

    /**
     * Builds one page of emojis, followed by a delete entry.
     */
    private List<ChatEmoji> buildPage(int page) {
        // Example: page 2 with 45 entries gives start 40 and end 60, clamped to 45, so the page
        // holds 5 emojis plus the delete entry.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        int count = emojiList.size();
        if (endIndex > count) {
            endIndex = count;
        }
        List<ChatEmoji> list = new ArrayList<ChatEmoji>();
        list.addAll(emojiList.subList(startIndex, endIndex));
        // The delete entry carries only the delete drawable's id, with no name or path.
        ChatEmoji chatEmoji = new ChatEmoji();
        chatEmoji.setId(R.drawable.delete_emoji);
        list.add(chatEmoji);
        return list;
    }

    /**
     * Replaces the emoji codes found at or after start with image spans of the given size.
     */
    private void addEmojiSpans(Context context, SpannableString spannable,
                               Pattern patten, int start, int emojiDimensionId) throws Exception {
        // Scanning always begins at the start of the text; matches that begin before start are
        // skipped rather than searched from start.
        Matcher matcher = patten.matcher(spannable);

        while (matcher.find()) {

            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            // Codes absent from the map stay as plain text, including ones that differ only in
            // letter case: the lookup is exact even though the pattern ignores case.
            String name = emojiDrawableNames.get(key);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // The drawable is resolved by name at run time; a name with no matching resource gives
            // id 0 and leaves the code as text.
            int resId = context.getResources().getIdentifier(name, "drawable",
                    context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                // emojiDimensionId is used directly as the width and height of a square image, in
                // pixels.
                drawable.setBounds(0, 0, emojiDimensionId, emojiDimensionId);
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                int end = matcher.start() + key.length();
                // The span covers exactly the code's characters, so the code stays in the string
                // and only its display changes.
                spannable.setSpan(imageSpan, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Same steps as the SpannableString overload, for a builder whose text can still be edited
     * after the spans are set.
     */
    private void addEmojiSpans(Context context, SpannableStringBuilder spannable,
                               Pattern patten, int start, int emojiDimensionId) throws Exception {
        Matcher matcher = patten.matcher(spannable);

        while (matcher.find()) {

            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            String name = emojiDrawableNames.get(key);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            int resId = context.getResources().getIdentifier(name, "drawable",
                    context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, emojiDimensionId, emojiDimensionId);
                VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
                int end = matcher.start() + key.length();
                spannable.setSpan(imageSpan, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Parses lines of the form "file.ext,code" into emoji entries and splits them into pages.
     */
    private void loadEmojis(List<String> lines, Context ctx) {

        // A null list, which FileUtil returns when the asset cannot be read, leaves everything
        // empty, so getPages tries again on its next call.
        if (lines == null) {
            return;
        }

        try {
            for (String line : lines) {
                // vals[0] is the file name and vals[1] the code; a line with no comma, or no dot
                // in the file name, throws, and the catch then ends the whole load before any
                // pages are built.
                String[] vals = line.split(",");
                String name = vals[0].substring(0, vals[0].lastIndexOf("."));
                emojiDrawableNames.put(vals[1], name);
                int resId = ctx.getResources().getIdentifier(name, "drawable",
                        ctx.getPackageName());
                if (resId != 0) {
                    ChatEmoji emojEentry = new ChatEmoji();
                    emojEentry.setId(resId);
                    emojEentry.setName(vals[1]);
                    emojEentry.setPath(name);
                    emojiList.add(emojEentry);
                }
            }
            // Integer division runs before the 0.1 is added: 45 entries give 45/20 = 2, then
            // ceil(2.1) = 3 pages.
            int pageCount = (int) Math.ceil(emojiList.size() / pageSize + 0.1);
            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a text whose whole content is shown as the given drawable.
     */
    public SpannableString createIconSpan(Context context, int resourceId,  String str, int iconDimenssionId) {
        // Returns null for empty text, unlike convertText, which returns an empty string.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, iconDimenssionId, iconDimenssionId);
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        SpannableString spannableString = new SpannableString(str);
        // One span over the whole string, so all of its characters are drawn as the single icon.
        spannableString.setSpan(imageSpan, 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString convertSpanned(Context context, Spanned text, int emojiDimensionId) {
        // Called only for its side effect of making sure the code map is loaded before matching.
        getPages(context);
        SpannableString spannable = new SpannableString(text);
        // Matches '[', then one or more ASCII letters, digits or CJK ideographs in the range
        // U+4E00 to U+9FA5, then ']'.
        Pattern emotionPatten = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            addEmojiSpans(context, spannable, emotionPatten, 0, emojiDimensionId);
        } catch (Exception e) {
            DebugLog.logError("dealExpression", e.getMessage());
        }
        return spannable;
    }

    public SpannableString convertText(Context context, String str, int emojiDimensionId) {
        // Empty or null text returns an empty string without loading the emoji data.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        getPages(context);
        SpannableString spannable = new SpannableString(str);
        Pattern emotionPatten = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            addEmojiSpans(context, spannable, emotionPatten, 0, emojiDimensionId);
        } catch (Exception e) {
            DebugLog.logError("dealExpression", e.getMessage());
        }
        return spannable;
    }

    /**
     * Like convertText, and also colors the text up to and including the first ':'.
     */
    public SpannableString convertTextWithColor(Context context, String str, int color, int emojiDimensionId) {
        getPages(context);
        SpannableString spannable = new SpannableString(str);
        Pattern emotionPatten = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            // With "abc: hi", pos is 3 and "abc:" (0 to 4) is colored; with no ':' pos is -1 and
            // the color span has zero length.
            int pos = str.indexOf(":");
            spannable.setSpan(new ForegroundColorSpan(color), 0, pos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addEmojiSpans(context, spannable, emotionPatten, 0, emojiDimensionId);
        } catch (Exception e) {
            DebugLog.logError("dealExpression", e.getMessage());
        }
        return spannable;
    }

    /**
     * Loads on the first call, and again on any later call while pages is still null or empty;
     * synchronized so callers on different threads do not load at the same time.
     */
    public synchronized List<List<ChatEmoji>> getPages(Context context){
        if (pages == null || pages.size() == 0) loadEmojiList(context);
        return pages;
    }

    /**
     * A non-empty list set here stops getPages from reading the asset, so the code map stays as it
     * was.
     */
    public void setPages(List<List<ChatEmoji>> list){
        this.pages = list;
    }

    public SpannableStringBuilder convertTextToBuilder(Context context, String str, int emojiDimensionId) {
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder("");
        }
        getPages(context);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        Pattern emotionPatten = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            addEmojiSpans(context, spannable, emotionPatten, 0, emojiDimensionId);
        } catch (Exception e) {
            DebugLog.logError("dealExpression", e.getMessage());
        }
        return spannable;
    }

    /**
     * Loads the emoji pages on a background thread if they are not loaded yet.
     */
    public void preloadEmojis(final Context context) {
        // Starts a new thread on each call; once pages are filled, that thread's getPages returns
        // at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPages(context);
            }
        }).start();
    }

    /**
     * Loads without checking for earlier data; getPages is the path that decides whether a load is
     * needed.
     */
    public void loadEmojiList(Context context) {
        loadEmojis(FileUtil.readEmojiLines(context),context);
    }
}
