package com.brisaria.apps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import data.UserData;

public class FreeCoinTest extends AppTest {

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void likingAnOrderedPostPaysACoin() throws Exception {
        seed("user\tsara\t5\t0", "post\tali\ta1\thttp://localhost/a1.jpg\tگربه من",
                "order\tali\tlike\ta1\thttp://localhost/a1.jpg\t20\t20\t2025-03-21 10:00:00");
        final View tab = signIn("sara").getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> tab.findViewById(R.id.btn_like).isEnabled());
        assertEquals("ali", text(tab, R.id.tv_username));
        assertEquals("گربه من", text(tab, R.id.tv_caption));
        assertEquals("سکه های شما : ۵", text(tab, R.id.tv_coin));

        tab.findViewById(R.id.btn_like).performClick();
        waitFor(() -> UserData.getInstance().getUser_coin() == 6);
        assertEquals("سکه های شما : ۶", text(tab, R.id.tv_coin));
        assertEquals(19, standIns.orders.get(0).left);
        waitFor(() -> text(tab, R.id.tv_caption).equals("فعلا درخواستی برای لایک نیست"));
    }
}
