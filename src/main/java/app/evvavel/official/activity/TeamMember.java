/*
 * Shows the users who joined through the current user's referral, with a count and a status line
 * above the list. onCreate wires the views and the banner, then calls parse with the mobile number
 * from SharedPrefManager. parse clears the list, shows the progress bar and queues a GET to the
 * team endpoint. The listener fills MyTeamItem rows from the "items" array, then sets the count
 * and status text from however many rows it collected. A network error only hides the progress bar
 * and reports through the common handler.
 */
package app.evvavel.official.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.R;
import app.evvavel.official.adapter.MyTeamAdapter;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.app.ads.BannerAds;
import app.evvavel.official.model.MyTeamItem;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMember extends AppCompatActivity {

    private RecyclerView tRecyclerView;
    private MyTeamAdapter mTAdapter;
    private ArrayList<MyTeamItem> mTItems;
    private ProgressBar avLoading;
    /**
     * Filled in by the response listener: the row count and a matching sentence.
     */
    private TextView tvStatus, tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        new CustomHeaderInt(this, "Team Member");

        avLoading = findViewById(R.id.pro_my_team);

        tRecyclerView = findViewById(R.id.RecyclerMyTeam);
        tRecyclerView.setHasFixedSize(true);
        tRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTItems = new ArrayList<>();

        tvStatus = findViewById(R.id.tv_my_team_status);
        tvTotal = findViewById(R.id.tv_my_team_total_member);
        // init layout
        RelativeLayout l_layout = findViewById(R.id.banner_container);
        new BannerAds(TeamMember.this, l_layout);
        // The mobile number is what parse sends as the referral id.
        parse(SharedPrefManager.getMobile(this));
    }

    private void parse(String referId) {

        // Clearing first means a repeat call starts from an empty list instead of adding to
        // earlier rows.
        mTItems.clear();
        avLoading.setVisibility(View.VISIBLE);
        // The id goes in as the email query parameter, appended as it is, without URL encoding.
        final String DATA_URL = "https://backend.example/dpay/api/v1/team-list.php?email=" + referId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                DATA_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("items");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);

                                String name = hit.getString("name");
                                // The entry's "email" value becomes the second MyTeamItem
                                // argument.
                                String number = hit.getString("email");
                                mTItems.add(new MyTeamItem(name, number));
                            }
                            mTAdapter = new MyTeamAdapter(TeamMember.this, mTItems);
                            tRecyclerView.setAdapter(mTAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Everything after the try runs for both outcomes, so the count reflects
                        // the rows added before any parse error.
                        avLoading.setVisibility(View.GONE);

                        // For example, 3 parsed entries show "3" with the joined-users sentence
                        // and the list; 0 entries, or an error on the first one, show "0", the
                        // no-users sentence and a hidden list.
                        if (mTItems.size() > 0) {
                            tvTotal.setText(String.valueOf(mTItems.size()));
                            tvStatus.setText("Number of users joined by you");
                            tRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvTotal.setText(String.valueOf(0));
                            tvStatus.setText("no users joined by you");
                            tRecyclerView.setVisibility(View.GONE);
                        }

                    }
                }, error -> {
            // The count and status texts are left unchanged on a network error.
            error.printStackTrace();
            avLoading.setVisibility(View.GONE);
            // failed/error function calling
            MethodCommon.ErrorCustom(TeamMember.this, true, false, "" + error);
        });
        RequestHandler.getInstance(TeamMember.this).addToRequestQueue(jsonObjectRequest);

    }
}
