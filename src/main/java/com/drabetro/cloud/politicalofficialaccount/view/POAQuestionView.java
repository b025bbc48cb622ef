package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 政务号问答里的一条提问：提问人头像、昵称、时间、问题和附图
 */
public class POAQuestionView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView questionView;
    private LinearLayout thumbsLayout;
    private View headerLayout;
    private boolean showHeader = true;
    private boolean showThumbs = true;

    public POAQuestionView(Context context) {
        this(context, null);
    }

    public POAQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_question_view, this);
        headerLayout = findViewById(R.id.poa_question_header);
        avatarView = findViewById(R.id.poa_question_avatar);
        nameView = findViewById(R.id.poa_question_name);
        dateView = findViewById(R.id.poa_question_date);
        questionView = findViewById(R.id.poa_question_text);
        thumbsLayout = findViewById(R.id.poa_question_thumbs);
    }

    /**
     * 是否显示提问人一栏、是否显示附图
     */
    public void setDisplayFlags(boolean showHeader, boolean showThumbs) {
        this.showHeader = showHeader;
        this.showThumbs = showThumbs;
        headerLayout.setVisibility(showHeader ? VISIBLE : GONE);
    }

    public void bindData(POAItemEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        headerLayout.setVisibility(showHeader ? VISIBLE : GONE);
        ImageLoader.getInstance().displayImage(entity.getMemberAvatar(), avatarView);
        nameView.setText(entity.getNickname());
        dateView.setText(entity.getCreatedStr());
        questionView.setText(entity.getQuestion());
        POAThumbs.show(thumbsLayout, showThumbs ? entity.getQuestion_thumbs() : null);
    }

    /**
     * 附图一行三张
     */
    static class POAThumbs {
        static void show(LinearLayout layout, List<String> thumbs) {
            layout.removeAllViews();
            if (thumbs == null || thumbs.isEmpty()) {
                layout.setVisibility(GONE);
                return;
            }
            layout.setVisibility(VISIBLE);
            int size = layout.getResources().getDimensionPixelSize(R.dimen.poa_thumb_size);
            int margin = layout.getResources().getDimensionPixelSize(R.dimen.poa_thumb_margin);
            for (int i = 0; i < thumbs.size() && i < 3; i++) {
                ImageView imageView = new ImageView(layout.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LayoutParams params = new LayoutParams(size, size);
                params.rightMargin = margin;
                layout.addView(imageView, params);
                ImageLoader.getInstance().displayImage(thumbs.get(i), imageView);
            }
        }
    }
}
