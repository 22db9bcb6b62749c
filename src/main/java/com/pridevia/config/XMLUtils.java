package com.pridevia.config;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Some useful methods related to XML elements and their properties
 */
public class XMLUtils {
    private XMLUtils() {
    }

    /**
     * Returns this Element's content. This method does not test schema, document types, etc.
     * If the Element has no text content, the result will be null.
     * @param elm Element to get content from
     * @param do_trim Trim flag
     * @return Value of XML element, trimmed-down if needed.
     * @see #getElementContent(Element)
     */
    public static String getElementContent(final Element elm, final boolean do_trim) {
        final String result = getElementContent(elm);
        // null stays null even when trimming is requested.
        return result == null || !do_trim ? result : result.trim();
    }

    /**
     * Returns the first text or CDATA content of the Element without trimming
     * @return Entry of XML element
     * @param elm Element to get content from
     * @see #getElementContent(org.w3c.dom.Element, boolean)
     */
    public static String getElementContent(final Element elm) {
        if (elm != null) {
            // Only the first text or CDATA child is returned. Text split by a comment yields only
            // its first piece, and whitespace before a child element counts as content.
            Node child = elm.getFirstChild();
            for (; child != null; child = child.getNextSibling())
            {
                if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                {
                    return child.getNodeValue();
                }
            }
        }

        return null;
    }

    /**
     * If this element describes some entity. For example, &lt;init-param/&gt; is simple element and &lt;object/&gt; is such
     * @return True if the specified element has sub-node class; false if the specified node is plain.
     * @param elm Desired element to test
     */
    public static boolean isComposite(final Element elm) {
        // Elements whose class element has no text, such as an empty one, are not composite.
        return getClassName(elm) != null;
    }

    /**
     * Obtain &lt;class/&gt; Element
     * @param elm Document (or Element) object to find &lt;class&gt; for
     * @return null or XML element named &lt;class&gt;
     */
    public static Node getClassNode(final Element elm) {
        // Only a direct class child counts; a deeper class element belongs to a nested item.
        NodeList classes = ListItem.getChildElements(elm, Commands.CLASS_TAG);
        return classes.getLength() > 0 ? classes.item(0) : null;
    }

    /**
     * Gets Class definition from the specified element
     * @param elm Document (or Element) object to find &lt;class&gt; for
     * @return String value of the &lt;class&gt; of the specified element
     */
    public static String getClassName(final Element elm) {
        return getElementContent((Element) getClassNode(elm), true);
    }

}
