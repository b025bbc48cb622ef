package com.drabetro.cloud.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.cjy.home.views.CjyNewsListView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.HorizontalShortModuleView;
import com.drabetro.cloud.views.HotRanksView;
import com.drabetro.cloud.views.LeaderShowView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.WaterfallView;

import java.util.Arrays;
import java.util.List;

/**
 * Row styles of the recycler news lists: 0 three-picture gallery, 2 big picture, 1 (default) right picture.
 */
public class FiveNewsItemUtils {

    /** The module styles drawn by a module view, as the module code names them (ModuleHeaderView.openModule, NewsListAdapter2). */
    public static final List<String> MODULE_STYLES = Arrays.asList("leadershow", "hots", "verticallist", "videolist", "flow");

    /** The module style's index in MODULE_STYLES, -1 for a plain news row. */
    public static int getModuleType(NewItem item) {
        return MODULE_STYLES.indexOf(item.getAppstyle());
    }

    public static View getModuleView(Context context, int moduleType) {
        switch (moduleType) {
            case 0:
                return new LeaderShowView(context);
            case 1:
                return new HotRanksView(context);
            case 2:
                return new CjyNewsListView(context);
            case 3:
                return new HorizontalShortModuleView(context);
            default:
                return new WaterfallView(context);
        }
    }

    public static void bindModuleView(View view, NewItem item) {
        if (view instanceof LeaderShowView) {
            ((LeaderShowView) view).setData(item);
        } else if (view instanceof HotRanksView) {
            ((HotRanksView) view).bindItem(item);
        } else if (view instanceof CjyNewsListView) {
            ((CjyNewsListView) view).bindNewsItems(item);
        } else if (view instanceof HorizontalShortModuleView) {
            ((HorizontalShortModuleView) view).setData(item);
        } else if (view instanceof WaterfallView) {
            ((WaterfallView) view).setData(item);
        }
    }

    public static int getNewsItemStyle(NewItem item) {
        if (item instanceof PlatformItem) {
            if (item.getAppid() == 309) {
                return 4;
            }
            int thumbRatio = ((PlatformItem) item).getThumb_ratio();
            if (thumbRatio == 0) {
                return 0;
            }
            return thumbRatio == 2 ? 2 : 1;
        }
        List<String> thumbs = item.getThumbs();
        if (thumbs != null && thumbs.size() >= 3) {
            return 0;
        }
        return 1;
    }

    /** Module rows ("flow" groups, platform recommendations) are not clicked as a whole. */
    public static boolean isEnable(NewItem item) {
        String appstyle = item.getAppstyle();
        return !"flow".equals(appstyle) && !"platrec".equals(appstyle);
    }

    public static void bindItem(RecyclerViewWithHeaderFooter listView, RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, NewItem item) {
        switch (getNewsItemStyle(item)) {
            case 0:
                ((GalleryViewHolder) holder).bindData(listView, item);
                break;
            case 2:
                ((BigPicViewHolder) holder).bindData(listView, item);
                break;
            default:
                ((RightPicViewHolder) holder).bindData(listView, item);
                break;
        }
    }

    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder getViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new GalleryViewHolder(inflater.inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false));
            case 2:
                return new BigPicViewHolder(inflater.inflate(R.layout.five_news_item_sytle_big_pic, parent, false));
            default:
                return new RightPicViewHolder(inflater.inflate(R.layout.five_news_item_sytle_right_pic, parent, false));
        }
    }

    /** A row of title, one picture (found by its id), source line and read mark. */
    public static class PicViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        protected FiveNewsItemTopView topView;
        protected FiveNewsItemCenterView picView;
        protected FiveNewsItemBottomView bottomView;
        protected NewsItemReadedMarkView readedMark;

        public PicViewHolder(View itemView, int picId) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            picView = (FiveNewsItemCenterView) itemView.findViewById(picId);
            bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            readedMark = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
        }

        public void bindData(RecyclerViewWithHeaderFooter listView, NewItem item) {
            topView.bindData(item);
            picView.bindData(listView, item, this);
            bottomView.bindData(listView, item, this);
            readedMark.bindData(item);
        }
    }

    public static class RightPicViewHolder extends PicViewHolder {
        public RightPicViewHolder(View itemView) {
            super(itemView, R.id.news_item_right_pic);
        }
    }

    public static class BigPicViewHolder extends PicViewHolder {
        public BigPicViewHolder(View itemView) {
            super(itemView, R.id.news_item_big_pic);
        }
    }

    public static class GalleryViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        protected FiveNewsItemTopView topView;
        protected FiveNewsItemCenterView galleryView1;
        protected FiveNewsItemCenterView galleryView2;
        protected FiveNewsItemCenterView galleryView3;
        protected FiveNewsItemBottomView bottomView;
        protected NewsItemReadedMarkView readedMark;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            galleryView1 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery1);
            galleryView2 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery2);
            galleryView3 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery3);
            bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            readedMark = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
        }

        public void bindData(RecyclerViewWithHeaderFooter listView, NewItem item) {
            topView.bindData(item);
            galleryView1.bindData(listView, item, this);
            galleryView2.bindData(listView, item, this);
            galleryView3.bindData(listView, item, this);
            bottomView.bindData(listView, item, this);
            readedMark.bindData(item);
        }
    }
}
