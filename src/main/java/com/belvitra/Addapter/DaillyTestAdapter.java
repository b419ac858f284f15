/*
 * Binds a list of Posts to test rows and decides for each row whether the test is locked, can be
 * taken, or can be reviewed. A row can also request a share link. getView reads theme colours, the
 * user token, unlock counts and the reward-ad flag from a RelatedColorBean, then applies the guest
 * or signed-in rules to the row's lock icon and buttons. For signed-in users it can mark a post's
 * ad reward status in the shared list, which changes how that row is drawn on later binds.
 * Test_share sends a Volley GET, shows a progress dialog while it runs, and opens a share chooser
 * with the returned link.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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

public class DaillyTestAdapter extends BaseAdapter {
    /**
     * The caller's list, stored without copying. Every count, item lookup and row bind reads it,
     * and getView may change the Posts objects inside it.
     */
    List<Posts> getpost;
    private Context context;
    private ArrayList<Posts> postlist;
    /**
     * Created only when a row view is inflated, so it exists once the first row has been drawn.
     * Test_share reads the token from it, so it relies on at least one earlier getView.
     */
    RelatedColorBean relatedColorBean;
    /**
     * Recomputed on each bind from the bean. Each holds how many leading rows are unlocked, for
     * guests and signed-in users respectively.
     */
    int unlock_tests,login_unlock_tests;
    private RequestQueue requestQueue;
    private ProgressDialog dialog1;
    private Dialog dialog;
    Typeface fontAwesomeFont;

    @Override
    public int getCount() {
        return getpost.size();
    }

    @Override
    public Object getItem(int position) {
        return getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not stay tied to a particular post if the
        // list changes order.
        return position;
    }

    public DaillyTestAdapter(List<Posts> getpost, Context context) {
        this.getpost = getpost;
        this.postlist = new ArrayList<Posts>();
        this.context = context;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Only a fresh view is inflated. A recycled view keeps its earlier visibility state, which
        // is why each branch below sets the lock, take and share views again.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            relatedColorBean = new RelatedColorBean(context);
            view = layoutInflater.inflate(R.layout.dailytest_adapter, parent, false);
        }
            TextView name = (TextView) view.findViewById(R.id.post_name);
            TextView lock_icon = (TextView) view.findViewById(R.id.lock_icon);
            TextView quests = (TextView) view.findViewById(R.id.quests);
            TextView duration = (TextView) view.findViewById(R.id.duration);
            quests.setText(getpost.get(position).getNo_questions());
            duration.setText(getpost.get(position).getDuration());
            name.setText(getpost.get(position).getTest_name());
            final LinearLayout take_tests = (LinearLayout) view.findViewById(R.id.taketest);
            LinearLayout rev_tests = (LinearLayout) view.findViewById(R.id.revietest);
        fontAwesomeFont= Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            final TextView textIcon=(TextView)view.findViewById(R.id.play_icon);
        textIcon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
        textIcon.setTypeface(fontAwesomeFont);
          final TextView sharetest = (TextView) view.findViewById(R.id.test_share);
            sharetest.setText(context.getResources().getString(R.string.share_icon));
            sharetest.setTypeface(fontAwesomeFont);
            sharetest.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
            // A token of "default" is the signed-out state, which Testwise.invalidToken stores.
            // Guests are therefore judged by the guest unlock count and the guest rule below.
            if (relatedColorBean.getUsertoken().equalsIgnoreCase("default")) {
                String guest_no_of_tests_to_unlock = relatedColorBean.getGuest_no_of_tests_to_unlock().toString();
                // An empty count falls back to one unlocked row. A non-numeric value would make
                // Integer.parseInt throw NumberFormatException.
                if (guest_no_of_tests_to_unlock != null && !guest_no_of_tests_to_unlock.equalsIgnoreCase("")) {
                    unlock_tests = Integer.parseInt(relatedColorBean.getGuest_no_of_tests_to_unlock().toString());
                } else {
                    unlock_tests = 1;
                }
                    // Rows are zero-based, so a count of 3 unlocks positions 0, 1 and 2 and locks
                    // position 3 onward. With the fallback of 1, only the first row is open.
                    if (position <= unlock_tests - 1) {
                        sharetest.setVisibility(View.GONE);
                        lock_icon.setVisibility(View.GONE);
                        take_tests.setVisibility(View.VISIBLE);
                    } else {
                        // A locked row replaces the lock view's text with the lock glyph from the
                        // icon font, tints it with the toolbar colour, and hides both the take and
                        // share views.
                        fontAwesomeFont=Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                       lock_icon.setText(context.getResources().getString(R.string.lock_icon));
                        lock_icon.setTypeface(fontAwesomeFont);
                        lock_icon.setTextSize(25);
                        lock_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                        lock_icon.setVisibility(View.VISIBLE);
                        take_tests.setVisibility(View.GONE);
                        sharetest.setVisibility(View.GONE);
               }

                } else {
                String login_no_of_tests_to_unlock = relatedColorBean.getLogin_no_of_tests_to_unlock().toString();
                if (login_no_of_tests_to_unlock != null && !login_no_of_tests_to_unlock.equalsIgnoreCase("")) {
                    login_unlock_tests = Integer.parseInt(relatedColorBean.getLogin_no_of_tests_to_unlock().toString());
                } else {
                    login_unlock_tests = 1;
                }
                // Same position test as the guest branch but using the signed-in count. The
                // reward-status and reward-ad checks below can override what this sets.
                if (position <= login_unlock_tests - 1) {
                    sharetest.setVisibility(View.GONE);
                    lock_icon.setVisibility(View.GONE);
                    take_tests.setVisibility(View.VISIBLE);
                } else {
                    fontAwesomeFont=Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
                    lock_icon.setText(context.getResources().getString(R.string.lock_icon));
                    lock_icon.setTypeface(fontAwesomeFont);
                    lock_icon.setTextSize(25);
                    lock_icon.setTextColor(Color.parseColor(relatedColorBean.getToolbarBgColor().toString().toString()));
                    lock_icon.setVisibility(View.VISIBLE);
                    sharetest.setVisibility(View.GONE);
                    take_tests.setVisibility(View.GONE);
                }
                    // A status of 0 within the unlocked range is switched to 1 on the Posts object
                    // itself. From the next bind that row takes the else branch and stays unlocked
                    // even if the count later shrinks. A status of 0 outside the range stays
                    // locked.
                    if (getpost.get(position).getAd_reward_status() == 0) {
                        if (position <=login_unlock_tests-1) {
                            getpost.get(position).setAd_reward_status(1);
                            lock_icon.setVisibility(View.GONE);
                            take_tests.setVisibility(View.VISIBLE);
                            rev_tests.setVisibility(View.GONE);
                            // Once a test has been attempted, the take button is swapped for the
                            // review button.
                            if (getpost.get(position).getAttempts() > 0) {
                                take_tests.setVisibility(View.GONE);
                                rev_tests.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lock_icon.setVisibility(View.VISIBLE);
                            take_tests.setVisibility(View.GONE);
                            rev_tests.setVisibility(View.GONE);
                        }
                    } else {
                        // Any non-zero status unlocks the row regardless of its position. For
                        // example, a post at position 7 with status 1 and a count of 2 still shows
                        // Take or Review.
                        lock_icon.setVisibility(View.GONE);
                        take_tests.setVisibility(View.VISIBLE);
                        rev_tests.setVisibility(View.GONE);
                        if (getpost.get(position).getAttempts() > 0) {
                            take_tests.setVisibility(View.GONE);
                            rev_tests.setVisibility(View.VISIBLE);
                        }
                    }
                        // When reward ads are disabled ("0"), the lock is hidden on every signed-in
                        // row, which shows Take, or Review once the test has been attempted.
                        if (relatedColorBean.getReward_ad_enable().equalsIgnoreCase("0")) {
                            lock_icon.setVisibility(View.GONE);
                            take_tests.setVisibility(getpost.get(position).getAttempts() > 0 ? View.GONE : View.VISIBLE);
                            rev_tests.setVisibility(getpost.get(position).getAttempts() > 0 ? View.VISIBLE : View.GONE);
                        }
            }
            // The listener is set again on every bind, so a recycled view shares the post now at
            // its position rather than the one it first showed.
            sharetest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Test_share(getpost.get(position).getTest_id());
                }
            });
        return view;
    }
    /**
     * Shows a progress dialog and asks the server for a share link for test_id, sending the
     * current token. On the success message it hands the link to a text/plain share chooser; any
     * other message shows a toast.
     */
    private void Test_share(final String test_id) {
        try {
            // Dialog creation and display are each wrapped in a try block, so a failure there does
            // not stop the request from being queued.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestQueue = AppRequestQueue.get(context);
        String url = "https://api.quizhub.example/api/user/share/" + test_id + "?type=test&token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject sharetest) {
                try {
                    // The dialog is dismissed in both the success and error callbacks, so it does
                    // not stay up once the request finishes.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Success is recognised only by this exact message text, compared ignoring
                    // case. A missing msg or share_link key throws JSONException, which is logged
                    // and leaves nothing shown.
                    if (sharetest.getString("msg").equalsIgnoreCase("Test shared successfully")) {
                        String test_share = sharetest.getString("share_link");
                        sharetest.getString("shareCount");
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT,test_share);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
                        shareIntent.setType("text/plain");
                        context.startActivity(Intent.createChooser(shareIntent, ""));
                    } else {
                        Toast.makeText(context, "sorry,we are working on this feature", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Network and server errors are only logged after the dialog closes; the user sees
                // no message.
                Log.e("Volley", "Error");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
