package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.comment.entity.Comment;

import java.util.ArrayList;
import java.util.HashMap;

import app.comment.CommentHelper;

// The reply floors under a comment; more than four are folded to the first two, a "show all" row and the last one.
public class CommentFloorItemFourView extends LinearLayout {
    private static final int FOLD_OVER = 4;
    private OnShowAllListener onShowAllListener;

    public interface OnShowAllListener {
        void onShowAll();
    }

    public CommentFloorItemFourView(Context context) {
        this(context, null);
    }

    public CommentFloorItemFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnShowAllListener(OnShowAllListener listener) {
        this.onShowAllListener = listener;
    }

    public void setData(final Activity activity, ArrayList<Comment> comments, int count, boolean expanded, final CommentActionPopup popup,
                        final String pageId, final long contentId, final String sourceName, final int type, final String columnId,
                        final HashMap<Long, Boolean> flagMap) {
        removeAllViews();
        boolean fold = !expanded && comments.size() > FOLD_OVER;
        for (int i = 0; i < comments.size(); i++) {
            if (fold && i >= 2 && i < comments.size() - 1) {
                if (i == 2) {
                    addShowAllRow(count);
                }
                continue;
            }
            final Comment comment = comments.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.comment_floor_item_four_row, this, false);
            ((TextView) row.findViewById(R.id.floor_row_name)).setText(comment.passport == null ? "" : comment.passport.nickname);
            ((TextView) row.findViewById(R.id.floor_row_content)).setText(comment.content);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityUtils.isOpenSysComment(activity)) {
                        CommentHelper.showCommentMenu(activity, pageId, contentId, sourceName, type, columnId, comment, flagMap, null);
                    } else if (popup != null) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        popup.show(v, location[1], comment);
                    }
                }
            });
            addView(row);
        }
    }

    private void addShowAllRow(int count) {
        TextView showAll = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.comment_floor_item_four_more, this, false);
        showAll.setText(getContext().getString(R.string.show_all_floors, count));
        showAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowAllListener != null) {
                    onShowAllListener.onShowAll();
                }
            }
        });
        addView(showAll);
    }
}
