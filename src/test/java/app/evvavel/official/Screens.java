package app.evvavel.official;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.evvavel.official.utils.SharedPrefManager;

import backend.Backend;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests and the start command share: the backend stand-in and walking the screens. */
public final class Screens {
    static final String RAHIM = "01711111111", KARIM = "01722222222", SUMI = "01744444444";
    private static Backend backend;

    /** Starts the backend stand-in once and points the app at it; sets the device id a device has. */
    static Backend backend() throws Exception {
        // Only the first call starts a server, so members registered in one test are still there
        // in later tests of the same JVM.
        if (backend == null) {
            backend = new Backend(0);
            System.setProperty("evvavel.server", backend.url());
        }
        // Set on every call, outside the null check, because Robolectric gives each test fresh
        // settings while the static backend lives on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return backend;
    }

    /** Stores the session a login of this member would store. */
    static void logIn(String mobile) throws Exception {
        // member gives null for a mobile the store lacks, and getInt then throws
        // NullPointerException.
        JSONObject member = backend().member(mobile);
        SharedPrefManager.userLoginAdd(RuntimeEnvironment.getApplication(),
                member.getInt("id"), mobile, member.getString("hash"));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that this one started last. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's record, so it is not opened
        // twice; with none recorded it gives null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Lets the app run until done holds, or fails after ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Waits for an alert of this type to be the latest dialog, and gives its text. */
    static String alert(int type) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    /** The shown text under view, " | " between views. */
    static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field shows its hint: an EditText with no text and hint "Mobile" adds
            // "Mobile | ".
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            text.append(shown == null ? "" : shown + " | ");
        }
        // Children follow depth-first in order, so a layout holding TextViews "Hi" and "There"
        // gives "Hi | There | ", ending in the separator.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }
}
