/*
 * Backs a comment list in which each row shows a top-level comment with its author, text, like
 * count, time and location, plus a block of replies that can be opened and closed. Tapping a row
 * or a reply records which top-level comment was chosen, then opens the reply page unless the
 * chosen author is the logged-in member. addComment later uses that recorded position to attach a
 * posted reply. Likes go through a network request and are tracked in likeMap, which the caller
 * supplies with setLikeMap and which is cached after each successful like. Each row's expanded
 * state lives on its Comment, so rebinding restores it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.entity.Passport;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.comment.CommentHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentAdapter extends RefreshRecyclerAdapter<Comment> {

    /**
     * Account id passed to the reply page and to the likes cache; it stays 0 until setUserId is
     * called.
     */
    private long userId;
    private final String moduleId;
    private final int moduleType;
    private final String moduleTitle;
    /**
     * Map from comment id to liked state, read when drawing like icons and passed to CommentHelper
     * when a like succeeds.
     */
    private HashMap<Long, Boolean> likeMap;
    /**
     * Index of the top-level comment last picked in openCommentMenu; addComment appends replies to
     * the comment at this index.
     */
    private int selectedPosition;
    private Comment selectedComment;

    public CommentAdapter(Context context, String moduleId, int moduleType, String moduleTitle) {
        super(context);
        this.moduleId = moduleId;
        this.moduleType = moduleType;
        this.moduleTitle = moduleTitle;
    }

    /**
     * Picks the target comment. A replyPosition of -1 means the top-level comment at position; any
     * other value means the reply at that index in its comments list, so (3, 1) selects the second
     * reply under row 3. The position is stored even when the page is not opened.
     */
    private void openCommentMenu(int position, int replyPosition) {
        selectedPosition = position;
        if (replyPosition == -1) {
            selectedComment = items.get(position);
        } else {
            ArrayList<Comment> replyComments = items.get(position).comments;
            selectedComment = replyComments.get(replyPosition);
        }

        //not allow reply myself
        String loginId = AccountUtils.getMemberId(context);
        long atId = selectedComment.passport.user_id;
        // The member id is a String and the author id a long, so the id is turned into text before
        // comparing; a match returns without opening the page.
        if (loginId.equals(String.valueOf(atId))) {
            return;
        }
        CommentHelper.openReplyPage((Activity) context, moduleTitle, userId, moduleId, moduleType, moduleTitle, selectedComment);
    }

    @Override
    protected void onItemClick(int position, View v) {
        openCommentMenu(position, -1);
    }

    //添加评论
    public void addComment(Comment newComment) {
        // A reply_id of 0 marks a new top-level comment, which goes to the head of the list. Any
        // other value is treated as a reply to the comment at selectedPosition, so openCommentMenu
        // must have run first.
        if (newComment.reply_id == 0) {
            //新增评论,前置
            items.add(0, newComment);
            notifyDataSetChanged();
        } else {
            Comment curComment = items.get(selectedPosition);
            //添加回复信息到replys
            if (curComment.comments == null) {
                curComment.comments = new ArrayList<>();
            }
            // Forcing the parent open makes the new reply show right away, placed first among its
            // replies.
            curComment.setExpend(true);
            curComment.comments.add(0, newComment);
            notifyDataSetChanged();
        }
    }

    public void setLikeMap(HashMap<Long, Boolean> likeMap) {
        this.likeMap = likeMap;
        notifyDataSetChanged();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Holds one row's views together with the comment and position set by bind, which the click
     * handlers read. The like icon, the like count and the expand bar all route to onClick.
     */
    private class CommentViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder implements View.OnClickListener {
        private ImageView avatarView;
        private ImageView likeIcon;
        private ImageView replyIcon;
        private TextView parentName;
        private TextView parentContent;
        private TextView likeCount;
        private TextView replyCount;
        private TextView expandButton;
        private LinearLayout replyContainer;
        private LinearLayout expandContainer;
        private TextView timeIpView;
        private Comment comment;
        private int position;

        public CommentViewHolder(View v) {
            super(v);
            avatarView = v.findViewById(R.id.iv_parent_avatar);
            likeIcon = v.findViewById(R.id.iv_like);
            replyIcon = v.findViewById(R.id.iv_reply);
            parentName = v.findViewById(R.id.tv_parent_name);
            parentContent = v.findViewById(R.id.tv_parent_content);
            likeCount = v.findViewById(R.id.tv_like_count);
            replyCount = v.findViewById(R.id.tv_reply_count);
            expandButton = v.findViewById(R.id.tv_expend);
            replyContainer = v.findViewById(R.id.ll_reply);
            expandContainer = v.findViewById(R.id.ll_expend_reply);
            timeIpView = v.findViewById(R.id.tv_time_ip);
            likeIcon.setOnClickListener(this);
            likeCount.setOnClickListener(this);
            expandContainer.setOnClickListener(this);
        }

        /**
         * Inflates one view per reply and appends it to replyContainer without clearing it, so
         * callers clear the container first. parentId is the top-level comment's id and decides
         * whether a reply names whom it answers.
         */
        private void addReplies(ArrayList<Comment> replyComments, long parentId) {
            for (int i = 0; i < replyComments.size(); i++) {
                Comment reply = replyComments.get(i);
                View subView = LayoutInflater.from(context).inflate(R.layout.item_reply_comment, null);
                RelativeLayout replyParent = subView.findViewById(R.id.replyParent);
                ImageView avatarView = subView.findViewById(R.id.iv_reply_avatar);
                TextView replyMeName = subView.findViewById(R.id.tv_reply_name);
                TextView replyContent = subView.findViewById(R.id.tv_reply_content);
                TextView timeIpView = subView.findViewById(R.id.tv_time_ip);
                TextView replyedName = subView.findViewById(R.id.tv_replyed_name);
                //set time and ip
                timeIpView.setText(context.getString(R.string.comment_time_ip, TimerUtils.friendly_time_zerodis(context, reply.getCreate_time() * 1000L), reply.ip_location));
                //若是第一级回复自己 例如 ：小明回复你了，  或者  小明回复 小花，  就不显示
                if (reply.reply_id != 0 && reply.reply_id != parentId) {
                    // Under comment 42, a reply with reply_id 42 answers the top-level comment and
                    // keeps the name hidden, while reply_id 57 answers another reply and shows
                    // that reply's author nickname. Each sub-view is newly inflated, so the name
                    // starts with its layout's visibility.
                    replyedName.setVisibility(View.VISIBLE);
                    replyedName.setText(reply.replyed_passport.nickname);
                }
                // replyAvatar
                ImageLoader.getInstance().displayImage(reply.passport.img_url, avatarView, ImageOptionsUtils.getCommentIconOptions());
                //set reply nameToken
                replyMeName.setText(reply.passport.nickname);
                //set reply content
                replyContent.setText(reply.content);
                // The index is copied to a final local for the listener. position is the holder
                // field and is read at click time, so a rebound holder opens the menu for its
                // current row.
                final int replyIndex = i;
                replyParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentMenu(position, replyIndex);
                    }
                });
                replyContainer.addView(subView);

            }
        }

        /**
         * Does nothing when the comment is already liked. On success the icon switches, the count
         * rises by one, the list redraws, and the updated likes map is saved for this module and
         * user; on failure the error text is shown as a toast.
         */
        private void likeComment(Comment comment) {
            if (!CommentHelper.isCommentLiked(comment, likeMap)) {
                //like comment
                CTMediaCloudRequest.getInstance().requestCommentSupport(comment.comment_id, AccountUtils.getMemberId(context), new CmsSubscriber(context) {
                    @Override
                    public void onSuccess(Object returnObject) {
                        likeIcon.setBackgroundResource(R.drawable.comment_liked);
                        comment.support_count++;
                        notifyDataSetChanged();
                        CommentHelper.saveLikesCache(context, moduleType, userId, moduleId, CommentHelper.markCommentLiked(comment, likeMap));
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(context, error);
                    }
                });
            }
        }

        /**
         * 设置二级回复
         * @param expend
         */
        private void setRepliesExpanded(boolean expend){
            // Expanding clears the container before adding replies, so repeated expands and
            // rebinds do not duplicate rows. Collapsing hides the replies and puts the reply count
            // on the button; for example, 4 replies fill the expend_comment text with "4".
            if(expend){
                replyContainer.setVisibility(View.VISIBLE);
                replyContainer.removeAllViews();
                addReplies(comment.comments, comment.comment_id);
                expandButton.setText(R.string.close_reply);
                expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.icon_up), null);
            }else{
                replyContainer.setVisibility(View.GONE);
                expandButton.setText(context.getString(R.string.expend_comment, "" + comment.comments.size()));
                expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.icon_down), null);
            }
        }

        /**
         * Fills a row from items[position] and stores the comment and position that the click
         * handlers use. A null or empty reply list hides both the expand bar and the replies;
         * otherwise the comment's saved expanded flag decides which state is drawn.
         */
        public void bind(int position) {
            comment = items.get(position);
            this.position = position;
            Passport comment_passport = comment.passport;
            //set image Data
            ImageLoader.getInstance().displayImage(comment_passport.img_url, avatarView, ImageOptionsUtils.getCommentIconOptions());
            //set nameToken Data
            parentName.setText(comment_passport.nickname);
            //set content
            parentContent.setText(comment.content);
            //set likeCount
            likeCount.setText("" + comment.support_count);
            //set reply count
            replyCount.setText(comment.comments == null ? "0" : "" + comment.comments.size());
            //set like
            boolean liked = CommentHelper.isCommentLiked(comment, likeMap);
            likeIcon.setBackgroundResource(liked ? R.drawable.comment_liked : R.drawable.comment_like);
            // set time and ip
            timeIpView.setText(context.getString(R.string.comment_time_ip, TimerUtils.friendly_time_zerodis(context, comment.getCreate_time() * 1000), comment.ip_location));
            //set reply data
            if (comment.comments == null || comment.comments.size() == 0) {
                expandContainer.setVisibility(View.GONE);
                replyContainer.setVisibility(View.GONE);
            } else {
                expandContainer.setVisibility(View.VISIBLE);
                if (comment.isExpend()) {
                    setRepliesExpanded(true);
                } else {
                    setRepliesExpanded(false);
                }

            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_like_count:
                case R.id.iv_like:
                    likeComment(comment);
                    break;
                case R.id.ll_expend_reply:
                    // The view is switched to the opposite state first, then the flag on the
                    // comment is flipped to match, so the next bind redraws the same state.
                    if (comment.isExpend()) {
                        setRepliesExpanded(false);
                    } else {
                        setRepliesExpanded(true);
                    }
                    comment.setExpend(!comment.isExpend());
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        ((CommentViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since the RecyclerView
        // attaches item views itself.
        View item = LayoutInflater.from(context).inflate(R.layout.item_comment_layout, parent, false);
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder = new CommentViewHolder(item);
        return holder;
    }

}
