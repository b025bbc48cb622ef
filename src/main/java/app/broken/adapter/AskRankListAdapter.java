/*
 * Turns each NewBrokeItem into one row of a ranked list, reusing recycled rows through a holder
 * kept in the view's tag; each row shows the item's name, its rate as progress and as a percent,
 * and a number derived from its position.
 */
package app.broken.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.NewBrokeItem;

public class AskRankListAdapter extends BaseListAdapter<NewBrokeItem> {

    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        RankItemHolder rankItemHolder;
        // A null view means no recycled row is available, so the layout is inflated and its four
        // child views are looked up once; otherwise the holder stored by setTag is reused.
        if (view == null) {
            rankItemHolder = new RankItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ask_rank_list, null);
            rankItemHolder.rankNum = view.findViewById(R.id.rank_item_num);
            rankItemHolder.titleView = view.findViewById(R.id.rank_item_title);
            rankItemHolder.rateView = view.findViewById(R.id.rank_item_tv);
            rankItemHolder.progressBar = view.findViewById(R.id.progress);
            view.setTag(rankItemHolder);
        } else {
            rankItemHolder = (RankItemHolder) view.getTag();
        }
        NewBrokeItem askRankItem = items.get(position);
        rankItemHolder.progressBar.setProgress(askRankItem.getRate());
        rankItemHolder.titleView.setText(askRankItem.getName());
        rankItemHolder.rankNum.setText(askRankItem.getRate() + "%");
        // The displayed number is offset by four from the position: position 0 shows "4" and
        // position 2 shows "6".
        rankItemHolder.rateView.setText("" + (position + 4));
        return view;
    }

    class RankItemHolder {
        private TextView rankNum, titleView, rateView;
        private ProgressBar progressBar;
    }
}
