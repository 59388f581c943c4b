/*
 * Robolectric tests for UserRegistration. register() starts the screen, fills all five fields and
 * presses register, and the tests then read the alert it raised. They cover a registration that
 * joins the refer code's team, a device with no ANDROID_ID, a mobile already in use, and the order
 * in which the form checks run.
 */
package app.evvavel.official;

import static app.evvavel.official.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.EditText;

import app.evvavel.official.activity.TeamMember;
import app.evvavel.official.activity.UserRegistration;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private UserRegistration register(String name, String mobile, String password, String confirm, String refer) {
        UserRegistration screen = start(UserRegistration.class, null);
        ((EditText) screen.findViewById(R.id.regFullName)).setText(name);
        ((EditText) screen.findViewById(R.id.regMobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.regPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.regPasswordConfirm)).setText(confirm);
        ((EditText) screen.findViewById(R.id.regReferCode)).setText(refer);
        screen.findViewById(R.id.buttonRegister).performClick();
        return screen;
    }

    @Test
    public void aNewMobileWithAReferCodeIsRegisteredAndJoinsThatTeam() throws Exception {
        backend();
        // The refer code is an existing member's mobile, so after registering, that member's team
        // list must include the new user.
        UserRegistration screen = register("Nadia Islam", "01733333333", "pass", "pass", SUMI);
        assertEquals("Registration successful, please log in", alert(SweetAlertDialog.SUCCESS_TYPE));
        // Confirming the success dialog is what starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        logIn(SUMI);
        TeamMember team = start(TeamMember.class, null);
        until(() -> text(team).contains("Number of users joined by you"));
        assertTrue(text(team).contains("Nadia Islam | @01733333333"));
    }

    @Test
    public void aDeviceThatGivesNoIdsStillRegisters() throws Exception {
        backend();
        // ANDROID_ID is set to null so that registration has to succeed with no device id
        // available.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        register("Rina Das", "01755555555", "pass", "pass", SUMI);
        assertEquals("Registration successful, please log in", alert(SweetAlertDialog.SUCCESS_TYPE));
    }

    @Test
    public void aMobileAlreadyRegisteredGetsTheErrorDialog() throws Exception {
        backend();
        // The mobile of an already registered member must be refused with the server's error
        // alert.
        register("Rahim", RAHIM, "1234", "1234", KARIM);
        assertEquals("This mobile number is already registered", alert(SweetAlertDialog.ERROR_TYPE));
    }

    @Test
    public void checksRunInOrderAndStopAtTheFirstThatFails() throws Exception {
        // Form i must raise alerts[i]. Form 0 fails both name and mobile yet reports the name,
        // which proves the order. Mobiles of 10 or 12 digits fail even when every later field is
        // valid, while 11 digits pass. A two-character password is too short where four are
        // accepted, and a refer code of one space counts as empty.
        String[][] forms = {
                {"", "0171", "", "", ""}, {"Nadia", "0173333333", "", "", ""}, {"Nadia", "017333333333", "pass", "pass", "x"},
                {"Nadia", "01733333333", "", "", ""}, {"Nadia", "01733333333", "pa", "pa", ""},
                {"Nadia", "01733333333", "pass", "", ""}, {"Nadia", "01733333333", "pass", "past", ""},
                {"Nadia", "01733333333", "pass", "pass", " "}};
        String[] alerts = {"Full Name Field is Empty!", "Invalid Mobile Number", "Invalid Mobile Number",
                "Password Field is Empty!", "Password too small!", "Confirm Password Field is Empty!",
                "Confirm Password Not Matched!", "Refer Code is Required!"};
        for (int i = 0; i < forms.length; i++) {
            // Clears earlier dialogs so the count below sees only this form's; exactly one means
            // checking stopped at the first failure.
            ShadowDialog.reset();
            register(forms[i][0], forms[i][1], forms[i][2], forms[i][3], forms[i][4]);
            assertEquals(alerts[i], alert(SweetAlertDialog.WARNING_TYPE));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        }
    }
}
