/*
 * Lists question entries; each row shows the question and, when one exists, its first answer,
 * using a POAQuestionView and a POAAnswerView from one inflated layout. The holder is stored in
 * the row's tag under the layout id, and display flags are set once when the holder is built.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAAnswerView;
import com.drabetro.cloud.politicalofficialaccount.view.POAQuestionView;

import java.util.List;

public class QaAdapter extends BaseListAdapter<POAItemEntity> {
    public QaAdapter(Context context, List<POAItemEntity> data) {
        setData(context, data);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        QaHolder holder;
        // Reuse needs both a recycled view and a holder under this key. Any other view is replaced
        // by a fresh inflation.
        if (convertView != null && convertView.getTag(R.layout.poa_qa_item) != null) {
            holder = (QaHolder) convertView.getTag(R.layout.poa_qa_item);
        } else {
            convertView = View.inflate(context, R.layout.poa_qa_item, null);
            holder = new QaHolder(convertView);
            convertView.setTag(R.layout.poa_qa_item, holder);
        }

        POAItemEntity entity = items.get(position);
        holder.questionView.bindData(entity);

        // Only the first answer is shown. A null entity, a null answer list or an empty one hides
        // the answer view.
        if (entity != null && entity.getAnswers() != null && entity.getAnswers().size() > 0) {
            holder.answerView.bindData((POAAnswerEntity) items.get(position).getAnswers().get(0));
        } else {
            holder.answerView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class QaHolder {
        POAQuestionView questionView;
        POAAnswerView answerView;

        public QaHolder(View view) {
            questionView = (POAQuestionView) view.findViewById(R.id.poa_question_view);
            answerView = (POAAnswerView) view.findViewById(R.id.poa_answer_view);
            questionView.setDisplayFlags(true, false);
            answerView.setDisplayFlags(true, true);
        }
    }
}
