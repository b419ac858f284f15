package com.belvitra.Addapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.question;
import com.belvitra.R;

import java.util.List;

/**
 * Answer key list. Each row shows the question number and text, its options, the correct option
 * marked in the secondary font icon colour, and the explanation.
 */
public class testreviewadapter extends RowAdapter<question> {
    private final RelatedColorBean relatedColorBean;

    public testreviewadapter(List<question> getquestions, Context context) {
        super(getquestions, context, R.layout.testreview_row);
        this.relatedColorBean = new RelatedColorBean(context);
    }

    @Override
    void fill(View row, question q, int position) {
        TextView quest_no = row.findViewById(R.id.key_no);
        TextView questionText = row.findViewById(R.id.key_question);
        TextView explanation = row.findViewById(R.id.key_explanation);
        // Options in A to E order; the index matches the answer letter.
        TextView[] options = {
                row.findViewById(R.id.key_a),
                row.findViewById(R.id.key_b),
                row.findViewById(R.id.key_c),
                row.findViewById(R.id.key_d),
                row.findViewById(R.id.key_e)};

        quest_no.setText((position + 1) + ".");
        questionText.setText(q.getQuestion());
        options[0].setText("A. " + q.getOptionA());
        options[1].setText("B. " + q.getOptionB());
        options[2].setText("C. " + q.getOptionC());
        options[3].setText("D. " + q.getOptionD());
        options[4].setText("E. " + q.getOptionE());
        // Option E shows only when the configured option count is "5", as in ReviewAdapter.
        options[4].setVisibility(relatedColorBean.getNumofoptions().equalsIgnoreCase("5") ? View.VISIBLE : View.GONE);

        // A recycled row still carries the previous question's mark, so every option is reset.
        String answer = q.getAnswer().trim().toUpperCase();
        int correct = answer.length() == 1 ? "ABCDE".indexOf(answer) : -1;
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(i == correct
                    ? Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString())
                    : Color.BLACK);
        }
        explanation.setText("Explanation: " + q.getExplanation());
    }
}
