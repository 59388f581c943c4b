/*
 * Lazily creates a single Volley RequestQueue on the first getInstance and hands every caller that
 * same queue. The queue is built on the application context, so it holds no activity.
 */
package app.evvavel.official.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app. The system property evvavel.server (e.g.
 * http://127.0.0.1:8080) points the app's hosts at another server; unset, URLs go out as written.
 */
public class RequestHandler {
    private static RequestHandler mInstance;
    private final RequestQueue mRequestQueue;

    private RequestHandler(Context context) {
        // Read only once, when the first instance is built, so setting the property later has no
        // effect. When set, a HurlStack replaces the scheme and host of the two backend hosts with
        // the property's value and keeps path and query; other hosts pass unchanged.
        final String server = System.getProperty("evvavel.server");
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), server == null ? null
                : new HurlStack(url -> url.replaceFirst("^https://(api|backend)\\.example", server)));
    }

    public static synchronized RequestHandler getInstance(Context context) {
        // synchronized on the class, so two threads calling at once still get a single queue.
        if (mInstance == null) {
            mInstance = new RequestHandler(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
