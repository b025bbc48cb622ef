/*
 * Builds list rows for question entries, each showing the asker's avatar, nickname, question text
 * and creation date, plus a hint view when the question has thumbnails. createView reuses the
 * holder cached on a recycled row, or inflates the row layout and caches a new holder on it. It
 * then binds the entity at the given index. The holder looks its views up once, so each later bind
 * only writes data into them.
 */
package app.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class NoAnswerAdapter extends BaseListAdapter<PlatformQAEntity> {
    public NoAnswerAdapter(Context context, List<PlatformQAEntity> items) {
        setData(context, items);
    }

    @Override
    protected View createView(final int index, View convertView, ViewGroup parent) {
        final NoAnswerHolder holder;
        // The holder is stored under the layout resource id as its tag key. A recycled view that
        // lacks that tag, such as one from another layout, is inflated afresh instead of being
        // cast to the wrong type.
        if (convertView != null && convertView.getTag(R.layout.platform_no_answer_item) != null) {
            holder = (NoAnswerHolder) convertView.getTag(R.layout.platform_no_answer_item);
        } else {
            convertView = View.inflate(context, R.layout.platform_no_answer_item, null);
            holder = new NoAnswerHolder(convertView);
            convertView.setTag(R.layout.platform_no_answer_item, holder);
        }

        holder.bind(items.get(index));
        return convertView;
    }

    class NoAnswerHolder {
        ImageView avatarView;
        TextView nameView;
        TextView questionView;
        TextView dateView;
        TextView hintView;

        public NoAnswerHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.platform_ask_img);
            nameView = convertView.findViewById(R.id.platform_ask_name);
            questionView = convertView.findViewById(R.id.platform_question);
            dateView = convertView.findViewById(R.id.platform_ask_date);
            hintView = convertView.findViewById(R.id.paltform_question_img_hint);
        }

        public void bind(PlatformQAEntity entity) {
            ImageLoaderHelper.displayImage(entity.getMemberAvatar(), avatarView,
                    ImageOptionsUtils.getListOptions(16));
            nameView.setText(entity.getNickname());
            questionView.setText(entity.getQuestion());
            dateView.setText(entity.getCreatedStr());

            // Both branches set visibility because the row may have been recycled from an entry in
            // the opposite state.
            if (entity.isHasQuestionThumbs()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }

}
