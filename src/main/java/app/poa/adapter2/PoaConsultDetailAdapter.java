/*
 * Static helpers that turn consultation detail items into RecyclerView rows: a question (12), a
 * reply (13), and three kinds of evaluation row (14, 15, 16). getItemType derives the type from
 * which fields of an item are set, and createViewHolder builds the matching holder. bindItem
 * recomputes the type from the entity to choose its cast, so the holder must have been created
 * from the same item's type. The evaluation rows share applyEvaluationStyle, which colours a label
 * with the theme colour and maps a rate of 1 to 3 to a text. The go-evaluate row starts the
 * evaluation screen for a result with request code 111, so the hosting Activity gets that result
 * back.
 */
package app.poa.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultEvaluationActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultEvaluationEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAConsultAnswerView;
import com.drabetro.cloud.politicalofficialaccount.view.POAConsultQuestionView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class PoaConsultDetailAdapter {

    // View types: 12 question, 13 reply, 14 evaluation, 15 go to evaluate, 16 own evaluation.
    public static void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder,
                                POAConsultDetailItemEntity entity) {
        // The type is recomputed from the entity instead of being read from the holder. If the
        // entity's fields changed between create and bind, the cast below fails.
        int viewType = getItemType(entity);
        switch (viewType) {
            case 12:
                QuestionHolder questionHolder = (QuestionHolder) holder;
                questionHolder.bindQuestion(entity.getQuestion());
                break;
            case 13:
                AnswerHolder answerHolder = (AnswerHolder) holder;
                answerHolder.bindReply(entity.getReply());
                break;
            case 15:
                GoEvaluationHolder goEvaluationHolder = (GoEvaluationHolder) holder;
                goEvaluationHolder.bindGoEvaluation(entity.getEvaluation());
                break;
            case 16:
                MyEvaluationHolder myEvaluationHolder = (MyEvaluationHolder) holder;
                myEvaluationHolder.bindEvaluation(entity.getEvaluation());
                break;
            // Type 14, and any other value, is bound as a read-only EvaluationHolder.
            default:
                EvaluationHolder evaluationHolder = (EvaluationHolder) holder;
                evaluationHolder.bindEvaluation(entity.getEvaluation());
                break;
        }
    }

    public static int getItemType(POAConsultDetailItemEntity entity) {
        // The checks run in priority order: a question wins over a reply, and a reply wins over
        // any evaluation state.
        if (entity.getQuestion() != null) {
            return 12;
        }
        if (entity.getReply() != null) {
            return 13;
        }
        // For the user's own consultation, the row depends on whether the evaluation is complete.
        if (entity.isMyConsult()) {
            ConsultEvaluationEntity item = entity.getEvaluation();
            // Counts as complete only when all three rates are nonzero. For example, rates 2, 1
            // and 0 give 15 (go evaluate), and so does a null evaluation.
            if (item != null && 0 != item.getRate1() && 0 != item.getRate2() && 0 != item.getRate3()) {
                return 16;
            }
            return 15;
        }
        // Consultations that are not the user's own always get the read-only evaluation row.
        return 14;
    }

    /**
     * Layout rows are inflated against the parent with attachToRoot false, so their root
     * LayoutParams are kept. Question and answer rows are custom views built in code, with no XML.
     */
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 15:
                View goEvaluationView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_consult_detail_go_evaluation_item_view, parent, false);
                return new GoEvaluationHolder(parent.getContext(), goEvaluationView);
            case 16:
                View myEvaluationView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_consult_detail_my_evaluation_item, parent, false);
                return new MyEvaluationHolder(parent.getContext(), myEvaluationView);
            case 12: {
                POAConsultQuestionView questionView = new POAConsultQuestionView(parent.getContext());
                return new QuestionHolder(questionView);
            }
            case 13: {
                POAConsultAnswerView answerView = new POAConsultAnswerView(parent.getContext());
                return new AnswerHolder(answerView);
            }
            default:
                View evaluationView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_consult_detail_evaluation_item, parent, false);
                return new EvaluationHolder(parent.getContext(), evaluationView);
        }
    }

    public static class QuestionHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private POAConsultQuestionView questionView;

        public QuestionHolder(View itemView) {
            super(itemView);
            // The cast needs itemView to be a POAConsultQuestionView, which createViewHolder
            // guarantees for type 12.
            questionView = (POAConsultQuestionView) itemView;
        }

        public void bindQuestion(POAConsultDetailEntity questionEntity) {
            questionView.setData(questionEntity);
        }

    }

    public static class AnswerHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private POAConsultAnswerView answerView;

        public AnswerHolder(View itemView) {
            super(itemView);
            // Same pattern as QuestionHolder: the holder's root view is the answer view itself.
            answerView = (POAConsultAnswerView) itemView;
        }

        public void bindReply(ConsultReply reply) {
            answerView.setData(reply);
        }
    }

    public static class GoEvaluationHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private Context context;
        private TextView goEvaluationView;
        private TextView dayNumView;

        public GoEvaluationHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            goEvaluationView = (TextView) itemView.findViewById(R.id.go_evaluation);
            dayNumView = (TextView) itemView.findViewById(R.id.day_num);
        }

        public void bindGoEvaluation(final ConsultEvaluationEntity evaluation) {
            // A new listener is attached on each bind so it captures the current evaluation. A
            // recycled holder therefore opens the reply id of the item it now shows.
            goEvaluationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivityForResult needs an Activity, so with any other Context the
                    // click does nothing.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        Intent i = new Intent(context, POAConsultEvaluationActivity.class);
                        i.putExtra("replyid", evaluation.getReplyid());
                        // Results come back to the Activity's onActivityResult under request code
                        // 111.
                        activity.startActivityForResult(i, 111);
                    }
                }
            });

            // Falls back to 3 days when no reply day is given
            int number = evaluation.getReply_day() != 0 ? evaluation.getReply_day() : 3;

            // The notice resource is formatted with the day count as its only argument. For
            // example, a reply day of 5 fills in 5, and a reply day of 0 fills in 3.
            String numbers = String.format(context.getString(R.string.go_evaluation_notice), number);

            dayNumView.setText(numbers);
        }
    }

    public static class MyEvaluationHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private Context context;
        private View lineView;
        private TextView attitudeView;
        private TextView solveView;
        private TextView satisfyView;
        private TextView evaluationTextView;

        public MyEvaluationHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            lineView = itemView.findViewById(R.id.line);
            // The divider gets a theme-coloured rectangle with corner radius 0. This happens once
            // at creation, not per bind, because the theme colour does not depend on the item.
            lineView.setBackground(ShapeUtils.createRectangleGradientDrawable(0,
                    ActivityUtils.getThemeColor(context)));

            attitudeView = (TextView) itemView.findViewById(R.id.worker_attitude_reply_evaluation);
            solveView = (TextView) itemView.findViewById(R.id.is_solve_reply_evaluation);
            satisfyView = (TextView) itemView.findViewById(R.id.satisfy_result_reply_evaluation);
            evaluationTextView = (TextView) itemView.findViewById(R.id.evaluation_text);
        }

        /**
         * The first two rates use the solve wording and only the third uses the satisfaction
         * wording.
         */
        public void bindEvaluation(ConsultEvaluationEntity evaluation) {
            applyEvaluationStyle(context, attitudeView, evaluation.getRate1(), false);
            applyEvaluationStyle(context, solveView, evaluation.getRate2(), false);
            applyEvaluationStyle(context, satisfyView, evaluation.getRate3(), true);
            evaluationTextView.setText(evaluation.getText());

        }
    }

    // status true shows satisfaction texts, false shows solve texts; rate is 1..3
    public static void applyEvaluationStyle(Context context, TextView textView, int rate, boolean status) {
        // Text colour and border both use the theme colour over a white fill, with 2dp corners and
        // a 1dp border width, so every label looks the same whatever its rate.
        textView.setTextColor(ActivityUtils.getThemeColor(context));
        textView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(
                context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_2DP),
                ActivityUtils.getThemeColor(context), Color.WHITE,
                context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)));
        String text = null;
        // Each branch first sets the rate-1 text as a default, so a rate outside 1 to 3, such as
        // 0, still shows "satisfied" or "solve" instead of null. For example, rate 2 with status
        // false picks part_solve, and rate 3 with status true picks satisfied_not.
        if (status == true) {
            text = context.getString(R.string.satisfied);
            switch (rate) {
                case 1:
                    text = context.getString(R.string.satisfied);
                    break;
                case 2:
                    text = context.getString(R.string.basic_satisfied);
                    break;
                case 3:
                    text = context.getString(R.string.satisfied_not);
                    break;
            }
        } else {
            text = context.getString(R.string.solve);
            switch (rate) {
                case 1:
                    text = context.getString(R.string.solve);
                    break;
                case 2:
                    text = context.getString(R.string.part_solve);
                    break;
                case 3:
                    text = context.getString(R.string.solve_not);
                    break;
            }
        }
        textView.setText(text);
    }

    /**
     * Read-only row for consultations that are not the user's own. It shows a single styled label.
     */
    public static class EvaluationHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private final Context context;
        private TextView evaluationView;

        public EvaluationHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            evaluationView = (TextView) itemView.findViewById(R.id.tv_reply_evaluation);
        }

        public void bindEvaluation(final ConsultEvaluationEntity evaluation) {
            // Only rate1 is shown, with the solve wording; rate2, rate3 and the text are not
            // displayed here.
            applyEvaluationStyle(context, evaluationView, evaluation.getRate1(), false);
        }
    }

}
