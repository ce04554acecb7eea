/*
 * Walks the app from the splash screen through login to the first screen after it, printing the
 * visible texts of each screen on the way. start() follows the chain of started activities and
 * builds each one from its intent. While the screen is the login screen, it types the phone, asks
 * for a code, enters the code the server recorded and taps login. show and collect print the texts
 * of the visible view tree.
 */
package com.lordedor.mxegg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.mxegg.ui.LoadingActivity;
import com.lordedor.mxegg.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, from the splash to the home tab, logging in the phone given as
 * -Dphone with the SMS code the backend stand-in issued, and prints what each screen shows.
 * Run by the README's start command; not one of the tests.
 */
public class AppStart extends ScreenTest {

    @Test
    public void start() throws ClassNotFoundException {
        // The phone comes from the phone system property, with a fixed default when it is not set.
        String phone = System.getProperty("phone", "13800000001");
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        show(screen);
        // Moves the main looper clock four seconds ahead so the splash's delayed start runs.
        passSeconds(4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // Loads the started component's class by name so Robolectric can build that activity
            // with the same intent and extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            show(screen);
            // Any screen other than login ends the walk once it is printed. If login starts
            // nothing, next is null and the loop ends as well.
            if (!(screen instanceof LoginActivity)) {
                break;
            }
            ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
            click(screen.findViewById(R.id.tv_getCode));
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ((EditText) screen.findViewById(R.id.ed_code)).setText(server.state().lastSmsCode(phone));
            show(screen);
            click(screen.findViewById(R.id.bt_login));
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are added, each on its own indented line, and buttons and edit
        // texts count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
