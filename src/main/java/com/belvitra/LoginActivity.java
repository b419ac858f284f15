/*
 * Signs a user in with mobile number and password, or starts a guest session, and stores the
 * resulting identity in RelatedColorBean before opening MainActivity. The login button checks the
 * two fields in order and only then calls toLogin. The answer callback copies the token, referral
 * link and user details into the bean. Error answers become a toast built from the server's msg
 * when the body carries one. Register opens NewUserRegister and leaves this screen underneath it.
 */
package com.belvitra;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen for someone not signed in (stored user id ""). Offers sign-in with mobile number
 * and password, registration (NewUserRegister) and a guest session.
 */
public class LoginActivity extends AppCompatActivity {
    RelatedColorBean relatedColorBean;
    EditText mobile, password;
    TextInputLayout inputLayoutmobile, inputLayoutpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        relatedColorBean = new RelatedColorBean(this);
        ScreenBars.edgeToEdge(this, relatedColorBean);
        ScreenBars.toolbar(this, relatedColorBean, false);
        setTitle(getResources().getString(R.string.login_title));

        inputLayoutmobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        inputLayoutpass = (TextInputLayout) findViewById(R.id.input_layout_password);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        Button login = (Button) findViewById(R.id.login);
        Button register = (Button) findViewById(R.id.register);
        Button guest = (Button) findViewById(R.id.guest);
        // Both buttons are tinted from stored colours. Color.parseColor throws
        // IllegalArgumentException on text it cannot read, and that would stop onCreate.
        ViewCompat.setBackgroundTintList(login, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonPrimaryColor().toString())));
        ViewCompat.setBackgroundTintList(guest, ColorStateList.valueOf(Color.parseColor(relatedColorBean.getButtonSecondaryColor().toString())));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each empty field is refused on the field itself; nothing is sent.
                if (mobile.getText().toString().trim().isEmpty()) {
                    inputLayoutmobile.setError("please enter mobile number");
                    mobile.requestFocus();
                    return;
                }
                // Clearing the error once the field is filled removes a message left over from an
                // earlier tap.
                inputLayoutmobile.setErrorEnabled(false);
                // The password is checked only once the mobile number is filled, so an earlier
                // password error stays in place until then.
                if (password.getText().toString().trim().isEmpty()) {
                    inputLayoutpass.setError("please enter password");
                    password.requestFocus();
                    return;
                }
                inputLayoutpass.setErrorEnabled(false);
                toLogin();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so Back from registration returns here.
                startActivity(new Intent(LoginActivity.this, NewUserRegister.class));
            }
        });
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "default" token is a guest; a non-empty user id makes SplashActivity open
                // MainActivity on the next launch.
                relatedColorBean.setUsertoken("default");
                relatedColorBean.setUser_id(UniqueDeviceID.getUniqueId(LoginActivity.this));
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes this screen, so Back from MainActivity does not come back to it.
                finish();
            }
        });
    }

    /**
     * Posts the mobile/password pair. A good pair stores what NewUserRegister stores from the same
     * answer and opens MainActivity; a refused pair shows the server's msg.
     */
    private void toLogin() {
        JSONObject jsonBody = new JSONObject();
        try {
            // The mobile number is sent trimmed, but the password is sent exactly as typed, so
            // spaces at its ends count. The empty check above trimmed it only for that test.
            jsonBody.put("mobile", mobile.getText().toString().trim());
            jsonBody.put("password", password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerCall.send(this, Request.Method.POST, "https://exam-portal.example/api/user/login", jsonBody, new ServerCall.Answer() {
            @Override
            public void onAnswer(JSONObject response) throws JSONException {
                // The key contains a space and must match the answer exactly. Reading this block
                // first means a missing block throws before any value is stored.
                JSONObject user = response.getJSONObject("User Details");
                // Values are stored one at a time. If a later getString throws, the values already
                // stored remain, for example the token and referral link set while the user id is
                // left as it was.
                relatedColorBean.setUsertoken(response.getString("token"));
                relatedColorBean.setReferral_link(response.getString("referral_link"));
                relatedColorBean.setUser_id(user.getString("user_id"));
                relatedColorBean.setUser_mail(user.getString("email"));
                relatedColorBean.setUser_Mobile(user.getString("mobile"));
                relatedColorBean.setUser_photo(user.getString("photo"));
                relatedColorBean.setUser_type(user.getString("user_type"));
                // Only a fully parsed answer reaches this point, so MainActivity opens only after
                // every value is stored.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // The default is used when there is no response body, as after a timeout, or when
                // the body is not JSON carrying a msg string.
                String msg = "please try again later";
                if (e.networkResponse != null && e.networkResponse.data != null) {
                    try {
                        // The body is decoded as UTF-8 and parsed as JSON. Any failure, such as an
                        // HTML error page, keeps the default message.
                        msg = new JSONObject(new String(e.networkResponse.data, "UTF-8")).getString("msg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
