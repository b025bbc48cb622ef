/*
 * Lists answer entities in a classic view-recycling list. Each row is a POAAnswerView built in
 * code, and its holder is kept in the view's tag so recycled rows skip setup and only rebind data.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAAnswerView;

import java.util.List;

public class AnswerAdapter extends BaseListAdapter<POAAnswerEntity> {
    public AnswerAdapter(Context context, List<POAAnswerEntity> data) {
        setData(context, data);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        AnswerHolder holder;
        // A null convertView means no recycled row is available, so a new answer view and holder
        // are made and the holder goes into the tag.
        if (convertView == null) {
            convertView = new POAAnswerView(context);
            holder = new AnswerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerHolder) convertView.getTag();
        }

        holder.answerView.bindData(items.get(position));
        return convertView;
    }

    class AnswerHolder {
        POAAnswerView answerView;

        public AnswerHolder(View view) {
            if (view instanceof POAAnswerView) {
                answerView = (POAAnswerView) view;
            }
        }
    }
}
