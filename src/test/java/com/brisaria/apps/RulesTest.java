package com.brisaria.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.brisaria.apps.poshtibani.shamsi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import data.UserData;
import utility.Utility;

public class RulesTest extends AppTest {

    private static String iranian(int year, int month, int day) {
        return new shamsi(year, month, day).getIranianDate();
    }

    @Test
    public void shamsiConvertsAcrossYearTurnsAndLeapDays() {
        assertEquals("1402/12/29", iranian(2024, 3, 19));
        assertEquals("1403/01/01", iranian(2024, 3, 20));
        assertEquals("1403/12/30", iranian(2025, 3, 20));
        assertEquals("1404/01/01", iranian(2025, 3, 21));
        assertEquals("1402/12/10", iranian(2024, 2, 29));
        assertEquals("1402/12/11", iranian(2024, 3, 1));
        assertEquals("1403/06/31", iranian(2024, 9, 21));
        assertEquals("1403/07/01", iranian(2024, 9, 22));
        assertEquals("1404/10/10", iranian(2025, 12, 31));
        assertEquals("1404/10/11", iranian(2026, 1, 1));
    }

    @Test
    public void convertToPersionTurnsOnlyDigits() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("سکه : 1209, x5");
        Utility.convertToPersion(view.getContext(), view);
        assertEquals("سکه : ۱۲۰۹, x۵", view.getText().toString());
    }

    @Test
    public void userDataKeepsTheTokenAcrossAReloadTillCleared() {
        UserData.getInstance().setAccessToken("token-1");
        UserData.getInstance().setUser_coin(7);
        UserData.getInstance().saveToFile(RuntimeEnvironment.getApplication());
        UserData.setInstanceNull();
        assertEquals("token-1", UserData.getInstance().getAccessToken());
        assertEquals(0, UserData.getInstance().getUser_coin());
        UserData.getInstance().clearData(RuntimeEnvironment.getApplication());
        assertNull(UserData.getInstance().getAccessToken());
    }
}
