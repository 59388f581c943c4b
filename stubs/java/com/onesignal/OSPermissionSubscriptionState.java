// Stand-in for the push service's SDK: the state of a device that is not subscribed.
package com.onesignal;

public class OSPermissionSubscriptionState {

    public OSPermissionState getPermissionStatus() {
        return new OSPermissionState();
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return new OSSubscriptionState();
    }
}
