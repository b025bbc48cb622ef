/*
 * Displays area entries as one text row each in a header/footer-capable recycler list.
 * onCreateItemViewHolder inflates a row and wraps it in AreaViewHolder. onBindItemViewHolder then
 * writes the entry's type name into that holder, reading the entry from the base class's dataList.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class AreaAdapter extends RefreshRecyclerAdapter<CityNeiEntity> {


    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, final int position) {
        // The cast holds because onCreateItemViewHolder only ever returns an AreaViewHolder.
        AreaViewHolder mholder = (AreaViewHolder) holder;
        mholder.nameView.setText(dataList.get(position).getType_name());

    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ask_select_are_item, parent, false);
        AreaViewHolder holder = new AreaViewHolder(view);
        return holder;
    }

    @Override
    public int getItemType(int position) {
        return super.getItemType(position);
    }


    /**
     * Ids are the positions themselves, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    class AreaViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        public TextView nameView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder here and reused on every bind.
            nameView = (TextView) itemView.findViewById(R.id.area_item_tv);
        }
    }
}
