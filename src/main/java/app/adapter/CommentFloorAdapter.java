/*
 * Binds a list of comment entries to list rows. A row whose comment_id is 0 shows only a tag
 * header; any other row shows avatar, nickname, time, location, a like control, a nested reply
 * floor, an optional grade label and a body that can collapse to five lines. Rows come in through
 * setComments and addComments, which keep the comments list and a parallel list of per-row
 * expansion flags the same length, and getCount reads that flag list. Like state is read from
 * supportedMap and menu state from flagMap; both can be swapped through setters that redraw the
 * list. The popup shown on a row tap is only created in setContentId, so that call has to come
 * before such a tap.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.task.entity.GradeEntity;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.entity.Passport;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.CommentActionPopup;
import com.drabetro.cloud.views.CommentFloorItemFourView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.bind.ui.CenteredImageSpan;
import app.comment.CommentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述： 评论楼层回复一一新闻评论列表的适配器
 */
public class CommentFloorAdapter extends BaseAdapter {
    /**
     * Row data; each index here matches the same index in expandedFlags, and both list setters
     * keep the two lists the same length.
     */
    protected List<CommentEntity> comments = new LinkedList<CommentEntity>();

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One flag per row that tells the nested floor view whether to show all replies; set to true
     * by the floor's show-all callback and reset to false for every row by setComments.
     */
    private List<Boolean> expandedFlags = new ArrayList<>();
    /**
     * Raw Y of the last ACTION_DOWN on any row, shared by all rows; used to tell a tap from a drag
     * and to place the popup.
     */
    private float touchStartY;
    private CommentActionPopup actionPopup;
    String sourceName;
    long contentId;
    /**
     * Read by CommentHelper.isCommentLiked to pick the like icon and colour for each row.
     */
    HashMap<Long, Boolean> supportedMap = new HashMap<>();
    private HashMap<Long, Boolean> flagMap = new HashMap<>();
    Activity activity;
    int type;
    private String columnId;
    private String pageId;

    /**
     * Only stores the host activity and the values later passed to the floor view, the comment
     * menu and the popup; the popup itself is not built here.
     */
    public CommentFloorAdapter(Activity activity, String sourceName, int type, String columnId, String pageId) {
        this.activity = activity;
        this.sourceName = sourceName;
        this.type = type;
        this.columnId = columnId;
        this.pageId = pageId;
    }

