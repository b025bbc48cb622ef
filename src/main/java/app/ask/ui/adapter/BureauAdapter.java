/*
 * Shows bureau entities in a RefreshRecyclerAdapter, one row per bureau, with each row showing
 * only the department name from dept_name.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.BureausEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class BureauAdapter extends RefreshRecyclerAdapter<BureausEntity> {

    public BureauAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        BureauViewHolder viewHolder = (BureauViewHolder) holder;
        // items is the list held by the base adapter; position indexes it directly.
        viewHolder.deptName.setText(items.get(position).dept_name);
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_bureaus_item, parent, false);
        return new BureauViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id follows a slot in the list and not a particular bureau.
        return position;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Each position has its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateContentViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }

    class BureauViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        public TextView deptName;

        public BureauViewHolder(View itemView) {
            super(itemView);
            deptName = (TextView) itemView.findViewById(R.id.ask_bur_tittle);
        }
    }
}
