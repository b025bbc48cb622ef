/*
 * Builds each row of a consultation list: the question's title, text, up to three image
 * thumbnails, video and audio attachments, the replies, a status icon and a transfer history that
 * the row can expand. createView fills the holder and builds the transfer text, then bindDetail
 * calls renderContents and renderReplies. Audio players live in shared maps on the AppData
 * singleton, so releasePlayers pauses and clears those maps before each row adds its own. Reply
 * assessment events go to a ReplyActionListener, and setStartData supplies the comment time that
 * the reply views receive.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.views.BrokenAudioView;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.ConsultAudioView;
import com.drabetro.cloud.views.ConsultDetailVideoView;
import com.drabetro.cloud.views.MyQuestionAnswerView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsultDetailAdapter extends BaseListAdapter<ConsultDetailEntity> {
    /**
     * Process-wide holder of the MediaPlayer and audio-view maps that renderContents fills and
     * that pauseAllAudio and releasePlayers read.
     */
    private AppData appData = AppData.getInstance();
    /**
     * One flag for the whole adapter, not one per row, so a toggle on one row's group header
     * affects the next toggle on any other row.
     */
    private boolean expanded;
    /**
     * May be null until setStartData is called, in which case replies are bound with a comment
     * time of 0.
     */
    private ConsultStartDataEntity consultStartData;
    /**
     * Receives reply assessment events other than the one that collapses the reply list.
     */
    private ReplyActionListener listener;

    /**
     * Rebuilds the attachment area from scratch each time: text, then at most three images, then
     * every video, then every audio clip, all stacked in fileLayout.
     */
    private void renderContents(ConsultDetailEntity.ConsultContentEntity consultContentEntity, final ConsultDetailViewHolder holder) {
        float paddingMargin = context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_70DP);
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        int textWidth = (int) holder.askText.getPaint().measureText(context.getString(R.string.tv_ask));
        // Space left for attachments beside the ask label: with a 1080px screen, a 60px label and
        // 210px of padding, width is 810 and each thumbnail below is 810 / 3 = 270px square.
        int width = screenWidth - (int) (textWidth + paddingMargin);

        // Recycled rows still hold the views of an earlier item, so they are dropped before new
        // ones are added.
        holder.fileLayout.removeAllViews();
        //问题描述
        if (StringUtils.isEmpty(consultContentEntity.getText())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(consultContentEntity.getText() + "");
        }

        if (consultContentEntity.getImage() != null && !consultContentEntity.getImage().isEmpty()) {
            // The list lives on the holder and is reused, so it is cleared before it is refilled
            // with this item's image URLs.
            holder.imageUrls.clear();
            for (ConsultDetailEntity.ConsultContentEntity.ConsultContent entity : consultContentEntity.getImage()) {
                holder.imageUrls.add(entity.getContent());
            }
            //图片
            if (holder.imageUrls != null && holder.imageUrls.size() > 0) {
                LinearLayout imgLayout = new LinearLayout(context);
                imgLayout.setOrientation(LinearLayout.HORIZONTAL);
                imgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Only the first three images get thumbnails, but the preview still receives the
                // full list.
                int size = holder.imageUrls.size() > 3 ? 3 : holder.imageUrls.size();
                for (int m = 0; m < size; m++) {
                    ImageView img = new ImageView(context);
                    ImageLoaderHelper.displayImageWithContext(context, holder.imageUrls.get(m), img, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9));
                    img.setScaleType(ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width / 3, width / 3);
                    imgParams.setMargins(5, 5, 5, 5);
                    img.setLayoutParams(imgParams);
                    imgLayout.addView(img);
                    // Copy of the loop index so the click listener opens the preview at the image
                    // that was tapped.
                    final int finalM = m;
                    img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PicPreviewActivity.class);
                            // Passes the holder's list itself, so the preview gets whatever URLs
                            // the holder holds at the moment of the click.
                            intent.putStringArrayListExtra("photoList", holder.imageUrls);
                            intent.putExtra("index", finalM);
                            context.startActivity(intent);
                            AnimationUtil.setActivityAnimation((Activity) context, 0);
                        }
                    });
                }
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(imgLayout);
            }
        }
        //视频
        if (consultContentEntity.getVideo() != null && !consultContentEntity.getVideo().isEmpty()) {
            int vSize = consultContentEntity.getVideo().size();
            for (int m = 0; m < vSize; m++) {
                ConsultDetailEntity.ConsultContentEntity.ConsultVideoContent entity = consultContentEntity.getVideo().get(m);
                String url = entity.getContent().getSd();
                String cover = entity.getThumb();
                ConsultDetailVideoView videoView = null;
                // Only a "success" state passes true to the video view; any other state, null
                // included, passes false.
                if ("success".equals(entity.getState())) {
                    videoView = new ConsultDetailVideoView((Activity) context, false, 0, 0, true,
                            url);
                } else {
                    videoView = new ConsultDetailVideoView((Activity) context, false, 0, 0, false,
                            url);
                }
                videoView.setBackgroundColor(Color.WHITE);
                videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_150DP)));

                videoView.setThumb(cover, m);
                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(videoView);
            }
        }
        //音频
        releasePlayers();
        // releasePlayers has just paused and cleared the shared player map, so only this row's
        // players remain registered after the loop.
        if (consultContentEntity.getAudio() != null && !consultContentEntity.getAudio().isEmpty()) {
            int aSize = consultContentEntity.getAudio().size();
            for (int m = 0; m < aSize; m++) {
                ConsultDetailEntity.ConsultContentEntity.ConsultContent entity = consultContentEntity.getAudio().get(m);
                String url = entity.getContent();
                MediaPlayer player = new MediaPlayer();

                ConsultAudioView audioView;
                if ("success".equals(entity.getState())) {
                    audioView = new ConsultAudioView(context, true, m, entity.getPlaytime());

                } else {
                    audioView = new ConsultAudioView(context, false, m, 0);

                }
                // Key is the URL followed by the index, so "a.mp3" at index 0 becomes "a.mp30" and
                // the same URL used twice in one item gets two separate entries.
                appData.addPlayerMap(url + m, player);
                audioView.bindPlayer(player, url);
                appData.addConsultTwoDetailAudioViewMap(url + m, audioView);

                holder.fileLayout.setVisibility(View.VISIBLE);
                holder.fileLayout.addView(audioView);
            }
        }

    }

    /**
     * Adds one answer view per reply to suggestContentLayout, which stays hidden until openLayout
     * is tapped.
     */
    private void renderReplies(final ConsultDetailEntity consultDetailEntity, List<ConsultReply> replyList, final ConsultDetailViewHolder holder, int openStatus) {
        //回复
        holder.suggestContentLayout.removeAllViews();
        int size = replyList.size();
        for (int i = 0; i < size; i++) {
            MyQuestionAnswerView view = new MyQuestionAnswerView(context);
            final ConsultReply reply = replyList.get(i);
            // The comment time from the start data is passed to every reply view, or 0 when no
            // start data has been set yet.
            view.bindData(consultDetailEntity, reply, openStatus, consultStartData == null ? 0 : consultStartData.getComment_time());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setOnAssetmentViewClickListener(new MyQuestionAnswerView.OnAssetmentViewClickListener() {

                @Override
                public void onAssetmentViewClick(String state) {
                    // This one state value collapses the replies and shows the expand bar again
                    // instead of reaching the listener.
                    if ("2131297106".equals(state)) {
                        holder.suggestContentLayout.setVisibility(View.GONE);
                        holder.openLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Every other state is forwarded with a null view and a position of -1,
                    // because the event is not tied to a list position.
                    if (listener != null) {
                        listener.onAction(null, -1, state);
                    }
                }
            });
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConsultTwoDepartmentActivity.class);
                    // Tapping a reply opens the department screen for the group that wrote it.
                    intent.putExtra("groupid", reply.getGroup().getGroupid());
                    context.startActivity(intent);
                }
            });
            holder.suggestContentLayout.addView(view);
        }
        // The expand bar shows the replies and then hides itself; the collapse state above
        // reverses this.
        holder.openLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.suggestContentLayout.setVisibility(View.VISIBLE);
                holder.openLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the title, attachments, replies, status icon, group header and time; content is the
     * transfer history text built in createView, and it decides whether the header can expand.
     */
    private void bindDetail(final ConsultDetailEntity consultDetailEntity, final ConsultDetailViewHolder holder, final int openStatus, final String content) {
        //标题
        holder.titleText.setText(consultDetailEntity.getTitle() + "");

        if (consultDetailEntity.getContents() != null) {
            //问题描述
            renderContents(consultDetailEntity.getContents(), holder);
        }
        // Status 4 hides replies here; createView shows the first reply's content in the message
        // box for that status instead.
        if (consultDetailEntity.getReply() == null || consultDetailEntity.getReply().isEmpty() || consultDetailEntity.getStatus() == 4) {
            holder.suggestContentLayout.setVisibility(View.GONE);
        } else {
            renderReplies(consultDetailEntity, consultDetailEntity.getReply(), holder, openStatus);
        }

        holder.suggestStateIcon.setImageResource(ActivityUtils.getConsultTwoTagIcon(consultDetailEntity.getStatus() + ""));
        if (consultDetailEntity.getStatus() == 3) {
            consultDetailEntity.getScore();
        }


        holder.processText.setVisibility(View.GONE);
        // The group header is shown only when a group name exists and the status is neither 0 nor
        // 4.
        if (consultDetailEntity.getGroupname() == null || consultDetailEntity.getStatus() == 4 || consultDetailEntity.getStatus() == 0) {
            holder.groupNameLayout.setVisibility(View.GONE);
        } else {
            holder.groupNameLayout.setVisibility(View.VISIBLE);
            holder.groupNameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands only when collapsed and there is history text; with empty text every
                    // tap collapses, so the history stays hidden.
                    if (expanded || StringUtils.isEmpty(content)) {
                        expanded = false;
                        holder.processText.setVisibility(View.GONE);
                    } else {
                        expanded = true;
                        holder.processText.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (consultDetailEntity.getStatus() != 0 && consultDetailEntity.getTransfer() != null && !consultDetailEntity.getTransfer().isEmpty()) {
                // The header uses only the last transfer: for status 1 with group "X" it reads the
                // accepted text plus " · X", and without a group name only the status text.
                if (StringUtils.isEmpty(consultDetailEntity.getTransfer().get(consultDetailEntity.getTransfer().size() - 1).getGroupname())) {
                    //状态
                    holder.groupNameText.setText(getTransferStatusText(consultDetailEntity.getTransfer().get(consultDetailEntity.getTransfer().size() - 1).getStatus()));
                } else {
                    //状态 · 部门名
                    holder.groupNameText.setText(getTransferStatusText(consultDetailEntity.getTransfer().get(consultDetailEntity.getTransfer().size() - 1).getStatus()) + " · " + consultDetailEntity.getTransfer().get(consultDetailEntity.getTransfer().size() - 1).getGroupname());
                }
            }
        }


        //时间
        holder.timeText.setText(consultDetailEntity.getCreated());
    }

    /**
     * Reuses the row's holder through the view tag, resets the reply area to collapsed, binds the
     * summary fields, builds the transfer history and then calls bindDetail.
     */
    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        final ConsultDetailViewHolder holder;
        // Inflated without a parent, so the row's layout parameters come from the list when the
        // row is attached.
        if (convertView == null) {
            holder = new ConsultDetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_question_parentlistview_item, null);
            holder.askText = (TextView) convertView.findViewById(R.id.tv_ask);
            holder.titleText = (TextView) convertView.findViewById(R.id.consultdetail_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.consultdetail_time);
            holder.browseNumText = (TextView) convertView.findViewById(R.id.browse_num);
            holder.diggText = (TextView) convertView.findViewById(R.id.digg_tv);
            holder.diggNumText = (TextView) convertView.findViewById(R.id.digg_num);
            holder.contentText = (TextView) convertView.findViewById(R.id.consultdetail_content);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.expansionIconText = (TextView) convertView.findViewById(R.id.expansion_icon_tv);
            holder.expansionText = (TextView) convertView.findViewById(R.id.expansion_tv);
            holder.suggestStateIcon = (ImageView) convertView.findViewById(R.id.consultdetail_suggest_state);
            holder.supervisionIcon = (ImageView) convertView.findViewById(R.id.supervision_consult);
            holder.groupIcon = (ImageView) convertView.findViewById(R.id.iv_group_name);
            holder.browseDiggLayout = (LinearLayout) convertView.findViewById(R.id.ll_browse_digg);
            holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.consultdetail_file);
            holder.suggestContentLayout = (LinearLayout) convertView.findViewById(R.id.consultdetail_suggest_content);
            holder.groupNameLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_name);
            holder.openLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open);
            holder.messageLayout = (RelativeLayout) convertView.findViewById(R.id.message_4);
            holder.messageText = (TextView) convertView.findViewById(com.vivo.push.R.id.message);
            holder.processText = (TextView) convertView.findViewById(R.id.process_government);
            convertView.setTag(holder);
        } else {
            holder = (ConsultDetailViewHolder) convertView.getTag();
        }
        // Recycled rows may have been left expanded, so each bind starts with the replies
        // collapsed.
        holder.suggestContentLayout.setVisibility(View.GONE);
        final ConsultDetailEntity entity = items.get(position);
        //标题
        holder.titleText.setText(entity.getTitle());
        //时间
        holder.timeText.setText(entity.getCreated());
        //浏览量
        holder.browseNumText.setText(entity.getPv() + "");
        //点赞数
        holder.diggNumText.setText(entity.getDigg() + "");
        BgTool.setTextBgIcon(context, holder.diggText, R.string.txicon_zan, R.color.color_2589ff);
        BgTool.setTextBgIcon(context, holder.expansionIconText, R.string.txicon_open_dark, R.color.color_2589ff);
        // The expand bar appears only when replies exist and the status is not 4, matching the
        // rule in bindDetail.
        if (entity == null || entity.getReply() == null || entity.getReply().size() == 0 || entity.getStatus() == 4) {
            holder.openLayout.setVisibility(View.GONE);
        } else {
            holder.openLayout.setVisibility(View.VISIBLE);
        }
        if (entity.getIsflag() == 1) {
            holder.supervisionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.supervisionIcon.setVisibility(View.INVISIBLE);
        }
        holder.expansionText.setText(context.getString(R.string.my_question_an));
        holder.expansionIconText.setVisibility(View.VISIBLE);
        holder.expansionText.setVisibility(View.VISIBLE);
        // One line per transfer, each starting with a newline, so two transfers give "\nstatus ·
        // group time\nstatus time".
        StringBuffer stringBuffer = new StringBuffer();
        List<ConsultDetailEntity.Transfer> transfers = entity.getTransfer();
        if (transfers != null) {
            for (ConsultDetailEntity.Transfer transfer : transfers) {
                stringBuffer.append("\n" + getTransferStatusText(transfer.getStatus()) + (StringUtils.isEmpty(transfer.getGroupname()) ? "" : " · " + transfer.getGroupname()) + " " + transfer.getCreatedstr());
            }
        }
        // With no transfers the old history text of a recycled row is kept, but bindDetail then
        // receives an empty string and will not expand it.
        if (!StringUtils.isEmpty(stringBuffer.toString())) {
            holder.processText.setText(stringBuffer);
        }
        // The message box shows the first reply's content only for status 4; an empty or missing
        // first reply hides it.
        if (entity.getStatus() != 4 || entity.getReply() == null || entity.getReply().size() == 0 || StringUtils.isEmpty((entity.getReply().get(0).getContent()))) {
            holder.messageText.setVisibility(View.GONE);
            holder.messageLayout.setVisibility(View.GONE);
        } else {
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageText.setText((entity.getReply().get(0).getContent()));
        }
        // Rated_open is passed through bindDetail to each reply view as its open status.
        bindDetail(entity,holder,entity.getRated_open(),stringBuffer.toString());
        return convertView;
    }

    class ConsultDetailViewHolder {
        TextView askText;
        TextView titleText, timeText, browseNumText, diggText, diggNumText, contentText, groupNameText, expansionIconText, expansionText, processText, messageText;
        ImageView suggestStateIcon, supervisionIcon, groupIcon;
        LinearLayout browseDiggLayout, fileLayout, suggestContentLayout, groupNameLayout;
        RelativeLayout openLayout, messageLayout;
        /**
         * Per-row URL list that is shared with the preview screen through the click listeners on
         * the thumbnails.
         */
        ArrayList<String> imageUrls = new ArrayList<>();
    }

    /**
     * Pauses all registered players and views, then empties both shared maps; if a pause throws
     * IllegalStateException it is printed and the clear steps after it are skipped.
     */
    public void releasePlayers() {
        try {
            pauseAllAudio();
            appData.clearBrokeDetailAudioViewMap();
            appData.clearPlayerMap();

        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Rebinding every row makes the new comment time reach the reply views that renderReplies
     * creates.
     */
    public void setStartData(ConsultStartDataEntity entity) {
        this.consultStartData = entity;
        notifyDataSetChanged();
    }

    /**
     * Turns a transfer status code into display text: 0 transferred, 1 accepted, 2 returned, 3
     * replied, -1 under review, and any other code falls back to the transferred text.
     */
    protected String getTransferStatusText(int status) {
        switch (status) {
            case 0://转审
                return context.getString(R.string.passed_on_to);
            case 1://受理
                return context.getString(R.string.accpect_to);
            case 2://退回
                return context.getString(R.string.back_to);
            case 3://有回复
                return context.getString(R.string.have_reply);
            case -1://审核
                return context.getString(R.string.have_audit);
            default:
                return context.getString(R.string.passed_on_to);
        }
    }

    public void setReplyActionListener(ReplyActionListener l) {
        listener = l;
    }

    /**
     * Callback for reply assessment events; this adapter calls it with a null view and a position
     * of -1.
     */
    public static interface ReplyActionListener {
        public void onAction(View view, int position, String state);
    }

    /**
     * Pauses every MediaPlayer and every BrokenAudioView currently held in AppData; it does not
     * remove them, which releasePlayers does afterwards.
     */
    public void pauseAllAudio() {
        Iterator<String> iterator = appData.getPlayerMap().keySet().iterator();
        while (iterator.hasNext()) {
            MediaPlayer player = appData.getPlayerMap().get(iterator.next());
            player.pause();
        }
        Iterator<String> audioViewIterator = appData.getBrokeDetailAudioViewMap().keySet().iterator();
        while (audioViewIterator.hasNext()) {
            BrokenAudioView brokenAudioView = appData.getBrokeDetailAudioViewMap().get(audioViewIterator.next());
            brokenAudioView.pause();
        }
    }
}
