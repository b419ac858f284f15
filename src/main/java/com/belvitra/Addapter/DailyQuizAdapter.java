/*
 * Binds a list of daily quizzes into list-view rows and lets a user share a quiz through a link
 * issued by the server. getView fills each row with the quiz name, question count and duration,
 * and colours its icons from the settings held by RelatedColorBean. It then decides for each row
 * whether the take-test area or a lock icon is shown, based on whether the user is a guest and on
 * each quiz's ad-reward status. Tapping the share icon calls quiz_share, which shows a progress
 * dialog, sends a GET request through the app's shared Volley queue and opens the system share
 * chooser when the server confirms the share.
 */
package com.belvitra.Addapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.AppRequestQueue;
import com.belvitra.Bean.DailyQuiz;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyQuizAdapter extends BaseAdapter {
    private Context context ;
    /**
     * Backing list. Row positions index straight into it, so getCount, getItem and getView all
     * read the same list, and its order decides which rows fall inside the unlock counts.
     */
    List<DailyQuiz> gettestresult;
    Typeface fontAwesomeFont;
    TextView Name,questions,duration;
    /**
     * Created when the first row is inflated and kept for every later row. getView and quiz_share
     * both read colours, the user token and the unlock settings from it.
     */
    RelatedColorBean relatedColorBean;
    private Dialog dialog;
    private RequestQueue requestQueue;
    private ProgressDialog dialog1;

    @Override
    public int getCount() {
        return gettestresult.size();
    }

    public DailyQuizAdapter(List<DailyQuiz> gettestresult , Context context){
        this.gettestresult= gettestresult;
        this.context= context;

    }

    @Override
    public Object getItem(int i) {
        return gettestresult.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A recycled row view arrives with the state of the row it showed before. Everything below
        // is therefore set again on every call, including both visibility branches of the lock
        // logic.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dailyquiz_adapter, viewGroup, false);
             relatedColorBean= new RelatedColorBean(context);
        }


        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        Name = (TextView)view.findViewById(R.id.quiz_name);
        questions = (TextView)view.findViewById(R.id.no_ofquestions);
        duration = (TextView)view.findViewById(R.id.duration);

        TextView ques_next = (TextView)view.findViewById(R.id.ques_next);
        TextView lock = (TextView)view.findViewById(R.id.lock);
        TextView play_icon = (TextView)view.findViewById(R.id.play_icon);
        ques_next.setTypeface(fontAwesomeFont);
        // Color.parseColor throws IllegalArgumentException if the stored colour text is not a
        // valid colour string such as "#RRGGBB".
        play_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        play_icon.setTypeface(fontAwesomeFont);
        LinearLayout taketest = (LinearLayout) view.findViewById(R.id.taketest);
        TextView quiz_share = (TextView)view.findViewById(R.id.quiz_share);
        quiz_share.setText(context.getResources().getString(R.string.share_icon));
        quiz_share.setTypeface(fontAwesomeFont);
        quiz_share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));



        Name.setText(gettestresult.get(position).getQuiz_name());
        questions.setText(gettestresult.get(position).getNo_of_questions() + " Questions");
        duration.setText(gettestresult.get(position).getDuration() + " Minutes");




        quiz_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quiz_share(gettestresult.get(position).getQuiz_id());
            }
        });

            // Guests and logged-in users have separate counts of unlocked quizzes
            if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                // For a guest the token equals "default". Positions are zero-based, so a guest
                // unlock count of 3 gives the check position <= 2, which opens rows 0, 1 and 2 and
                // locks every row from 3 on. The count must be numeric text, otherwise
                // Integer.parseInt throws NumberFormatException out of getView.
                if (position <= Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString()) - 1){
                    taketest.setVisibility(View.VISIBLE);
                    lock.setVisibility(View.GONE);
                } else {
                        // A locked row hides the take-test area and shows a lock glyph in the
                        // toolbar colour at 25 sp.
                        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                        lock.setText(context.getResources().getString(R.string.lock_icon));
                        lock.setTypeface(fontAwesomeFont);
                        lock.setTextSize(25);
                        lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));

                          taketest.setVisibility(View.GONE);
                          lock.setVisibility(View.VISIBLE);

                }
            } else {
                // Last unlocked position for a logged-in user. A login count of 5 gives num = 4,
                // so rows 0 to 4 pass the count check.
                int num = Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString()) - 1;
                if (position <= num){
                    taketest.setVisibility(View.VISIBLE);
                    lock.setVisibility(View.GONE);
                }else{
                    fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                    lock.setText(context.getResources().getString(R.string.lock_icon));
                    lock.setTypeface(fontAwesomeFont);
                    lock.setTextSize(25);
                    lock.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));

                        taketest.setVisibility(View.GONE);
                        lock.setVisibility(View.VISIBLE);
                }

                // The ad-reward status then overrides the count check. A status of 0 inside the
                // unlocked range is set to 1 on the model item itself, so later binds of that row
                // take the else branch. A status of 0 beyond the range keeps the lock. Any
                // non-zero status unlocks the row, for example row 7 when num is 4.
                if (gettestresult.get(position).getAd_reward_status() == 0) {
                    if (position <= num) {
                        gettestresult.get(position).setAd_reward_status(1);
                        lock.setVisibility(View.GONE);
                    } else {
                        lock.setVisibility(View.VISIBLE);
                    }
                }else {
                    lock.setVisibility(View.GONE);
                    taketest.setVisibility(View.VISIBLE);
                }

                // When reward ads are switched off ("0"), every row for a logged-in user is
                // unlocked regardless of counts or reward status. Guests never reach this check.
                if(relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0")) {
                    lock.setVisibility(View.GONE);
                    taketest.setVisibility(View.VISIBLE);
                }
            }

        return view;
    }


    /**
     * Runs once per share tap. The dialog field is replaced on each call, and the callbacks
     * dismiss whatever dialog the field holds when the response arrives.
     */
    private void quiz_share(String id) {


        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }


        requestQueue = AppRequestQueue.get(context);
        // The token goes in the query string with type=quiz. The digest adapter calls the same
        // path with type=article.
        String quiz_share = "https://quizhub.example/api/user/share/" + id + "?type=quiz&token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, quiz_share, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                        try {
                            // The reply must carry "msg". Only "Quiz shared successfully",
                            // ignoring case, leads to the chooser, and any other message shows a
                            // toast. A missing "msg" or "share_link" key throws JSONException,
                            // which is printed, and nothing further happens because the dialog is
                            // already dismissed.
                            String msg = response.getString("msg");
                            if (msg.equalsIgnoreCase("Quiz shared successfully")) {
                                String share_link = response.getString("share_link");
                                String shareCount = response.getString("shareCount");
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, share_link);
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
                                sharingIntent.setType("text/plain");
                                context.startActivity(Intent.createChooser(sharingIntent, ""));

                            } else {
                                Toast.makeText(context, "sorry,we are working on this feature", Toast.LENGTH_LONG).show();
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        try {
                            // On a network or server error the dialog is closed and a log line is
                            // written. The user sees no message.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        Log.e("Volley", "Error");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }

        };
        // Adding request to request queue
        requestQueue.add(jsObjRequest);

    }



    public static void setButtonTint(TextView button, ColorStateList tint) {
        // Only on API 21 exactly does an AppCompatButton get its tint through the AppCompat
        // support method. Every other case, including other TextViews, goes through ViewCompat.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }
}
