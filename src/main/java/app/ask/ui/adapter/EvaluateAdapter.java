/*
 * Shows evaluation options as a list of labels. A label gets one background when its entity's
 * isSelect flag is set and another when it is not. The adapter only reads the flag, so after a
 * selection changes the caller must update the entities and refresh the rows.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.EvaluateEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class EvaluateAdapter extends RefreshRecyclerAdapter<EvaluateEntity> {

    /**
     * This public field hides the base adapter's context field, which is why
     * onCreateContentViewHolder writes super.context explicitly.
     */
    public Context context;

    public EvaluateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder,
                               int position) {
        // The background is chosen on every bind from the item's current isSelect flag, so a
        // recycled holder never keeps the previous row's highlight.
        boolean select = items.get(position).isSelect;
        if (select) {
            ((EvaluateViewHolder) holder).evaluateText
                    .setBackground(context.getResources().getDrawable(R.drawable.ye_evaluate));
        } else {
            ((EvaluateViewHolder) holder).evaluateText
                    .setBackground(context.getResources().getDrawable(R.drawable.gray_ask_evalua));
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(super.context).inflate(R.layout.evaluate_item, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every position has its own view type, so holders are reused only for the same position.
        return position;
    }

    class EvaluateViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        public TextView evaluateText;

        public EvaluateViewHolder(View itemView) {
            super(itemView);
            evaluateText = (TextView) itemView.findViewById(R.id.evalute);
        }
    }
}
