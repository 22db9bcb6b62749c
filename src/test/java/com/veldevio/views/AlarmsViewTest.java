package com.veldevio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.veldevio.components.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import servers.quotes.Alarms;

/** Alarms: the list More opens, the alarm editor and its terms, against the quote server's replacement. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmsViewTest {

    @Test
    public void alarmNeedsItsExpressionsAndOneCreatedReachesTheServer() throws Exception {
        try (Program p = new Program()) {
            // More's Alarms row: the list's header, its Active/Triggered switch; no row's actions while none is tapped
            View alarms = Steps.more(MainHost.getInstance(), NavigationBar.Action.ALARMS);
            p.run(300);
            StartApp.assertOnScreen(alarms.findViewById(R.id.header_title), alarms.findViewById(R.id.header_button_right),
                    alarms.findViewById(R.id.typeswitch));
            assertFalse(alarms.findViewById(R.id.delete).isShown());
            p.click(alarms.findViewById(R.id.header_button_right));
            AlarmView editor = (AlarmView) p.current();
            StartApp.assertOnScreen(editor.findViewById(R.id.leftterm), editor.findViewById(R.id.relationswitch),
                    editor.findViewById(R.id.rightterm), editor.findViewById(R.id.header_button_right));
            // a value's up button held (it steps every 250 ms) and back pressed meanwhile: the editor again
            p.click(editor.findViewById(R.id.rightterm));
            p.tap(p.current().findViewById(R.id.termtypeswitch), 2, 3);
            p.current().findViewById(R.id.vup).performLongClick();
            p.run(600);
            MainHost.getInstance().onBackPressed();
            p.run(1000);
            assertEquals(editor, p.current());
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
            StartApp.assertOnScreen(p.current().findViewById(R.id.vprice), p.current().findViewById(R.id.header_button_right));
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
            // its row tapped: the alarm's actions on the screen
            list.performItemClick(null, 1, 1);
            p.run(300);
            StartApp.assertOnScreen(p.current().findViewById(R.id.edit), p.current().findViewById(R.id.delete),
                    p.current().findViewById(R.id.cancel));
        }
    }
}
