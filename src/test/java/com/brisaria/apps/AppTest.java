package com.brisaria.apps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.brisaria.apps.MainActivity.MainActivityTab;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import ServerAPI.ServerApi;
import data.UserData;
import instaAPI.InstagramApi;
import stubs.StandIns;

/** Starts the stand-ins for each test and points the app's settings at them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandIns standIns = new StandIns();

    @Before
    public void startStandIns() throws Exception {
        String host = "http://127.0.0.1:" + standIns.start(0) + "/";
        ServerApi.getInstance().apiHost = host;
        ServerApi.getInstance().appsHost = host;
        ServerApi.getInstance().chargesHost = host;
        InstagramApi.getInstance().apiUrl = host;
        UserData.setInstanceNull();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    protected void seed(String... lines) {
        standIns.seed(Arrays.asList(lines));
    }

    /** Runs the main looper until the condition holds, as answers from the network arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Starts the app and signs in through its dialog; returns once the tabs show. */
    protected MainActivityTab signIn(String name) throws Exception {
        MainActivityTab main = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_password)).setText("secret");
        dialog.findViewById(R.id.btn_login).performClick();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && main.getSupportFragmentManager().getFragments().size() == 2);
        return main;
    }

    /** Picks an entry of MainActivityTab's menu and returns the screen that it starts. */
    protected Activity openMenu(MainActivityTab main, int entry) throws Exception {
        main.findViewById(R.id.iv_menu).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, entry, 0);
        return nextStarted();
    }

    /** Starts the activity that the app last asked for. */
    protected Activity nextStarted() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
