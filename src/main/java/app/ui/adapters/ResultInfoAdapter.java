/*
 * Builds the results list of a test. Each bind numbers the question from its position, fills in
 * the question and the given and expected answers, and sets a tinted match or mismatch icon. The
 * label backgrounds are set to light blue on every bind, and the kept Context supplies the
 * colours, strings and drawables.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TestModeResult;
import fendefen.android.util.view.util.background.BackgroundSetterUtil;

/**
 * Adapter for TestModeResult results. Each row shows a numbered question, the given answer, the
 * expected answer and an icon for match or mismatch.
 */
public class ResultInfoAdapter extends RecyclerView.Adapter<ResultInfoAdapter.ResultInfoViewHolder> {

    private Context context;
    private List<TestModeResult> entries;

    public ResultInfoAdapter(Context context, List<TestModeResult> entries) {
        this.context = context;
        if (entries == null) {
            this.entries = new ArrayList<>();
        }
        else {
            this.entries = entries;
        }
    }

    @Override
    public void onBindViewHolder(ResultInfoViewHolder resultInfoViewHolder, int i) {
        TestModeResult content = entries.get(i);

        // The three label views share one light blue; they are looked up by id on each bind rather
        // than kept in the holder.
        int backgroundColor = ContextCompat.getColor(this.context, R.color.LightBlue);
        BackgroundSetterUtil.setBackgroundColor(resultInfoViewHolder.itemView.findViewById(R.id.resultInfoQuestionTextView), backgroundColor);
        BackgroundSetterUtil.setBackgroundColor(resultInfoViewHolder.itemView.findViewById(R.id.resultInfoYourAnswerTextView), backgroundColor);
        BackgroundSetterUtil.setBackgroundColor(resultInfoViewHolder.itemView.findViewById(R.id.resultInfoCorrectAnswerTextView), backgroundColor);

        ((TextView) resultInfoViewHolder.itemView.findViewById(R.id.resultInfoQuestionTextView)).setText(context.getString(R.string.results_question_with_number, i + 1));
        // The header set just above is numbered through a formatted string with i + 1, so position
        // 0 reads as question 1; the content views below come from the holder.
        resultInfoViewHolder.questionValue.setText(content.getQuestion());
        resultInfoViewHolder.yourAnswerValue.setText(content.getUserAnswer());
        resultInfoViewHolder.correctAnswerValue.setText(content.getCorrectAnswer());

        // isCorrect() chooses between a green accept icon and a red cancel icon.
        if(content.isCorrect()) {
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // drawables loaded from the same resource; MULTIPLY blends the icon with green.
            Drawable d = ContextCompat.getDrawable(context, R.mipmap.ic_action_accept).mutate();
            d.setColorFilter(ContextCompat.getColor(context, R.color.LawnGreen), PorterDuff.Mode.MULTIPLY);
            resultInfoViewHolder.okOrWrongImage.setImageDrawable(d);
        }
        else {
            // The same steps apply for a wrong answer, with the cancel icon multiplied by red.
            Drawable d = ContextCompat.getDrawable(context, R.mipmap.ic_action_cancel).mutate();
            d.setColorFilter(ContextCompat.getColor(context, R.color.Red), PorterDuff.Mode.MULTIPLY);
            resultInfoViewHolder.okOrWrongImage.setImageDrawable(d);
        }
    }

    @Override
    public ResultInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_result_layout, viewGroup, false);
        return new ResultInfoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ResultInfoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only the content views and the icon are held here; the label views are looked up during
         * each bind.
         */
        protected TextView questionValue;
        protected TextView yourAnswerValue;
        protected TextView correctAnswerValue;
        protected ImageView okOrWrongImage;

        ResultInfoViewHolder(View itemView) {
            super(itemView);

            questionValue = itemView.findViewById(R.id.resultInfoQuestionContentTextView);
            yourAnswerValue = itemView.findViewById(R.id.resultInfoYourAnswerContentTextView);
            correctAnswerValue = itemView.findViewById(R.id.resultInfoCorrectAnswerContentTextView);
            okOrWrongImage = itemView.findViewById(R.id.resultInfoOkOrWrongImageView);
        }
    }
}
