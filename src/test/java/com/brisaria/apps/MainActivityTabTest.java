package com.brisaria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.brisaria.apps.MainActivity.FreeCoin;
import com.brisaria.apps.MainActivity.MainActivityTab;
import com.brisaria.apps.MainActivity.Sefaresh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import data.UserData;

public class MainActivityTabTest extends AppTest {

    @Test
    public void newUserSignsInAndSeesBothTabs() throws Exception {
        MainActivityTab main = signIn("neda");
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FreeCoin);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof Sefaresh);
        assertEquals("neda", UserData.getInstance().getSelf_user().getUserName());
        assertEquals("neda", standIns.users.values().iterator().next().name);
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        Robolectric.buildActivity(MainActivityTab.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_login).performClick();
        assertEquals("نام کاربری و رمز عبور را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertNull(UserData.getInstance().getAccessToken());
        assertTrue(standIns.users.isEmpty());
    }
}
