/*
 * Shows the user's referral code, which is the mobile number read from SharedPrefManager, and lets
 * the user share it as plain text through any app that accepts ACTION_SEND.
 */
package app.evvavel.official.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.evvavel.official.R;
import app.evvavel.official.app.CustomHeaderInt;
import app.evvavel.official.utils.SharedPrefManager;

public class Refer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_page);
        new CustomHeaderInt(this, "Refer");

        TextView tvYourRefer = findViewById(R.id.tvYourReferCode);
        // The stored mobile number serves as the referral code shown on screen and sent in the
        // share text.
        tvYourRefer.setText(SharedPrefManager.getMobile(this));


        Button btnShare = findViewById(R.id.btnShareReferCode);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again from SharedPrefManager on each tap rather than taken from the
                // TextView.
                String refId = "\n Refer ID: " + SharedPrefManager.getMobile(Refer.this);
                Intent sentIntent = new Intent();
                sentIntent.setAction(Intent.ACTION_SEND);
                sentIntent.putExtra(Intent.EXTRA_SUBJECT, Refer.this.getResources().getString(R.string.share_and_earn));
                // The message body is the share_and_earn string, then the "Refer ID" line, then a
                // store link, each of the last two starting on a new line.
                sentIntent.putExtra(Intent.EXTRA_TEXT, Refer.this.getResources().getString(R.string.share_and_earn) + refId + "\n Download Now:https://play.google.com/store/apps/details?id=app.evvavel.official");
                sentIntent.setType("text/plain");
                // The implicit intent goes straight to startActivity, without a chooser.
                startActivity(sentIntent);
            }
        });

    }


}
