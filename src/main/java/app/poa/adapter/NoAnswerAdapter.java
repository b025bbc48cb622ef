package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class NoAnswerAdapter extends BaseListAdapter<POAItemEntity> {
    public NoAnswerAdapter(Context context, List<POAItemEntity> data) {
        setData(context, data);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        NoAnswerHolder holder;
        if (convertView != null && convertView.getTag(R.layout.poa_no_answer_item) != null) {
            holder = (NoAnswerHolder) convertView.getTag(R.layout.poa_no_answer_item);
        } else {
            convertView = View.inflate(context, R.layout.poa_no_answer_item, null);
            holder = new NoAnswerHolder(convertView);
            convertView.setTag(R.layout.poa_no_answer_item, holder);
        }
        holder.bind(items.get(position));
        return convertView;
    }

    class NoAnswerHolder {
        ImageView avatarImage;
        TextView askerNameText;
        TextView questionText;
        TextView dateText;
        TextView questionImageHint;

        public NoAnswerHolder(View view) {
            avatarImage = (ImageView) view.findViewById(R.id.platform_ask_img);
            askerNameText = (TextView) view.findViewById(R.id.platform_ask_name);
            questionText = (TextView) view.findViewById(R.id.platform_question);
            dateText = (TextView) view.findViewById(R.id.platform_ask_date);
            questionImageHint = (TextView) view.findViewById(R.id.paltform_question_img_hint);
        }

        public void bind(POAItemEntity entity) {
            ImageLoaderHelper.displayImage(entity.getMemberAvatar(), avatarImage, ImageOptionsUtils
                    .getListOptions(16));
            askerNameText.setText(entity.getNickname());
            questionText.setText(entity.getQuestion());
            dateText.setText(entity.getCreatedStr());

            if (entity.isHasQuestionThumbs()) {
                questionImageHint.setVisibility(View.VISIBLE);
            } else {
                questionImageHint.setVisibility(View.GONE);
            }
        }
    }
}
