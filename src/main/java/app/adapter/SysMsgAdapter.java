/*
 * Displays system messages in a refreshable recycler that supports headers and footers, one row
 * per SysMsgListEntity.Data showing title, creation time and content. createItemViewHolder
 * inflates the row and wraps it in SysMsgHolder. bindItemViewHolder casts the holder back and lets
 * it read its entry by position from the inherited items list.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.SysMsgListEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class SysMsgAdapter extends RefreshRecyclerAdapter<SysMsgListEntity.Data> {

    public SysMsgAdapter(Context context) {
        super(context);

    }

    @Override
    public void bindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder viewHolder, int position) {
        // The cast holds because createItemViewHolder returns a SysMsgHolder for every item row.
        SysMsgHolder msgHolder = (SysMsgHolder) viewHolder;
        msgHolder.bindItem(position);

    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createItemViewHolder(ViewGroup parent, int headerFooterType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sys_msg, parent, false);
        return new SysMsgHolder(view);
    }

    private class SysMsgHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;

        public SysMsgHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindItem(int position) {
            SysMsgListEntity.Data data = items.get(position);
            title.setText(data.getTitle());
            time.setText(data.getCreated_at());
            String reason = data.getReason();
            String appendText = "";
            // A non-empty reason is appended after the content with a reason label: content "Post
            // removed" with reason "spam" gives "Post removed 原因: spam". A null or empty reason
            // leaves the content unchanged.
            if (reason != null && !TextUtils.isEmpty(reason)) {
                appendText = data.getContent() + " 原因: " + reason;
            } else {
                appendText = data.getContent();
            }
            content.setText(appendText);
        }


    }
}
