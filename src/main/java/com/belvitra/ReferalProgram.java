/*
 * Shows a referral screen: the inflated layout holds a share button, a web view for the server's
 * description, and a watch button for an optional video link. onCreateView wires up the views and
 * then calls ReferralPro, whose GET response fills those same views, so the view fields must be
 * set before that response arrives. The share button sends the stored referral link, or a store
 * page chosen by the running package name when the link is blank. A failed request with a
 * client-side status sends the user back to login, either at once (400) or after a session-expired
 * dialog.
 */
package com.belvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvitra.Bean.RelatedColorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferalProgram extends Fragment
{
	public String fileName="aboutus.html";
	WebView webView;
	TextView watch,stay;
	ImageButton expand_collapse;
	RequestQueue requestQueue;
	/**
	 * Progress dialog shown while the referral request is pending. It stays null if building it
	 * throws, and every show and dismiss call is wrapped so that case is only logged.
	 */
	Dialog dialog;
	RelativeLayout relativeLayout;
	String refer_id;
	Button refer_btn;
	ProgressDialog dialogp;
	String packageName;
	/**
	 * Holds the colours, course id, token and referral link, and is built from the activity in
	 * onCreateView. ReferralPro and both sign-out paths read it or change it.
	 */
	RelatedColorBean relatedColorBean;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Everything below sits in one try block, so if any step throws the rest are skipped. For
		// example, a bad colour leaves watch and stay at their layout visibility and the share
		// button without a listener, while the request after the block still runs.
		try {
			relativeLayout = (RelativeLayout) inflater.inflate(R.layout.referral, container, false);
			relatedColorBean=new RelatedColorBean(getActivity());
			packageName = getActivity().getPackageName();
			try
			{
				// Uses a custom layout on a transparent background with no title bar. It is
				// cancelable, so Back closes it while the request carries on.
				dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_progress_dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCancelable(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			refer_btn = relativeLayout.findViewById(R.id.refer_btn);
			webView = relativeLayout.findViewById(R.id.WebView);
			watch = relativeLayout.findViewById(R.id.watch);
			stay = relativeLayout.findViewById(R.id.stay);
			// parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException otherwise; that exception lands in the outer catch.
			setButtonTint(refer_btn,ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));

			// Both are hidden until the response decides which one to show.
			watch.setVisibility(View.GONE);
			stay.setVisibility(View.GONE);
			refer_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Share the referral link, falling back to the store page of the running app
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SEND);
					// Package names are compared ignoring case, and each branch differs only in
					// its fallback store page. A package that matches none of them gets the
					// generic page in the last branch.
					if(packageName.equalsIgnoreCase("com.belvitra.neet"))
					{
						// The link is sent as is unless it is empty or only whitespace after trim.
						// For example, "  " gives the fallback page, while " x " is sent
						// untrimmed.
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.neet&hl=en":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.rrb.je"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb.je":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.appsc.pr"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.appsc.pr":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.appsc.group2"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.appsc.group2":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.sscchsl"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.sscchsl":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.ssc.cgl"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ssc.cgl":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.ap.eamcet"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ap.eamcet":relatedColorBean.getReferral_link()));
					}
					else if(packageName.equalsIgnoreCase("com.belvitra.ts.eamcet"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ts.eamcet":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.sscje"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.sscje":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.rrb.je.telugu"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb.je.telugu":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.rrb.ntpc"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb.ntpc":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.rrb.groupd"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb.groupd":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.rrb.asm"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb.asm":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.rrb_alp"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.rrb_alp":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.sb.clerk"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.sb.clerk":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.sbi.probationary.officer"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.sbi.probationary.officer":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.ibps.clerk"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ibps.clerk":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.ibps.probationary.officer"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ibps.probationary.officer":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.ibps.rrb"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ibps.rrb":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.ibps.special.officer"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.ibps.special.officer":relatedColorBean.getReferral_link()));
					}
					else if (packageName.equalsIgnoreCase("com.belvitra.iit.jee"))
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra.iit.jee":relatedColorBean.getReferral_link()));
					}
					else
					{
						i.putExtra(Intent.EXTRA_TEXT, (relatedColorBean.getReferral_link().trim().equalsIgnoreCase("")?"https://play.google.com/store/apps/details?id=com.belvitra&hl=en":relatedColorBean.getReferral_link()));
					}

					// Shares plain text through a chooser with an empty title, so the user picks
					// the target app.
					i.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
					i.setType("text/plain");
					startActivity(Intent.createChooser(i, ""));
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try block, so the request starts even when the setup above failed. It
		// reads relatedColorBean at once.
		ReferralPro();
		return relativeLayout;

	}
	/**
	 * Applies a background tint. Only API level 21 exactly with an AppCompatButton uses the
	 * AppCompat support tint; every other case goes through ViewCompat.
	 */
	public static void setButtonTint(Button button, ColorStateList tint) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
			((AppCompatButton) button).setSupportBackgroundTintList(tint);
		} else {
			ViewCompat.setBackgroundTintList(button, tint);
		}
	}
	/**
	 * Fetches the referral details for the current course, with the user token in the query
	 * string, and shows the progress dialog while the request is pending, on the app's one
	 * RequestQueue.
	 */
	private void ReferralPro()
	{
		requestQueue = AppRequestQueue.get(getActivity());
		String URL=null;
		// The course id goes in the path and the token in the query string, both taken from
		// relatedColorBean as stored.
		URL = "https://examprep.example/api/user/referral/"+relatedColorBean.getCourseId()+"?token="+relatedColorBean.getUsertoken();
		try
		{
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>()
		{

			@Override
			public void onResponse(JSONObject response)
			{
				// Dismissed first, so the spinner goes away whatever the body holds, including a
				// body that then fails to parse.
				try
				{
					dialog.dismiss();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try {
					// A missing msg, referraldetails, url or description key throws JSONException.
					// The catch below only logs it, so the page stays empty and both text views
					// stay hidden.
					String s = (response.getString("msg"));
					// Only this exact message, ignoring case, counts as success; any other msg
					// takes the else branch.
					if (s.equalsIgnoreCase("Referral Details"))
					{
						stay.setVisibility(View.GONE);
						JSONObject testList = response.getJSONObject("referraldetails");

							final String videourl=testList.getString("url");
							final String description=testList.getString("description");

						// Renders the description as an HTML string with no base URL.
						webView.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
						webView.getSettings().setJavaScriptEnabled(true);

						// The video button is shown unless url is a single space or the literal
						// text "null", ignoring case.
						if(videourl.equalsIgnoreCase(null)||videourl.equalsIgnoreCase(" ")||videourl.equalsIgnoreCase("null"))
						{
							watch.setVisibility(View.GONE);
						}
						else
						{
							watch.setVisibility(View.VISIBLE);
						}
						// The listener is set even while the button is hidden. It opens videourl
						// with ACTION_VIEW, which the system routes to an app that can handle the
						// link.
						watch.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videourl));
								startActivity(browserIntent);
							}
						});
					}

					else {
						// Any other msg means there are no referral details: the page and the
						// video button are hidden and the stay view is shown.
						webView.setVisibility(View.GONE);
						watch.setVisibility(View.GONE);
						stay.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						try
						{
							// Dismissed before the isAdded check, so the dialog closes even if the
							// fragment has already left its activity.
							dialog.dismiss();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						// Both sign-out paths use getActivity() or getContext(), which return null
						// once the fragment is detached.
						if (!isAdded()) {
							return;
						}
						// networkResponse is null for errors with no HTTP answer, such as a
						// timeout; then only the log line runs. For example, a 401 opens the
						// session dialog, a 400 goes straight to login, and a 503 is only logged.
						NetworkResponse response = error.networkResponse;
						// 400 means the token is invalid; any other answer below 500 expires the
						// session, and a server error (5xx) is only logged
						if (response != null && response.data != null && response.statusCode < 500) {
							if (response.statusCode != 400) {
								logout();
							} else {
								invalidToken();
							}
						}
						Log.e("Volley", "Error");
					}
				}
		){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				HashMap<String, String> headers = new HashMap<String, String>();
				// These are headers only; the GET carries no body.
				headers.put("Content-Type", "application/json");
				headers.put("X-Requested-With", "XMLHttpRequest");
				return headers;
			}
		};
		// Volley delivers both listeners later on the main thread, after onCreateView has already
		// returned the layout.
		requestQueue.add(jsonRequest);
	}
	/**
	 * Clears the stored user id, sets the token to "default", then starts LoginActivity. NEW_TASK
	 * together with CLEAR_TASK removes the existing activities, and the host activity is finished
	 * as well. The fragment must still be attached, because getActivity() is dereferenced.
	 */
	public void invalidToken() {
		relatedColorBean.setUser_id("");
		relatedColorBean.setUsertoken("default");

		Intent s = new Intent(getActivity(), LoginActivity.class);
		s.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(s);

		getActivity().finish();


	}


	/**
	 * Shows a session-expired dialog. Only its Ok button signs out, through invalidToken, and then
	 * finishes the activity again. Dismissing the dialog another way, such as with Back, leaves
	 * the user where they are.
	 */
	public void logout() {

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
		alertBuilder.setMessage("Your session has been expired. Please login again");

		alertBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				invalidToken();
				getActivity().finish();
			}
		});


		// Create Alert using Builder
		AlertDialog alert = alertBuilder.create();
		// Show the Alert Dialog box
		alert.show();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Sets the host activity's title each time this fragment's view is created.
		getActivity().setTitle("Referral Program");

	}

	/**
	 * The remaining lifecycle overrides only call the superclass.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}
}
