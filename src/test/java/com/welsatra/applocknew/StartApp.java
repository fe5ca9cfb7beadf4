/*
 * Walks the app's screens under Robolectric, starting from the package's launch intent. Each
 * intent is built into an activity, the main looper is run forward four seconds so delayed starts
 * can fire, and the activity's class name is printed with its visible texts. The next activity
 * that the screen started becomes the next intent. The walk stops when no activity was started or
 * after ten screens.
 */
package com.welsatra.applocknew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host (not part of the default test run): the launcher activity first,
 * then each screen it opens, printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of ten bounds the walk even when screens keep starting one another.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            // setup() takes the activity through create, start and resume, so its views exist
            // before they are read.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Four seconds of idle time lets posted delayed work run, such as the splash screen's
            // three-second route.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println("== " + activity.getClass().getSimpleName() + texts(activity.getWindow().getDecorView()));
            // Returns null once no started activity is pending, and a null intent ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // Buttons and EditTexts pass this check too, since they extend TextView; hidden or empty
        // ones add nothing.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        // Depth-first over the children in order; a view that is not a ViewGroup skips the loop
        // and returns only its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
