/*
 * Static helpers the screens call directly: a fullscreen window flag, warning and error alerts, a
 * Failed dialog for request errors, and two backend calls queued on the shared RequestHandler.
 * Every alert uses SweetAlertDialog with a blank or fixed title, so the message carries the
 * information. AccountStatus is the only helper that can end a session: it logs out and finishes
 * the passed activity when the backend answers with error true.
 */
package app.evvavel.official.app;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;

/**
 * Helpers shared by the screens: full screen, alert dialogs, and the backend calls that more than
 * one screen makes.
 */
public class MethodCommon {

    /**
     * The flag is given as its own mask, so other window flags are left as they are.
     */
    public static void UiFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The title is a single space rather than text, so only the message is read.
     */
    public static void alertError(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(" ")
                .setContentText(message)
                .show();
    }

    public static void showError(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(" ")
                .setContentText(message)
                .show();
    }

    /**
     * Shows a failed request's error. cancelable: back or an outside tap closes it; finish: its
     * confirm button also closes the screen.
     */
    public static void ErrorCustom(final Context context, boolean cancelable, final boolean finish, String error) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Failed")
                .setContentText(error)
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismiss();
                    // context must be an Activity when finish is true, because it is cast before
                    // finishing; with finish false the cast never happens.
                    if (finish) {
                        ((Activity) context).finish();
                    }
                });
        // Back and outside taps both follow the one flag, while the confirm button dismisses in
        // either case.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * Sends this device's push id for the user that ext ("?email=..&hash=..") names.
     */
    public static void updateFCMPID(Context context, String id, String ext) {
        // ext must already start the query, because the player id is joined with "&"; for example,
        // ext "?email=a&hash=b" and id "p1" give a query ending "?email=a&hash=b&player_id=p1".
        // The answer is ignored and errors are only logged.
        StringRequest request = new StringRequest(Request.Method.GET,
                "https://api.example/dpay/api/v1/update-fcm.php" + ext + "&player_id=" + id,
                response -> { }, error -> error.printStackTrace());
        RequestHandler.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Asks the backend whether the logged-in account may go on. A refusal shows its message, logs
     * out and closes the screen.
     */
    public static void AccountStatus(final Activity activity) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                "https://api.example/dpay/api/v1/account-status.php" + SharedPrefManager.getUsernameHash(activity), null,
                response -> {
                    try {
                        // Only an explicit error true ends the session; error false, a missing or
                        // non-boolean field (JSONException) and any network failure all leave the
                        // user logged in.
                        if (response.getBoolean("error")) {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                            // The toast is made before logout and finish, and a toast is not tied
                            // to the activity, so the message stays visible after the screen
                            // closes.
                            SharedPrefManager.logout(activity);
                            activity.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> error.printStackTrace());
        RequestHandler.getInstance(activity).addToRequestQueue(request);
    }
}
