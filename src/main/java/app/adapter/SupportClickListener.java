/*
 * Click handler for a comment's like button. It holds the adapter, the comment and its row holder,
 * which SupportCallback reads back when the request returns. A request is sent only for comments
 * that are not yet marked in the adapter's supportedMap.
 */
package app.adapter;

import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.CommentEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.cmstopcloud.librarys.utils.ToastUtils;
import app.comment.CommentHelper;

class SupportClickListener implements View.OnClickListener {
    final CommentFloorAdapter adapter;
    final CommentEntity entity;
    final CommentFloorAdapter.CommentViewHolder holder;

    SupportClickListener(CommentFloorAdapter adapter, CommentEntity entity, CommentFloorAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 已点过赞的评论只提示，不再请求
        if (!CommentHelper.isCommentLiked(entity, adapter.supportedMap)) {
            // The request carries the comment id and the member id from AccountUtils, and its
            // reply goes to a new SupportCallback.
            CTMediaCloudRequest.getInstance().requestCommentSupport(entity.comment_id, AccountUtils.getMemberId(adapter.activity), new SupportCallback(this, adapter.activity));
        } else {
            ToastUtils.show(adapter.activity, adapter.activity.getResources().getString(R.string.zan_over));
        }
    }
}
