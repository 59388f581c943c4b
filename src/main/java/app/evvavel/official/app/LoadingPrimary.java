/*
 * Wraps one Dialog holding a bare ProgressBar that back cannot cancel, so the caller must call
 * dismiss itself, for example when a request ends.
 */
package app.evvavel.official.app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A modal loading dialog.
 */
public class LoadingPrimary {
    private final Dialog dialog;

    public LoadingPrimary(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
