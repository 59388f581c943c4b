/*
 * Has no layout of its own: it sends logged-in users to ContainerMain and everyone else to
 * LoginActivity, finishing itself first so it never stays in the back stack.
 */
package app.evvavel.official;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.evvavel.official.utils.SharedPrefManager;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedPrefManager.isLoggedIn(MainActivity.this)){
            finish();
            startActivity(new Intent(MainActivity.this, ContainerMain.class));
        } else {
            finish();
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        }
    }
}
