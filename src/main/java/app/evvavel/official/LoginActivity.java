/*
 * Shows the login form and, when the login button is tapped, checks that both fields are filled
 * before posting the trimmed email and password to the login endpoint through the shared Volley
 * queue. A successful reply is parsed as JSON. Its email and hash are sent to MethodCommon
 * together with the OneSignal user id. The id, email and hash are saved through SharedPrefManager,
 * and the screen then restarts itself into the logged-in flow. A reply flagged as an error shows
 * its message, while malformed JSON and network failures show a generic error dialog.
 */
package app.evvavel.official;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.evvavel.official.activity.UserRegistration;
import app.evvavel.official.app.LoadingPrimary;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etlEmail, etlPassword;
    private Button btnLogin;
    private LoadingPrimary loadingPrimary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        // Users who are already logged in are sent straight to ContainerMain, and finishing first
        // keeps this screen out of the back stack.
        if (SharedPrefManager.isLoggedIn(LoginActivity.this)){
            finish();
            startActivity(new Intent(LoginActivity.this, ContainerMain.class));
        }

        MethodCommon.UiFullScreen(this);

        etlEmail = findViewById(R.id.loginMobile);
        etlPassword = findViewById(R.id.loginPassword);
        btnLogin = findViewById(R.id.buttonLogin);
        Button btnRegis = findViewById(R.id.buttonRegister);
        btnRegis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserRegistration.class));
            }
        });
        btnLogin.setOnClickListener(this);

        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setAnimationSpeedWithIndex(SimpleArcLoader.SPEED_MEDIUM);
        configuration.setText(" ");
        loadingPrimary = new LoadingPrimary(this);
    }

    /**
     * CycleInterpolator(7) turns the 0 to 10 px shift into a sine wave, so the view swings up to
     * 10 px either side of its place seven times over 500 ms, about 71 ms per cycle.
     */
    public TranslateAnimation shakeError(){
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    private void userLogin() {

        final String email = etlEmail.getText().toString().trim();
        final String password = etlPassword.getText().toString().trim();

        // Both the success listener and the error listener dismiss this loader, so every reply
        // path closes it.
        loadingPrimary.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/dpay/api/v1/userLogin.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        loadingPrimary.dismiss();
                        try {
                            JSONObject js = new JSONObject(response);
                            if (!js.getBoolean("error")){
                                String ext = "?email=" + js.getString("email") + "&hash=" + js.getString("hash");
                                CallBacks callBacks = CallBacks.getInstance(LoginActivity.this);
                                String fcmPID = callBacks.getFCMPID();
                                MethodCommon.updateFCMPID(LoginActivity.this, fcmPID, ext);
                                // Preferences count as saved only when userLoginAdd returns true.
                                // If it returns false, nothing further happens and the loader is
                                // already gone.
                                if (SharedPrefManager.userLoginAdd(LoginActivity.this,
                                        js.getInt("id"),
                                        js.getString("email"),
                                        js.getString("hash"))){
                                    // Restart this screen; it forwards to the main container once logged in
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    // Clears this activity and every activity beneath it in the
                                    // task, so Back cannot return to the login or registration
                                    // screens.
                                    finishAffinity();
                                }
                            }else {
                                String message = js.getString("message");
                                MethodCommon.showError(LoginActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            MethodCommon.ErrorCustom(LoginActivity.this, true, false, "" + e);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingPrimary.dismiss();
                MethodCommon.ErrorCustom(LoginActivity.this, true, false, "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        RequestHandler.getInstance(LoginActivity.this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin){
            // A single & rather than && makes both checks run, so an empty email and an empty
            // password each shake their own field and raise their own alert.
            if (validateMobile() & validatePassword()){
                userLogin();
            }
        }
    }

    private boolean validateMobile(){
        if (etlEmail.getText().toString().trim().isEmpty()){
            etlEmail.startAnimation(shakeError());
            MethodCommon.alertError(LoginActivity.this, "Account Mobile Number Need!");
            return false;
        }else {
            etlEmail.setError(null);
            return true;
        }
    }

    private boolean validatePassword(){
        if (etlPassword.getText().toString().trim().isEmpty()){
            etlPassword.startAnimation(shakeError());
            MethodCommon.alertError(LoginActivity.this, "Password Field is Empty!");
            return false;
        }else {
            etlPassword.setError(null);
            return true;
        }
    }
}
