package com.valdara.android.storm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.storm.app.Screens;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.homescreen.HomeScreenActivity;
import com.valdara.android.storm.ui.launcher.WelcomeScreenFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does: the manifest's Application, then the activity that answers the
 * launcher's MAIN intent. Prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Closes the screens a test started, so the next test begins with none open.
     */
    @After
    public void close() {
        Screens.close();
    }

    private static Activity launch() throws Exception {
        StormApp app = (StormApp) RuntimeEnvironment.getApplication();
        // The launcher entry the manifest declares. It is null when the manifest has none, and the
        // next line then fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the intent, so the test follows whatever the manifest
        // names.
        return Screens.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static String texts(View view) {
        // Hidden and empty text views add nothing, so only what a user would see is printed.
        if (view instanceof TextView) {
            return view.isShown() && ((TextView) view).getText().length() > 0
                    ? "\n  " + ((TextView) view).getText() : "";
        }
        StringBuilder texts = new StringBuilder();
        // For a view that is neither text nor a group, the loop ends at once and adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void theFirstStartShowsTheWelcomeScreen() throws Exception {
        Activity launcher = launch();
        Fragment first = ((FragmentActivity) launcher).getSupportFragmentManager().findFragmentById(R.id.first_tile);
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ", then "
                + launcher.getClass().getSimpleName() + ", showing " + first.getClass().getSimpleName() + ":"
                + texts(first.getView()));

        assertTrue(first instanceof WelcomeScreenFragment);
    }

    @Test
    public void aLaterStartWithAChosenPlaceOpensTheHomeScreen() throws Exception {
        launch();
        // Closing the screens between the two starts stands for the end of the first start. The
        // place is chosen after it.
        Screens.close(); // the first start ends, then a place is chosen
        Screens.place("Boulder, CO", 40.015, -105.27);

        ShadowActivity launcher = shadowOf(launch());
        Intent next = launcher.getNextStartedActivity();

        assertEquals(HomeScreenActivity.class.getName(), next.getComponent().getClassName());
        // Home must be started exactly once by the launcher.
        assertNull("home started twice", launcher.getNextStartedActivity());
        TextView title = (TextView) Screens.start(HomeScreenActivity.class, next).findViewById(R.id.toolbar_title);
        // The title is filled in after the activity starts, so the test waits for it.
        Screens.waitFor("no place shown", () -> "Boulder, CO".equals(title.getText().toString()));
        System.out.println("A later start opens HomeScreenActivity, the map of " + title.getText());
    }
}
