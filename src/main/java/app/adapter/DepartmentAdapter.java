/*
 * Binds DepartmentItem entries into RecyclerView rows that show a tinted icon and a name.
 * onCreateViewHolder inflates each row and passes it the click listener given to the constructor.
 * onBindViewHolder takes the item at that position from the inherited items list and lets the
 * holder fill its views. setItems hands the list to the inherited two-argument setItems, using the
 * stored context.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class DepartmentAdapter extends BaseRecyclerAdapter<DepartmentItem> {

    /**
     * Set only by the constructor and passed to every holder created in onCreateViewHolder; no
     * method here replaces it.
     */
    private BaseRecyclerAdapter.ItemClickListener itemClickListener;

    public DepartmentAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((DepartmentViewHolder) holder).bind(items.get(position));
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_department_item, parent, false);
        return new DepartmentViewHolder(view, itemClickListener);
    }

    public void setItems(List<DepartmentItem> items) {
        setItems(context, items);
    }

    static class DepartmentViewHolder extends ClickViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public DepartmentViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            iconView = (ImageView) itemView.findViewById(com.vivo.push.R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        public void bind(DepartmentItem item) {
            // The icon is drawn with the item's own colour, using list options from
            // ImageOptionsUtils.
            ImageLoaderHelper.displayImageWithColorAndOptions(item.getIcon(), iconView, item.getIconcolor(), ImageOptionsUtils.getListOptions(7));
            String text = item.getName();
            // A null or empty name takes the else branch.
            if (!TextUtils.isEmpty(text)) {
                nameView.setVisibility(View.VISIBLE);
                // Names longer than seven characters wrap onto a second line
                if (text.length() > 7) {
                    // For example, a ten-character name becomes its first seven characters, a
                    // newline, and then the last three.
                    text = text.substring(0, 7) + "\n" + text.substring(7);
                }
                nameView.setText(text);
            } else {
                // INVISIBLE rather than GONE keeps the name's space in the layout, so rows stay
                // aligned.
                nameView.setVisibility(View.INVISIBLE);
            }

        }
    }

}
