package com.drabetro.cloud.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.changjiangahao.view.NewSlideNewsView;
import com.drabetro.cloud.cjy.home.views.CjhMenusView;
import com.drabetro.cloud.cjy.home.views.CjyNewsListView;
import com.drabetro.cloud.cjy.home.views.HomeTopView;
import com.drabetro.cloud.cjy.home.views.ListCjhNewsView;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.listener.OnSlideClickListener;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.DepartmentModuleView;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.FourIconsView;
import com.drabetro.cloud.views.HorizontalShortModuleView;
import com.drabetro.cloud.views.HorizontalSpecialModuleView;
import com.drabetro.cloud.views.HotRanksView;
import com.drabetro.cloud.views.IconChannelModuleView;
import com.drabetro.cloud.views.LeaderShowView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.OneLineFourView;
import com.drabetro.cloud.views.OneLineSeveralView;
import com.drabetro.cloud.views.OneLinesNView;
import com.drabetro.cloud.views.OnePhotoSlideView;
import com.drabetro.cloud.views.OnePhotoView;
import com.drabetro.cloud.views.Slide24NewsView;
import com.drabetro.cloud.views.ThreePageView;
import com.drabetro.cloud.views.TwentyFourHotNewsView;
import com.drabetro.cloud.views.WaterfallView;
import com.drabetro.cloud.views.WideScreenSlideNewsView;

import java.util.Arrays;
import java.util.List;

/**
 * Row styles of the recycler news lists: 0 three-picture gallery, 2 big picture, 1 (default) right picture.
 */
public class FiveNewsItemUtils {

    /**
     * The module styles drawn by a module view: those the module code names (ModuleHeaderView.openModule, NewsListAdapter2:
     * "news" and "bignews" are HorizontalSpecialModuleView's columns by the slidertype and its big pictures, "report" a
     * news list whose more opens the reports), and the other module views, each by its own name.
     */
    public static final List<String> MODULE_STYLES = Arrays.asList("leadershow", "hots", "verticallist", "videolist", "flow",
            "news", "bignews", "report", "department", "iconchannel", "twentyfourhotnews", "slide24news", "threepage",
            "onelineseveral", "onelinesn", "onephoto", "onephotoslide", "fouricons", "onelinefour", "widescreenslide",
            "hometop", "listslide", "cjhmenus", "listcjhnews", "newslide");

    /** The module style's index in MODULE_STYLES, -1 for a plain news row. */
    public static int getModuleType(NewItem item) {
        return MODULE_STYLES.indexOf(item.getAppstyle());
    }

    public static View getModuleView(Context context, int moduleType) {
        switch (MODULE_STYLES.get(moduleType)) {
            case "leadershow":
                return new LeaderShowView(context);
            case "hots":
                return new HotRanksView(context);
            case "verticallist":
            case "report":
                return new CjyNewsListView(context);
            case "videolist":
                return new HorizontalShortModuleView(context);
            case "news":
            case "bignews":
                return new HorizontalSpecialModuleView(context);
            case "department":
                return new DepartmentModuleView(context);
            case "iconchannel":
                return new IconChannelModuleView(context);
            case "twentyfourhotnews":
                return new TwentyFourHotNewsView(context);
            case "slide24news":
                return new Slide24NewsView(context);
            case "threepage":
                return new ThreePageView(context);
            case "onelineseveral":
                return new OneLineSeveralView(context);
            case "onelinesn":
                return new OneLinesNView(context);
            case "onephoto":
                return new OnePhotoView(context);
            case "onephotoslide":
                return new OnePhotoSlideView(context);
            case "fouricons":
                return new FourIconsView(context);
            case "onelinefour":
                return new OneLineFourView(context);
            case "widescreenslide":
                return new WideScreenSlideNewsView(context);
            case "hometop":
                return new HomeTopView(context);
            case "listslide":
                return new ListSlideNewsView(context);
            case "cjhmenus":
                return new CjhMenusView(context);
            case "listcjhnews":
                return new ListCjhNewsView(context);
            case "newslide":
                return new NewSlideNewsView(context, null);
            default:
                return new WaterfallView(context);
        }
    }

    public static void bindModuleView(View view, final NewItem item) {
        final Context context = view.getContext();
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
        } else if (view instanceof HorizontalSpecialModuleView) {
            ((HorizontalSpecialModuleView) view).setData(item, "bignews".equals(item.getAppstyle()) ? 1 : item.getSlidertype());
        } else if (view instanceof DepartmentModuleView) {
            ((DepartmentModuleView) view).bindItem(item);
        } else if (view instanceof IconChannelModuleView) {
            ((IconChannelModuleView) view).setData(item);
        } else if (view instanceof TwentyFourHotNewsView) {
            ((TwentyFourHotNewsView) view).setData(item);
        } else if (view instanceof Slide24NewsView) {
            ((Slide24NewsView) view).bindData(item);
        } else if (view instanceof ThreePageView) {
            ((ThreePageView) view).bind(item);
        } else if (view instanceof OneLineSeveralView) {
            ((OneLineSeveralView) view).bindData(item);
        } else if (view instanceof OneLinesNView) {
            ((OneLinesNView) view).bindData(item);
        } else if (view instanceof OnePhotoSlideView) {
            ((OnePhotoSlideView) view).bindData(item);
        } else if (view instanceof FourIconsView) {
            ((FourIconsView) view).bindData(item);
        } else if (view instanceof OneLineFourView) {
            ((OneLineFourView) view).setIsHeaderShow(item);
            ((OneLineFourView) view).bindItems(item);
        } else if (view instanceof CjhMenusView) {
            ((CjhMenusView) view).bindNewItem(item);
        } else if (view instanceof ListCjhNewsView) {
            ((ListCjhNewsView) view).bindItem(item);
        } else if (view instanceof OnePhotoView || view instanceof HomeTopView) {
            // the module is one item (a banner picture, a headline): a tap opens it
            if (view instanceof OnePhotoView) {
                ((OnePhotoView) view).bindData(item);
            } else {
                ((HomeTopView) view).bindItem(item);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(context, item);
                }
            });
        } else if (view instanceof ListSlideNewsView) {
            ((ListSlideNewsView) view).setOnSlideClickListenerV2(new OnSlideClickListener() {
                @Override
                public void onSlideClick(NewItem slide) {
                    ActivityUtils.startNewsDetailActivity(context, slide);
                }
            });
            ((ListSlideNewsView) view).updateSlide(item);
        } else if (view instanceof BaseSlideNewsView) {
            // the slide pictures (WideScreenSlideNewsView, NewSlideNewsView): a tap opens the news of the picture
            ((BaseSlideNewsView) view).setSingleTouchListener(new OnSingleTouchListener() {
                @Override
                public void onSingleTouch(int position) {
                    ActivityUtils.startNewsDetailActivity(context, position, item.getSlider().getLists());
                }
            });
            ((BaseSlideNewsView) view).setData(item.getSlider());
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
