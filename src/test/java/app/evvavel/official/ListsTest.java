/*
 * Robolectric tests for the list screens reached from home (income history, payment history tabs,
 * refer commission, team members) and for the shared request-failure dialog. open() logs in,
 * starts a screen, waits until the named RecyclerView has a child and checks that the banner
 * container shows the placeholder ad, so each list test also covers BannerAds. Rows are compared
 * as joined view text, and icons are checked through Robolectric's record of the resource a
 * drawable was created from.
 */
package app.evvavel.official;

import static app.evvavel.official.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.evvavel.official.activity.IncomeHistory;
import app.evvavel.official.activity.PaymentHistory;
import app.evvavel.official.activity.Refer;
import app.evvavel.official.activity.ReferCommission;
import app.evvavel.official.activity.TeamMember;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.model.HistoryAdapter;
import app.evvavel.official.utils.SharedPrefManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /** Opens the screen logged in as mobile, waits for its list to fill; checks the banner. */
    private static <T extends Activity> T open(Class<T> screen, String mobile, int list) throws Exception {
        logIn(mobile);
        T activity = start(screen, null);
        // More than zero children only proves the first answer arrived; callers assert the exact
        // count themselves.
        until(() -> ((RecyclerView) activity.findViewById(list)).getChildCount() > 0);
        assertEquals("Ad | ", text(activity.findViewById(R.id.banner_container)));
        return activity;
    }

    /**
     * position is a laid-out child index, so it reaches only rows the RecyclerView has actually
     * created.
     */
    private static String row(RecyclerView list, int position) {
        return text(list.getChildAt(position));
    }

    @Test
    public void incomeHistoryListsTheRecordsWithTheirCurrencyLabels() throws Exception {
        RecyclerView list = open(IncomeHistory.class, RAHIM, R.id.RecyclerWorkTransaction).findViewById(R.id.RecyclerWorkTransaction);
        // The three records carry three different unit labels (Point, BDT, USD), so each row must
        // show its own record's label rather than a fixed one.
        assertEquals(3, list.getChildCount());
        assertEquals("Quiz Time | 25 | Point | 2026-12-01 | ", row(list, 0));
        assertEquals("Daily bonus | 10 | BDT | 2026-12-02 | ", row(list, 1));
        assertEquals("Lucky Spin | 0.50 | USD | 2026-12-03 | ", row(list, 2));
    }

    @Test
    public void anAnswerWithoutItemsShowsTheNoDataLabel() throws Exception {
        backend();
        // With the stale hash the answer has no items, so the screen must show tv_no_data and hide
        // the list.
        SharedPrefManager.userLoginAdd(RuntimeEnvironment.getApplication(), 1, RAHIM, "stale");
        IncomeHistory screen = start(IncomeHistory.class, null);
        until(() -> screen.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.RecyclerWorkTransaction).getVisibility());
    }

    @Test
    public void aFailedRequestsDialogIsCancelableAndClosesTheScreenAsAsked() throws Exception {
        // flag false gives a dialog that cannot be cancelled and whose confirm button finishes the
        // screen; flag true gives a cancelable one that leaves the screen open.
        for (boolean flag : new boolean[] {false, true}) {
            Activity screen = start(Refer.class, null);
            MethodCommon.ErrorCustom(screen, flag, !flag, "com.android.volley.TimeoutError");
            assertEquals("com.android.volley.TimeoutError", alert(SweetAlertDialog.ERROR_TYPE));
            assertEquals(flag, shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertEquals(!flag, screen.isFinishing());
        }
    }

    @Test
    public void paymentHistoryTabsListAllPendingAndPaidWithTheStatusOneLook() throws Exception {
        logIn(RAHIM);
        PaymentHistory screen = start(PaymentHistory.class, null);
        assertEquals("Ad | ", text(screen.findViewById(R.id.banner_container)));
        ViewPager pager = screen.findViewById(R.id.viewPagerPaymentHistory);
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) screen.findViewById(R.id.PaymentHistoryTabLayout)).getChildAt(0);
        // titles and rows are indexed by tab: 0 lists every record, with the -500 entry before the
        // 300 one, 1 lists the pending 300 entry and 2 lists the paid -500 entry.
        String[] titles = {"History | ", "Pending | ", "Paid | "};
        String[] rows = {"01711111111 | -500 | Mobile wallet | 2026-12-04 | 01711111111 | 300 | Bank | 2026-12-10 | ",
                "01711111111 | 300 | Bank | 2026-12-10 | ", "01711111111 | -500 | Mobile wallet | 2026-12-04 | "};
        RecyclerView[] lists = new RecyclerView[3];
        for (int page = 0; page < 3; page++) {
            assertEquals(titles[page], text(tabs.getChildAt(page)));
            tabs.getChildAt(page).performClick();
            Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
            // The wait ends only when this page's fragment has a view and its list has rows; the
            // check that follows confirms the tab click selected that page.
            until(() -> fragment.getView() != null
                    && ((RecyclerView) fragment.getView().findViewById(R.id.rvHistory)).getChildCount() > 0);
            assertEquals(page, pager.getCurrentItem());
            lists[page] = fragment.getView().findViewById(R.id.rvHistory);
            assertEquals(rows[page], text(lists[page]));
        }
        // The paid row must show the green avatar and errorColor point text, and the pending row
        // the red avatar.
        View pendingRow = lists[1].getChildAt(0), paidRow = lists[2].getChildAt(0);
        assertEquals(View.VISIBLE, paidRow.findViewById(R.id.imgAvatarGreen).getVisibility());
        assertEquals(View.GONE, paidRow.findViewById(R.id.imgAvatarRed).getVisibility());
        assertEquals(screen.getColor(R.color.errorColor), ((TextView) paidRow.findViewById(R.id.txt_point)).getCurrentTextColor());
        assertEquals(View.VISIBLE, pendingRow.findViewById(R.id.imgAvatarRed).getVisibility());
        assertEquals(View.GONE, pendingRow.findViewById(R.id.imgAvatarGreen).getVisibility());
        // The hand-made holder is bound first to the paid row 0 of the all tab and then to the
        // pending row 1; its point colour must then equal the pending row's, so a rebind resets
        // the colour set for the earlier row.
        HistoryAdapter history = (HistoryAdapter) lists[0].getAdapter();
        HistoryAdapter.ExampleViewHolder reused = history.createViewHolder(lists[0], 0);
        history.bindViewHolder(reused, 0);
        history.bindViewHolder(reused, 1);
        assertEquals(((TextView) pendingRow.findViewById(R.id.txt_point)).getCurrentTextColor(), reused.tvPoint.getCurrentTextColor());
    }

    @Test
    public void commissionListsBothTypesWithTheirIconAndLabel() throws Exception {
        RecyclerView list = open(ReferCommission.class, RAHIM, R.id.rvReferCommission).findViewById(R.id.rvReferCommission);
        assertEquals("joining bonus | 01722222222 | 20 | 2026-11-20 | ", row(list, 0));
        assertEquals("commission | 01722222222 | 2.5 | 2026-12-01 | ", row(list, 1));
        // icon_profit must mark the joining bonus row and icon_commission the commission row.
        assertEquals(R.drawable.icon_profit, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_commission, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.img_type)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void teamShowsTheMembersWhoJoinedAndTheirCount() throws Exception {
        TeamMember screen = open(TeamMember.class, RAHIM, R.id.RecyclerMyTeam);
        // The count 2 must match the two member rows that follow; the screen text passed as
        // assertTrue's message is printed on failure.
        assertTrue(text(screen), text(screen).contains("2 | Number of users joined by you | Karim Ahmed | @01722222222 | Sumi Akter | @01744444444 | "));

        // The second user has no members, so the screen must show 0 with the empty message and
        // hide the list.
        logIn(KARIM);
        TeamMember empty = start(TeamMember.class, null);
        until(() -> text(empty).contains("no users joined by you"));
        assertTrue(text(empty).contains("0 | no users joined by you"));
        assertEquals(View.GONE, empty.findViewById(R.id.RecyclerMyTeam).getVisibility());
    }
}
