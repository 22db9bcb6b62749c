/*
 * Opens the economic calendar through the navigation bar inside a `Program`, pumping its run loop
 * in rounds of 100 until a populated ListView appears in the current view. The listed items, read
 * as "currency name", are compared with the three events the test servers serve for today's date.
 * Then the day buttons, the reminder form opened by tapping the first event and the settings
 * screen's importance switches are each checked to be on screen.
 */
package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarItem;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/** The economic calendar the navigation bar opens, read from the portal replacement's calendar page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EconomicCalendarViewTest {

    @Test
    public void calendarListsTheDaysEvents() throws Exception {
        try (Program p = new Program()) {
            NavigationBar.navigate(NavigationBar.Action.CALENDAR);
            ListView list = null;
            // At most 100 rounds. If no list appears, list stays null and the next assertion
            // fails, printing the screen's texts as its message.
            for (int i = 0; i < 100 && list == null; i++) {
                p.run(100);
                list = calendarList(p.current());
            }
            assertTrue(Program.allTexts(p.current()).toString(), list != null);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                // Rows that are not calendar items are skipped, so only events enter the
                // comparison.
                if (list.getItemAtPosition(i) instanceof EconomicCalendarItem) {
                    EconomicCalendarItem item = (EconomicCalendarItem) list.getItemAtPosition(i);
                    shown.add(item.getCurrency() + " " + item.getName());
                }
            }
            // the portal's page for today (its rule: event i of the day is out when (day + month + i) % 4 == 0)
            java.util.Calendar today = java.util.Calendar.getInstance();
            String[] events = {"GBP Manufacturing PMI", "USD Non-Farm Payrolls", "EUR Consumer Confidence"};
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < events.length; i++) {
                // Calendar.MONTH counts from 0, hence the + 1. On the 15th of March, 15 + 3 + i
                // gives 18, 19 and 20 for i = 0, 1, 2, so only the third event, where 20 % 4 == 0,
                // is left out.
                if ((today.get(java.util.Calendar.DAY_OF_MONTH) + today.get(java.util.Calendar.MONTH) + 1 + i) % 4 != 0) {
                    expected.add(events[i]);
                }
            }
            // The list's order must match the events array's order as well as its contents.
            assertEquals(expected, shown);

            // on the phone: the day with its buttons, the events; a tap on one asks for its reminder (hours, minutes, Save)
            View calendar = p.current();
            StartApp.assertOnScreen(calendar.findViewById(R.id.btndown), calendar.findViewById(R.id.date),
                    calendar.findViewById(R.id.btnup), list, list.getChildAt(0));
            // Tapping row 0 runs the list's item-click handling with that row's view and id.
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            p.run(300);
            StartApp.assertOnScreen(calendar.findViewById(R.id.alarmdescription), calendar.findViewById(R.id.alarmhours),
                    calendar.findViewById(R.id.alarmminutes), calendar.findViewById(R.id.alarmcancel), calendar.findViewById(R.id.alarmok));
            p.click(calendar.findViewById(R.id.alarmcancel));
            // its settings: the importances' switches, Cancel and Set
            p.click(calendar.findViewById(R.id.header_button_right));
            View settings = p.current();
            StartApp.assertOnScreen(settings.findViewById(R.id.low), settings.findViewById(R.id.medium),
                    settings.findViewById(R.id.high), settings.findViewById(R.id.cancel), settings.findViewById(R.id.set));
        }
    }

    /**
     * Depth-first search for the first ListView that has an adapter and at least one row, checking
     * a view before its children. A ListView with no rows is still searched as a ViewGroup.
     * Returns null when nothing qualifies, which the caller treats as not yet loaded.
     */
    private static ListView calendarList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null
                && ((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = calendarList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
