package com.brisaria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brisaria.apps.MainActivity.MainActivityTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import data.UserData;

public class ChargeTest extends AppTest {

    /** Opens the charge card screen from the menu; returns its two tabs once the user's name has arrived. */
    private List<Fragment> openCharges(MainActivityTab main, String user) throws Exception {
        final AppCompatActivity charges = (AppCompatActivity) openMenu(main, 2);
        final List<Fragment>[] tabs = new List[1];
        waitFor(() -> (tabs[0] = charges.getSupportFragmentManager().getFragments()).size() == 2
                && user.equals(ReflectionHelpers.getField(tabs[0].get(1), "username")));
        return tabs[0];
    }

    @Test
    public void requestIsSentAndListed() throws Exception {
        seed("user\tsara\t1500\t300");
        View request = openCharges(signIn("sara"), "sara").get(1).getView();
        request.findViewById(R.id.TXTCheck).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.r2).performClick();
        ((SeekBar) request.findViewById(R.id.get_like_media_seekBar5)).setProgress(900);
        ((SeekBar) request.findViewById(R.id.get_like_media_seekBar)).setProgress(100);
        request.findViewById(R.id.regchanal).performClick();
        waitFor(() -> standIns.charges.size() == 1);
        assertEquals("2i", standIns.charges.get(0).get("req"));
        assertEquals(600, standIns.users.get("sara").coin);
        assertEquals(200, standIns.users.get("sara").gem);

        MainActivityTab main = (MainActivityTab) nextStarted();
        waitFor(() -> UserData.getInstance().getUser_coin() == 600);
        final ListView recent = (ListView) openCharges(main, "sara").get(0).getView();
        waitFor(() -> recent.getAdapter() != null);
        View item = recent.getAdapter().getView(0, null, recent);
        assertEquals("سکه : ۹۰۰  الماس : ۱۰۰", ((TextView) item.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("ایرانسل ۲ هزار تومانی", ((TextView) item.findViewById(R.id.tv_req_type)).getText().toString());
        assertEquals("در انتظار تایید", ((TextView) item.findViewById(R.id.TXTCheck)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.tv_remain)).getText().toString().startsWith("تاریخ درخواست : ۱۴"));
    }

    @Test
    public void under1000IsRefusedAlsoAfterSlidingBack() throws Exception {
        seed("user\tali\t900\t300");
        View request = openCharges(signIn("ali"), "ali").get(1).getView();
        request.findViewById(R.id.regchanal).performClick();
        String refused = "\u0633\u06a9\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0647 \u0646\u0627\u06a9\u0627\u0641\u06cc";
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ((SeekBar) request.findViewById(R.id.get_like_media_seekBar5)).setProgress(900);
        ((SeekBar) request.findViewById(R.id.get_like_media_seekBar)).setProgress(100);
        ((SeekBar) request.findViewById(R.id.get_like_media_seekBar5)).setProgress(800);
        ShadowToast.reset();
        request.findViewById(R.id.regchanal).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(standIns.charges.isEmpty());
        assertEquals(900, standIns.users.get("ali").coin);
    }
}
