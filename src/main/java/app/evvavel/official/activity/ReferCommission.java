/*
 * Lists the referral commissions earned by the user. onCreate sets up the header, loader and
 * RecyclerView, then queues one Volley GET to the commission endpoint with the stored username
 * hash appended. The response listener turns each entry of the "items" array into a
 * ReferCommissionItems row and shows the rows with ReferCommissionAdapter. An empty or unparsable
 * response shows the no-data label instead. The banner is attached after the request is queued,
 * which does not affect the result, since the response is handled later on the main thread.
 */
package app.evvavel.official.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;
import app.evvavel.official.adapter.ReferCommissionAdapter;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.app.ads.BannerAds;
import app.evvavel.official.model.ReferCommissionItems;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferCommission extends AppCompatActivity {

    private RecyclerView tRecyclerView;
    private ReferCommissionAdapter mTAdapter;
    /**
     * Created once in onCreate and filled only by the response listener.
     */
    private ArrayList<ReferCommissionItems> mTItems;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_commission);

        new CustomHeaderInt(this, "Commission");

        avLoadingIndicatorView = findViewById(R.id.avLoadingReferCommission);

        tRecyclerView = findViewById(R.id.rvReferCommission);
        tRecyclerView.setHasFixedSize(true);
        tRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTItems = new ArrayList<>();

        // Kept as a local and captured by the listener below; it stays in its layout-defined state
        // unless the response is empty or fails to parse.
        TextView lyt_noData = findViewById(R.id.tv_no_data);
        // The hash is appended directly after ".php" with no separator.
        final String DATA_URL = "https://backend.example/dpay/api/v1/refer-commission.php" + SharedPrefManager.getUsernameHash(ReferCommission.this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                DATA_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("items");
                            // Every entry needs the four c_-prefixed keys as strings. The first
                            // entry missing one throws, which ends the loop and skips the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);

                                String from = hit.getString("c_from");
                                String amount = hit.getString("c_amount");
                                String type = hit.getString("c_type");
                                String date = hit.getString("c_date");
                                mTItems.add(new ReferCommissionItems(from, amount, type, date));
                            }
                            mTAdapter = new ReferCommissionAdapter(ReferCommission.this, mTItems);
                            tRecyclerView.setAdapter(mTAdapter);
                            // For example, an "items" array of length 0 sets an empty adapter and
                            // shows the label while the list stays visible; a parse failure
                            // instead also hides the list.
                            if (mTItems.isEmpty()) {
                                lyt_noData.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            lyt_noData.setVisibility(View.VISIBLE);
                            tRecyclerView.setVisibility(View.GONE);
                        }
                        // Runs after both parse outcomes.
                        avLoadingIndicatorView.setVisibility(View.GONE);
                    }
                }, error -> {
            // Network failures go to the common error handler and hide the loader; the list views
            // are left unchanged.
            error.printStackTrace();
            avLoadingIndicatorView.setVisibility(View.GONE);
            // failed/error function calling
            MethodCommon.ErrorCustom(this, false, false, "" + error);
        });
        // The activity itself is the Context for the shared queue. Queuing returns at once, and
        // the listener runs after onCreate finishes.
        RequestHandler.getInstance(this).addToRequestQueue(jsonObjectRequest);

        // init layout
        RelativeLayout l_layout = findViewById(R.id.banner_container);
        // Constructed only for the side effect of attaching the banner.
        new BannerAds(ReferCommission.this, l_layout);
    }
}
