// Stand-in for the push service's SDK: notifications are not enabled.
package com.onesignal;

public class OSPermissionState {

    /**
     * Fixed false here, whereas OneSignal reports whether the app may show notifications.
     */
    public boolean getEnabled() {
        return false;
    }
}
