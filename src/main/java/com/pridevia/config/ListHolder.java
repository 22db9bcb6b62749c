package com.pridevia.config;

import java.util.List;

import org.w3c.dom.Element;

/**
 * ListHolder is an association of &lt;ClassMapper&gt; tag.
 * It holds its children ListItems.
 */
public abstract class ListHolder extends ListItem {
    /**
     * This field holds name of the underlayer XML element
     */
    protected String name;

    /**
     * Creates new instance from specified element within given reader environment
     * @param element Element to initialize this instance
     * @param owner Reader to associate with this instance
     */
    public ListHolder(final Element element, final CfgReader owner) {
        super(owner);
        // A null element leaves name null, and toString then prints "null".
        if (element != null) {
            this.name = element.getNodeName();
        }
    }

    /**
     * Simple test method displaying just vital info about this instance
     * @return "Holder" text, name of underlayer XML element and class
     */
    public String toString() {
        return "Holder: " + name + " " + getClass();
    }

    /**
     * Returns name of underlayer element
     * @return XML element name
     */
    public String getName() {
        return name;
    }

    /**
     * Iterates through its children and calls their doConfig() method.
     */
    public void doConfig() {
        // Children are configured in the order they were added. Every entry must be a ListItem or
        // the cast fails.
        for (Object o : list) {
            ((ListItem) o).doConfig();
        }
    }
}
