/*
 * Builds the option list of an article pop-up menu and renders each option as an icon plus label.
 * When no list is supplied, a default set is built whose contents depend on whether commenting is
 * allowed and on the mode flag. setCollected later swaps the label of the second entry between its
 * collect and uncollect text.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PopArticleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PopArticleAdapter extends BaseListAdapter<PopArticleItemEntity> {
    private boolean canComment;
    private boolean textSizeMode;

    class ViewHolder {
        ImageView icon;
        TextView name;
    }

    /**
     * canComment and textSizeMode are set first because buildItems reads both.
     */
    public PopArticleAdapter(Context context, List<PopArticleItemEntity> items, boolean mode) {
        textSizeMode = mode;
        canComment = ActivityUtils.isCanComment(context);
        if (items == null) {
            setData(context, buildItems(context));
        } else {
            setData(context, items);
        }
    }

    /**
     * Codes 0 to 5 follow slot meaning, not position: with commenting off and mode true the list
     * is like, collect, text size, screen light, with codes 0, 1, 4, 5.
     */
    private List<PopArticleItemEntity> buildItems(Context context) {
        List<PopArticleItemEntity> items = new ArrayList<>();

        PopArticleItemEntity zan = new PopArticleItemEntity(context.getString(R.string.zan), R.drawable.pop_good, 0);
        items.add(zan);
        PopArticleItemEntity favorite = new PopArticleItemEntity(context.getString(R.string.collect), R.drawable.pop_favorites, 1);
        items.add(favorite);
        // Share and comment appear only when commenting is allowed.
        if (canComment) {
            PopArticleItemEntity share = new PopArticleItemEntity(context.getString(R.string.share), R.drawable.pop_share, 2);
            items.add(share);
            PopArticleItemEntity comment = new PopArticleItemEntity(context.getString(R.string.comment), R.drawable.pop_comment, 3);
            items.add(comment);
        }
        // Slot code 4 is either the text-size option or the download option, never both.
        if (textSizeMode) {
            PopArticleItemEntity changeTextSize = new PopArticleItemEntity(context.getString(R.string.change_textsize), R.drawable.pop_fontsize, 4);
            items.add(changeTextSize);
        } else {
            items.add(new PopArticleItemEntity(
                    context.getString(R.string.change_download),
                    R.drawable.pop_down, 4));
        }
        items.add(new PopArticleItemEntity(
                context.getString(R.string.change_screen_light),
                R.drawable.pop_light, 5));
        return items;
    }

    @Override
	protected View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ppw_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.ivAppIcon);
            viewHolder.name = (TextView) view.findViewById(R.id.tvAppName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.name.setText(items.get(i).getName());
        // Decodes a bitmap on every bind, treating the entity's getId value as a drawable resource
        // id.
        viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), items.get(i).getId()));
        return view;
    }

    /**
     * Relies on the collect entry sitting at index 1, as buildItems places it; the replacement
     * keeps the same icon and code 1.
     */
    public void setCollected(boolean isCollected) {
        if (isCollected) {
            items.set(1, new PopArticleItemEntity(context.getString(R.string.uncollect), R.drawable.pop_favorites, 1));
        } else {
            items.set(1, new PopArticleItemEntity(context.getString(R.string.collect), R.drawable.pop_favorites, 1));
        }
        notifyDataSetChanged();
    }
}
