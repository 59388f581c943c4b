/*
 * Robolectric tests for the logged-in home screen and the screens it opens, built on the Screens
 * helpers (logIn, start, until, next, text, backend). home() logs in, starts ContainerMain and
 * waits until the partner list has two rows and the claims list one, so every test that uses it
 * begins from a fully loaded screen. Row contents are compared as text(), whose results join a
 * view's texts with " | ". Glide is torn down after each test.
 */
package app.evvavel.official;

import static app.evvavel.official.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.activity.IncomeHistory;
import app.evvavel.official.activity.MyWebView;
import app.evvavel.official.activity.PaymentHistory;
import app.evvavel.official.activity.Refer;
import app.evvavel.official.activity.ReferCommission;
import app.evvavel.official.activity.TeamMember;
import app.evvavel.official.activity.UserGiftCard;
import app.evvavel.official.adapter.SubAppAdapter;
import app.evvavel.official.utils.SharedPrefManager;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; clearing it after every test means each test starts
        // with a fresh one.
        Glide.tearDown();
    }

    private static ContainerMain home() throws Exception {
        logIn(RAHIM);
        ContainerMain home = start(ContainerMain.class, null);
        // Both counts must hold together: the two loads finish independently, so waiting on one
        // list alone could return before the other has filled.
        until(() -> ((RecyclerView) home.findViewById(R.id.rvSubApp)).getChildCount() == 2
                && ((RecyclerView) home.findViewById(R.id.rvSubAppClaim)).getChildCount() == 1);
        return home;
    }

    /**
     * Clicks the button and returns the activity it led to, as next resolves it.
     */
    private static Activity open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return next(from);
    }

    @Test
    public void homeOpensEveryInnerScreenAndListsPartnerAppsAndClaims() throws Exception {
        ContainerMain home = home();
        // Each click is checked only by the class of the screen started, matching the plain intent
        // open() builds.
        assertEquals(IncomeHistory.class, open(home, R.id.btnIncomeHistory).getClass());
        assertEquals(PaymentHistory.class, open(home, R.id.btnPaymentHistory).getClass());
        assertEquals(UserGiftCard.class, open(home, R.id.btnPayment).getClass());
        assertEquals(Refer.class, open(home, R.id.btnRefer).getClass());
        assertEquals(ReferCommission.class, open(home, R.id.btnCommission).getClass());
        assertEquals(TeamMember.class, open(home, R.id.btnTeamMember).getClass());

        RecyclerView apps = home.findViewById(R.id.rvSubApp);
        // Each partner row shows the app's name followed by its status text, and the claims row
        // shows the claimed app and the claim time.
        assertEquals("Quiz Time | Open | ", text(apps.getChildAt(0)));
        assertEquals("Lucky Spin | Coming soon | ", text(apps.getChildAt(1)));
        assertEquals("Quiz Time | 2026-12-01 09:30 | ", text(home.findViewById(R.id.rvSubAppClaim)));
    }

    @Test
    public void aWorkingPartnerAppNotInstalledOpensItsLink() throws Exception {
        ContainerMain home = home();
        ((RecyclerView) home.findViewById(R.id.rvSubApp)).getChildAt(0).findViewById(R.id.btnOpen).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://apps.example/quiz-time", intent.getDataString());
    }

    @Test
    public void aReusedPartnerAppRowTakesTheLookAndClickOfItsNewEntry() throws Exception {
        RecyclerView apps = home().findViewById(R.id.rvSubApp);
        SubAppAdapter adapter = (SubAppAdapter) apps.getAdapter();
        // A holder is created and bound by hand to mimic RecyclerView reuse: binding row 0 and
        // then row 1 must replace both the click behaviour and the look.
        SubAppAdapter.ExampleViewHolder row = adapter.createViewHolder(apps, 0);
        View open = row.itemView.findViewById(R.id.btnOpen);
        Drawable look = open.getBackground();
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        open.performClick();
        // Once the holder is bound to the second app, Open starts nothing, showing that the first
        // app's listener did not survive the rebind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        adapter.bindViewHolder(row, 0);
        assertEquals("Quiz Time | Open | ", text(row.itemView));
        // assertSame shows that rebinding to row 0 restores the very background drawable the
        // holder was created with.
        assertSame(look, open.getBackground());
    }

    @Test
    public void aPartnerAppRowOpensItsPageAndItsAccountCheck() throws Exception {
        ContainerMain home = home();
        // A stale hash is stored after home has loaded, so the account check made from the opened
        // page is refused and the page closes.
        SharedPrefManager.userLoginAdd(home, 1, RAHIM, "stale");
        ((RecyclerView) home.findViewById(R.id.rvSubApp)).getChildAt(1).performClick();
        Activity page = next(home);
        assertEquals(MyWebView.class, page.getClass());
        // The page text starts with Back and then the tapped row's name, showing that the
        // PAGE_NAME extra was used.
        assertTrue(text(page).startsWith("Back | Lucky Spin | "));
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://apps.example/lucky-spin", shadowOf(web).getLastLoadedUrl());
        // The page's WebView must expose a JavaScript interface named Android.
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        until(page::isFinishing);
    }

    @Test
    public void paymentPageLoadsTheWithdrawPageAndShowsTheFailureLayoutOnError() throws Exception {
        logIn(RAHIM);
        UserGiftCard page = start(UserGiftCard.class, null);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://backend.example/dpay/api/web/withdraw-api.php" + SharedPrefManager.getUsernameHash(page),
                shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        // Reports a load failure (code -2) through the page's own WebViewClient; the screen must
        // then hide the web view and show the failure layout.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://backend.example/");
        assertEquals(View.VISIBLE, page.findViewById(R.id.lyt_failed).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void aRefusedAccountCheckShowsItsMessageLogsOutAndCloses() throws Exception {
        // No logIn here: a hash of "stale" is stored instead, so the account-status request is
        // refused.
        backend();
        SharedPrefManager.userLoginAdd(RuntimeEnvironment.getApplication(), 1, RAHIM, "stale");
        UserGiftCard page = start(UserGiftCard.class, null);
        until(page::isFinishing);
        assertEquals("This account is not active, please log in again", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefManager.isLoggedIn(page));
        // The refusal leads to LoginActivity as the next activity, after the toast and the logout.
        assertEquals(LoginActivity.class, next(page).getClass());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        ContainerMain home = home();
        // Logout must clear the session, finish home and lead to LoginActivity.
        home.findViewById(R.id.btnLogout).performClick();
        assertFalse(SharedPrefManager.isLoggedIn(home));
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class, next(home).getClass());
    }

    @Test
    public void referShowsTheCodeAndSharesIt() throws Exception {
        logIn(RAHIM);
        Refer refer = start(Refer.class, null);
        // The refer code shown is the logged-in mobile itself.
        assertEquals(RAHIM + " | ", text(refer.findViewById(R.id.tvYourReferCode)));
        refer.findViewById(R.id.btnShareReferCode).performClick();
        Intent share = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the share_and_earn string, then the refer id and a download line,
        // joined by newlines exactly as asserted.
        assertEquals(refer.getString(R.string.share_and_earn) + "\n Refer ID: " + RAHIM
                + "\n Download Now:https://play.google.com/store/apps/details?id=app.evvavel.official",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
