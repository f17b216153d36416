package com.brisaria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brisaria.apps.MainActivity.MainActivityTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ServerAPI.ServerApi;
import data.UserData;
import stubs.StandIns;

public class OrderTest extends AppTest {

    /** Clicks one of the cards of the orders tab. */
    private static void card(MainActivityTab main, int id) {
        main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(id).performClick();
    }

    private static ListView postsOf(Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Picks how many on the order dialog and sends. */
    private static void orderCount(int count) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.get_like_media_seekBar)).setProgress(count);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void likesForOwnPostLowerTheCoins() throws Exception {
        seed("user\tsara\t1500\t0", "post\tsara\ts1\thttp://localhost/s1.jpg\tغروب", "post\tsara\ts2\thttp://localhost/s2.jpg\tکوه");
        card(signIn("sara"), R.id.next);
        ListView posts = postsOf(nextStarted());
        assertEquals(2, posts.getAdapter().getCount());
        posts.performItemClick(null, 0, 0);
        orderCount(30);
        waitFor(() -> standIns.orders.size() == 1);
        StandIns.Order order = standIns.orders.get(0);
        assertEquals("like s1 30 " + standIns.users.get("sara").id, order.type + " " + order.target + " " + order.count + " " + order.instaId);
        assertEquals("سفارش شما ثبت شد", ShadowToast.getTextOfLatestToast());
        nextStarted();
        waitFor(() -> UserData.getInstance().getUser_coin() == 1470);
    }

    @Test
    public void orderOverTheCoinsIsLow() throws Exception {
        seed("user\tsara\t1500\t0", "post\tsara\ts1\thttp://localhost/s1.jpg\tغروب");
        card(signIn("sara"), R.id.next);
        postsOf(nextStarted()).performItemClick(null, 0, 0);
        standIns.users.get("sara").coin = 10;
        orderCount(30);
        waitFor(() -> "سکه کافی نیست".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(standIns.orders.isEmpty());
        assertEquals(10, standIns.users.get("sara").coin);
    }

    /** Asks the third card for another user's posts. */
    private static void askFor(MainActivityTab main, String name) {
        card(main, R.id.next3);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private Activity otherUser(String name) throws Exception {
        askFor(signIn("sara"), name);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void thirdCardListsTheNamedUsersPosts() throws Exception {
        seed("post\tali\ta1\thttp://localhost/a1.jpg\tگربه من");
        Activity other = otherUser("ali");
        assertEquals(GetOtherLikeActivity.class, other.getClass());
        ListView posts = postsOf(other);
        assertEquals("گربه من", ((TextView) posts.getAdapter().getView(0, null, posts).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void unknownNameOrNoServerEndsInAMessage() throws Exception {
        MainActivityTab main = signIn("sara");
        askFor(main, "nobody");
        waitFor(() -> "کاربر پیدا نشد".equals(ShadowToast.getTextOfLatestToast()));
        ServerApi.getInstance().appsHost = "http://127.0.0.1:1/";
        askFor(main, "ali");
        waitFor(() -> "Invalid IP Address".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void followersOrderedForOwnAccount() throws Exception {
        seed("user\tsara\t1500\t0");
        card(signIn("sara"), R.id.next2);
        nextStarted();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("sara", ((EditText) nameDialog.findViewById(R.id.tv_content)).getText().toString());
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != nameDialog);
        orderCount(50);
        waitFor(() -> standIns.orders.size() == 1);
        assertEquals("follow " + standIns.users.get("sara").id, standIns.orders.get(0).type + " " + standIns.orders.get(0).target);
        assertEquals(1450, standIns.users.get("sara").coin);
    }
}
