package app.evvavel.official.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.evvavel.official.LoginActivity;

public class SharedPrefManager {
    /**
     * Saved logins are read back by these file and key names, so renaming any of them loses
     * existing sessions.
     */
    private static final String SHARED_PREF_NAME = "loginShared1"; //Preference name
    private static final String KEY_USER_ID = "wobla"; //Key to be stored column in preference
    private static final String KEY_USER_HASH = "wifi"; //Key to be stored column in preference
    private static final String KEY_MOBILE = "account"; //Key to be stored column in preference

    /**
     * Always returns true. apply() updates memory at once and writes to disk later.
     */
    public static boolean userLoginAdd(Context context, int id, String mobile, String hash) {

        // Create an instance of shared Preference
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        //Open shared Preference in editable mode
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //Upload data into preference using key
        editor.putInt(KEY_USER_ID, id);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_USER_HASH, hash);
        //Execute the transaction
        editor.apply();

        return true;
    }

    // Check the user is login or not
    public static boolean isLoggedIn(Context context){

        SharedPreferences sharedPreferences =context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        int userId = sharedPreferences.getInt(KEY_USER_ID,0);

        // A stored id of 0 counts as logged out, so a real user id of 0 can never register as
        // logged in.
        return userId != 0;
    }

    //Log out the user
    public  static boolean logout(Context context){

        SharedPreferences sharedPreferences =context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears every key in this preference file, not only the login keys.
        editor.clear();//remove all stored data
        editor.apply();

        // No new-task flag is set, so callers should pass an Activity context.
        Intent intent =new Intent(context, LoginActivity.class);

        context.startActivity(intent);
        return true;
    }

    public static String getMobile(Context context) {
        SharedPreferences sharedPreferences =context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when no login has been saved.
        return sharedPreferences.getString(KEY_MOBILE, null);
    }

    public static String getUserHash(Context context) {
        SharedPreferences sharedPreferences =context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_USER_HASH, null);
    }

    public static String getUsernameHash(Context context) {
        // Values are joined as they are, e.g. "5551234" and "abc" give "?email=5551234&hash=abc".
        // With no saved login this gives "?email=null&hash=null".
        return "?email="+getMobile(context)+"&hash="+getUserHash(context);
    }

}
