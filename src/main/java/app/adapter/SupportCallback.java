/*
 * Handles the reply to a like request sent by SupportClickListener, reading the adapter, the row
 * holder and the comment from that listener. On failure it shows the message it receives. On
 * success it marks the comment as liked, raises its count, refreshes the list and saves the like
 * to the cache.
 */
package app.adapter;

import android.content.Context;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import app.comment.CommentHelper;

class SupportCallback extends CmsSubscriber {
    final SupportClickListener listener;

    SupportCallback(SupportClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(listener.adapter.activity, msg);
    }

    @Override
    public void onSuccess(Object o) {
        BgTool.setTextColorAndIcon(listener.adapter.activity, listener.holder.likeIcon, R.string.text_icon_comment_supported, R.color.color_d0021b, true);
        listener.entity.support_count++;
        listener.adapter.notifyDataSetChanged();
        ToastUtils.show(listener.adapter.activity, listener.adapter.activity.getResources().getString(R.string.zan_success));

        // The map returned by markCommentLiked for this comment is saved under the adapter's type,
        // content id and source name.
        CommentHelper.saveLikesCache(listener.adapter.activity, listener.adapter.type, listener.adapter.contentId, listener.adapter.sourceName,
                CommentHelper.markCommentLiked(listener.entity, listener.adapter.supportedMap));
        if (listener.adapter.activity instanceof CommentFloorListFourActivity)
            ((CommentFloorListFourActivity) listener.adapter.activity).refreshComments();
    }
}
