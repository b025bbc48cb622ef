/*
 * Creates and binds rows of a recent-search list of plain strings. createViewHolder builds a
 * PoaSearchHistoryHolder, and bindItem casts a holder back to that type and binds it with the
 * list, position, adapter and delete listener. A delete tap reports the row's current position to
 * the listener and then notifies the adapter that the row is gone. This code never removes the
 * string from the data itself.
 */
package app.poa.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

public class PoaSearchHistoryItems {

    // 最近搜索历史
    public interface OnHistoryDeleteListener {
        void onDelete(View v, int position);
    }

    public static void bindItem(HeaderFooterViewHolder holder, List<String> data, int position, final RefreshRecyclerAdapter adapter, OnHistoryDeleteListener listener) {
        PoaSearchHistoryHolder historyHolder = (PoaSearchHistoryHolder) holder;
        historyHolder.bind(data, position, adapter, listener);
    }

    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied; parent
        // only supplies the context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_search_history_item_view, null);
        PoaSearchHistoryHolder historyHolder = new PoaSearchHistoryHolder(parent.getContext(), view);
        return historyHolder;
    }

    public static class PoaSearchHistoryHolder extends HeaderFooterViewHolder {
        private TextView historyText;
        private TextView deleteButton;
        private TextView iconText;
        private View divider;

        public PoaSearchHistoryHolder(Context context, View itemView) {
            super(itemView);

            historyText = itemView.findViewById(R.id.search_history_text);
            deleteButton = itemView.findViewById(R.id.delete_item);
            iconText = itemView.findViewById(androidx.core.R.id.icon);
            divider = itemView.findViewById(R.id.line);

            BgTool.setTextColorAndIcon(context, deleteButton, R.string.text_icon_close, com.zt.player.R.color.color_999999, true);
            BgTool.setTextColorAndIcon(context, iconText, R.string.text_icon_poa_search);
        }

        public void bind(List<String> data, int position, final RefreshRecyclerAdapter adapter, OnHistoryDeleteListener listener) {
            // The divider is reset to visible on every bind because holders are recycled. Without
            // the reset, a row that was once last would keep its divider hidden.
            divider.setVisibility(View.VISIBLE);
            // Only the last entry hides its divider; with three entries, that is position 2.
            if (position == data.size() - 1) {
                divider.setVisibility(View.GONE);
            }

            historyText.setText(data.get(position));
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click does nothing unless the adapter holds a non-empty list.
                    if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
                        if (listener != null) {
                            // The position is read at click time rather than the bound position,
                            // because earlier removals shift rows. The listener runs before
                            // notifyItemRemoved, so it can drop the entry before the adapter is
                            // told.
                            listener.onDelete(v, getAdapterPosition());
                        }
                        adapter.notifyItemRemoved(getAdapterPosition());
                    }
                }
            });
        }
    }
}
