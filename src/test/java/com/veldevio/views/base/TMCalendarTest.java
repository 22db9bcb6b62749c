/*
 * Checks that TMCalendar lays out its weekday header from the default locale that is in effect
 * while it is constructed. The locale is switched to ar-EG only around the constructor, so the
 * header must already be built when the constructor returns. The header's children are then read
 * in order and compared with the localized short names, starting at Saturday.
 */
package com.veldevio.views.base;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;

import devices.keystore.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The date picker's weekday labels line up with its grid, whose weeks start on the locale's first day. */
@RunWith(RobolectricTestRunner.class)
public class TMCalendarTest {

    @Test
    public void weekdaysStartOnSaturdayWhereTheWeekDoes() {
        AndroidKeyStoreStandIn.install();
        MainHost host = Robolectric.buildActivity(MainHost.class).setup().get();
        // The previous default is kept so that the finally block can restore it, even if the
        // constructor throws, and later tests keep their own locale.
        Locale before = Locale.getDefault();
        TMCalendar calendar;
        try {
            // an Egyptian device: its weeks start on Saturday
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            calendar = new TMCalendar(host);
        } finally {
            Locale.setDefault(before);
        }
        LinearLayout header = calendar.findViewById(R.id.calendar_weekdays);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < header.getChildCount(); i++) {
            labels.add(((TextView) header.getChildAt(i)).getText().toString());
        }
        // The expected labels come from Localizer under the same keys, so the check follows
        // translations rather than fixed letters; a list compare checks order as well as content.
        assertEquals(Arrays.asList(Localizer.getValue("SATURDAY_SHORT", "S"), Localizer.getValue("SUNDAY_SHORT", "S"),
                Localizer.getValue("MONDAY_SHORT", "M"), Localizer.getValue("TUESDAY_SHORT", "T"),
                Localizer.getValue("WEDNESDAY_SHORT", "W"), Localizer.getValue("THURSDAY_SHORT", "T"),
                Localizer.getValue("FRIDAY_SHORT", "F")), labels);
    }
}
