/*
 * Runs the sign-up screen. An already signed-in user is sent straight to the main container.
 * Otherwise the screen collects a device identifier and a subscriber value, and wires the register
 * button. A tap runs four validators, and only when all pass does it post the form and device
 * values through the shared request queue. The JSON reply is shown as an error alert, or as a
 * success dialog that leads to the login screen. Before Android Q the identifiers may arrive later
 * through the permission callback, which fills the same fields that the request body reads.
 */
package app.evvavel.official.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.evvavel.official.ContainerMain;
import app.evvavel.official.LoginActivity;
import app.evvavel.official.R;
import app.evvavel.official.app.LoadingPrimary;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistration extends AppCompatActivity implements View.OnClickListener {


    private EditText etrFullName, etrMobile, etrPassword, etrPasswordConfirm, etrReferCode;

    private Button btnRegister;

    private LoadingPrimary loadingPrimary;
    /**
     * These two fields are read when Volley builds the request body, not when the button is
     * tapped. They stay null until the phone-state permission is granted on pre-Q devices, and
     * then go out empty, as Volley refuses a null value.
     */
    String subScriberId, imei;
    /**
     * Set only on devices before Q. The permission callback uses it, and that callback can only
     * follow the request made in the same pre-Q branch.
     */
    private TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // The early return skips all view binding. Finishing before starting the next screen keeps
        // this activity off the back stack.
        if (SharedPrefManager.isLoggedIn(this)){

            finish();
            startActivity(new Intent(this, ContainerMain.class));
            return;
        }

        MethodCommon.UiFullScreen(this);

        // From Q on, the device value is the secure Android ID and the subscriber value is a fixed
        // string, so no runtime permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            subScriberId = "noNeed10";
        } else {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){

                // The answer arrives later in onRequestPermissionsResult with the same request
                // code 1. A register tap before the user answers sends both device values empty.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            } else {
                imei = telephonyManager.getDeviceId();
                subScriberId = telephonyManager.getSubscriberId();
            }
        }


        etrFullName = findViewById(R.id.regFullName);
        etrMobile = findViewById(R.id.regMobile);
        etrReferCode = findViewById(R.id.regReferCode);
        etrPassword = findViewById(R.id.regPassword);
        etrPasswordConfirm = findViewById(R.id.regPasswordConfirm);


        btnRegister = findViewById(R.id.buttonRegister);

        loadingPrimary = new LoadingPrimary(this);

        btnRegister.setOnClickListener(this);


    }

    /**
     * The four texts are captured as finals for getParams. The confirm-password field is only
     * checked in validatePassword and is never sent.
     */
    private void registerUser() {
        final String mobile = etrMobile.getText().toString().trim();
        final String refer = etrReferCode.getText().toString().trim();
        final String fullname = etrFullName.getText().toString().trim();
        final String password = etrPassword.getText().toString().trim();

        // Shown here and dismissed in both the success and the error listener, so it closes
        // whichever way the request ends.
        loadingPrimary.show();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/dpay/api/v1/register.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingPrimary.dismiss();
                        //converting response to json object
                        try {
                            JSONObject obj = new JSONObject(response);

                            // The reply must carry a boolean "error" and a string "message". For
                            // example, {"error":false,"message":"Done"} opens the success dialog
                            // with "Done".
                            if (!obj.getBoolean("error")) {

                                String success_msg = obj.getString("message");

                                showSuccess(success_msg);

                            } else {

                                String error_msg = obj.getString("message");
                                showError(error_msg);


                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks "error" or "message", ends here.
                            e.printStackTrace();
                            MethodCommon.ErrorCustom(UserRegistration.this, true, false, "" + e);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any exception from dismissing is swallowed so that the error alert below
                        // is still shown.
                        try {
                            loadingPrimary.dismiss();
                        } catch (Exception ignored) {
                        }
                        MethodCommon.ErrorCustom(UserRegistration.this,
                                true,
                                false,
                                "" + error);
                    }


                }
        ) {

            // Volley calls this when it builds the POST body, so imei and subScriberId are read
            // then, not at tap time.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The mobile number is sent under the key "email".
                params.put("email", mobile);
                params.put("password", password);
                params.put("fname", fullname);
                params.put("aid", imei == null ? "" : imei);
                params.put("refer", refer);
                params.put("product", Build.PRODUCT);
                params.put("subscriber_id", subScriberId == null ? "" : subScriberId);

                return params;
            }
        };

        //at last we are adding our request to the queue
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
        if (v == btnRegister) {
            // The checks run in this order, and && stops at the first failure, so only one alert
            // shows at a time. For example, an empty name and a 10-digit mobile show only the name
            // alert.
            if (validateFullName() && validateMobile() && validatePassword() && validateRefer()) {
                registerUser();
            }
        }
    }

    //------------------validation------------------
    private boolean validateFullName() {
        String fullName = etrFullName.getText().toString().trim();

        if (fullName.isEmpty()) {
            MethodCommon.alertError(UserRegistration.this, "Full Name Field is Empty!");
            return false;
        } else {
            etrFullName.setError(null);
            return true;
        }
    }

    private boolean validateRefer() {
        String referCode = etrReferCode.getText().toString().trim();

        if (referCode.isEmpty()) {
            MethodCommon.alertError(UserRegistration.this, "Refer Code is Required!");
            return false;
        } else {
            etrReferCode.setError(null);
            return true;
        }
    }

    private boolean validateMobile() {
        String myMobile = etrMobile.getText().toString().trim();

        if (myMobile.isEmpty()) {
            MethodCommon.alertError(UserRegistration.this, "Mobile Field is Empty!");
            return false;
        } else {
            int length = myMobile.length();

            // Only the trimmed length is checked, not the characters. "0171234567" (10 characters)
            // is rejected, and any 11 characters pass.
            if (length != 11) {
                MethodCommon.alertError(UserRegistration.this, "Invalid Mobile Number");
                return false;
            } else {
                etrMobile.setError(null);
                return true;
            }
        }
    }


    private boolean validatePassword() {
        String regPass = etrPassword.getText().toString().trim();
        String regConfirmPass = etrPasswordConfirm.getText().toString().trim();

        // The password is checked before its confirmation. For example, "ab" fails the
        // three-character minimum before the confirm field is looked at.
        if (regPass.isEmpty()) {
            MethodCommon.alertError(UserRegistration.this, "Password Field is Empty!");
            return false;
        } else if (regPass.length() < 3) {
            MethodCommon.alertError(UserRegistration.this, "Password too small!");
            return false;
        } else if (regConfirmPass.isEmpty()) {
            MethodCommon.alertError(UserRegistration.this, "Confirm Password Field is Empty!");
            return false;
        } else if (!regConfirmPass.equals(regPass)) {
            MethodCommon.alertError(UserRegistration.this, "Confirm Password Not Matched!");
            return false;
        } else {
            etrPassword.setError(null);
            return true;
        }
    }

    public void showError(String message) {
        MethodCommon.showError(UserRegistration.this, message);
    }


    public void showSuccess(String message) {

        // Confirming opens the login screen, and finishAffinity closes this activity with those
        // below it in the task, so Back does not return to sign-up.
        new SweetAlertDialog(UserRegistration.this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(" ")
                .setContentText(message)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();

                        startActivity(new Intent(UserRegistration.this, LoginActivity.class));
                        finishAffinity();
                    }
                })
                .show();

    }

    @SuppressLint("MissingSuperCall")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A cancelled request delivers an empty results array and is ignored. Both the result and
        // a fresh permission check must show the grant before the identifiers are read.
        if (requestCode == 1 && grantResults.length > 0){

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){

                imei = telephonyManager.getDeviceId();
                subScriberId = telephonyManager.getSubscriberId();
            }
        }
    }

}
