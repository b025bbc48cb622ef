/*
 * Shows county names in a RecyclerView and reports row taps to an optional listener. The number of
 * rows comes from setItemCount rather than from the list, so nothing shows until a count is set.
 * Each bind then reads the county at that position.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.CountyEntity;

import java.util.List;

public class CountyAdapter extends RecyclerView.Adapter<CountyAdapter.CountyViewHolder> {
    private List<CountyEntity> counties;
    /**
     * Read at click time rather than captured, so a listener set after rows exist still receives
     * their clicks.
     */
    private OnItemClickListener listener;
    private int itemCount;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class CountyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CountyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is taken at click time, giving the row's current
                        // position rather than the one it was bound at.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            nameView = (TextView) itemView.findViewById(R.id.ask_city_nei_tittle);
        }
    }

    public CountyAdapter(Context context, List<CountyEntity> counties) {
        // The list is kept as given; a count larger than its size makes onBindViewHolder fail,
        // e.g. count 5 with 3 counties throws at index 3.
        this.counties = counties;
    }

    @Override
    public CountyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.ask_city_nei_item, parent, false);
        CountyViewHolder holder = new CountyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CountyViewHolder holder, final int position) {
        holder.nameView.setText(counties.get(position).name);
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position; onCreateViewHolder ignores the type and inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // The shown count is set from outside via setItemCount, not taken from the list size
    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemCount(int count) {
        itemCount = count;
        // Rebinds every visible row, as no finer change range is known.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
