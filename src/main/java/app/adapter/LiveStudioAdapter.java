/*
 * Renders the entries of a live studio feed as list rows, each a LiveItemView that shows an
 * avatar, a name, a publish time, text, an image grid or single image, a video thumbnail or an
 * audio clip, and sometimes a nested reply card. Adapter-wide state is read by every row on each
 * bind: liked ids, played audio URLs, the entity cache, and the audio player position. Taps on
 * like, play, comment, share and images either post EventBus events, send a digg request, or start
 * another activity, then usually call notifyDataSetChanged so rows redraw. Two EventBus
 * subscriptions feed audio-finished and counter updates back into that shared state, so
 * unregisterEventBus must be called when the adapter is no longer used.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.EBLiveCountEntity;
import com.drabetro.cloud.entities.EBLiveShareEntity;
import com.drabetro.cloud.entities.EBLiveStateEntity;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.CircularCoverView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.comment.LikesCacheHelper;

import de.greenrobot.event.EventBus;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter whose rows are LiveItemView instances. The context, items and imageLoader fields
 * used below are inherited from BaseListAdapter rather than declared here.
 */
public class LiveStudioAdapter extends BaseListAdapter<LiveMetaDataEntity> {
    /**
     * Host activity, used for inflating image views, dialogs, login checks and starting
     * result-returning activities. openReplyComment casts it to DetailLiveActivity.
     */
    private Activity activity;
    /**
     * Audio state shared by every row: the URL of the clip last started from this adapter, whether
     * it is playing, and its duration in seconds. A row shows live state only when its URL equals
     * currentAudioUrl.
     */
    private boolean audioPlaying = false;
    private String currentAudioUrl = null;
    private int currentAudioDuration;

    /**
     * Counters replaced by updateLiveCount and read by every row on bind. Only shareCount and
     * likeCount are read back; each row hides its count views.
     */
    private int shareCount;
    private int likeCount;
    private int commentCount;

    /**
     * Entity id to liked flag. It may be supplied through setLikedMap, and markLiked then mutates
     * that same map in place. It is saved by LikesCacheHelper after a successful digg.
     */
    private HashMap<Integer, Boolean> likedMap;
    /**
     * URLs of audio clips already started. Rows whose clip is listed hide the audio indicator. The
     * list is appended to and persisted on each new play.
     */
    private ArrayList<String> playedUrls;

    /**
     * Entries keyed by id. Any ordinary row whose id is present here is collapsed to zero height
     * in bindEntity. Null means nothing is collapsed.
     */
    private ArrayMap<Integer, LiveMetaDataEntity> entityCache;
    /**
     * Holds a list only for callers through getEntities and setEntities. Row binding reads the
     * inherited items list instead.
     */
    private List<LiveMetaDataEntity> entities = new ArrayList<LiveMetaDataEntity>();
    private String siteId;
    private String channelId;
    private int liveId;
    private String title;
    /**
     * Pixel sizes computed once in initImageSizes from the screen width; they drive the
     * single-image and grid layouts.
     */
    private int maxImageWidth;
    private int imageGap;
    private int thirdImageSize;
    private int halfImageSize;

    /**
     * Calls setData before anything else, so the inherited context is available. The image sizes
     * are then fixed for this adapter's lifetime, and the EventBus subscriptions begin at
     * construction time.
     */
    public LiveStudioAdapter(Activity activity, int liveId, String title, String channelId, String siteId) {
        this.activity = activity;
        // Hands the activity to the base adapter with no initial data. Later code reads the
        // inherited context field that this call sets up.
        setData(activity, null);
        this.liveId = liveId;
        this.title = title;
        this.siteId = siteId;
        this.channelId = channelId;

        initImageSizes();

        // From this point on, EventBus holds a reference to this adapter until unregisterEventBus
        // is called.
        registerEventBus();
    }

    /**
     * Returns true only when a cache is set and contains this entity's id. A null cache therefore
     * never hides a row.
     */
    private boolean isDigged(LiveMetaDataEntity metaDataEntity) {
        if (entityCache != null && entityCache.containsKey(metaDataEntity.getId(true))) {
            return true;
        }
        return false;
    }

