/*
 * Builds and shows four popup dialogs: a star-rating evaluation dialog, a "more" menu, a
 * department picker and a service picker. Each method creates a fresh Dialog with the
 * custom_dialog style from its own layout and gives it a white rounded background. Its click
 * handlers report the choice back to the caller and then dismiss. The window is positioned before
 * show(). The three anchored dialogs read chooseView's screen location and measured size, so that
 * view must already be laid out when they are called. No state is shared between calls.
 */
package app.poa.adapter2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.ShareHelper;
import app.poa.adapter.DepartmentSpinnerAdapter;
import app.poa.adapter.ServiceAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.zt.player.CTUtils;

import java.util.List;

public class PoaDialogs {

    /**
     * Receives an int code for the tapped option, and the codes are per dialog: the evaluation
     * dialog sends 0 for certain, 1 for feedback and 2 for cancel, while the more menu sends 1 for
     * suggest and 2 for rate.
     */
    public interface OptionListener {
        void onClickOption(int option);
    }

    // 评论
    public static void showEvaluationDialog(Context context, OptionListener optionListener, POAStarView.OnStarClickListener onStarClickListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.poa_detail_evaluation_dialog_view, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout backgroundLayout = mView.findViewById(R.id.ll_background);
        // Rounded white rectangle with a corner radius of DIMEN_2DP converted to pixels; the same
        // background recipe is repeated in each dialog.
        backgroundLayout.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP),
                Color.WHITE));

        POAStarView starView = mView.findViewById(R.id.poa_star_view);
        // Star taps go straight to the caller's listener and leave the dialog open; only the three
        // buttons below close it.
        starView.setOnStarClickListener(onStarClickListener);
        mView.findViewById(R.id.certain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null optionListener is allowed: the dialog still dismisses, and the choice is
                // simply not reported.
                if (optionListener != null) {
                    optionListener.onClickOption(0);
                }
                dialog.dismiss();
            }
        });

        mView.findViewById(R.id.go_to_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(1);
                }
                dialog.dismiss();
            }
        });

        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(2);
                }
                dialog.dismiss();
            }
        });

        // Only gravity is set here, so the window size comes from the style and the inflated
        // layout.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    // 内容右上角的更多
    public static void showMoreDialog(Context context, View chooseView, NewsDetailEntity entity, OptionListener optionListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.poa_more_dialog_view, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View backgroundLayout = mView.findViewById(R.id.more_dialog_layout);
        backgroundLayout.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP), Color.WHITE));

        TextView share = (TextView) mView.findViewById(R.id.share_icon);
        BgTool.setTextColorAndIcon(context, share, R.string.text_icon_five_share);
        mView.findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is handled inside this dialog using the entity and never reaches
                // optionListener, so this menu never reports code 0.
                ShareHelper.showBottomViewShareDialog(context, entity, null, null);
                dialog.dismiss();
            }
        });

        TextView advice = (TextView) mView.findViewById(R.id.suggest_icon);
        BgTool.setTextColorAndIcon(context, advice, R.string.text_icon_suggestion);
        mView.findViewById(R.id.suggest_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(1);
                }
                dialog.dismiss();
            }
        });

        TextView rate = (TextView) mView.findViewById(R.id.rating_icon);
        BgTool.setTextColorAndIcon(context, rate, R.string.text_icon_rating);
        mView.findViewById(R.id.rate_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClickOption(2);
                }
                dialog.dismiss();
            }
        });

        int[] location = new int[2];
        // location[1] is the anchor's top edge in screen pixels, status bar included.
        chooseView.getLocationOnScreen(location);

        Window window = dialog.getWindow();
        // With RIGHT gravity, lp.x counts inward from the right edge, so the menu sits 10dp in
        // from the right side of the screen.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP);
        // Worked example: anchor top 200px, status bar 60px, anchor height 100px, 10dp = 30px
        // gives y = 200 - 60 + 100 - 30 = 210. The menu's top therefore sits 10dp above the
        // anchor's bottom edge, measured below the status bar.
        lp.y = location[1] - CTUtils.getStatusBarHeight(context) + chooseView.getMeasuredHeight() - (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP);
        window.setAttributes(lp);

        dialog.show();
    }

    // 评分中的部门
    public static void showRankDialog(Context context, View chooseView, List<ConsultDepartmentEntity> data, AdapterView.OnItemClickListener onItemClickListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.poa_rank_dialog_view, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View backgroundLayout = mView.findViewById(R.id.rl_background);
        backgroundLayout.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP), Color.WHITE));

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DepartmentSpinnerAdapter adapter = new DepartmentSpinnerAdapter(context);
        adapter.setList(data);
        recyclerView.setAdapter(adapter);
        // The clicked entity is marked selected before the click is forwarded. Entries selected
        // earlier are not cleared here, so that is up to the caller.
        adapter.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                ((ConsultDepartmentEntity) adapter.getItem(position)).setSelected(true);
                if (null != onItemClickListener) {
                    // The AdapterView argument is null and the id is 0, so callers may rely only
                    // on the view and the position.
                    onItemClickListener.onItemClick(null, itemView, position, 0);
                }
                dialog.dismiss();
            }
        });

        int[] location = new int[2];
        chooseView.getLocationOnScreen(location);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dropdown takes the anchor's width and sits flush under it. For example, an anchor at
        // (40, 300) with height 80 and a 60px status bar gives x = 40 and y = 300 - 60 + 80 = 320.
        lp.width = chooseView.getMeasuredWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = location[0];
        lp.y = location[1] - CTUtils.getStatusBarHeight(context) + chooseView.getMeasuredHeight();
        window.setAttributes(lp);

        dialog.show();
    }

    // 服务
    public static void showServiceDialog(Context context, View chooseView, List<POAServiceEntity> data, AdapterView.OnItemClickListener onItemClickListener) {
        View mView = LayoutInflater.from(context).inflate(R.layout.poa_service_dialog_view, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View backgroundLayout = mView.findViewById(R.id.rl_background);
        // Unlike the other dialogs, this background has a thin color_dedede border of DIMEN_D5P
        // width around the white fill.
        backgroundLayout.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawableWithBorder(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP),
                context.getResources().getColor(R.color.color_dedede), Color.WHITE,
                context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_D5P)));

        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RefreshRecyclerAdapter<POAServiceEntity> adapter = new ServiceAdapter(context);
        adapter.setList(data);
        // No selection state is written to the entity here; only the position and view are
        // reported.
        adapter.setOnItemClickListener(new RefreshRecyclerAdapter.RefreshListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(null, itemView, position, 0);
                }
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        int[] location = new int[2];
        chooseView.getLocationOnScreen(location);

        Window window = dialog.getWindow();
        // With BOTTOM gravity, lp.y counts upward from the bottom edge, so the popup opens above
        // the anchor.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero leaves the screen behind the popup undarkened.
        lp.dimAmount = 0f;
        lp.width = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_100DP);

        // Measuring with UNSPECIFIED specs yields the content's natural height before the dialog
        // is shown, which the height cap below needs.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int maxHeight = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_190DP);
        // Content shorter than 190dp wraps. Anything taller is clamped to 190dp, leaving the list
        // to scroll inside that height.
        if (mView.getMeasuredHeight() < maxHeight) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = maxHeight;
        }
        // Centers the popup horizontally on the anchor. For example, anchor x 300, anchor width
        // 100 and popup width 300px give x = 300 + 50 - 150 = 200.
        lp.x = location[0] + chooseView.getMeasuredWidth() / 2 - lp.width / 2;
        // Places the popup's bottom 5dp above the anchor's top. For example, a screen height of
        // 2000, an anchor top of 1800 and 5dp = 15px give y = 215, so the bottom edge is at 1785.
        lp.y = DeviceUtils2.getScreenHeight(context) - location[1] + context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        window.setAttributes(lp);

        dialog.show();
    }
}
