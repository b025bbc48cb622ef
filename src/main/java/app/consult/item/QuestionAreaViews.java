/*
 * Provides the view holder for selectable area tags in a header/footer RecyclerView. A creator
 * inflates the cell, and two binders cast the holder and style the tag by its selection flag. The
 * second binder also makes the tag a single-line, nearly full-width cell. Selected entities get a
 * theme-coloured rounded background with white text. Others get the
 * shape_rectangle_dedede_corners_2 drawable with color_333333 text.
 */
package app.consult.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class QuestionAreaViews {
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createQuestionAreaHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_question_area_item_view,
                parent, false);
        return new QuestionAreaViewHolder(parent.getContext(), view);
    }

    public static void bindQuestionArea(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, ConsultQuestionAreaEntity entity) {
        // The holder must come from createQuestionAreaHolder, otherwise this cast throws
        // ClassCastException.
        QuestionAreaViewHolder viewHolder = (QuestionAreaViewHolder) holder;
        viewHolder.bindEntity(entity);
    }

    public static void bindQuestionAreaWithWidth(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, ConsultQuestionAreaEntity entity, int position) {
        QuestionAreaViewHolder viewHolder = (QuestionAreaViewHolder) holder;
        viewHolder.bindEntityWithWidth(entity, position);
    }

    public static class QuestionAreaViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private Context context;
        private TextView nameView;

        public QuestionAreaViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindEntity(ConsultQuestionAreaEntity entity) {
            nameView.setText(entity.getName());
            // Both drawables are built on every bind; mutate() gives this view its own drawable
            // state, so later changes do not spread to other users of that resource.
            GradientDrawable tagSelected = ShapeUtils.createRectangleGradientDrawable(context.getResources()
                    .getDimension(com.zt.player.R.dimen.DIMEN_2DP), ActivityUtils.getThemeColor(context));
            Drawable tagNormal = context.getResources().getDrawable(R.drawable.shape_rectangle_dedede_corners_2)
                    .mutate();

            // Each branch sets both background and text colour, so a recycled holder never keeps
            // styling from its previous entity.
            if (entity.isSelected()) {
                nameView.setBackgroundDrawable(tagSelected);
                nameView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            } else {
                nameView.setBackgroundDrawable(tagNormal);
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }

        public void bindEntityWithWidth(ConsultQuestionAreaEntity entity, int position) {
            bindEntity(entity);

            nameView.setSingleLine(true);
            // Width is the screen width minus two 15dp margins and five 10dp gaps; at 3x density a
            // 1080px screen gives 1080 - 90 - 150 = 840px.
            nameView.getLayoutParams().width = (int) (DeviceUtils.getScreenWidth(context)
                    - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_15DP) * 2
                    - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_10DP) * 5);
        }
    }
}
