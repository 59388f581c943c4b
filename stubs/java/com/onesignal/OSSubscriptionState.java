// Stand-in for the push service's SDK: not subscribed, so no push user id.
package com.onesignal;

public class OSSubscriptionState {

    public boolean getSubscribed() {
        return false;
    }

    public boolean getUserSubscriptionSetting() {
        return false;
    }

    public String getUserId() {
        return null;
    }
}
