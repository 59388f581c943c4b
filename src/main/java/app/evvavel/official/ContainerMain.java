/*
 * Builds the logged-in home screen. Six buttons each start one inner screen, and a logout button
 * clears the session and closes this screen. Two RecyclerViews show the partner apps and the
 * claims, each backed by an ArrayList owned by this activity and handed to its adapter. load
 * fetches each list's JSON with the user's hash appended, turns every entry of "items" into a
 * model through a Row callback, then calls notifyDataSetChanged on the adapter that is already
 * attached. The partner adapter's item click opens MyWebView with that entry's name and link.
 */
package app.evvavel.official;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evvavel.official.activity.IncomeHistory;
import app.evvavel.official.activity.MyWebView;
import app.evvavel.official.activity.PaymentHistory;
import app.evvavel.official.activity.Refer;
import app.evvavel.official.activity.ReferCommission;
import app.evvavel.official.activity.TeamMember;
import app.evvavel.official.activity.UserGiftCard;
import app.evvavel.official.adapter.SubAppAdapter;
import app.evvavel.official.adapter.SubAppClaimAdapter;
import app.evvavel.official.app.MethodCommon;
import app.evvavel.official.model.SubAppClaimItem;
import app.evvavel.official.model.SubAppItem;
import app.evvavel.official.utils.RequestHandler;
import app.evvavel.official.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in home: opens the inner screens, lists the partner apps and the claimed ones, and
 * logs out.
 */
public class ContainerMain extends AppCompatActivity {

    /**
     * This activity only appends to this list, from load's response callback, and the same list
     * object is drawn by SubAppAdapter, so the adapter sees new rows as soon as it is notified.
     */
    private final ArrayList<SubAppItem> mAppItems = new ArrayList<>();
    private final ArrayList<SubAppClaimItem> mClaimItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_main);

        open(R.id.btnIncomeHistory, IncomeHistory.class);
        open(R.id.btnPaymentHistory, PaymentHistory.class);
        open(R.id.btnPayment, UserGiftCard.class);
        open(R.id.btnRefer, Refer.class);
        open(R.id.btnCommission, ReferCommission.class);
        open(R.id.btnTeamMember, TeamMember.class);
        // logout runs before finish, so the stored session is already cleared by the time the
        // screen closes.
        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            SharedPrefManager.logout(ContainerMain.this);
            finish();
        });

        RecyclerView rvApps = findViewById(R.id.rvSubApp);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        SubAppAdapter appAdapter = new SubAppAdapter(this, mAppItems);
        // position indexes mAppItems, the same list the adapter draws, so PAGE_NAME and PAGE_URL
        // come from the tapped entry as long as the list has not changed since it was bound.
        appAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(ContainerMain.this, MyWebView.class);
            intent.putExtra("PAGE_NAME", mAppItems.get(position).getName());
            intent.putExtra("PAGE_URL", mAppItems.get(position).getLink());
            startActivity(intent);
        });
        rvApps.setAdapter(appAdapter);

        RecyclerView rvClaims = findViewById(R.id.rvSubAppClaim);
        rvClaims.setLayoutManager(new LinearLayoutManager(this));
        SubAppClaimAdapter claimAdapter = new SubAppClaimAdapter(this, mClaimItems);
        rvClaims.setAdapter(claimAdapter);

        // The two loads are independent and may finish in either order; each fills only its own
        // list and notifies only its own adapter. An entry missing any of the eight fields throws
        // JSONException and ends that list's fill at that entry.
        load("https://backend.example/dpay/api/v1/sub-apps.php", hit -> mAppItems.add(new SubAppItem(
                hit.getInt("id"), hit.getString("name"), hit.getString("link"), hit.getInt("status"),
                hit.getBoolean("work"), hit.getString("work_status"), hit.getString("app_logo"),
                hit.getString("package_name"))), appAdapter);
        load("https://backend.example/dpay/api/v1/sub-app-claims.php",
                hit -> mClaimItems.add(new SubAppClaimItem(hit.getString("name"), hit.getString("time"))), claimAdapter);
    }

    /**
     * Gives the button a plain start of screen with no extras; the class is captured by the
     * lambda.
     */
    private void open(int button, Class<?> screen) {
        findViewById(button).setOnClickListener(v -> startActivity(new Intent(ContainerMain.this, screen)));
    }

    /**
     * Lets load stay generic: each caller supplies how one JSON object becomes a model and which
     * list it goes into, and may throw JSONException, which load catches.
     */
    private interface Row {
        void add(JSONObject hit) throws JSONException;
    }

    /** Reads the "items" of the user's list at url into rows, then shows them. */
    private void load(String url, Row row, RecyclerView.Adapter<?> adapter) {
        // SharedPrefManager.getUsernameHash is appended to url as it is, with no separator added
        // here.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url + SharedPrefManager.getUsernameHash(this), null,
                response -> {
                    try {
                        JSONArray jsonArray = response.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            row.add(jsonArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after the catch, so rows parsed before a bad entry are still
                    // shown; for example, if the second of three items lacks "name", one row
                    // appears.
                    adapter.notifyDataSetChanged();
                }, error -> {
            error.printStackTrace();
            // A network or HTTP failure shows a cancelable Failed dialog with the error's text and
            // leaves the screen open, since finish is false.
            MethodCommon.ErrorCustom(ContainerMain.this, true, false, "" + error);
        });
        // The call returns at once; the callbacks run later on the app-wide queue.
        RequestHandler.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
}
