/*
 * Tests CfgReader by parsing XML from strings into a Registry. A ClassMapper entry ties an element
 * name to a class and to a setter on the reader's global data. Each top-level element of that name
 * is built into an instance of that class, which is passed to the setter. The cases cover item
 * entries, nested bean elements with their own class, repeated top-level elements and included
 * files. Included files come through the overridden input stream.
 */
package com.pridevia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CfgReaderTest {

    /** The object the configuration registers its instances with. */
    public static class Registry {
        /**
         * Holds every object passed to setSymbols, so its size shows how many instances were
         * registered.
         */
        final List<Object> lists = new ArrayList<Object>();

        public void setSymbols(SimpleList list) {
            lists.add(list);
        }
    }

    /**
     * Builds a reader whose global data is the registry, so ClassMapper setters are called on it.
     * Included paths are served from the given strings. The root is set and the input supplied
     * before parse, and the reader is closed after.
     */
    private static Registry read(String xml, String... files) throws Exception {
        final Registry registry = new Registry();
        final List<String> included = Arrays.asList(files);
        CfgReader reader = new CfgReader() {
            @Override
            public Object getGlobalData() {
                return registry;
            }

            @Override
            protected InputStream createInputStream(String path) {
                // "partN.xml" reads the N-th of the given file contents
                return new ByteArrayInputStream(included.get(Integer.parseInt(path.replaceAll("\\D", "")))
                        .getBytes(StandardCharsets.UTF_8));
            }
        };
        reader.setRoot("config");
        reader.setInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        reader.parse();
        reader.close();
        return registry;
    }

    @Test
    public void configFileBuildsAndRegistersTheMappedInstances() throws Exception {
        // Two items plus one bean give three entries. The bean's SortedSet receives b, a and b and
        // holds a and b, in that order.
        Registry registry = read("<config>"
                + "<ClassMapper><Symbols method=\"setSymbols\">com.pridevia.config.SimpleList</Symbols></ClassMapper>"
                + "<Symbols>"
                + "  <item>EUR/USD</item><item>GBP/USD</item>"
                + "  <bean><class>com.pridevia.config.SortedSet</class><item>b</item><item>a</item><item>b</item></bean>"
                + "</Symbols>"
                + "</config>");

        assertEquals(1, registry.lists.size());
        SimpleList list = (SimpleList) registry.lists.get(0);
        assertEquals(3, list.size());
        assertEquals("EUR/USD", list.get(0));
        assertEquals("GBP/USD", list.get(1));
        // a nested element with its own class becomes an instance of that class, filled the same way
        assertTrue(list.get(2) instanceof SortedSet);
        assertEquals(Arrays.asList("a", "b"), new ArrayList<Object>((SortedSet) list.get(2)));
    }

    @Test
    public void aNestedElementWhoseClassFollowsItsOwnNestedElementIsConfigured() throws Exception {
        // The outer bean's class element comes after its nested bean. The inner bean still becomes
        // a SimpleSet holding a, and the outer one a SimpleList holding that set and then b.
        Registry registry = read("<config>"
                + "<ClassMapper><Symbols method=\"setSymbols\">com.pridevia.config.SimpleList</Symbols></ClassMapper>"
                + "<Symbols>"
                + "  <bean><bean><class>com.pridevia.config.SimpleSet</class><item>a</item></bean>"
                + "  <class>com.pridevia.config.SimpleList</class><item>b</item></bean>"
                + "</Symbols>"
                + "</config>");

        List<?> bean = (List<?>) ((List<?>) registry.lists.get(0)).get(0);
        assertEquals(SimpleList.class, bean.getClass());
        assertEquals(Arrays.asList(new HashSet<>(Arrays.asList("a")), "b"), bean);
    }

    @Test
    public void everyTopLevelElementOfAMappedNameIsConfiguredIntoTheSameInstance() throws Exception {
        // Two separate Symbols elements: one instance is expected, holding one and then two.
        Registry registry = read("<config>"
                + "<ClassMapper><Symbols method=\"setSymbols\">com.pridevia.config.SimpleList</Symbols></ClassMapper>"
                + "<Symbols><item>one</item></Symbols>"
                + "<Symbols><item>two</item></Symbols>"
                + "</config>");

        assertEquals(1, registry.lists.size());
        assertEquals(Arrays.asList("one", "two"), registry.lists.get(0));
    }

    @Test
    public void everyFileOfAnIncludeIsIncluded() throws Exception {
        // The file attribute lists two paths separated by a comma. Both are read, in order, into
        // the same list.
        Registry registry = read("<config>"
                + "<ClassMapper><Symbols method=\"setSymbols\">com.pridevia.config.SimpleList</Symbols></ClassMapper>"
                + "<include file=\"part0.xml,part1.xml\"/>"
                + "</config>",
                "<part exclude=\"true\"><Symbols><item>one</item></Symbols></part>",
                "<part exclude=\"true\"><Symbols><item>two</item></Symbols></part>");

        assertEquals(Arrays.asList("one", "two"), registry.lists.get(0));
    }
}
