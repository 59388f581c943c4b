package app.evvavel.official;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start command (see README): launches the manifest's launcher, follows it, prints where it ends. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Called first, so the server setting and device id exist before the launcher screen runs.
        Screens.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Screens.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // Peek leaves the intent for next to take, so the loop stops once the last opened screen
        // started none.
        while (shadowOf(screen).peekNextStartedActivity() != null) {
            screen = Screens.next(screen);
        }
        Screens.until(() -> true);
        System.out.println("Screen: " + screen.getClass().getName() + "\nText: " + Screens.text(screen));
    }
}
