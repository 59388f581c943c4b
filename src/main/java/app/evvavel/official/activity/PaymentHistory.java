/*
 * Shows a user's payment history as three swipeable tabs (all, pending and paid), each backed by
 * its own fragment that fetches a JSON list from a backend endpoint and renders it with
 * HistoryAdapter. onCreate builds the pager and its adapter first, then binds the sliding tab
 * strip to it so the strip finds the three titles. In onCreateView, each fragment prepares its
 * RecyclerView, appends the stored username hash to its endpoint, queues a Volley GET and returns
 * the view at once. Rows appear later, when the response listener parses the "items" array. The
 * fragments share no fields with one another or with the activity; they only use the same
 * RequestHandler and SharedPrefManager helpers.
 */
package app.evvavel.official.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.evvavel.official.R;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.app.ads.BannerAds;
import app.evvavel.official.model.HistoryAdapter;
import app.evvavel.official.model.HistoryItems;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.flyco.tablayout.SlidingTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        // The pager gets its adapter before the tab strip is bound to it below, because the strip
        // takes its tab titles from that adapter's getPageTitle.
        ViewPager viewPager = findViewById(R.id.viewPagerPaymentHistory);
        setupViewPager(viewPager);

        SlidingTabLayout slidingTabLayout = findViewById(R.id.PaymentHistoryTabLayout);
        slidingTabLayout.setViewPager(viewPager);


        // Built with this activity and the title text; the object itself is not kept.
        new CustomHeaderInt(this, "Payment History");

        // init layout
        RelativeLayout l_layout = findViewById(R.id.banner_container);
        // BannerAds receives the container from this layout; its instance is not kept either.
        new BannerAds(PaymentHistory.this, l_layout);

    }

    /**
     * The order of the addFragment calls fixes the tab positions: 0 is History, 1 Pending and 2
     * Paid, and that index picks both the fragment and its title.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HistoryFragment(), "History");
        adapter.addFragment(new PendingHistoryFragment(), "Pending");
        adapter.addFragment(new PaidHistoryFragment(), "Paid");
        viewPager.setAdapter(adapter);
    }


    /**
     * Lists every history entry. Unlike the other two tabs, it shows the no-data label when
     * parsing fails or there are no entries. All three report network errors to the user.
     */
    public static class HistoryFragment extends Fragment {

        private RecyclerView tRecyclerView;
        private HistoryAdapter mTAdapter;
        /**
         * A new list is created in each onCreateView, so a view rebuilt after being destroyed
         * starts empty and is filled only by its own request.
         */
        private ArrayList<HistoryItems> mTItems;
        private TextView tvNoData;
        private AVLoadingIndicatorView avLoadingIndicatorView;

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the pager, not the inflater, adds the page view to its
            // container.
            View view = inflater.inflate(R.layout.fragment_history, container, false);

            tRecyclerView = view.findViewById(R.id.rvHistory);
            tvNoData = view.findViewById(R.id.tv_no_data);

            // animation loading
            avLoadingIndicatorView = view.findViewById(R.id.avLoadingWorkHistory);

            //RecyclerView

            tRecyclerView.setHasFixedSize(true);
            tRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTItems = new ArrayList<>();

            // The hash is appended straight after ".php" with no separator added here, so any
            // query text the endpoint needs must come from the stored value.
            final String DATA_URL = "https://backend.example/dpay/api/v1/history/user-history.php" + SharedPrefManager.getUsernameHash(getActivity());

            // The request runs off the main thread, and Volley delivers both listeners back on the
            // main thread, after this method has already returned the view.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    DATA_URL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A response without "items" throws and lands in the catch. An
                                // empty array sets an empty adapter and shows the no-data label.
                                JSONArray jsonArray = response.getJSONArray("items");
                                // Each entry must carry all five keys, with status as an integer.
                                // The first bad entry throws and ends the loop; entries added
                                // before it stay in mTItems but never reach an adapter, because
                                // the adapter is only built after the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject hit = jsonArray.getJSONObject(i);

                                    String number = hit.getString("number");
                                    String point = hit.getString("point");
                                    String date = hit.getString("date");
                                    String method = hit.getString("method");
                                    int status = hit.getInt("status");
                                    // The constructor takes method before status and date, in a
                                    // different order from the reads above.
                                    mTItems.add(new HistoryItems(number, point, method, status, date));


                                }
                                // The adapter is created once per response with the full list,
                                // rather than being notified row by row.
                                mTAdapter = new HistoryAdapter(getActivity(), mTItems);
                                tRecyclerView.setAdapter(mTAdapter);
                                if (mTItems.isEmpty()) {
                                    tvNoData.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                tvNoData.setVisibility(View.VISIBLE);
                                tRecyclerView.setVisibility(View.GONE);
                            }
                            // The loader is hidden after either parse outcome. The error listener
                            // below hides it and the list.
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    }, error -> {
                // Log, then hide both the loader and the list; the no-data label is not shown for
                // network errors.
                error.printStackTrace();
                avLoadingIndicatorView.setVisibility(View.GONE);
                tRecyclerView.setVisibility(View.GONE);
                // The error may arrive after the fragment has been detached, when getActivity()
                // returns null; in that case the error dialog is skipped.
                if (getActivity() != null) {
                    MethodCommon.ErrorCustom(getActivity(), false, true, "" + error);
                }
            });
            // RequestHandler is fetched as a shared instance for the activity's context, and
            // queuing returns immediately.
            RequestHandler.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

            return view;
        }
    }

    /**
     * Shows pending entries in the same row format as History. Parse errors are only logged, and
     * the list is left as is; network errors are reported as in History.
     */
    public static class PendingHistoryFragment extends Fragment {

        private RecyclerView tRecyclerView;
        private HistoryAdapter mTAdapter;
        /**
         * As in History, the list is new per onCreateView and filled only from this fragment's
         * response.
         */
        private ArrayList<HistoryItems> mTItems;
        private AVLoadingIndicatorView avLoadingIndicatorView;

        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Reuses the History layout but never looks up its no-data label, so that label keeps
            // whatever visibility the layout gives it.
            View view = inflater.inflate(R.layout.fragment_history, container, false);


            tRecyclerView = view.findViewById(R.id.rvHistory);

            // animation loading
            avLoadingIndicatorView = view.findViewById(R.id.avLoadingWorkHistory);

            //RecyclerView

            tRecyclerView.setHasFixedSize(true);
            tRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mTItems = new ArrayList<>();

            // Same URL pattern as History, on the pending endpoint, with the hash appended
            // directly.
            final String DATA_URL = "https://backend.example/dpay/api/v1/history/history-pending.php" + SharedPrefManager.getUsernameHash(getActivity());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    DATA_URL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                JSONArray jsonArray = response.getJSONArray("items");
                                // Same per-entry key rules as History: a bad entry stops the loop
                                // before the adapter is set, so the list is left without an
                                // adapter.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject hit = jsonArray.getJSONObject(i);

                                    String number = hit.getString("number");
                                    String point = hit.getString("point");
                                    String date = hit.getString("date");
                                    String method = hit.getString("method");
                                    int status = hit.getInt("status");
                                    mTItems.add(new HistoryItems(number, point, method, status, date));


                                }
                                mTAdapter = new HistoryAdapter(getActivity(), mTItems);
                                tRecyclerView.setAdapter(mTAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both parse outcomes, so the loader never stays up once a
                            // response arrives.
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    }, error -> {
                error.printStackTrace();
                // Unlike History, the list's visibility is not changed on a network error.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (getActivity() != null) {
                    MethodCommon.ErrorCustom(getActivity(), false, true, "" + error);
                }
            });
            RequestHandler.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

            return view;
        }
    }

    /**
     * Mirrors the pending tab against the paid endpoint: same layout and row parsing, with parse
     * errors only logged and network errors reported through the common handler.
     */
    public static class PaidHistoryFragment extends Fragment {

        private RecyclerView tRecyclerView;
        private HistoryAdapter mTAdapter;
        private ArrayList<HistoryItems> mTItems;
        private AVLoadingIndicatorView avLoadingIndicatorView;


        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_history, container, false);

            tRecyclerView = view.findViewById(R.id.rvHistory);
            tRecyclerView.setHasFixedSize(true);
            tRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // animation loading
            avLoadingIndicatorView = view.findViewById(R.id.avLoadingWorkHistory);

            mTItems = new ArrayList<>();

            // Paid endpoint; the username hash is again appended with no separator.
            final String DATA_URL = "https://backend.example/dpay/api/v1/history/history-paid.php" + SharedPrefManager.getUsernameHash(getActivity());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    DATA_URL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing "items" key throws straight to the catch, leaving no
                                // adapter on the list.
                                JSONArray jsonArray = response.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject hit = jsonArray.getJSONObject(i);

                                    String number = hit.getString("number");
                                    String point = hit.getString("point");
                                    String date = hit.getString("date");
                                    String method = hit.getString("method");
                                    int status = hit.getInt("status");
                                    mTItems.add(new HistoryItems(number, point, method, status, date));


                                }
                                // Reached only when every entry parsed; the adapter receives the
                                // same list object the loop filled.
                                mTAdapter = new HistoryAdapter(getActivity(), mTItems);
                                tRecyclerView.setAdapter(mTAdapter);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Hidden after both parse outcomes.
                            avLoadingIndicatorView.setVisibility(View.GONE);
                        }
                    }, error -> {
                error.printStackTrace();
                // As in Pending, the error path hides only the loader.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (getActivity() != null) {
                    MethodCommon.ErrorCustom(getActivity(), false, true, "" + error);
                }
            });
            RequestHandler.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);

            return view;
        }
    }

    /**
     * Keeps two parallel lists, fragments and titles, where index i of each describes page i.
     * Because it is an inner class, each instance also holds a reference to the activity.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for a position only when its fragment manager has no fragment
         * stored for it, and the pager asks only for positions below getCount.
         */
        @Override
        @NonNull
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appending to both lists together keeps them the same length, which getItem, getCount and
         * getPageTitle depend on.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title added alongside the fragment at that position; for example,
            // position 2 gives "Paid".
            return mFragmentTitleList.get(position);
        }
    }


}
