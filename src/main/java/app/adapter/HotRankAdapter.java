/*
 * Renders a ranked list of NewItem entries in a recycler, each row showing its 1-based rank in a
 * rounded badge and the item's title. onCreateViewHolder builds each holder with the listener held
 * at that moment. onBindViewHolder passes the position to RankHolder.bind, which reads context and
 * items inherited from BaseRecyclerAdapter. The top three ranks get their own badge colors and
 * every later rank shares one gray. Items flagged as hot content get an icon after the title.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.widget.CenteredImageSpan;

public class HotRankAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * This listener is passed to holders only when they are created, so it must be set before the
     * recycler builds rows for those rows to report clicks.
     */
    private ItemClickListener listener;

    public HotRankAdapter() {}
    @Override
    public void setOnItemClickListener(ItemClickListener mListener) {
        listener = mListener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        RankHolder rankHolder = (RankHolder) holder;
        rankHolder.bind(position);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_hot_ranks_item, viewGroup, false);
        return new RankHolder(mView, listener);
    }

    private class RankHolder extends ClickViewHolder {
        private TextView title;
        private TextView num;
        /**
         * Indexed directly by position for the first three rows, so position 0 takes the first
         * color and position 2 the third.
         */
        private int[] colors = new int[]{R.color.color_fe5858, R.color.color_ff7336, R.color.color_ffc734};

        public RankHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            num = (TextView) itemView.findViewById(R.id.tv_num);
        }

        public void bind(int position) {
            // Turns the zero-based position into the displayed rank, so position 4 shows "5".
            num.setText(position + 1 + "");
            GradientDrawable shape;
            // This bound keeps colors[position] inside the three-entry array; from position 3 on,
            // the fixed gray is used instead.
            if (position < 3) {
                shape = ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_6DP), context.getResources().getColor(colors[position]));
            } else {
                shape = ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_6DP), context.getResources().getColor(R.color.color_c7c7c7));
            }

            num.setBackground(shape);
            NewItem newItem = items.get(position);
            boolean isHot = newItem.isIs_hot_content();
            if (isHot) {
                // The appended space is the character the icon span replaces, so the whole title
                // stays visible and the icon sits after it.
                String text = newItem.getTitle() + " ";
                SpannableString spannableString = new SpannableString(text);
                Drawable img = context.getResources().getDrawable(R.drawable.hot_rank_icon);
                int size = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_14DP);
                // An ImageSpan draws its drawable at the drawable's bounds, so they must be set
                // first or the icon has zero size.
                img.setBounds(0, 0, size, size);
                // The span covers only the last character: the title "News" becomes "News " with
                // five characters, and the span runs from index 4 to 5.
                spannableString.setSpan(new CenteredImageSpan(img, context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), 0), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);

            } else {
                title.setText(newItem.getTitle());
            }
        }
    }
}
