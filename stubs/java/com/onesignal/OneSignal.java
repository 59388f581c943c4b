// Stand-in for the push service's SDK (its real one needs Google Play services, Firebase and its own
// server): this device is not subscribed and has no push user id.
package com.onesignal;

public class OneSignal {

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }
}
