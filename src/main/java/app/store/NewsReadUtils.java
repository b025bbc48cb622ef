/*
 * Tracks which news items the user has opened and restyles list views to match. Read state is
 * keyed by content id, or by URL when the id is empty, and is stored both through AppUtil's read
 * string and as a NewReadedItem row in newsReadedTable via DbManager. markViewReaded greys the
 * title at once and records the item on a background thread, so the colour can change before the
 * row is written. The other methods colour titles by the current template and tint keywords or
 * single characters with theme colours.
 */
package app.store;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.CmsLinearLayout;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

/**
 * 新闻已读工具类
 *
 */
public class NewsReadUtils {

    /**
     * 标记新闻为已读，如果是已读返回true，否则返回false
     */
    public static boolean markItemReaded(Context context, NewItem newItem) {
        // Content id takes priority and the URL is the fallback key; an item with neither is never
        // recorded and is reported as unread.
        if (!TextUtils.isEmpty(newItem.getContentid())) {
            return markContentReaded(context, newItem.getContentid());
        } else if (!TextUtils.isEmpty(newItem.getUrl())) {
            return markContentReaded(context, newItem.getUrl());
        }
        return false;
    }

    public static boolean markContentReaded(Context context, String contentId) {
        // Checking first stops a second save of the same key; the result is the state before this
        // call, so the first call returns false and later calls return true.
        boolean isReaded = isContentReaded(context, contentId);
        if (!isReaded) {
            NewReadedItem readedItem = new NewReadedItem(contentId, 1);
            saveReadedItem(context, readedItem);
        }
        return isReaded;
    }

    public static boolean isContentReaded(Context context, String contentId) {
        DbManager dbManager = DbManager.getInstance(context);
        DbHelper dbHelper = new DbHelper(context);
        // URL keys are looked up in the same contentid column as ids, by exact match.
        return dbManager.existsWhere(dbHelper, NewReadedItem.class, "newsReadedTable", " where contentid = ?", new String[]{contentId});
    }

    public static List<NewReadedItem> getReadedItems(Context context) {
        DbManager dbManager = DbManager.getInstance(context);
        DbHelper dbHelper = new DbHelper(context);
        // An empty where clause with no arguments returns every row of the table.
        List<NewReadedItem> items = dbManager.queryWhere(dbHelper, NewReadedItem.class, "newsReadedTable", "", new String[]{});
        return items;
    }

    /**
     * 将key高亮显示，颜色color
     */
    private static void applyHighlightSpans(SpannableString spannableString, String content, String key, int startIndex, int color) {
        // A new span object is made for each match, because setting one span object again would
        // move it instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Searching from startIndex resumes after the last match, so matches never overlap: for
        // "abab" and key "ab", spans cover 0 to 2 and 2 to 4, then indexOf gives -1 and recursion
        // stops.
        int index = content.indexOf(key, startIndex);
        // An empty key would match at the same index forever, so the length check ends recursion.
        if (index != -1 && key.length() > 0) {
            int end = index + key.length();
            spannableString.setSpan(colorSpan, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            applyHighlightSpans(spannableString, content, key, end, color);
        }
    }

    public static void saveReadedItem(Context context, NewReadedItem readedItem) {
        // Both stores receive the same key.
        AppUtil.addStringToReadedString(context, readedItem.getContentid());
        DbManager.getInstance(context).saveItem(new DbHelper(context), readedItem);
    }

    public static void markViewReaded(final Context context, final View view, final NewItem item) {
        if (item == null) {
            return;
        }
        // Flagging the item in memory lets a rebound view show it as read before the background
        // save finishes.
        item.setIsReaded(1);
        // The lookup falls back from news_item_title to news_item_top, then to the custom layouts'
        // own TextView; if none is found, setTitleColor does nothing.
        TextView textView = (TextView) view.findViewById(R.id.news_item_title);
        if (textView == null) {
            textView = (TextView) view.findViewById(R.id.news_item_top);
        }
        if (textView == null) {
            if (view instanceof CmsLinearLayout) {
                textView = ((CmsLinearLayout) view).getTextView();
            } else if (view instanceof CmsRelativeLayout) {
                textView = ((CmsRelativeLayout) view).getTextView();
            }
        }
        setTitleColor(context, 1, textView);
        // Database work runs off the calling thread, and its returned flag is discarded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                markItemReaded(context, item);
            }
        }).start();
    }

    public static void markViewReadedById(final Context context, final View view, final String contentId) {
        // Wrapping the bare id in a NewItem sends it down the id-first path of markItemReaded.
        NewItem item = new NewItem();
        item.setContentid(contentId);
        markViewReaded(context, view, item);
    }

    public static void setTitleColor(Context context, int isReaded, TextView title) {
        if(title==null){
            return;
        }
        int temp = TemplateManager.getTemplates(context);
        int readedColor;
        int noReadedColor;
        // Templates 5 and 4 have their own colour pairs and any other value uses the default pair.
        switch (temp) {
            case 5:
                readedColor = context.getResources().getColor(R.color.color_777777);
                noReadedColor = context.getResources().getColor(R.color.color_222222);
                break;
            case 4:
                readedColor = context.getResources().getColor(R.color.color_8c8c8c);
                noReadedColor = context.getResources().getColor(R.color.color_4a4a4a);
                break;
            default:
                readedColor = context.getResources().getColor(R.color.color_8c8c8c);
                noReadedColor = context.getResources().getColor(R.color.color_262626);
                break;
        }
        // Any isReaded value other than 1 is shown as unread.
        title.setTextColor(isReaded==1?readedColor: noReadedColor);
    }

    public static void highlightKeywords(TextView textView, String content, List<String> keywords) {
        if (textView == null || keywords == null || keywords.size() == 0 ) {
            return;
        }
        // Every keyword uses one theme colour, and spans from later keywords are added over
        // earlier ones.
        int color = ActivityUtils.getThemeColor(textView.getContext());
        SpannableString spannableString = new SpannableString(content);
        for (String key :keywords){
            applyHighlightSpans(spannableString, content, key, 0,color);
        }
        textView.setText(spannableString);
    }

    public static void highlightChars(TextView textView, String chars) {
        if (textView == null || TextUtils.isEmpty(chars) || TextUtils.isEmpty(textView.getText())) return;
        String allText = textView.getText().toString();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < allText.length(); i++){
            String str = String.valueOf(allText.charAt(i));
            // Each character is tested alone, so chars works as a set: "ab" highlights every a and
            // every b.
            if(chars.contains(str)){
                int[] themeArray = TemplateManager.getGradientThemeColor(textView.getContext());
                // The second entry of the gradient theme array is the highlight colour.
                int color = themeArray[1];
                str = "<font color='"+ color +"'>" + str + "</font>";
            }
            builder.append(str);
        }
        // The text is rebuilt from its plain string, so any spans it had before are dropped.
        textView.setText(Html.fromHtml(builder.toString()));
    }

}
