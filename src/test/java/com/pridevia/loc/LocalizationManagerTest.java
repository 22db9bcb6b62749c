/*
 * Writes a small strings file with three languages and two phrases into a temporary folder and
 * starts a LocalizationManager on it. Each test selects a language with initContext, after which
 * the static getString and format answer for that language; teardown releases the context again.
 */
package com.pridevia.loc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalizationManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalizationManager manager;

    @Before
    public void loadStrings() throws Exception {
        File strings = tmp.newFile("strings.xml");
        // ORDER_FILLED has no EN_GB entry, which the fallback test relies on.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><strings>"
                + "<langs><lang descr=\"English\">EN</lang><lang descr=\"British\">EN_GB</lang><lang>DE</lang></langs>"
                + "<phrase pid=\"COLOR\"><lang lid=\"EN\">color</lang><lang lid=\"EN_GB\">colour</lang><lang lid=\"DE\">Farbe</lang></phrase>"
                + "<phrase pid=\"ORDER_FILLED\"><lang lid=\"EN\">Order {0} filled at {1}</lang><lang lid=\"DE\">Auftrag {0} zu {1} ausgeführt</lang></phrase>"
                + "</strings>";
        // Written as UTF-8 to match the declaration, so the ü in the German text reads back
        // intact.
        FileOutputStream out = new FileOutputStream(strings);
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.close();

        manager = new LocalizationManager();
        manager.setFile(strings.getPath());
        manager.setCheckPeriod(-1);
        manager.start();
    }

    @After
    public void release() {
        // Repeats releaseContext until it returns true, so the context set by initContext does not
        // outlive the test.
        while (!manager.releaseContext()) {
        }
    }

    @Test
    public void stringsOfTheContextLanguageAreReadFromTheFile() {
        manager.initContext("DE");
        assertEquals("Farbe", LocalizationManager.getString("COLOR"));
        // {0} and {1} are filled from the array in order.
        assertEquals("Auftrag 17 zu 1.25 ausgeführt", LocalizationManager.format("ORDER_FILLED", new Object[] {"17", "1.25"}));
        assertEquals("English", manager.getLangDescrption("EN"));
    }

    @Test
    public void aRegionalLanguageFallsBackToItsBaseLanguage() {
        manager.initContext("EN_GB");
        // EN_GB has its own COLOR text, but ORDER_FILLED falls back to the EN text, and an unknown
        // phrase id gives null.
        assertEquals("colour", LocalizationManager.getString("COLOR"));
        assertEquals("Order 3 filled at 2", LocalizationManager.format("ORDER_FILLED", new Object[] {"3", "2"}));
        assertNull(LocalizationManager.getString("MISSING"));
    }
}
