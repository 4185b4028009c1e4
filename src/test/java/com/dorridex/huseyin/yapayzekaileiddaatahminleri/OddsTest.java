/*
 * Robolectric tests of the odds screens: the under/over list fetched from the server, and the
 * full-time, money and basketball money adapters fed by hand. cell checks a text, its colour and
 * its bold state together: a marked cell is GREEN and DEFAULT_BOLD, a plain cell is BLACK and not
 * bold. Drop icons are checked through their alpha, 1 for shown and 0 for hidden. Recycled rows
 * are passed back to getView to make sure the marks of one row do not stay on the next.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.BasketballMoneyContactAdapter;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.FullTimeContactAdapter;
import com.dorridex.huseyin.yapayzekaileiddaatahminleri.adapter.MoneyContactAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OddsTest {
    private static final int BLACK = Color.parseColor("#000000");
    private static final int GREEN = Color.parseColor("#51995a");

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    /** The cell's text, and whether it is marked (green and bold) or plain (black). */
    private static void cell(View row, int id, String text, boolean marked) {
        TextView v = view(row, id);
        assertEquals(text, v.getText().toString());
        // The cell's text is the assertion message, so a failure names the cell that went wrong.
        assertEquals(text, marked ? GREEN : BLACK, v.getCurrentTextColor());
        assertEquals(text, marked, v.getTypeface() == Typeface.DEFAULT_BOLD);
    }

    @Test
    public void underOverListMarksTheSideWhoseOverOddsDidNotFall() {
        Main2Activity main = TestSupport.startSignedIn("320101", "Odds Reader");
        // The under/over screen is reached through the main screen's menu item, not started
        // directly.
        shadowOf(main).clickMenuItem(R.id.under_over);
        final underOver screen = TestSupport.next(main, underOver.class);
        TestSupport.waitUntil(new Callable<Boolean>() {
            // The screen's list arrives from the server in the background, and the test waits for
            // all 6 rows.
            public Boolean call() { return screen.uoContactAdapter.getCount() == 6; }
        });
        ListView list = screen.listView;
        // Arsenal - Chelsea: over 1.85 -> 1.70 fell, so the over side is marked with its drop icon.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Arsenal", view(row, R.id.Home).getText().toString());
        assertEquals("Chelsea", view(row, R.id.Away).getText().toString());
        cell(row, R.id.FirtO, "1.85", true);
        cell(row, R.id.LastO, "1.70", true);
        cell(row, R.id.FirstU, "1.95", false);
        cell(row, R.id.LastU, "2.10", false);
        assertEquals(1f, row.findViewById(R.id.dropOver).getAlpha(), 0f);
        assertEquals(0f, row.findViewById(R.id.dropUnder).getAlpha(), 0f);
        // Barcelona - Sevilla: over unchanged, so the under side is marked; drawn over the same
        // recycled row the marks move.
        row = list.getAdapter().getView(1, row, list);
        cell(row, R.id.FirtO, "1.60", false);
        cell(row, R.id.FirstU, "2.25", true);
        cell(row, R.id.LastU, "2.25", true);
        assertEquals(0f, row.findViewById(R.id.dropOver).getAlpha(), 0f);
        assertEquals(1f, row.findViewById(R.id.dropUnder).getAlpha(), 0f);

        // Pull to refresh fetches the list again.
        screen.uoContactAdapter.list.clear();
        screen.onRefresh();
        TestSupport.waitUntil(new Callable<Boolean>() {
            public Boolean call() { return screen.uoContactAdapter.getCount() == 6; }
        });
    }

    @Test
    public void oddsAdaptersShowTheirContactsRows() {
        // A bare ListView stands in as the parent, so the adapters can be tested without any
        // screen.
        ListView parent = new ListView(RuntimeEnvironment.getApplication());

        // The full-time list is cleared through the class, not an instance, so data left from an
        // earlier use would otherwise stay in it.
        FullTimeContactAdapter.list.clear();
        FullTimeContactAdapter fullTime = new FullTimeContactAdapter(RuntimeEnvironment.getApplication(), R.layout.oran_full_time_layout);
        // The arguments give the first odds for 1, 2 and X, then the last odds in the same order,
        // then two floats; 2.1 falls to 1.9 and 3.4 falls to 3.1, so 1 and X are marked, while
        // 3.55 rises to 3.8, so 2 stays plain.
        fullTime.add(new FullTimeContacts("Manchester United", "Leeds", "2.1", "3.55", "3.4", "1.9", "3.8", "3.1", -0.2f, 0.25f));
        View row = fullTime.getView(0, null, parent);
        // The home name is cut to 13 characters here, and odds are shown with two decimals, so
        // "2.1" becomes "2.10".
        assertEquals("Manchester Un", view(row, R.id.Home).getText().toString());
        cell(row, R.id.First1, "2.10", true);
        cell(row, R.id.Last1, "1.90", true);
        cell(row, R.id.First2, "3.55", false);
        cell(row, R.id.Last2, "3.80", false);
        cell(row, R.id.FirstX, "3.40", true);
        cell(row, R.id.LastX, "3.10", true);
        // The first float, -0.2, goes with a shown drop icon for column 1, and the second, 0.25,
        // with a hidden icon for column 2.
        assertEquals(1f, row.findViewById(R.id.drop1).getAlpha(), 0f);
        assertEquals(0f, row.findViewById(R.id.drop2).getAlpha(), 0f);
        // Both fell: drawn over the same recycled row, column 2 is marked with its drop icon too.
        fullTime.add(new FullTimeContacts("Leeds", "Everton", "2.5", "3.2", "3.3", "2.3", "2.9", "3.3", -0.2f, -0.3f));
        // Here 3.2 falls to 2.9 and the second float is -0.3, so column 2 gets both its marks and
        // its icon.
        row = fullTime.getView(1, row, parent);
        cell(row, R.id.First2, "3.20", true);
        cell(row, R.id.Last2, "2.90", true);
        assertEquals(1f, row.findViewById(R.id.drop2).getAlpha(), 0f);

        MoneyContactAdapter money = new MoneyContactAdapter(RuntimeEnvironment.getApplication(), R.layout.oran_para_layout);
        money.add(new MoneyContacts("Real Madrid CF", "Getafe", "1234567", "500", "25000"));
        row = money.getView(0, null, parent);
        // The money adapter cuts the home name to 10 characters.
        assertEquals("Real Madri", view(row, R.id.Home).getText().toString());
        // Amounts get a "$" and dots every three digits, so 1234567 becomes "$1.234.567".
        assertEquals("$1.234.567", view(row, R.id.moneyHome).getText().toString());
        assertEquals("$500", view(row, R.id.moneyAway).getText().toString());
        assertEquals("$25.000", view(row, R.id.moneyDraw).getText().toString());
        // Only the largest of the three amounts, the home amount here, is green; the other two
        // stay black.
        assertEquals(GREEN, view(row, R.id.moneyHome).getCurrentTextColor());
        assertEquals(BLACK, view(row, R.id.moneyDraw).getCurrentTextColor());
        assertEquals(BLACK, view(row, R.id.moneyAway).getCurrentTextColor());

        BasketballMoneyContactAdapter basketball = new BasketballMoneyContactAdapter(RuntimeEnvironment.getApplication(), R.layout.basketball_money_layout);
        basketball.add(new BasketballMoneyContacts("Golden State Warriors", "Celtics", "950", "123456"));
        row = basketball.getView(0, null, parent);
        // The basketball adapter cuts the name to 14 characters.
        assertEquals("Golden State W", view(row, R.id.Home).getText().toString());
        cell(row, R.id.moneyHome, "$950", false);
        // Of 950 and 123456 the larger, the away amount, is the one marked green and bold.
        cell(row, R.id.moneyAway, "$123.456", true);
    }
}
