/*
 * Keeps one shared instance that holds the application context and reads the OneSignal push
 * subscription state, logging it and returning the OneSignal user id for the caller to send to the
 * server.
 */
package app.evvavel.official;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

public class CallBacks {
    private  static CallBacks mInstance;
    private static Context mCtx;
    /**
     * Stores the application context rather than the one passed in, so the static field does not
     * hold on to an activity.
     */
    private CallBacks(Context context){mCtx = context.getApplicationContext();}

    /**
     * Only the first caller's context is used; later calls get the same instance and their
     * argument is ignored.
     */
    public static synchronized CallBacks getInstance(Context context){
        if(mInstance == null){
            mInstance = new CallBacks(context);
        }
        return mInstance;
    }

    public String getFCMPID(){
        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        status.getPermissionStatus().getEnabled();

        Log.d("us", "getSubscribed " + status.getSubscriptionStatus().getSubscribed());
        Log.d("us", "getSubSetting " + status.getSubscriptionStatus().getUserSubscriptionSetting());
        Log.d("us", "getUserId " + status.getSubscriptionStatus().getUserId());
        return status.getSubscriptionStatus().getUserId();
    }
}