    /*设置评论区域，有数据走评论数据，无数据显示无评论*/
    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        CommentViewHolder holder;
        // A fresh row is inflated and its views looked up once, then cached in the view's tag; a
        // recycled row reuses that holder, so each branch below must set every view it uses or
        // content from an earlier row stays visible.
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.adp_comment_floor_four, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.comment_floor_item_icon);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_name);
            holder.datetimeText = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_datetime);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_content);
            holder.floorView = (CommentFloorItemFourView) convertView
                    .findViewById(R.id.comment_floor_item_floor);
            holder.tagText = (TextView) convertView
                    .findViewById(R.id.comments_tag_tv);
            // Tints the tag background with the theme gradient colours; this runs only at
            // inflation and needs the layout's tag background to be a GradientDrawable.
            GradientDrawable tagBackground = (GradientDrawable) holder.tagText.getBackground();
            tagBackground.setColors(TemplateManager.getGradientThemeColor(activity));
            holder.contentLayout = (RelativeLayout) convertView
                    .findViewById(R.id.comment_floor_item_content_layout);
            holder.locationText = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_location);
            holder.locationIcon = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_location_icon);
            holder.likeText = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_like);
            holder.likeIcon = (TextView) convertView
                    .findViewById(R.id.comment_floor_item_like_icon);
            holder.likeLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_comment_floor_item_like);
            holder.fullTextLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_full_text);
            holder.fullTextLabel = (TextView) convertView
                    .findViewById(R.id.tv_full_text);
            holder.fullTextIcon = (ImageView) convertView
                    .findViewById(R.id.iv_full_text);
            holder.gradeNameText = convertView.findViewById(R.id.gradeNameTV);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final CommentEntity entity = comments.get(position);
        /*  entity.comment_id == 0 时显示标签文本；否则显示评论数据 */
        if (entity.comment_id == 0) {
            // Header rows skip all comment binding below, including the click and touch listeners.
            holder.tagText.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.tagText.setText(entity.content);
        } else {
            holder.tagText.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            ArrayList<Comment> newsComments = entity.comments;
            // With no replies the floor is hidden; otherwise it gets a copy of the reply list, the
            // total reply count and this row's expansion flag.
            if (newsComments == null || newsComments.size() == 0) {
                holder.floorView.setVisibility(View.GONE);
            } else {
                holder.floorView.setVisibility(View.VISIBLE);
                holder.floorView.setOnShowAllListener(new CommentFloorItemFourView.OnShowAllListener() {

                    @Override
                    public void onShowAll() {
                        // Marks this row expanded and redraws, so the next setData call for this
                        // position passes true.
                        expandedFlags.set(position, true);
                        notifyDataSetChanged();
                    }
                });
                ArrayList<Comment> newsCommentList = new ArrayList<Comment>(
                        entity.comments);
                holder.floorView.setData(activity, newsCommentList,
                        entity.comments.size(),
                        expandedFlags.get(position), actionPopup, pageId, contentId, sourceName, type, columnId, flagMap);
            }
            // Default name colour depends on the template: template 5 uses color_222222, any other
            // uses color_0a78cd. A grade colour may replace it below before it is applied again.
            int color;
            if (TemplateManager.getTemplates(activity) == 5) {
                color = activity.getResources().getColor(R.color.color_222222);

            } else {
                color = activity.getResources().getColor(R.color.color_0a78cd);
            }
            holder.nameText.setTextColor(color);
            holder.nameText.setText(entity.passport.nickname);

            /* 给评论人头像设置图片*/
            imageLoader.displayImage(entity.passport.img_url, holder.icon,
                    ImageOptionsUtils.getCommentIconOptions());
            // When system comments are open, create_time is multiplied by 1000 before formatting
            // (1,000 becomes 1,000,000), so the formatter gets milliseconds; otherwise the value
            // is passed unchanged.
            String dataTime = ActivityUtils.isOpenSysComment(activity) ? TimerUtils.friendly_time_comment(activity,
                    entity.create_time * 1000L) : TimerUtils.friendly_time_comment(activity, entity.create_time);
            String location = entity.ip_location;

            /*设置评论时间*/
            holder.datetimeText.setText(dataTime);

            /*设置评论地址*/
            holder.locationText.setText(TextUtils.isEmpty(location) ? activity.getString(R.string.unknown) : location);
            BgTool.setTextColorAndIcon(activity, holder.locationIcon, R.string.text_icon_comment_location, com.zt.player.R.color.color_999999, true);

            /*是否开启系统评论（点赞是否显示）*/
            if (ActivityUtils.isOpenSysComment(activity)) {
                holder.likeLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the like area's space in the layout.
                holder.likeLayout.setVisibility(View.INVISIBLE);
            }

            /*设置点赞原来状态*/
            int likeColor = CommentHelper.isCommentLiked(entity, supportedMap) ?
                    TemplateManager.getGradientThemeColor(activity)[1] : activity.getResources().getColor(R.color.color_979797);
            int likeIcon = CommentHelper.isCommentLiked(entity, supportedMap) ? R.string.text_icon_comment_supported : R.string.text_icon_comment_support;
            BgTool.setTextColorAndIcon(activity, holder.likeIcon, likeIcon, likeColor);

            // The listener gets the adapter, the entity and this holder.
            holder.likeLayout.setOnClickListener(new SupportClickListener(CommentFloorAdapter.this, entity, holder));
            holder.likeText.setText("" + entity.support_count);
            // Tapping the content opens the comment menu; after a delete it shows a toast and,
            // only when the host is CommentFloorListFourActivity, asks it to reload the comments.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentHelper.showCommentMenu(activity, pageId, contentId, sourceName, type, columnId, entity, flagMap, new CommentHelper.CommentDeleteCallback() {
                        @Override
                        public void onDeleted() {
                            ToastUtils.show(activity, activity.getString(R.string.delete_success));
                            if (activity instanceof CommentFloorListFourActivity)
                                ((CommentFloorListFourActivity) activity).refreshComments();
                        }
                    });
                }
            });
            // A pinned comment starts with three spaces whose characters 0 to 3 are replaced by
            // the pin image, sized 31dp wide and 14dp high; two spaces and the comment text are
            // then appended after it.
            if (entity.is_top) {
                SpannableString spannableString = new SpannableString("   ");
                Drawable d;
                d = convertView.getContext().getResources()
                        .getDrawable(R.drawable.live_chat_top_pic);
                d.setBounds(0, 0, convertView.getContext().getResources()
                                .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_31DP),
                        convertView.getContext().getResources()
                                .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_14DP));
                CenteredImageSpan span = new CenteredImageSpan(d);
                spannableString.setSpan(span, 0, 3,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(spannableString);
                holder.contentText.append("  " + entity.content);
            } else {
                holder.contentText.setText(entity.content);
            }

            // 评论 全文逻辑 start
            String content = "";
            if (holder.contentText.getText() != null) {
                content = holder.contentText.getText().toString();
            }
            //判断评论是否是超过5行
            if (holder.contentText.getPaint().measureText(content) > (DeviceUtils2.getScreenWidth(activity) - activity.getResources().getDimension(com.zt.player.R.dimen.DIMEN_77DP)) * 5.0F) {
                holder.fullTextLayout.setVisibility(View.VISIBLE);
                // Restores the entity's own expanded state, which survives row recycling because
                // it is stored on the entity.
                holder.contentText.setMaxLines(entity.isShowAll ? Integer.MAX_VALUE : 5);
                holder.fullTextLabel.setText(entity.isShowAll ? R.string.put_away : R.string.full_text);
                // 全文 操作
                final CommentViewHolder finalHolder = holder;
                holder.fullTextLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stops any running icon rotation so the new one starts cleanly.
                        finalHolder.contentText.clearAnimation();
                        int height = finalHolder.contentText.getHeight();
                        // Collapsing rotates the arrow from 180 to 0 degrees over 350ms and sets
                        // five lines; expanding rotates 0 to 180 and removes the line limit.
                        // setFillAfter keeps the final angle once the animation ends.
                        if (entity.isShowAll) {
                            entity.isShowAll = false;
                            finalHolder.contentText.getLineHeight();
                            RotateAnimation animation = new RotateAnimation(
                                    180, 0, Animation.RELATIVE_TO_SELF, (float) 0.5,
                                    Animation.RELATIVE_TO_SELF, (float) 0.5);
                            animation.setDuration(350);
                            animation.setFillAfter(true);
                            finalHolder.fullTextIcon.startAnimation(animation);
                            finalHolder.fullTextLabel
                                    .setText(R.string.full_text);
                            // 收起，评论内容为5行
                            finalHolder.contentText.setMaxLines(5);
                        } else {
                            entity.isShowAll = true;
                            int height2 = finalHolder.contentText
                                    .getLineHeight()
                                    * finalHolder.contentText.getLineCount();

                            RotateAnimation animation = new RotateAnimation(
                                    0, 180, Animation.RELATIVE_TO_SELF,
                                    (float) 0.5, Animation.RELATIVE_TO_SELF,
                                    (float) 0.5);
                            animation.setDuration(350);
                            animation.setFillAfter(true);
                            finalHolder.fullTextIcon.startAnimation(animation);
                            finalHolder.fullTextLabel.setText(R.string.put_away);
                            finalHolder.contentText
                                    .setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });
            } else {
                holder.fullTextLayout.setVisibility(View.GONE);
                holder.contentText.setMaxLines(5);
            }
            // 全文 逻辑 end
            if (entity.passport != null && entity.passport.level != null && !TextUtils.isEmpty(entity.passport.level.getName())) {
                String gradeName = entity.passport.level.getName();
                holder.gradeNameText.setText(gradeName);
                holder.gradeNameText.setVisibility(View.VISIBLE);
                String gradeColorStr = entity.passport.level.getName_color();
                if (!TextUtils.isEmpty(gradeColorStr)) {
                    color = Color.parseColor(gradeColorStr);
                }

            } else {
                holder.gradeNameText.setVisibility(View.GONE);
            }
            // Applied again because the grade colour may have replaced the template colour set
            // earlier.
            holder.nameText.setTextColor(color);
            // ACTION_DOWN records the raw Y; on ACTION_UP a vertical move under 5px counts as a
            // tap and, only when system comments are not open, shows the action popup at that Y.
            // Returning true makes the row consume every touch event.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchStartY = motionEvent.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            float distance = Math.abs(motionEvent.getRawY() - touchStartY);
                            if (distance < 5 && !ActivityUtils.isOpenSysComment(activity)) {
                                actionPopup.show(view, (int) touchStartY, entity);
                            }
                            break;
                    }
                    return true;
                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The row count comes from the flag list, which the setters keep the same size as
        // comments.
        return expandedFlags.size();
    }

    /**
     * Appends the entries and one false flag for each; a null list is ignored and nothing is
     * redrawn.
     */
    public void addComments(List<CommentEntity> paramList) {
        if (paramList == null)
            return;
        comments.addAll(paramList);
        for (int i = 0; i < paramList.size(); i++) {
            expandedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's expansion flag.
        return expandedFlags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replacing the map and redrawing makes every visible like icon check the new state.
     */
    public void setSupportedMap(HashMap<Long, Boolean> supportedMap) {
        this.supportedMap = supportedMap;
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows and resets every expansion flag to false; a null list leaves the current
     * rows unchanged. The adapter keeps the caller's list object itself.
     */
    public void setComments(List<CommentEntity> entities) {
        if (entities == null)
            return;
        comments = entities;
        expandedFlags.clear();
        for (int i = 0; i < entities.size(); i++) {
            expandedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The new map is passed to the floor views and the comment menu on the next redraw.
     */
    public void setFlagMap(HashMap<Long, Boolean> flags) {
        this.flagMap = flags;
        notifyDataSetChanged();
    }

    /**
     * The id is stored each time, but the popup is built only on the first call, so it keeps the
     * first id while the floor view and menu use the latest one.
     */
    public void setContentId(long contentId) {
        this.contentId = contentId;
        if (actionPopup == null) {
            actionPopup = new CommentActionPopup(activity, contentId, sourceName, type, pageId);
        }
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById; stored in the row view's
     * tag.
     */
    class CommentViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView datetimeText;
        private TextView contentText;
        private CommentFloorItemFourView floorView;
        private TextView tagText;
        private RelativeLayout contentLayout;
        private TextView locationText;
        private TextView locationIcon;
        private TextView likeText;
        TextView likeIcon;
        private LinearLayout likeLayout;
        private LinearLayout fullTextLayout;
        private TextView fullTextLabel;
        private ImageView fullTextIcon;
        private TextView gradeNameText;

        private CommentViewHolder() {}
    }
}
