/*
 * Shows questions and answers between members and platform accounts as list rows, with avatars,
 * names, texts, times and image hints. createView inflates the row or reuses the row's
 * PlatformQaViewHolder, which looks its views up once in its constructor, and then calls bind with
 * the entity at that position. bind fills every view and sets visibility from the entity. It also
 * attaches click handlers that open PlatformQaDetailActivity with the faqid or
 * PlatformQaHomeActivity with the accountid. Each handler casts the shared context to Activity to
 * set the transition animation, so the adapter has to be built with an Activity.
 */
package app.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlatformQaAdapter extends BaseListAdapter<PlatformQAEntity> {

    public PlatformQaAdapter(Context context, List<PlatformQAEntity> list) {
        super();
        setData(context, list);
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup view) {
        PlatformQaViewHolder holder;
        // The holder is kept under the layout id as a keyed tag, so a view without one is inflated
        // afresh.
        if (convertView == null || convertView.getTag(R.layout.platform_qa_item) == null) {
            convertView = View.inflate(context, R.layout.platform_qa_item, null);
            holder = new PlatformQaViewHolder(convertView);
            convertView.setTag(R.layout.platform_qa_item, holder);
        } else {
            holder = (PlatformQaViewHolder) convertView.getTag(R.layout.platform_qa_item);
        }
        holder.bind(items.get(position));
        return convertView;
    }

    /**
     * An inner class, so it can read the adapter's context when starting activities from click
     * handlers.
     */
    class PlatformQaViewHolder {
        ImageView askAvatar;
        ImageView platformAvatar;
        ImageView authenticateImage;
        TextView askName;
        TextView platformName;
        TextView questionText;
        TextView answerText;
        TextView askDate;
        TextView answerTime;
        TextView answerImageHint;
        TextView questionImageHint;
        TextView answerDetail;
        TextView continueAsk;
        LinearLayout itemTop;
        LinearLayout answerLayout;

        /**
         * Every view is looked up once here and reused on later binds of the same row view.
         */
        public PlatformQaViewHolder(View convertView) {
            askAvatar = convertView.findViewById(R.id.platform_ask_img);
            platformAvatar = convertView.findViewById(R.id.platform_img);
            authenticateImage = convertView.findViewById(R.id.authenticate_img);
            askName = convertView.findViewById(R.id.platform_ask_name);
            platformName = convertView.findViewById(R.id.platform_name);
            questionText = convertView.findViewById(R.id.platform_question);
            answerText = convertView.findViewById(R.id.ploatform_answer);
            askDate = convertView.findViewById(R.id.platform_ask_date);
            answerTime = convertView.findViewById(R.id.paltform_answer_time);
            answerImageHint = convertView.findViewById(R.id.paltform_answer_img_hint);
            questionImageHint = convertView.findViewById(R.id.paltform_question_img_hint);
            answerDetail = convertView.findViewById(R.id.paltform_answer_detail);
            continueAsk = convertView.findViewById(R.id.platform_continue_ask);
            itemTop = convertView.findViewById(R.id.platform_item_top);
            answerLayout = convertView.findViewById(R.id.platform_qa_item_answer_ll);
        }

        /**
         * Every view is set on each call, including visibility and listeners, so a recycled row
         * never keeps state or ids from the entity it showed before.
         */
        public void bind(final PlatformQAEntity entity) {
            ImageLoader.getInstance().displayImage(entity.getMemberAvatar(), askAvatar, ImageOptionsUtils.getListOptions(16));
            ImageLoader.getInstance().displayImage(entity.getAvatar(), platformAvatar, ImageOptionsUtils.getListOptions(16));
            askName.setText(entity.getNickname());
            platformName.setText(entity.getAccount_name());
            questionText.setText(entity.getQuestion());
            answerText.setText(entity.getAnswer());
            askDate.setText(entity.getCreatedStr());
            answerTime.setText(entity.getAnswertimeStr());
            // The answer detail link, the continue-ask link and the answer text all start the same
            // detail screen with the entity's faqid. After startActivity they cast context to
            // Activity, which throws if context is not an Activity.
            answerDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(((Activity) context), 0);
                }
            });

            // The answer block appears only for a non-null, non-empty answer, so an empty string
            // hides it just as null does.
            if (entity.getAnswer() != null && entity.getAnswer().length() > 0) {
                answerLayout.setVisibility(View.VISIBLE);
            } else {
                answerLayout.setVisibility(View.GONE);
            }

            // Only a type of exactly "0" takes the first styling, and any other value, including
            // null, falls to the second. In both branches the badge is shown only when is_verify
            // equals "1".
            if ("0".equals(entity.getType())) {
                //加v的账号
                platformName.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ffbb37));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.personal_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            } else {
                //机构的账号
                platformName.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_3577c7));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.organization_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            }

            if (entity.isHasAnswernThumbs()) {
                answerImageHint.setVisibility(View.VISIBLE);
            } else {
                answerImageHint.setVisibility(View.GONE);
            }

            if (entity.isHasQuestionThumbs()) {
                questionImageHint.setVisibility(View.VISIBLE);
            } else {
                questionImageHint.setVisibility(View.GONE);
            }

            // The continue-ask link depends on isHasAnswer, not on the answer text check above, so
            // the two can disagree.
            if( entity.isHasAnswer()) {
                continueAsk.setVisibility(View.VISIBLE);
            } else {
                continueAsk.setVisibility(View.GONE);
            }

            continueAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(((Activity)context), 0);

                }
            });

            // Tapping the top area opens the account's home screen, keyed by accountid rather than
            // faqid.
            itemTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid", entity.getAccountId());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(((Activity)context), 0);
                }
            });

            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(((Activity)context), 0);
                }
            });
        }
    }
}
