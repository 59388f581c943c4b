/*
 * Robolectric tests for launch routing and the login screen. login() starts LoginActivity, types a
 * mobile and password and presses the login button without waiting. Each test then checks what
 * followed: the stored session and hash, the push id reaching the backend, the alert shown, or the
 * next started activity.
 */
package app.evvavel.official;

import static app.evvavel.official.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.evvavel.official.activity.UserRegistration;
import app.evvavel.official.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login(String mobile, String password) {
        LoginActivity screen = start(LoginActivity.class, null);
        ((EditText) screen.findViewById(R.id.loginMobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.loginPassword)).setText(password);
        screen.findViewById(R.id.buttonLogin).performClick();
        return screen;
    }

    @Test
    public void launchOpensLoginWhenLoggedOutAndHomeWhenLoggedIn() throws Exception {
        MainActivity launcher = start(MainActivity.class, null);
        // Logged out, the launcher finishes itself and starts LoginActivity; after logIn the same
        // launcher starts ContainerMain instead.
        assertTrue(launcher.isFinishing());
        assertEquals(LoginActivity.class, next(launcher).getClass());
        logIn(RAHIM);
        assertEquals(ContainerMain.class, next(start(MainActivity.class, null)).getClass());
    }

    @Test
    public void goodCredentialsStoreTheSessionSendThePushIdAndOpenHome() throws Exception {
        JSONObject rahim = backend().member(RAHIM);
        // player_id is first removed from the backend's record of the member, so its return proves
        // the login sent the push id.
        rahim.remove("player_id");
        LoginActivity screen = login(RAHIM, "1234");
        until(() -> SharedPrefManager.isLoggedIn(screen));
        // The stored user hash must equal the one the backend holds for that member.
        assertEquals(rahim.getString("hash"), SharedPrefManager.getUserHash(screen));
        until(() -> rahim.has("player_id"));
        // Login leads to an activity that finishes at once and then starts ContainerMain.
        Activity restarted = next(screen);
        assertTrue(restarted.isFinishing());
        assertEquals(ContainerMain.class, next(restarted).getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        backend();
        LoginActivity screen = login(RAHIM, "4321");
        assertEquals("Wrong mobile number or password", alert(SweetAlertDialog.ERROR_TYPE));
        // A wrong password must show the server's message as an error alert and store no session.
        assertFalse(SharedPrefManager.isLoggedIn(screen));
    }

    @Test
    public void anEmptyFieldIsRefusedWithAnAlertAndNoRequest() throws Exception {
        // A password of one space counts as empty, and a count of one shows the warning was the
        // only dialog shown.
        login(RAHIM, " ");
        assertEquals("Password Field is Empty!", alert(SweetAlertDialog.WARNING_TYPE));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registerButtonOpensRegistration() {
        LoginActivity screen = start(LoginActivity.class, null);
        screen.findViewById(R.id.buttonRegister).performClick();
        // Read from the application's record of started activities and compared by class name.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserRegistration.class.getName(), intent.getComponent().getClassName());
    }
}