    /**
     * Display options used only for avatars. The same icon_comment drawable stands in while
     * loading, for empty URIs and on failure. Images are cached in memory and on disk, and RGB_565
     * is used to halve bitmap memory.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_comment)
            .showImageForEmptyUri(R.drawable.icon_comment)
            .showImageOnFail(R.drawable.icon_comment).cacheInMemory(true)
            .cacheOnDisc(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    /**
     * Builds a white overlay with 2dp rounded corners. It is placed on top of an image inside a
     * RelativeLayout so the image appears to have rounded corners. The caller's layout params are
     * reused, so the overlay takes the same size as the image.
     */
    private CircularCoverView createCoverView(ViewGroup.LayoutParams params) {
        int radius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        CircularCoverView coverView = new CircularCoverView(context);
        coverView.setCoverColor(Color.WHITE);
        coverView.setCornerRadii(radius, radius, radius, radius);
        coverView.setLayoutParams(params);
        return coverView;
    }

    /**
     * Treats the value as epoch seconds and converts it to milliseconds for the friendly
     * formatter. For example, "60" becomes 60000 ms. Any value that fails to parse, including null
     * or "abc", is returned unchanged.
     */
    private String formatPublishTime(String time) {
        long timeValue;
        try {
            timeValue = Long.parseLong(time);
        } catch (Exception e) {
            return time;
        }
        return TimerUtils.friendly_time_live(context, timeValue * 1000);
    }

