package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.pridevia.tradeinterceptormobile.R;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import servers.quotes.Alarms;

/** Alarms: the list the navigation bar opens, the alarm editor and its terms, against the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmsViewTest {

    @Test
    public void alarmNeedsItsExpressionsAndOneCreatedReachesTheServer() throws Exception {
        try (Program p = new Program()) {
            NavigationBar.navigate(NavigationBar.Action.ALARMS);
            p.run(300);
            p.click(p.current().findViewById(R.id.header_button_right));
            AlarmView editor = (AlarmView) p.current();
            // create with no expressions: refused
            p.click(editor.findViewById(R.id.header_button_right));
            assertTrue(p.dialogs().toString(), p.dialogs().contains("Please select Left Expression"));
            assertEquals(editor, p.current());
            p.closeDialogs();
            // left: the price of the first instrument (the term editor's default), done
            p.click(editor.findViewById(R.id.leftterm));
            p.click(p.current().findViewById(R.id.header_button_right));
            // right: a value
            p.click(editor.findViewById(R.id.rightterm));
            p.tap(p.current().findViewById(R.id.termtypeswitch), 2, 3);
            ((EditText) p.current().findViewById(R.id.vprice)).setText("0.7");
            p.click(p.current().findViewById(R.id.header_button_right));
            assertEquals(editor, p.current());
            // create, and submit the trigger question
            p.click(editor.findViewById(R.id.header_button_right));
            Dialog question = ShadowDialog.getLatestDialog();
            question.findViewById(R.id.yes).performClick();
            p.run(2000);

            List<Alarms.Alarm> held = p.servers.quotes.getAlarms().of(p.user("demo"));
            assertEquals(1, held.size());
            assertTrue(held.get(0).xml, held.get(0).xml.contains("quoteCode=\"AUD/USD\"") && held.get(0).xml.contains("0.7"));
            assertTrue(p.current() instanceof AlarmsView);
            // the list shows it
            android.widget.AdapterView<?> list = p.current().findViewById(R.id.listAlarms);
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getCount(); i++) {
                rows.append(String.join(" ", Program.allTexts(list.getAdapter().getView(i, null, list)))).append('|');
            }
            assertTrue(rows.toString(), rows.toString().contains("AUD/USD"));
        }
    }
}
