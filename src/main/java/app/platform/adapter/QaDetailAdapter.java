/*
 * Builds list rows for question-and-answer entries. Each row shows the asker, the answering
 * account with a verification badge, the question and answer with their dates, a comment-count
 * link, and rows of question and answer thumbnails. createView reuses or inflates a row and passes
 * the entity and its position to DetailHolder.bind, which resets every view's state because rows
 * are recycled. A tap leaves the list by one of three routes: the account block opens
 * PlatformQaHomeActivity, the comment label opens the comment floor screen for a result, and each
 * thumbnail opens the picture preview at its own position. Thumbnail size is derived from the
 * width given to the constructor.
 */
package app.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class QaDetailAdapter extends BaseListAdapter<PlatformQAEntity> {
    /**
     * Available row width in pixels, taken from the constructor. bind divides it into thumbnail
     * sizes, so a wrong value changes the size of every thumbnail.
     */
    private int itemWidth;

    public QaDetailAdapter(Context context, List<PlatformQAEntity> items, int width) {
        setData(context, items);
        this.itemWidth = width;
    }

    /**
     * Starts the picture preview with the whole URL list and the tapped position as its start
     * index, plus a fixed appid extra. It then applies the transition that AnimationUtil sets for
     * argument 0.
     */
    private void openPhotoPreview(ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", urls);
        intent.putExtra("index", index);
        intent.putExtra("appid", 308);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /**
     * Opens the comment floor screen for the given id through startActivityForResult with request
     * code 501, so the hosting Activity receives the result in onActivityResult under that code.
     * The cast requires the adapter's context to be an Activity; any other Context throws
     * ClassCastException when the label is tapped.
     */
    private void openCommentFloor(String id) {
        Intent intent = ActivityUtils.getCommentFloorIntent(context);
        intent.putExtra("app_id", 309);
        intent.putExtra("content_id", id);
        ((Activity) context).startActivityForResult(intent, 501);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    @Override
    protected View createView(final int index, View convertView, ViewGroup parent) {
        final DetailHolder holder;
        // The holder is keyed by the layout resource id, so only views inflated from this layout
        // are reused.
        if (convertView != null && convertView.getTag(R.layout.platform_qa_detail_item) != null) {
            holder = (DetailHolder) convertView.getTag(R.layout.platform_qa_detail_item);
        } else {
            convertView = View.inflate(context, R.layout.platform_qa_detail_item, null);
            holder = new DetailHolder(convertView);
            convertView.setTag(R.layout.platform_qa_detail_item, holder);
        }

        // The position is passed along so bind can tell whether this is the last row.
        holder.bind(items.get(index), index);
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation. bind must set every view's text, visibility
     * and listeners, because the same holder serves whichever entry the recycled row shows next.
     */
    class DetailHolder {
        ImageView avatarView;
        ImageView authenticateIcon;
        ImageView platformIcon;
        TextView askNameView;
        TextView platformNameView;
        TextView questionView;
        TextView answerView;
        TextView askDateView;
        TextView answerTimeView;
        View divider;
        LinearLayout qaLayout;
        LinearLayout answerImagesLayout;
        LinearLayout questionImagesLayout;
        LinearLayout answerLayout;
        RelativeLayout commentLayout;
        TextView commentView;


        public DetailHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.platform_ask_img);
            authenticateIcon = convertView.findViewById(R.id.authenticate_img);
            platformIcon = convertView.findViewById(R.id.platform_img);
            askNameView = convertView.findViewById(R.id.platform_ask_name);
            platformNameView = convertView.findViewById(R.id.platform_name);
            questionView = convertView.findViewById(R.id.platform_question);
            answerView = convertView.findViewById(R.id.ploatform_answer);
            askDateView = convertView.findViewById(R.id.platform_ask_date);
            answerTimeView = convertView.findViewById(R.id.paltform_answer_time);
            divider = convertView.findViewById(R.id.platform_qa_detail_line);
            qaLayout = convertView.findViewById(R.id.platform_qa_ll);
            answerImagesLayout = convertView.findViewById(R.id.platform_answer_img_ll);
            questionImagesLayout = convertView.findViewById(R.id.platform_question_img_ll);
            answerLayout = convertView.findViewById(R.id.platform_qa_answer_ll);
            commentLayout = convertView.findViewById(R.id.comment_rl);
            commentView = convertView.findViewById(R.id.comment_tv);

        }

        public void bind(final PlatformQAEntity entity, int index) {
            // Only the final row hides its divider. For example, with 4 items, index 3 hides it
            // and indices 0 to 2 show it.
            if (index == items.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            int comments = entity.getSyscomments();
            // A negative count from the entity is shown as 0, so the label becomes the comment
            // string followed by (0) rather than (-1).
            if (comments < 0) {
                comments = 0;
            }
            // Visibility follows the setting read by ActivityUtils.isOpenFaqComment; the text and
            // listener are still set when the block is hidden.
            if (ActivityUtils.isOpenFaqComment(context)) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            commentView.setText(context.getString(R.string.comment) + "(" + comments + ")");
            // A new listener is attached on each bind so that it captures this row's current
            // entity and passes its faqid.
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentFloor(entity.getFaqid());
                }
            });
            // Type "0" selects color_ffbb37 and the personal badge; any other type, including
            // null, selects color_3577c7 and the organization badge. In both cases the badge shows
            // only when is_verify is "1", and it is hidden otherwise.
            if ("0".equals(entity.getType())) {
                platformNameView.setTextColor(ContextCompat.getColor(context, R.color.color_ffbb37));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateIcon.setImageResource(R.drawable.personal_authenticate);
                    authenticateIcon.setVisibility(View.VISIBLE);
                } else {
                    authenticateIcon.setVisibility(View.GONE);
                }
            } else {
                platformNameView.setTextColor(ContextCompat.getColor(context, R.color.color_3577c7));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateIcon.setImageResource(R.drawable.organization_authenticate);
                    authenticateIcon.setVisibility(View.VISIBLE);
                } else {
                    authenticateIcon.setVisibility(View.GONE);
                }
            }
            ImageLoaderHelper.displayImage(entity.getMemberAvatar(), avatarView,
                    ImageOptionsUtils.getListOptions(16));

            ImageLoaderHelper.displayImage(entity.getAvatar(), platformIcon,
                    ImageOptionsUtils.getListOptions(16));

            askNameView.setText(entity.getNickname());
            platformNameView.setText(entity.getAccount_name());
            questionView.setText(entity.getQuestion());
            answerView.setText(entity.getAnswer());
            askDateView.setText(entity.getCreatedStr());
            answerTimeView.setText(entity.getAnswertimeStr());

            // The answer block is hidden for a null or empty answer, even though its text was
            // already set above.
            if (entity.getAnswer() == null || "".equals(entity.getAnswer())) {
                answerLayout.setVisibility(View.GONE);

            } else {
                answerLayout.setVisibility(View.VISIBLE);
            }

            // Tapping the account block opens that account's page, passing the entity's account id
            // as the accountid extra.
            qaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid", entity.getAccountId());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation(context, 0);
                }
            });

            // For the thumbnail width computed below: with itemWidth 1080 and DIMEN_10DP resolving
            // to 30 px, imageWidth is (1080 - 120) / 3 = 320 px. Integer division drops any
            // remainder.
            final ArrayList<String> questionThumbs = entity.getQuestion_thumbs();
            final ArrayList<String> answerThumbs = entity.getAnswer_thumbs();
            // three thumbnails per row, leaving four 10dp gaps
            int imageWidth = (itemWidth - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) * 4) / 3;


            if (questionThumbs != null) {
                // Clearing first is needed because a recycled row still holds the previous entry's
                // thumbnails, which would otherwise pile up. A null list hides the block, while an
                // empty list leaves it visible with no children.
                questionImagesLayout.removeAllViews();
                questionImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < questionThumbs.size(); i++) {
                    // Copied into a final local so that each click listener keeps its own
                    // position; the preview opens at that index within the full list.
                    final int tagValue = i;
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each thumbnail is a square imageWidth on a side with 5dp margins on both
                    // sides, scaled with FIT_XY so that non-square images are stretched. Failed
                    // loads show loadfail_default_bg.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            imageWidth, imageWidth);
                    params.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0,
                            context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
                    imageView.setLayoutParams(params);
                    AppImageUtils.setNewsItemImage(context,
                            questionThumbs.get(i), imageView,
                            ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_default_bg);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhotoPreview(questionThumbs, tagValue);
                        }
                    });
                    questionImagesLayout.addView(imageView);
                }
            } else {
                questionImagesLayout.setVisibility(View.GONE);
            }

            if (answerThumbs != null) {
                // Follows the same steps as the question thumbnails, including the clearing of
                // recycled children, but a tap previews the answer list instead.
                answerImagesLayout.removeAllViews();
                answerImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < answerThumbs.size(); i++) {
                    final int tagValue = i;
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            imageWidth, imageWidth);
                    params.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0,
                            context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
                    imageView.setLayoutParams(params);
                    AppImageUtils.setNewsItemImage(context,
                            answerThumbs.get(i), imageView,
                            ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_default_bg);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPhotoPreview(answerThumbs, tagValue);
                        }
                    });
                    answerImagesLayout.addView(imageView);
                }
            } else {
                // A null answer list hides this block, independently of whether the answer text
                // block is shown.
                answerImagesLayout.setVisibility(View.GONE);
            }
        }
    }
}
