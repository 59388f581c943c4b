/*
 * Must be constructed after the activity's setContentView, because it looks up header_title and
 * header_back in the current layout; the back control finishes the given activity.
 */
package app.evvavel.official.app;

import android.app.Activity;
import android.widget.TextView;

import app.evvavel.official.R;

/**
 * Fills the header included in the inner screens' layouts: the title, and a back control that
 * closes the screen.
 */
public class CustomHeaderInt {

    public CustomHeaderInt(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.header_title)).setText(title);
        activity.findViewById(R.id.header_back).setOnClickListener(v -> activity.finish());
    }
}
