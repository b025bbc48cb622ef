/*
 * Draws one card for a news item: a 16:9 thumbnail, a title, an optional account row, and video or
 * live badges. The layout is fixed once at construction by type. Type 1 makes a full-width card
 * with a one-line title, and every other value makes a column card with a two-line title and no
 * play controls. Type 2 also hides the bottom layout, and type 3 uses a wider screen inset.
 * setData then fills in the content and turns the play button, duration and live icon on or off by
 * the item's appid, which can bring back controls that the column layout hid.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

/**
 * 横向特殊模块ItemView
 *
 */
public class HorizontalSpecialItemView extends RelativeLayout {

    private ImageView thumbView;
    private TextView titleView;
    private ImageView avatarView;
    private TextView accountNameView;
    private LinearLayout accountLayout;
    private TextView playButton;
    private TextView playTimeView;
    private ImageView liveIcon;
    private RelativeLayout bottomLayout;


    /**
     * Only the (Context, int) constructor sets this; the attribute constructors leave it 0, which
     * takes the column path with the bottom layout visible.
     */
    private int type;

    public HorizontalSpecialItemView(Context context, int type) {
        super(context, null, 0);
        // Must be assigned before initView, because initView reads it to choose the layout.
        this.type = type;
        initView(context);
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.cjy_horizontal_big_pic_view, this);
        thumbView = view.findViewById(com.cj.yun.yunyang.R.id.thumbView);
        titleView = view.findViewById(com.cj.yun.yunyang.R.id.titleView);
        bottomLayout = view.findViewById(com.cj.yun.yunyang.R.id.bottom_layout);
        accountLayout = view.findViewById(com.cj.yun.yunyang.R.id.ll_account);
        playTimeView = view.findViewById(com.cj.yun.yunyang.R.id.playTimeView);
        liveIcon = view.findViewById(com.cj.yun.yunyang.R.id.iv_live);
        avatarView = view.findViewById(com.cj.yun.yunyang.R.id.iv_avatar);
        accountNameView = view.findViewById(com.cj.yun.yunyang.R.id.tv_account);

        // Gives the duration label a dark rectangle background with 5dp rounded corners.
        playTimeView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_5DP), ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_0F0F0F)));
        playButton = findViewById(com.cj.yun.yunyang.R.id.playBtn);
        // Sets layout params on this view now, since both layout methods change
        // getLayoutParams().height and a view has none until they are set.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (type == 1) {
            //大图
            layoutFullWidth();
        } else {
            //2列、3列
            layoutColumns();
        }
    }

    /**
     * 大图布局
     */
    private void layoutFullWidth() {
        ViewGroup.LayoutParams thumbLayoutParams = thumbView.getLayoutParams();
        // If the screen is 1080px wide and DIMEN_100DP is 300px, the width is 780 and the height
        // is 780 * 9 / 16 = 438 after integer division.
        thumbLayoutParams.width = DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        thumbLayoutParams.height = thumbLayoutParams.width * 9 / 16;
        thumbView.setLayoutParams(thumbLayoutParams);
        titleView.setMaxLines(1);

        // The corner radius is applied only when the inflated thumbnail is a RoundImageView.
        if (thumbView instanceof RoundImageView) {
            RoundImageView roundImageView = (RoundImageView) thumbView;
            roundImageView.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP));
        }
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        setBackground(null);
    }

    /**
     * 2列、3列布局
     */
    private void layoutColumns() {
        //去掉播放按钮
        playButton.setVisibility(GONE);
        playTimeView.setVisibility(GONE);
        titleView.setMaxLines(2);
        ViewGroup.LayoutParams thumbLayoutParams = thumbView.getLayoutParams();
        int width;
        // Both branches halve what is left after the inset, so the types differ only in the inset
        // and in the bottom layout's visibility.
        if (type == 3) {
            //三列
            width = (DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_120DP)) / 2;
        } else {
            //两列
            width = (DeviceUtils.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP)) / 2;
            if (type == 2) {
                //两列隐藏头像等
                bottomLayout.setVisibility(GONE);
            } else {
                bottomLayout.setVisibility(VISIBLE);
            }
        }
        thumbLayoutParams.width = width;
        // Keeps the same 16:9 ratio; for example, a width of 360 gives 3240 / 16 = 202.
        thumbLayoutParams.height = width * 9 / 16;
        thumbView.setLayoutParams(thumbLayoutParams);

        if (thumbView instanceof RoundImageView) {
            RoundImageView roundImageView = (RoundImageView) thumbView;
            float radius = getContext().getResources().getDimension(R.dimen.DIMEN_5DP);
            roundImageView.setLeftRadius(radius);
            roundImageView.setRightRadius(radius);
        }
        // Column cards take the parent's height, while full-width cards wrap their content.
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
    }

    /**
     * Every call sets the visibility of the account row, play button, duration label and live icon
     * again, so a reused view does not keep the last item's state.
     */
    public void setData(NewItem item) {
        String title = item.getTitle();
        titleView.setText(title);
        ImageLoader.getInstance().displayImage(item.getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));

        String accountId = item.getAccount_id();
        // A missing, empty or "0" account id means there is no account, so the whole account row
        // is hidden.
        if (accountId == null || TextUtils.isEmpty(accountId) || accountId.equals("0")) {
            accountLayout.setVisibility(GONE);
        } else {
            accountLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(item.getAccount_avatar())) {
                ImageLoaderHelper.displayImage(item.getAccount_avatar(), avatarView, ImageOptionsUtils.getListOptions(16));
            }
            accountNameView.setText(item.getAccount_name());
        }

        // For appid 4 the play button is shown even in column layouts; the duration label appears
        // only when playTime is non-empty.
        if (item.getAppid() == 4) {
            String playTime = item.getPalytime();
            playTimeView.setVisibility(TextUtils.isEmpty(playTime) ? GONE : VISIBLE);
            playTimeView.setText(playTime);
            playButton.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(GONE);
            playTimeView.setVisibility(GONE);
        }

        // Runs after the appid 4 block has hidden the play button, then shows it again along with
        // the live icon.
        if (item.getAppid() == 11) {
            playButton.setVisibility(VISIBLE);
            liveIcon.setVisibility(VISIBLE);
            int liveState = item.getLive_is_start();
            // live_is_start picks the badge: 0 and 1 set a fixed image, and 2 shows the review
            // image only when a video URL exists. Any other value leaves the icon visible with its
            // previous background.
            if (liveState == 0) {
                liveIcon.setBackgroundResource(com.cj.yun.yunyang.R.drawable.live_pre);
            } else if (liveState == 1) {
                liveIcon.setBackgroundResource(com.cj.yun.yunyang.R.drawable.live_ing);
            } else if (liveState == 2) {
                if (item.getVideo() != null && !TextUtils.isEmpty(item.getVideo())) {
                    liveIcon.setBackgroundResource(com.cj.yun.yunyang.R.drawable.live_review);
                } else {
                    liveIcon.setBackgroundResource(com.cj.yun.yunyang.R.drawable.live_end);
                }
            }
        } else {
            liveIcon.setVisibility(GONE);
        }
    }
}
