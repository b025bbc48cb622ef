/*
 * RecyclerView adapter for question-area items that creates holders and binds them through
 * QuestionAreaViews. The mode field picks which of two binding calls is used for each row.
 */
package app.consult.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.consult.item.QuestionAreaViews;

import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class ConsultQuestionAdapter extends RefreshRecyclerAdapter<ConsultQuestionAreaEntity> {

    private int mode;

    public ConsultQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // A positive mode selects the binding that also receives mode as a width argument. Zero,
        // the default, or a negative value uses the plain binding.
        if (mode > 0) {
            QuestionAreaViews.bindQuestionAreaWithWidth(holder, items.get(position), mode);
        } else {
            QuestionAreaViews.bindQuestionArea(holder, items.get(position));
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionAreaViews.createQuestionAreaHolder(parent, viewType);
    }

}