    /**
     * The usable width is the screen width minus 40dp. With a usable width of 1040 px and a 30 px
     * gap, this gives thirdImageSize = (1040 - 60) / 3 = 326 and halfImageSize = (1040 - 30) / 2 =
     * 505. Integer division drops any remainder.
     */
    private void initImageSizes() {
        int screenWidth = DeviceUtils2.getScreenWidth(activity);
        int leftWidth = screenWidth - activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_40DP);
        maxImageWidth = leftWidth;
        int gap = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        imageGap = gap;
        thirdImageSize = (leftWidth - gap * 2) / 3;
        halfImageSize = (leftWidth - gap) / 2;
    }

    /**
     * Subscribes by method name. Renaming updateAudioState or updateLiveCount, or changing their
     * parameter types, stops those events from being delivered.
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this, "updateAudioState", EBAudioUIEntity.class);
        EventBus.getDefault().register(this, "updateLiveCount", EBLiveCountEntity.class);
    }

    /**
     * Creates the list lazily and appends without checking for duplicates. The whole list is then
     * saved under this site and channel, so played markers survive a restart.
     */
    private void recordPlayedAudio(String audioUrl) {
        if (playedUrls == null) {
            playedUrls = new ArrayList<String>();
        }
        playedUrls.add(audioUrl);
        LikesCacheHelper.saveAudioPlayedCache(context, siteId, channelId, playedUrls);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, each padded to two digits. For
     * example, 3725 gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05". Hours are not
     * wrapped, so 90000 gives "25:00:00".
     */
    public static String formatDuration(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public ArrayMap<Integer, LiveMetaDataEntity> getEntityCache() {
        return entityCache;
    }

    public List<LiveMetaDataEntity> getEntities() {
        return entities;
    }

    /**
     * Replaces the liked map and redraws all rows so their like icons follow the new map.
     */
    public void setLikedMap(HashMap<Integer, Boolean> likedMap) {
        this.likedMap = likedMap;
        notifyDataSetChanged();
    }

    /**
     * Replaces the played-URL list and redraws all rows so each audio indicator reflects it.
     */
    public void setPlayedUrls(ArrayList<String> playedUrls) {
        this.playedUrls = playedUrls;
        notifyDataSetChanged();
    }

    public void setEntities(List<LiveMetaDataEntity> entities) {
        this.entities = entities;
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Swapping the cache takes effect at the next bind. No redraw is triggered here.
     */
    public void setEntityCache(ArrayMap<Integer, LiveMetaDataEntity> entityCache) {
        this.entityCache = entityCache;
    }

    /**
     * Reuses the recycled view only if it is already a LiveItemView; any other view type causes a
     * fresh inflation. Every row is fully rebound, so state left over from the previous item must
     * be reset inside bindEntity.
     */
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        LiveItemView itemView;
        if (convertView instanceof LiveItemView) {
            itemView = (LiveItemView) convertView;
        } else {
            itemView = new LiveItemView(context);
        }
        itemView.bindPosition(position);
        return itemView;
    }

    /**
     * EventBus callback. Only the audio-over command is handled: it clears the current clip so
     * that every row shows its own stored duration and the non-playing icon again.
     */
    public void updateAudioState(EBAudioUIEntity entity) {
        if (entity.cmdType == AudioPlayerType.SERVICE_AUDIO_OVER) {
            currentAudioUrl = null;
            audioPlaying = false;
            notifyDataSetChanged();
        }
    }

    /**
     * EventBus callback. A field equal to -1 keeps the previous count. For example, shareCount 5
     * with an incoming -1 stays 5, while an incoming 0 sets it to 0.
     */
    public void updateLiveCount(EBLiveCountEntity entity) {
        shareCount = entity.shareCount == -1 ? shareCount : entity.shareCount;
        likeCount = entity.likeCount == -1 ? likeCount : entity.likeCount;
        commentCount = entity.commentCount == -1 ? commentCount : entity.commentCount;
        notifyDataSetChanged();
    }

    /**
     * One feed row, inflated from live_studio_layout. The same class also renders a nested reply
     * card when bindEntity is called with isReplyItem set, in which case the avatar, day and
     * timeline are hidden.
     */
    public class LiveItemView extends LinearLayout {
        private ImageView avatarView;
        private TextView userNameView;
        private View countLayout;
        private TextView likeIcon;
        private TextView likeCountView;
        private TextView shareIcon;
        private TextView commentIcon;
        private TextView shareCountView;
        private TextView commentCountView;
        private TextView publishedView;
        private TextView dayView;
        private ImageView markView;
        private TextView contentView;
        private LinearLayout imageLayout;
        private RelativeLayout videoLayout;
        private ImageView videoThumb;
        private RelativeLayout audioLayout;
        private TextView audioLengthView;
        private TextView audioPlayIcon;
        private TextView audioIndicator;
        private FrameLayout replyLayout;
        private LinearLayout rootLayout;
        private View timeLayout;
        private View contentCardLayout;
        private View timelineLine;
        private View timelineShortLine;
        private View contentLayout;

        /**
         * All child views are looked up once here and reused on every rebind. The share and
         * comment glyphs are fixed, so they are styled once here rather than per bind.
         */
        public LiveItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.live_studio_layout, this);

            avatarView = (ImageView) findViewById(R.id.live_item_avatar);
            userNameView = (TextView) findViewById(R.id.live_item_user_name);
            countLayout = findViewById(R.id.live_item_count_layout);

            likeIcon = (TextView) findViewById(R.id.live_like_icon);
            likeCountView = (TextView) findViewById(R.id.live_like_count);

            shareIcon = (TextView) findViewById(R.id.live_share_icon);
            BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context,
                    shareIcon, R.string.text_icon_share2, R.color.color_666666, true);
            shareCountView = (TextView) findViewById(R.id.live_share_count);

            commentIcon = (TextView) findViewById(R.id.live_comment_icon);
            BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context,
                    commentIcon, R.string.text_icon_comment2, R.color.color_666666, true);
            commentCountView = (TextView) findViewById(R.id.live_comment_count);

            publishedView = (TextView) findViewById(R.id.live_item_published);
            markView = (ImageView) findViewById(R.id.live_item_mark);
            contentView = (TextView) findViewById(R.id.live_item_content);
            imageLayout = (LinearLayout) findViewById(R.id.live_item_image_layout);
            videoThumb = (ImageView) findViewById(R.id.live_item_video_thumb);
            videoLayout = (RelativeLayout) findViewById(R.id.live_item_video_layout);
            audioLayout = (RelativeLayout) findViewById(R.id.live_item_audio_layout);
            audioLengthView = (TextView) findViewById(R.id.live_item_audio_length);
            audioPlayIcon = (TextView) findViewById(R.id.live_audio_play);
            replyLayout = (FrameLayout) findViewById(R.id.live_item_reply);
            rootLayout = (LinearLayout) findViewById(R.id.live_item_root);
            dayView = (TextView) findViewById(R.id.live_message_time_day);
            audioIndicator = (TextView) findViewById(R.id.live_audio_indicator);
            timeLayout = findViewById(R.id.live_time_layout);
            timelineLine = findViewById(R.id.live_timeline_line);
            timelineShortLine = findViewById(R.id.live_timeline_short_line);
            contentCardLayout = findViewById(R.id.live_content_card_layout);
            contentLayout = findViewById(R.id.live_content_layout);
        }

        /**
         * Creates the adapter's liked map lazily and records this id as liked. The change is
         * shared with every other row.
         */
        private void markLiked(LiveMetaDataEntity entity) {
            if (likedMap == null) {
                likedMap = new HashMap<Integer, Boolean>();
            }
            likedMap.put(entity.getId(true), true);
        }

        /**
         * Sets up the audio row: the indicator shows until the URL has been played, and the
         * duration and icon come from the shared player state when this clip is the current one.
         * setAudioIcon(true) selects the text_icon_video_play glyph and false selects
         * text_icon_video_stop.
         */
        private void bindAudio(final LiveCommonEntity audio) {
            if (playedUrls != null && playedUrls.contains(audio.getUrl())) {
                audioIndicator.setVisibility(View.GONE);
            } else {
                audioIndicator.setVisibility(View.VISIBLE);
            }

            // For the current clip, the duration shown is the one saved when it was started. For
            // any other clip, it is the entity's own duration.
            if (audio.getUrl().equals(currentAudioUrl)) {
                audioLengthView.setText(LiveStudioAdapter.formatDuration(currentAudioDuration));
                setAudioIcon(audioPlaying);
            } else {
                audioLengthView.setText(LiveStudioAdapter.formatDuration(audio.getDuration()));
                setAudioIcon(false);
            }

            // Tapping the current clip toggles between pause and resume. Tapping another clip
            // starts it, makes it the shared current clip and records it as played. Either way all
            // rows are redrawn, so the clip that was playing before switches back to its idle
            // icon.
            audioLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audio.getUrl().equals(currentAudioUrl)) {
                        // Posts the command that matches the current state, then flips
                        // audioPlaying. Resuming also posts live state 1, the same value posted
                        // when a new clip is started.
                        if (audioPlaying) {
                            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));
                            setAudioIcon(true);
                        } else {
                            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RESUME_PLAYING));
                            EventBus.getDefault().post(new EBLiveStateEntity(1));
                            setAudioIcon(false);
                        }
                        audioPlaying = !audioPlaying;
                    } else {
                        // The duration is sent as a string inside the play entry, together with
                        // the URL.
                        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_ENTRY,
                                new EBAudioItemEntity(audio.getUrl(), audio.getDuration() + "")));
                        EventBus.getDefault().post(new EBLiveStateEntity(1));
                        currentAudioUrl = audio.getUrl();
                        currentAudioDuration = audio.getDuration();
                        audioPlaying = true;
                        setAudioIcon(false);
                        audioIndicator.setVisibility(View.GONE);
                        recordPlayedAudio(audio.getUrl());
                    }
                    // A full redraw is needed because other rows read the changed currentAudioUrl
                    // and audioPlaying values.
                    LiveStudioAdapter.this.notifyDataSetChanged();
                }
            });
        }

        /**
         * Lays out a list of images. A single image takes the natural-size path. Otherwise, square
         * cells are built into horizontal rows, and each cell opens a preview of the whole set at
         * its index. The caller guarantees the list is non-empty.
         */
        private void bindImageGrid(LinearLayout layout, List<LiveCommonEntity> imageList, boolean isReply) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layout.setLayoutParams(layoutParams);

            if (imageList.size() == 1) {
                bindSingleImage(layout, imageList.get(0));
                return;
            }

            // The full URL list, not the thumbnails, is passed to the preview, so the preview
            // shows full images while the grid shows thumbs.
            final ArrayList<String> urlList = new ArrayList<String>();
            for (int i = 0; i < imageList.size(); i++) {
                urlList.add(imageList.get(i).getUrl());
            }
            layout.removeAllViews();

            LinearLayout rowLayout = null;
            // Two or four images are laid out two per row, other counts three per row
            boolean multiLine = imageList.size() == 2 || imageList.size() == 4;
            // Reply cards shrink the cells so they fit the narrower card. With half = 505, third =
            // 326 and gap = 30, a reply cell is 475 px in the two-column layout and 326 - 20 = 306
            // px in the three-column layout.
            int cellSize = multiLine ? (isReply ? halfImageSize - imageGap : halfImageSize) : (isReply ? thirdImageSize - imageGap * 2 / 3 : thirdImageSize);
            int maxPerRow = multiLine ? 2 : 3;

            for (int i = 0; i < imageList.size(); i++) {
                // A new row starts at every multiple of maxPerRow. For example, 5 images give rows
                // of 3 and 2, and 4 images give two rows of 2. Rows after the first get a top
                // margin of one gap.
                if (i % maxPerRow == 0) {
                    rowLayout = new LinearLayout(activity);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize);
                    if (i == 0) {
                        rowParams.setMargins(0, 0, 0, 0);
                    } else {
                        rowParams.setMargins(0, imageGap, 0, 0);
                    }
                    rowLayout.setLayoutParams(rowParams);
                    layout.addView(rowLayout);
                }

                RelativeLayout cellLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
                // Margins place gaps between cells. In two-column rows, odd indexes get a left
                // gap. In three-column rows, the middle cell of each row (i % 3 == 1) gets a gap
                // on both sides, so three cells span 3 × cell + 2 × gap.
                if ((multiLine && i % 2 == 1) || i % 3 == 1) {
                    if (multiLine) {
                        cellParams.setMargins(imageGap, 0, 0, 0);
                    } else {
                        cellParams.setMargins(imageGap, 0, imageGap, 0);
                    }
                } else {
                    cellParams.setMargins(0, 0, 0, 0);
                }
                cellLayout.setLayoutParams(cellParams);

                ImageView imageView = new ImageView(activity);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
                imageView.setLayoutParams(imgParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                cellLayout.addView(imageView);

                // The rounded overlay shares the image's params, so it covers exactly the same
                // square.
                CircularCoverView coverView = LiveStudioAdapter.this.createCoverView(imgParams);
                cellLayout.addView(coverView);

                if (rowLayout != null) {
                    rowLayout.addView(cellLayout);
                }

                // Copied to a final local so the click listener opens the preview at this cell's
                // position.
                final int index = i;
                String thumbUrl = imageList.get(index).getThumb();
                String currentTag = (String) imageView.getTag();
                // The tag stores the last thumbnail URL so a view that already shows it is not
                // reloaded.
                if (currentTag == null || !currentTag.equals(thumbUrl)) {
                    ImageLoader.getInstance().displayImage(thumbUrl, imageView, ImageOptionsUtils.getListOptions(2));
                    imageView.setTag(thumbUrl);
                }

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveStudioAdapter.this.context, PicPreviewActivity.class);
                        intent.putStringArrayListExtra("photoList", urlList);
                        intent.putExtra("index", index);
                        intent.putExtra("appid", 11);
                        AnimationUtil.setActivityAnimation(activity, 0);
                        LiveStudioAdapter.this.context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Builds a fresh nested LiveItemView for the replied entry on every bind. That view is
         * bound as a reply item, which hides its own reply area, so nesting stops at one level. A
         * null entry leaves the layout untouched; the caller hides it in that case.
         */
        private void bindReply(FrameLayout layout, LiveMetaDataEntity replied) {
            if (replied != null) {
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                LiveStudioAdapter outerAdapter = LiveStudioAdapter.this;
                LiveItemView itemView = outerAdapter.new LiveItemView(outerAdapter.context);
                itemView.bindEntity(replied, false, true);
                layout.addView(itemView);
            }
        }

        /**
         * Shows one image at its own aspect ratio. The view starts wrap-content and capped at
         * maxImageWidth, then is resized once the bitmap arrives. Tapping it opens the preview
         * with a one-item list.
         */
        private void bindSingleImage(LinearLayout layout, LiveCommonEntity imageData) {
            final ArrayList<String> singleUrl = new ArrayList<String>();
            singleUrl.add(imageData.getUrl());

            layout.removeAllViews();
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout cellLayout = new RelativeLayout(context);
            cellLayout.setLayoutParams(rootParams);

            RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(cellParams);
            imageView.setMaxWidth(LiveStudioAdapter.this.maxImageWidth);
            imageView.setAdjustViewBounds(true);
            cellLayout.addView(imageView);

            final CircularCoverView coverView = LiveStudioAdapter.this.createCoverView(cellParams);
            cellLayout.addView(coverView);
            layout.addView(cellLayout);

            // Loads the full image URL, not the thumbnail, through the inherited loader. Only
            // completion is handled: a failed or cancelled load leaves the view wrap-content.
            LiveStudioAdapter.this.imageLoader.displayImage(imageData.getUrl(), imageView, ImageOptionsUtils.getListOptions(2), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Sizes the view from the bitmap so the rounded overlay can be given the exact
                    // same size. Otherwise the overlay would stay wrap-content and not match the
                    // image edges.
                    int bitmapHeight = bitmap.getHeight();
                    int bitmapWidth = bitmap.getWidth();
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Very tall images are capped at three times the maximum width
                    if (bitmapHeight < bitmapWidth * 3) {
                        // A wide or moderately tall image fills the maximum width and keeps its
                        // ratio. For example, with a max of 1040, an 800×600 bitmap becomes 1040 ×
                        // 1040 × 600 / 800 = 780 px tall.
                        params.width = LiveStudioAdapter.this.maxImageWidth;
                        params.height = (int) ((float) params.width * ((float) bitmapHeight / bitmapWidth));
                    } else {
                        // At three times the width or more, the height is fixed at 3 × max and the
                        // width scaled down. For example, with a max of 1040, a 200×1000 bitmap
                        // gets height 3120 and width 3120 × 0.2 = 624.
                        params.height = LiveStudioAdapter.this.maxImageWidth * 3;
                        params.width = (int) ((float) params.height * ((float) bitmapWidth / bitmapHeight));
                    }
                    imageView.setLayoutParams(params);

                    ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
                    coverParams.width = params.width;
                    coverParams.height = params.height;
                    coverView.setLayoutParams(coverParams);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicPreviewActivity.class);
                    intent.putStringArrayListExtra("photoList", singleUrl);
                    intent.putExtra("index", 0);
                    intent.putExtra("appid", 11);
                    AnimationUtil.setActivityAnimation(activity, 0);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Sends a like for this entry under the current member and live id. On success, the like
         * counts only if the response carries a non-empty stat URL. The entry is then marked
         * liked, the liked map is persisted, the stat URL is requested, and live state 3 is
         * posted.
         */
        private void requestDigg(final LiveMetaDataEntity entity) {
            int entityId = entity.getId(true);
            CTMediaCloudRequest.getInstance().liveDigg(siteId, channelId,
                    liveId, AccountUtils.getMemberId(activity),
                    entityId + "", true, LiveCommonEntity.class,
                    new CmsSubscriber<LiveCommonEntity>(activity) {
                        @Override
                        public void onSuccess(LiveCommonEntity result) {
                            if (result != null
                                    && !StringUtils.isEmpty(result.getStaturl())) {
                                entity.setLiked(true);
                                markLiked(entity);
                                LikesCacheHelper.saveLikesCache(context,
                                        siteId, AccountUtils.getMemberId(activity), channelId,
                                        liveId, likedMap);
                                CTMediaCloudRequest.getInstance()
                                        .requestStartTJ(result.getStaturl());
                                EventBus.getDefault().post(
                                        new EBLiveStateEntity(3));
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // The server's "can not digg again" message is treated as already
                            // liked, so the icon turns liked after the redraw. Any other failure
                            // message is shown as a toast.
                            if ("can not digg again".equals(message)) {
                                entity.setLiked(true);
                                markLiked(entity);
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.show(activity, message);
                            }
                        }
                    });
        }

        /**
         * Returns false when there is no map or no entry for the id. Otherwise it returns the
         * stored flag, which avoids unboxing a null Boolean.
         */
        private boolean isLiked(LiveMetaDataEntity entity) {
            if (likedMap == null) {
                return false;
            }
            return likedMap.get(entity.getId(true)) == null ? false : likedMap.get(entity.getId(true));
        }

        private void setAudioIcon(boolean isPlaying) {
            if (isPlaying) {
                BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context,
                        audioPlayIcon, R.string.text_icon_video_play, R.color.color_cf0505, true);
            } else {
                BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context,
                        audioPlayIcon, R.string.text_icon_video_stop, R.color.color_cf0505, true);
            }
        }

        /**
         * Two-button dialog. The positive button dismisses the dialog and opens login; the
         * negative button only dismisses it.
         */
        private void showLoginDialog() {
            DialogUtils.getInstance(activity).createAlertDialog(null,
                    activity.getString(R.string.please_login),
                    activity.getString(R.string.login), null,
                    new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onPositiveClick(Dialog alertDialog, View view) {
                            alertDialog.dismiss();
                            ActivityUtils.startLoginActivity(activity, LoginType.LOGIN);
                        }

                        @Override
                        public void onNegativeClick(Dialog alertDialog, View view) {
                            alertDialog.dismiss();
                        }
                    }).show();
        }

        /**
         * Switches the like glyph and colour: red checked when liked, grey unchecked otherwise. A
         * null view is ignored.
         */
        private void setLikeIcon(TextView view, boolean isLiked) {
            if (view == null) {
                return;
            }
            if (isLiked) {
                BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context, view,
                        R.string.text_icon_like_checked, R.color.color_d92f44, true);
            } else {
                BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context, view,
                        R.string.text_icon_like_unchecked, R.color.color_666666, true);
            }
        }

        /**
         * Opens the reply editor for this entry and returns its result to the activity with
         * request code 500. The host activity must be a DetailLiveActivity, because the current
         * comment draft is read from it.
         */
        private void openReplyComment(LiveMetaDataEntity entity) {
            Intent intent = new Intent(activity, LiveReplyCommentActivity.class);
            intent.putExtra("liveid", String.valueOf(liveId));
            intent.putExtra("rtype", "post");
            intent.putExtra("rid", entity.getId());
            intent.putExtra("reply_nick", entity.getName());
            intent.putExtra("draft", ((DetailLiveActivity) activity).getCommentDraft());
            activity.startActivityForResult(intent, 500);
        }

        /**
         * Binds the entry at this adapter position from the inherited items list, always as an
         * ordinary row (not top, not reply).
         */
        public void bindPosition(int position) {
            LiveMetaDataEntity entity = items.get(position);
            bind(entity, false);
        }

        public void bind(LiveMetaDataEntity entity, boolean isTop) {
            bindEntity(entity, isTop, false);
        }

        /**
         * Resets every part of the row for this entry, because recycled views keep the previous
         * entry's state. isTop adds the top mark, and isReplyItem renders the compact nested
         * style. A null entry leaves the view unchanged.
         */
        public void bindEntity(final LiveMetaDataEntity entity, boolean isTop, final boolean isReplyItem) {
            if (entity == null) {
                return;
            }

            // Ordinary entries already held in the entity cache are collapsed to zero height
            if (isTop || isReplyItem || !LiveStudioAdapter.this.isDigged(entity)) {
                // A row that is top, a reply, or not in the entity cache gets full width and
                // wrap-content height.
                setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                // A zero-height layout plus a gone root makes the row take no space in the list
                // while keeping its position.
                setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                rootLayout.setVisibility(View.GONE);
            }

            // Reply cards drop the avatar, day label and timeline, and use the reply shape on a
            // white background with no padding. Ordinary rows restore all of these, which a
            // recycled view needs.
            if (isReplyItem) {
                avatarView.setVisibility(GONE);
                dayView.setVisibility(GONE);
                timeLayout.setVisibility(GONE);
                timelineLine.setVisibility(GONE);
                contentCardLayout.setBackgroundDrawable(LiveStudioAdapter.this.context.getResources().getDrawable(R.drawable.live_reply_shape));
                contentLayout.setBackgroundColor(Color.WHITE);
                contentLayout.setPadding(0, 0, 0, 0);
            } else {
                avatarView.setVisibility(VISIBLE);
                dayView.setVisibility(VISIBLE);
                timeLayout.setVisibility(VISIBLE);
                timelineLine.setVisibility(VISIBLE);
                contentCardLayout.setBackgroundColor(Color.WHITE);
                contentLayout.setBackgroundColor(LiveStudioAdapter.this.context.getResources().getColor(R.color.color_f0f0f0));
                contentLayout.setPadding(0, 0, imageGap, 0);

                // The avatar URL is stored under a keyed tag, so the image is reloaded only when
                // the URL changes.
                String currentAvatar = (String) avatarView.getTag(R.id.live_item_avatar);
                if (currentAvatar == null || !currentAvatar.equals(entity.getAvatar())) {
                    ImageLoader.getInstance().displayImage(entity.getAvatar(), avatarView,
                            LiveStudioAdapter.this.imageOptions);
                    avatarView.setTag(R.id.live_item_avatar, entity.getAvatar());
                }
            }

            // With a day label, the label is shown and the short timeline segment hidden. Without
            // one, the opposite applies.
            if (TextUtils.isEmpty(entity.date)) {
                dayView.setVisibility(View.GONE);
                timelineShortLine.setVisibility(View.VISIBLE);
            } else {
                dayView.setText(entity.date);
                timelineShortLine.setVisibility(View.GONE);
            }

            // Appends the type in brackets when one is present. For example, name N with type T
            // shows "N[T]", while an empty type shows just "N".
            String typeName = TextUtils.isEmpty(entity.getType_name()) ? "" : entity.getType_name();
            String userName = TextUtils.isEmpty(typeName) ? entity.getName() : entity.getName() + "[" + typeName + "]";
            userNameView.setText(userName);

            if (LiveStudioAdapter.this.shareCount > 0) {
                shareCountView.setVisibility(GONE);
                shareCountView.setText(LiveStudioAdapter.this.shareCount + "");
            } else {
                shareCountView.setVisibility(GONE);
            }

            // Sharing posts the entry text on the bus; another component handles the actual share.
            shareIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EBLiveShareEntity(entity.getText()));
                }
            });

            if (LiveStudioAdapter.this.likeCount > 0) {
                likeCountView.setVisibility(GONE);
                likeCountView.setText(LiveStudioAdapter.this.likeCount + "");
            } else {
                likeCountView.setVisibility(GONE);
            }

            // An entry already liked only shows a toast. A logged-in user sends the digg request.
            // Otherwise the entry is marked unliked and the login dialog opens.
            likeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LiveItemView.this.isLiked(entity)) {
                        setLikeIcon(likeIcon, true);
                        ToastUtils.show(activity, LiveItemView.this.getResources().getString(R.string.live_no_more_digg));
                        return;
                    }
                    if (ActivityUtils.isLogin(activity)) {
                        LiveItemView.this.requestDigg(entity);
                    } else {
                        entity.setLiked(false);
                        setLikeIcon(likeIcon, false);
                        LiveItemView.this.showLoginDialog();
                    }
                }
            });

            // Sets the icon from the shared liked map on every bind, so a recycled row never keeps
            // the previous entry's state.
            setLikeIcon(likeIcon, isLiked(entity));

            commentCountView.setVisibility(GONE);

            commentIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveItemView.this.openReplyComment(entity);
                }
            });

            // publishedView shows relative time for numeric second timestamps and the raw value
            // otherwise.
            publishedView.setText(LiveStudioAdapter.this.formatPublishTime(entity.getPublished_ts()));

            // Reply cards never show a mark or nested reply. For ordinary rows, the top mark
            // overrides the replied mark when both apply, and the mark is hidden only when neither
            // applies.
            if (isReplyItem) {
                markView.setVisibility(View.GONE);
                replyLayout.setVisibility(View.GONE);
            } else {
                if (entity.getReplied() != null) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setImageResource(R.drawable.all_media_live_ranking);
                    bindReply(replyLayout, entity.getReplied());
                } else {
                    replyLayout.setVisibility(View.GONE);
                }

                if (isTop) {
                    markView.setVisibility(View.VISIBLE);
                    markView.setImageResource(R.drawable.all_media_live_top);
                }

                if (!isTop && entity.getReplied() == null) {
                    markView.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(entity.getText())) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(entity.getText());
            }

            // Images show only for the image media type with at least one image. Video and audio
            // likewise require their type and a non-empty address URL; otherwise their areas are
            // hidden.
            if ("image".equals(entity.getMediatype()) && entity.getImages() != null && entity.getImages().size() != 0) {
                imageLayout.setVisibility(VISIBLE);
                bindImageGrid(imageLayout, entity.getImages(), isReplyItem);
            } else {
                imageLayout.setVisibility(GONE);
            }

            if ("video".equals(entity.getMediatype()) && entity.getMdaddr() != null
                    && !TextUtils.isEmpty(entity.getMdaddr().getUrl())) {
                videoLayout.setVisibility(View.VISIBLE);
                // The video thumbnail URL is kept as the layout's tag to skip reloading the same
                // thumbnail.
                String currentVideoTag = (String) videoLayout.getTag();
                if (currentVideoTag == null || !currentVideoTag.equals(entity.getMdaddr().getThumb())) {
                    ImageLoader.getInstance().displayImage(entity.getMdaddr().getThumb(),
                            videoThumb, ImageOptionsUtils.getListOptions(2));
                    videoLayout.setTag(entity.getMdaddr().getThumb());
                }
                videoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LiveStudioAdapter.this.context, LiveVideoPalyActivity.class);
                        intent.putExtra("url", entity.getMdaddr().getUrl());
                        intent.putExtra("title", LiveStudioAdapter.this.title);
                        LiveStudioAdapter.this.context.startActivity(intent);
                    }
                });
            } else {
                videoLayout.setVisibility(View.GONE);
            }

            // The audio row appears only for the audio type with a URL. bindAudio then sets its
            // state and click handling from the shared player fields.
            if ("audio".equals(entity.getMediatype()) && entity.getMdaddr() != null
                    && !TextUtils.isEmpty(entity.getMdaddr().getUrl())) {
                audioLayout.setVisibility(View.VISIBLE);
                bindAudio(entity.getMdaddr());
            } else {
                audioLayout.setVisibility(View.GONE);
            }

            if (isReplyItem) {
                rootLayout.setBackgroundColor(Color.WHITE);
            } else {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
            }

            // Tapping anywhere on the row opens the reply editor, the same as tapping the comment
            // icon.
            rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveItemView.this.openReplyComment(entity);
                }
            });
        }
    }
}
