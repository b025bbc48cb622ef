/*
 * Feeds a list of attached files to an AdapterView, loading each file's url as an image into a
 * round view. The row layout is picked from itemType. getView reuses recycled rows through a
 * holder stored as the view tag, so findViewById runs only when a row is first inflated.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.DetailsActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.RoundImageView;

import java.util.List;

public class DetailsFileAdapter extends BaseAdapter {

    private Context context;
    private List<DetailsActivity.File> files;

    private String itemType;

    public DetailsFileAdapter(Context context, List<DetailsActivity.File> files, String itemType) {
        this.context = context;
        this.files = files;
        this.itemType = itemType;
    }

    private int resolveLayout() {
        // "reply" selects the reply layout, and any other value, null included, selects the
        // default one; calling equals on the literal keeps a null itemType from throwing.
        return "reply".equals(itemType) ? R.layout.ask_details_reply_item : R.layout.ask_details_item;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached with it through
        // normal adapter use.
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        DetailsFileViewHolder viewHolder = null;

        if (contentView == null) {
            viewHolder = new DetailsFileViewHolder();
            // Inflating with a null parent ignores the root layout parameters declared in the XML.
            contentView = LayoutInflater.from(context).inflate(resolveLayout(), null);
            viewHolder.avatar = (RoundImageView) contentView.findViewById(R.id.iv_rc);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (DetailsFileViewHolder) contentView.getTag();
        }
        String url = files.get(position).url;

        // Recycled rows get their image replaced on every call, so an old file's picture is not
        // left in a reused view.
        ImageLoaderHelper.displayImage(url, viewHolder.avatar, ImageOptionsUtils.getHeadOptions());

        return contentView;
    }

    class DetailsFileViewHolder {

        private RoundImageView avatar;
    }
}
