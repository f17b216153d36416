package com.brisaria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisaria.apps.MainActivity.MainActivityTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportAndReportTest extends AppTest {

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void ask(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(question);
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void supportListsSendsAndRefusesShortQuestions() throws Exception {
        seed("support\tsara\tسکه ها کی می آیند؟\t2024-03-20 10:00:00\tفورا");
        Activity support = openMenu(signIn("sara"), 1);
        final ListView list = (ListView) support.findViewById(R.id.listView2);
        waitFor(() -> list.getAdapter() != null);
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("سوال : سکه ها کی می آیند؟", text(item, R.id.tv_question));
        assertEquals("پاسخ : فورا", text(item, R.id.tv_answer));
        assertEquals("تاریخ : ۱۴۰۳/۰۱/۰۱", text(item, R.id.tv_date));

        support.findViewById(R.id.fab).performClick();
        ask("short");
        assertEquals("لطفا سوال خود را مطرح کنیــد.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIns.support.size());

        ask("how do I earn coins?");
        waitFor(() -> standIns.support.size() == 2 && support.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("سوال شما برای مدیر سیستم ارسال شد"));
        Activity again = openMenu((MainActivityTab) nextStarted(), 1);
        final ListView newList = (ListView) again.findViewById(R.id.listView2);
        waitFor(() -> newList.getAdapter() != null);
        assertEquals(2, newList.getAdapter().getCount());
    }

    @Test
    public void trackingListsOpenAndDoneOrders() throws Exception {
        seed("order\tsara\tlike\ts1\thttp://localhost/s1.jpg\t20\t5\t2025-03-21 10:00:00",
                "order\tsara\tlike\ts2\thttp://localhost/s2.jpg\t10\t0\t2024-02-29 09:30:00",
                "order\tali\tlike\ta1\thttp://localhost/a1.jpg\t10\t10\t2024-02-29 09:30:00");
        Activity report = openMenu(signIn("sara"), 0);
        final ListView list = (ListView) report.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View open = adapter.getView(0, null, list);
        assertEquals("در انتظار تایید", text(open, R.id.TXTCheck));
        assertEquals("تاریخ سفارش : ۱۴۰۴/۰۱/۰۱", text(open, R.id.tv_remain));
        assertEquals("باقیمانده : ۵", text(open, R.id.tv_order_count));
        View done = adapter.getView(1, null, list);
        assertEquals("انجام شده", text(done, R.id.TXTCheck));
        assertEquals("تاریخ سفارش : ۱۴۰۲/۱۲/۱۰", text(done, R.id.tv_remain));
    }
}
