/*
 * Draws ranking rows for consultation items: a rank marker, the name, a progress bar with its
 * percentage and, in mode 1 only, question and reply counts. Row views are reused through a holder
 * stored in the view's tag, and mode can be changed after construction.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.NewBrokeItem;

public class RankConsultAdapter extends BaseListAdapter<NewBrokeItem> {
	/**
	 * A value of 1 shows the question and reply counts; any other value hides them.
	 */
	private int mode;

	public RankConsultAdapter(int mode) {
		super();
		this.mode = mode;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		RankViewHolder rankViewHolder;
		if (convertView == null) {
			rankViewHolder = new RankViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rank_item_consult_lv, null);
			rankViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_rank_consult);
			rankViewHolder.nameView = (TextView) convertView.findViewById(R.id.rank_name);
			rankViewHolder.rankNumView = (TextView) convertView.findViewById(R.id.rank_num_consult);
			rankViewHolder.progressText = (TextView) convertView.findViewById(R.id.progress_rank_consult);
			rankViewHolder.questionNumView = (TextView) convertView.findViewById(R.id.question_num);
			rankViewHolder.answerNumView = (TextView) convertView.findViewById(R.id.answer_num);
			rankViewHolder.numberLayout = (LinearLayout) convertView.findViewById(R.id.ll_num);
			convertView.setTag(rankViewHolder);
		} else {
			rankViewHolder = (RankViewHolder) convertView.getTag();
		}

		NewBrokeItem brokeItem = items.get(position);
		// The first three positions show a badge drawable with empty text, and later rows show the
		// 1-based rank, so position 5 shows 6. Clearing the background to 0 removes a badge left
		// on a reused row.
		if (position == 0 && items.get(0) != null) {
			rankViewHolder.rankNumView.setText("");
			rankViewHolder.rankNumView.setBackgroundResource(R.drawable.consult_rank_first);
		} else if (position == 1 && items.get(1) != null) {
			rankViewHolder.rankNumView.setText("");
			rankViewHolder.rankNumView.setBackgroundResource(R.drawable.consult_rank_second);
		} else if (position == 2 && items.get(2) != null) {
			rankViewHolder.rankNumView.setText("");
			rankViewHolder.rankNumView.setBackgroundResource(R.drawable.consult_rank_third);
		} else {
			rankViewHolder.rankNumView.setText(position + 1 + "");
			rankViewHolder.rankNumView.setBackgroundResource(0);
		}
		// The count strings are format patterns filled with the item's total and reply number.
		if (mode == 1) {
			rankViewHolder.numberLayout.setVisibility(View.VISIBLE);
			rankViewHolder.questionNumView.setText(String.format(context.getResources().getString(R.string.problem_num), brokeItem.getTotal()));
			rankViewHolder.answerNumView.setText(String.format(context.getResources().getString(R.string.reply_num), brokeItem.getReplynumber()));
		} else {
			rankViewHolder.numberLayout.setVisibility(View.GONE);
		}
		rankViewHolder.nameView.setText(brokeItem.getName() + "");
		// The rate drives the bar and is printed with a percent sign, so 75 gives 75%.
		rankViewHolder.progressBar.setProgress(brokeItem.getRate());
		rankViewHolder.progressText.setText(brokeItem.getRate() + "%");
		if (mode == 1) {
			rankViewHolder.numberLayout.setVisibility(View.VISIBLE);
			rankViewHolder.questionNumView.setText(String.format(context.getResources().getString(R.string.problem_num), brokeItem.getTotal()));
			rankViewHolder.answerNumView.setText(String.format(context.getResources().getString(R.string.reply_num), brokeItem.getReplynumber()));
		} else {
			rankViewHolder.numberLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class RankViewHolder {
		public TextView rankNumView;
		public TextView nameView;
		public TextView progressText;
		public TextView questionNumView;
		public TextView answerNumView;
		public ProgressBar progressBar;
		public LinearLayout numberLayout;

	}

	/**
	 * The new mode is used the next time a row is built; this method does not ask the list to
	 * redraw.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
}
