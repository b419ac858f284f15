/*
 * Binds a list of tests to list rows and lets the user share a test. getView fills each row with
 * the test's name, question count, duration and image. It then decides which of the lock icon,
 * take-test, review-test and share controls are visible, from the user token, the unlock counts,
 * each test's reward status and attempts, and the reward ad setting held in RelatedColorBean. The
 * share control calls Test_share, which shows a progress dialog and sends a GET request through
 * the app's shared Volley queue. When the reply carries the success message, it opens the system
 * share chooser with the returned link.
 */
package com.belvitra.Addapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.belvitra.AppRequestQueue;
import com.belvitra.Bean.Posts;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostsAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem and getView; the adapter holds the caller's list
     * itself, not a copy, and getView writes reward status back into its items.
     */
    List<Posts> getpost;
    private Context context;
    private ArrayList<Posts> postlist;
    /**
     * Assigned whenever a row is inflated, so it is set by the time a recycled row is bound; later
     * getView calls and Test_share read colors, unlock counts and the user token from it.
     */
    RelatedColorBean relatedColorBean;
    Typeface fontAwesomeFont;
    private RequestQueue requestQueue;
    /**
     * Progress dialog shown while a share request is pending; each Test_share call builds a new
     * one and the request callbacks dismiss it.
     */
    private Dialog dialog;
    private ProgressDialog dialog1;


    @Override
    public int getCount() {
        return getpost.size();
    }

    public PostsAdapter(List<Posts> result, Context context) {
        this.getpost = result;
        postlist = new ArrayList<>();
        this.context = context;

    }

    @Override
    public Object getItem(int position) {
        return  getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay with a test if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a fresh row is inflated; a recycled convertView keeps the text and visibility the
        // previous item left, so the visibility below has to be set for each position.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            relatedColorBean = new RelatedColorBean(context);
            convertView = vi.inflate(R.layout.previous_post_adapter, parent, false);

        }

        TextView name=convertView.findViewById(R.id.post_name);
        TextView lock_icon=convertView.findViewById(R.id.lock_icon);
        TextView quests=convertView.findViewById(R.id.quests);
        TextView duration=convertView.findViewById(R.id.duration);
        quests.setText(getpost.get(position).getNo_questions());
        duration.setText(getpost.get(position).getDuration());
        name.setText(getpost.get(position).getTest_name());
        ImageView imageview=convertView.findViewById(R.id.list_image);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        final LinearLayout take_test = convertView.findViewById(R.id.taketest);
        LinearLayout revie_test = convertView.findViewById(R.id.revietest);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        TextView icon=convertView.findViewById(R.id.play_icon);
        icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        icon.setTypeface(fontAwesomeFont);

        TextView test_share=convertView.findViewById(R.id.test_share);
        test_share.setText(context.getResources().getString(R.string.share_icon));
        test_share.setTypeface(fontAwesomeFont);
        test_share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));


        // The token "default" marks a guest; a guest row uses the guest unlock count, never shows
        // share, and does not look at reward status or attempts.
        if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {// works for guest user
            // The count is one-based while position is zero-based: with a guest count of "2",
            // positions 0 and 1 are open and position 2 shows the lock. A non-numeric count makes
            // parseInt throw.
            if (position <=(Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString())-1)) {
                test_share.setVisibility(View.GONE);
                lock_icon.setVisibility(View.GONE);
                take_test.setVisibility(View.VISIBLE);


            }else{
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lock_icon.setText(context.getResources().getString(R.string.lock_icon));
                lock_icon.setTypeface(fontAwesomeFont);
                lock_icon.setTextSize(25);
                lock_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lock_icon.setVisibility(View.VISIBLE);
                take_test.setVisibility(View.GONE);
                test_share.setVisibility(View.GONE);
            }

        }else{
            // Index of the last open row for a logged-in user: a login count of "3" gives 2, so
            // positions 0 to 2 are unlocked.
            int unlocknb = (Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString())-1);
            if (position <=unlocknb) {
                test_share.setVisibility(View.VISIBLE);
                lock_icon.setVisibility(View.GONE);
                take_test.setVisibility(View.VISIBLE);

            }else{
                fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                lock_icon.setText(context.getResources().getString(R.string.lock_icon));
                lock_icon.setTypeface(fontAwesomeFont);
                lock_icon.setTextSize(25);
                lock_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                lock_icon.setVisibility(View.VISIBLE);
                test_share.setVisibility(View.GONE);
                take_test.setVisibility(View.GONE);
            }
            // Reward status refines the choice above. At status 0 a row inside the unlock range is
            // marked 1 on the model itself, so a later bind takes the other branch; a row outside
            // the range stays locked. Any other status opens the row whatever its position, e.g.
            // position 5 with status 1 and a count of "3" still shows take and share.
            if (getpost.get(position).getAd_reward_status()==0) {

                if (position <= unlocknb) {
                    getpost.get(position).setAd_reward_status(1);
                    lock_icon.setVisibility(View.GONE);
                    take_test.setVisibility(View.VISIBLE);
                    revie_test.setVisibility(View.GONE);
                    // A test with at least one attempt offers review in place of taking it again.
                    if (getpost.get(position).getAttempts()>0){
                        take_test.setVisibility(View.GONE);
                        revie_test.setVisibility(View.VISIBLE);
                    }
                }else {
                    lock_icon.setVisibility(View.VISIBLE);
                    take_test.setVisibility(View.GONE);
                    revie_test.setVisibility(View.GONE);
                }
            }else{
                lock_icon.setVisibility(View.GONE);
                take_test.setVisibility(View.VISIBLE);
                test_share.setVisibility(View.VISIBLE);
                revie_test.setVisibility(View.GONE);
               if (getpost.get(position).getAttempts()>0){
                  take_test.setVisibility(View.GONE);
                   revie_test.setVisibility(View.VISIBLE);
               }
            }

            // This runs last, so a reward ad setting of "0" overrides the lock decided above. As
            // above, review replaces take once the test has an attempt.
            if (relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0")){// works when ad is not enabled dynamically
                lock_icon.setVisibility(View.GONE);
                take_test.setVisibility(getpost.get(position).getAttempts()>0 ? View.GONE : View.VISIBLE);
                revie_test.setVisibility(getpost.get(position).getAttempts()>0 ? View.VISIBLE : View.GONE);
                test_share.setVisibility(View.VISIBLE);
            }

        }
        // The listener is replaced on every bind, so a recycled row shares the test now at this
        // position.
        test_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Test_share(getpost.get(position).getTest_id());
            }
        });


        // An empty string and the literal text "null" both mean the test has no image; getImage
        // must not return null or this line throws.
        if(!getpost.get(position).getImage().equalsIgnoreCase("") && !getpost.get(position).getImage().equalsIgnoreCase("null")) {


            try {
                // skipMemoryCache makes each bind fetch the image again, not reuse Picasso's
                // in-memory copy; an exception while starting the load is printed and the row is
                // still returned.
                Picasso.with(context)
                        .load("https://app.example/public/storage/courses/" + getpost.get(position).getImage())
                        .skipMemoryCache()
                        .into(imageview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A recycled row must not keep, or later receive, another test's image.
            Picasso.with(context).cancelRequest(imageview);
            imageview.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * A failure while building the dialog only prints a trace; the request still goes out with the
     * user's token as a query parameter. The response and error callbacks run later, after this
     * method has returned.
     */
    private void Test_share(String testid) {
        try{
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            }catch (Exception e){ e.printStackTrace();}
        requestQueue= AppRequestQueue.get(context);
        String Url="https://app.example/api/user/share/"+testid+"?type=test&token="+relatedColorBean.getUsertoken();
        try{ dialog.show();}catch (Exception e){e.printStackTrace();}
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,Url, null, new
                Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // The dialog is closed first, before the reply is parsed, so it closes
                            // on every reply.
                            dialog.dismiss();

                            }catch (Exception e){ e.printStackTrace();}
                        try {
                            String  Status=response.getString("msg");
                            // Success is recognised only by this exact message, compared ignoring
                            // case; any other msg shows a toast, and a missing msg, share_link or
                            // shareCount key throws JSONException, which is printed and leaves
                            // nothing shown.
                            if (Status.equalsIgnoreCase("Test shared successfully")){
                                String shareLink = response.getString("share_link");
                                String shareCount = response.getString("shareCount");

                                // Hands the link to the system chooser as plain text, so the user
                                // picks the app that sends it.
                                Intent intent=new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT,shareLink);
                                intent.putExtra(Intent.EXTRA_SUBJECT,"vivo_info");
                                intent.setType("text/plain");
                            context.startActivity(Intent.createChooser(intent,""));


                            }else{
                                Toast.makeText(context, "sorry,we are working on this feature", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error){
                // On a network or HTTP error the dialog closes and only a log line is written; the
                // user sees no message.
                try{
                    dialog.dismiss();
                    }catch (Exception e){ e.printStackTrace();}
                Log.e("Volley", "Error");
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };

        // Adding to the queue starts the request asynchronously.
        requestQueue.add(jsonObjectRequest);

    }


}
