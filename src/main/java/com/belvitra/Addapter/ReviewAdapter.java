/*
 * Builds review rows for answered questions: each row shows the question, options A to E and, for
 * passage questions, a collapsible passage, then colors the options to set the user's choice
 * against the correct answer. getView reads the selected answer as a number from 0 to 5 and the
 * correct answer as a letter. It finds option rows by index in the radio_group_plus layout, whose
 * children must be LinearLayouts, each with the option TextView first. Colors come from
 * RelatedColorBean, which also gives the number of options.
 */
package com.belvitra.Addapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.question;
import com.belvitra.R;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    /**
     * Backing list; the adapter holds the caller's list and only reads it.
     */
    List<question> getquestions;
    private Context context;
    RelatedColorBean relatedColorBean;
    /**
     * These fields hold views of whichever row was bound last, since getView overwrites them on
     * each call.
     */
    ImageView question_img,a_image_option,b_image_option,c_image_option,d_image_option,e_image_option;
    LinearLayout preview_layout;


    @Override
    public int getCount() {
        return getquestions.size();
    }

    public ReviewAdapter(List<question> getquestions, Context context) {
        this.getquestions = getquestions;

        this.context = context;

    }

    @Override
    public Object getItem(int position) {
        return getquestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.preview_adapter, parent, false);


        }
        // Rebuilt on each bind; the option count and colors below are taken from it.
        relatedColorBean=new RelatedColorBean(context);
        //passage
        LinearLayout passage_layout = convertView.findViewById(R.id.passage_layout);

        passage_layout.setVisibility(View.GONE);

        // Only "1" marks a passage question; any other value leaves the passage section hidden.
        // The passage text is the question's explanation field.
        if (getquestions.get(position).getIs_passage().equalsIgnoreCase("1")) {
            passage_layout.setVisibility(View.VISIBLE);
            final Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView passege=convertView.findViewById(R.id.passege);
            TextView passage_ques=convertView.findViewById(R.id.passage_ques);
            TextView passege_hide=convertView.findViewById(R.id.passege_hide);
            passege.setText(context.getResources().getString(R.string.passege_heading));
            passage_ques.setText(getquestions.get(position).getExplanation());
            TextView expTv= convertView.findViewById(R.id.btn);
            final LinearLayout exp_textlay=convertView.findViewById(R.id.exp_textlay);
            passege_hide.setText(context.getResources().getString(R.string.passege_hide));
            passege_hide.setVisibility(View.GONE);
            exp_textlay.setVisibility(View.GONE);
            expTv.setText(R.string.plus_icon);
            expTv.setTypeface(font);
            expTv.setTextColor(Color.WHITE);
            // Each bind installs a new listener whose own passage_status starts false, so a
            // rebound row starts collapsed, matching the views reset just above.
            expTv.setOnClickListener(new View.OnClickListener() {
                boolean passage_status=false;
                @Override
                public void onClick(View v) {
                    // The first tap expands: the icon turns into a red minus, the text block shows
                    // and the heading is swapped for the hide label; the next tap reverses all of
                    // it.
                    if (!passage_status) {
                        expTv.setText(R.string.minus_icon);
                        expTv.setTypeface(font);
                        expTv.setTextColor(Color.RED);
                        exp_textlay.setVisibility(View.VISIBLE);
                        passege.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.VISIBLE);
                        passage_ques.setText(getquestions.get(position).getExplanation());
                        passage_status=true;
                    }else{
                        expTv.setText(R.string.plus_icon);
                        expTv.setTypeface(font);
                        expTv.setTextColor(Color.WHITE);
                        exp_textlay.setVisibility(View.GONE);
                        passege_hide.setVisibility(View.GONE);
                        passege.setVisibility(View.VISIBLE);
                        passage_status=false;
                    }

                }
            });

        }else{
            passage_layout.setVisibility(View.GONE);

        }


        //..........passage

        preview_layout=convertView.findViewById(R.id.radio_group_plus);
        TextView referquestion=convertView.findViewById(R.id.referquestion);
        TextView a=convertView.findViewById(R.id.a);
        TextView b=convertView.findViewById(R.id.b);
        TextView c=convertView.findViewById(R.id.c);
        TextView d=convertView.findViewById(R.id.d);
        TextView e=convertView.findViewById(R.id.e);
        TextView quest_no=convertView.findViewById(R.id.quest_no);

        question_img=convertView.findViewById(R.id.question_img);
        a_image_option=convertView.findViewById(R.id.ai);
        b_image_option=convertView.findViewById(R.id.bi);
        c_image_option=convertView.findViewById(R.id.ci);
        d_image_option=convertView.findViewById(R.id.di);
        e_image_option=convertView.findViewById(R.id.ei);
        // With any option count other than "5" the E text and image are hidden; the empty check
        // below runs later and shows E's text again whenever optionE is non-empty.
        if (!relatedColorBean.getNumofoptions().equalsIgnoreCase("5")){
            e.setVisibility(View.GONE);
            e_image_option.setVisibility(View.GONE);
        }

        // Reset to black because a recycled row keeps the colors of the question it showed before.
        a.setTextColor(Color.BLACK);
        b.setTextColor(Color.BLACK);
        c.setTextColor(Color.BLACK);
        d.setTextColor(Color.BLACK);
        e.setTextColor(Color.BLACK);

        referquestion.setText("Q. "+getquestions.get(position).getQuestion());
        a.setText("A. "+getquestions.get(position).getOptionA());
        b.setText("B.  "+getquestions.get(position).getOptionB());
        c.setText("C.  "+getquestions.get(position).getOptionC());
        d.setText("D.  "+getquestions.get(position).getOptionD());
        // getOptionE must not return null or this check throws.
        if (getquestions.get(position).getOptionE().isEmpty()){
            e.setVisibility(View.GONE);
        }else {
            e.setVisibility(View.VISIBLE);
            e.setText("E.  "+getquestions.get(position).getOptionE());
        }


        quest_no.setText("");
        String useranswer= "";
        // Maps 1 to 5 onto the letters A to E and 0 onto "UnAnswered"; any other number leaves an
        // empty string.
        int useranswer_no=getquestions.get(position).getSelected_answer();

        if (useranswer_no==1){
            useranswer="A";
        }else if (getquestions.get(position).getSelected_answer()==2){
            useranswer="B";
        }else if (getquestions.get(position).getSelected_answer()==3){
            useranswer="C";
        }else if (getquestions.get(position).getSelected_answer()==4){
            useranswer="D";
        }else if (getquestions.get(position).getSelected_answer()==5){
            useranswer="E";
        }else if (getquestions.get(position).getSelected_answer()==0){
            useranswer="UnAnswered";
        }
        int get_n = getquestions.get(position).getSelected_answer();
        // n is the zero-based option row: a selection of 3 (C) gives n = 2. For an unanswered
        // question n is -1, which the else branch avoids by checking for a non-zero selection.
        int n= get_n-1;

        // The correct answer is a letter compared ignoring case, so "c" matches a selection of 3
        // and that option gets the secondary font icon color.
        if (getquestions.get(position).getAnswer().equalsIgnoreCase(useranswer)){// answered correctly

            LinearLayout child = (LinearLayout)preview_layout.getChildAt(n);
            TextView textView=(TextView) child.getChildAt(0);;
            textView.setTextColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));

        }else{
            // A wrong selection is marked red; skipping this when nothing was chosen keeps
            // getChildAt away from index -1.
            if(getquestions.get(position).getSelected_answer()!=0) {
                LinearLayout child = (LinearLayout) preview_layout.getChildAt(n);
                TextView textView = (TextView) child.getChildAt(0);
                ;
                textView.setTextColor(Color.RED);
            }

            // Letter to option row: A is 0 through E is 4; an unrecognised letter falls back to
            // row 0.
            int crctnb =0;
            if (getquestions.get(position).getAnswer().equalsIgnoreCase("A")){
                crctnb = 0;
            }else if(getquestions.get(position).getAnswer().equalsIgnoreCase("B")){
                crctnb = 1;
            }else if(getquestions.get(position).getAnswer().equalsIgnoreCase("C")){
                crctnb = 2;
            }else if(getquestions.get(position).getAnswer().equalsIgnoreCase("D")){
                crctnb = 3;
            }else if(getquestions.get(position).getAnswer().equalsIgnoreCase("E")){
                crctnb = 4;
            }


            LinearLayout child = (LinearLayout)preview_layout.getChildAt(crctnb);
            TextView textView=(TextView) child.getChildAt(0);;
            // The correct option gets the secondary color after a wrong choice and the unanswered
            // color when nothing was chosen; e.g. selection 2 with answer "D" turns row 1 red and
            // row 3 the secondary color.
            if(getquestions.get(position).getSelected_answer()!=0)
            textView.setTextColor(Color.parseColor(relatedColorBean.getFonticonSecondaryColor().toString()));
            else textView.setTextColor(context.getResources().getColor(R.color.unanswerd));


        }


        return convertView;
    }
}
