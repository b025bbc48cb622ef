/*
 * Shows a ranking list in which the top entry has its own highlighted layout and every other entry
 * shows its rank number, with ranks 2 and 3 drawn on colored circles. The view type doubles as the
 * rank: getItemViewType maps positions to types, onCreateViewHolder picks the layout from the
 * type, and onBindViewHolder casts by position and passes the type on as the rank to show. The
 * first-place label starts as a string resource and can be replaced with setLabel.
 */
package app.poa.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class RankAdapter extends RefreshRecyclerAdapter<POARankItem> {
    /**
     * Put before the first entry's rate: a rate of 98 shows the label followed by "：98%". It is
     * read at bind time, so a new label shows on rows bound afterwards.
     */
    private String label;

    public RankAdapter(Context context) {
        super(context);
        label = context.getResources().getString(R.string.satisfaction);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The cast by position matches the types, because only position 0 yields type 111 and only
        // type 111 is built as a FirstRankHolder.
        if (position == 0) {
            ((FirstRankHolder) holder).bind(items.get(position));
        } else {
            ((OthersRankHolder) holder).bind(items.get(position), getItemViewType(position));
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 111 gets the plain row layout. Each later position has its own type,
        // so rows at different ranks never share recycled holders.
        if (viewType != 111) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.poa_consult_rank_others_item_view, parent, false);
            return new RankAdapter.OthersRankHolder(parent.getContext(), convertView);
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.poa_consult_rank_first_item_view, parent, false);
            return new RankAdapter.FirstRankHolder(parent.getContext(), convertView);
        }
    }

    // The first place uses its own view type; the others use their rank number.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 111;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else {
            // Every branch after the first yields position + 1, so position 4 gives type 5 and the
            // row shows rank 5.
            return position + 1;
        }
    }

    class OthersRankHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        /**
         * Kept for the resource lookups in bind, which run on every rebind.
         */
        private Context context;
        private TextView rankText;
        private TextView nameText;
        private TextView rateText;

        public OthersRankHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            rankText = itemView.findViewById(R.id.first_icon);
            nameText = itemView.findViewById(R.id.group_name);
            rateText = itemView.findViewById(R.id.fraction);
        }

        public void bind(POARankItem item, int type) {
            nameText.setText(item.getName());
            rateText.setText(item.getRate() + "%");
            rankText.setText(type + "");
            // Circle size for ranks 2 and 3, taken from the 20dp dimension.
            int size = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);

            switch (type) {
                case 2:
                    int startColor2 = context.getResources().getColor(R.color.color_f15d1c);
                    int endColor2 = context.getResources().getColor(R.color.color_f15d1c);
                    rankText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    // Start and end colors are the same, so the circle is a solid fill.
                    rankText.setBackground(ShapeUtils.createCircleGradientDrawable(size, size, new int[] {
                            startColor2, endColor2
                    }, GradientDrawable.Orientation.LEFT_RIGHT));
                    break;
                case 3:
                    int startColor3 = context.getResources().getColor(R.color.color_fdaa57);
                    int endColor3 = context.getResources().getColor(R.color.color_fdaa57);
                    rankText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    rankText.setBackground(ShapeUtils.createCircleGradientDrawable(size, size, new int[] {
                            startColor3, endColor3
                    }, GradientDrawable.Orientation.LEFT_RIGHT));
                    break;
                default:
                    // Ranks from 4 on get dark text and no circle.
                    rankText.setTextColor(context.getResources().getColor(R.color.color_333333));
                    rankText.setBackground(null);
                    break;
            }
        }
    }

    class FirstRankHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView rankText;
        private TextView nameText;
        private TextView rateText;
        private RelativeLayout background;

        public FirstRankHolder(Context context, View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.rl_background);
            rankText = itemView.findViewById(R.id.first_icon);
            nameText = itemView.findViewById(R.id.group_name);
            rateText = itemView.findViewById(R.id.fraction);
            // Theme color and the rounded 10dp background are set once here, since neither varies
            // by item.
            rankText.setTextColor(ActivityUtils.getThemeColor(context));
            background.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP), ActivityUtils.getThemeColor(context)));
        }

        public void bind(POARankItem item) {
            nameText.setText(item.getName());
            rateText.setText(label + "：" + item.getRate() + "%");
        }
    }
}
