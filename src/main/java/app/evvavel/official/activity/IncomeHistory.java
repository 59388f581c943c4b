/*
 * Lists the user's income records. A GET request to the income history endpoint returns an items
 * array, and each item's name, cpc, date and currency fields become a TransctionItems row shown in
 * a RecyclerView through TransctionAdapter. The loading spinner stays visible until one of the
 * listeners hides it. The banner ad is added independently of the request.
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
import app.evvavel.official.adapter.TransctionAdapter;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.app.ads.BannerAds;
import app.evvavel.official.model.TransctionItems;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeHistory extends AppCompatActivity {

    private RecyclerView tRecyclerView;
    private TransctionAdapter mTAdapter;

    private ArrayList<TransctionItems> mTItems;

    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_history);
        new CustomHeaderInt(this,"Income History");

        avLoadingIndicatorView = findViewById(R.id.avLoadingWorkHistory);
        tRecyclerView = findViewById(R.id.RecyclerWorkTransaction);
        tRecyclerView.setHasFixedSize(true);
        tRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mTItems = new ArrayList<>();

        final TextView lyt_noData = findViewById(R.id.tv_no_data);

        // The value from getUsernameHash is appended directly after the .php path, and no
        // separator is added here.
        JsonObjectRequest allTransactionReq = new JsonObjectRequest(Request.Method.GET, "https://api.example/dpay/api/v1/income_history.php" +
                SharedPrefManager.getUsernameHash(IncomeHistory.this), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray aItems = response.getJSONArray("items");

                    // Three items yield three rows, while an empty array yields an empty adapter
                    // and the no-data label. If any item lacks one of the four keys, getString
                    // throws and the catch hides the whole list, including rows already added.
                    for (int c = 0 ; c < aItems.length(); c++) {
                        JSONObject aObj = aItems.getJSONObject(c);

                        String tTitle = aObj.getString("name");
                        String tAmount = aObj.getString("cpc");
                        String tDate = aObj.getString("date");
                        String tCurrency = aObj.getString("currency");

                        mTItems.add(new TransctionItems(tTitle, tAmount, tDate, tCurrency));
                    }
                    // The adapter is built only once, after the loop, so all rows appear together.
                    mTAdapter = new TransctionAdapter(IncomeHistory.this, mTItems);
                    tRecyclerView.setAdapter(mTAdapter);
                    if (mTItems.isEmpty()) {
                        lyt_noData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lyt_noData.setVisibility(View.VISIBLE);
                    tRecyclerView.setVisibility(View.GONE);
                }
                // This runs after both the success path and the catch, so the spinner is hidden
                // whether or not parsing worked.
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network failure the list stays empty and the no-data label is not shown
                // here; the error dialog is the only feedback.
                error.printStackTrace();
                avLoadingIndicatorView.setVisibility(View.GONE);
                MethodCommon.ErrorCustom(IncomeHistory.this, false, false, "" + error);
            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(allTransactionReq);
        RelativeLayout adLayout = findViewById(R.id.banner_container);
        new BannerAds(IncomeHistory.this, adLayout);

    }
}
