/*
 * Binds daily digest articles into list rows and offers each one a detail screen and sharing.
 * getView shows the title, a reformatted publish date, the HTML description in a WebView and an
 * optional image, and hides the share icon for guests. Tapping the row or "read more" opens
 * DailydigestDetails with the article id. Tapping share calls ArtcleShare, which shows a progress
 * dialog, requests a share link through the shared Volley queue and hands it to the system
 * chooser. parseDateToddMMyyyy turns the server timestamp into the displayed form.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;
import com.belvitra.AppRequestQueue;
import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.dailydigest;
import com.belvitra.DailydigestDetails;
import com.belvitra.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DailydigestAdapter extends BaseAdapter {
    private Context context ;
    /**
     * Backing list, indexed by row position for the count, the item and binding.
     */
    List<dailydigest> gettestresult;
    private Typeface fontAwesomeFont;
    int no_of_questions;
    /**
     * Built when the first row is inflated and reused afterwards. It supplies the button colour
     * and the user token, which both controls whether sharing is shown and is sent with share
     * requests.
     */
    private RelatedColorBean relatedColorBean;
    private Dialog dialog;
    private RequestQueue requestQueue;
    private ProgressDialog dialog1;
    @Override
    public int getCount() {
        return gettestresult.size();
    }

    public DailydigestAdapter(List<dailydigest> gettestresult , Context context){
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
        // Rows are recycled, so every view below is rebound on each call. Only inflation and
        // creating the settings bean happen once.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dailydigest_adapter, viewGroup, false);
            relatedColorBean= new RelatedColorBean(context);
        }
        fontAwesomeFont= Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        TextView pdate = (TextView)view.findViewById(R.id.published_date);
        TextView title = (TextView)view.findViewById(R.id.title);
        WebView desc   = (WebView) view.findViewById(R.id.desc);
        ImageView ImageView = (ImageView)view.findViewById(R.id.daily_digest_img);
        TextView artcle_share = (TextView)view.findViewById(R.id.artcle_share);
        artcle_share.setText(context.getResources().getString(R.string.share_icon));
        artcle_share.setTypeface(fontAwesomeFont);
        artcle_share.setTextColor(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString()));
        // Sharing is only offered to logged-in users
        if(!relatedColorBean.getUsertoken().equalsIgnoreCase("default")){
            artcle_share.setVisibility(View.VISIBLE);
        }else {
            artcle_share.setVisibility(View.GONE);
        }


        title.setText(gettestresult.get(position).getTitle());
        TextView read_more = (TextView)view.findViewById(R.id.read_more);
        read_more.setTextColor(context.getResources().getColor(R.color.colorAccent));
        // The date text is null if the timestamp cannot be parsed, which leaves the field blank.
        pdate.setText((parseDateToddMMyyyy(gettestresult.get(position).getCreated_at())));

        // CRLF pairs are stripped before the HTML is loaded. With no base URL, relative links in
        // the description have nothing to resolve against.
        desc.loadDataWithBaseURL(null, gettestresult.get(position).getDescription().replace("\r\n",""), "text/html", "UTF-8", null);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        // The whole row and the "read more" label open the same detail screen with the same
        // extras: the article id plus an "already_refered" value of "notrefer".
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DailydigestDetails.class);
                intent.putExtra("already_refered","notrefer");
                intent.putExtra("id",gettestresult.get(position).getId());
                context.startActivity(intent);
            }
        });

        artcle_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtcleShare(gettestresult.get(position).getId());
            }
        });



        read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DailydigestDetails.class);
                intent.putExtra("already_refered","notrefer");
                intent.putExtra("id",gettestresult.get(position).getId());
                context.startActivity(intent);
            }
        });

        // An image name equal to the text "null", in any case, hides the image. Any other name is
        // appended to the digest image storage path and loaded by Picasso. getImage must not
        // return a Java null, since equalsIgnoreCase is called on it.
        if(gettestresult.get(position).getImage().equalsIgnoreCase("null")){
            ImageView.setVisibility(View.GONE);
        }else {
            ImageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load("https://quizhub.example/public/storage/dailydigestimages/" + gettestresult.get(position).getImage()).into(ImageView);
        }
        return view;
    }


    /**
     * Same flow as the quiz share but with type=article. A new dialog is made on each tap, stored
     * in the field, and dismissed by whichever callback fires.
     */
    private void ArtcleShare(String id) {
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
        // The token is sent in the query string. The icon that triggers this call is only visible
        // when the token is not "default".
        String test_url = "https://quizhub.example/api/user/share/" + id + "?type=article&token=" + relatedColorBean.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, test_url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            String msg = response.getString("msg");

                            // Only "Article shared successfully", ignoring case, leads to the
                            // chooser, and any other message shows a toast. A missing "msg" or
                            // "share_link" key throws JSONException, which is printed after the
                            // dialog is already dismissed.
                            if (msg.equalsIgnoreCase("Article shared successfully")) {

                                String share_link = response.getString("share_link");
                                String shareCount = response.getString("shareCount");
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT,share_link);
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
                                sharingIntent.setType("text/plain");
                                context.startActivity(Intent.createChooser(sharingIntent, ""));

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
                            // Errors only close the dialog and write a log line.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("Volley", "Error");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("Content-Type", "application/json");
                parms.put("X-Requested-With", "XMLHttpRequest");

                return parms;
            }
        };
        requestQueue.add(jsObjRequest);

    }

    /**
     * Converts the 24-hour "yyyy-MM-dd HH:mm:ss" form into day, abbreviated month name, year and a
     * 12-hour time with an AM/PM marker. Both formats use the device's default locale, so the
     * month names and the marker follow it.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern =  "dd MMM yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static void setButtonTint(TextView button, ColorStateList tint) {
        // On API 21 exactly, an AppCompatButton is tinted through the AppCompat support method.
        // Any other case goes through ViewCompat.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }
}
