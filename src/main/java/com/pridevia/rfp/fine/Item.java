/*
 * Common base for fields, groups and messages: owner, name, binding name, index, version, string
 * options and a one-way configuration lock. Setters call assertConfigurable, which throws once
 * finishConfig has set the volatile flag. Setting an owner also locks the item. Options are not
 * checked against the lock.
 */
package com.pridevia.rfp.fine;

import com.pridevia.localization.Localizer;
import com.pridevia.util.InternHelper;
import com.pridevia.util.StringParser;
import com.pridevia.util.cls.CloneX;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Item implements CloneX {

    private       Group owner;
    private       String name;
    private       String bindingName;
    /**
     * -1 means not yet placed in a group.
     */
    private       int index = -1;
    private       int version;
    private       Map<String, String> options = Collections.emptyMap();
    private volatile boolean configFinshed;
    
    protected Item() {
    }

    public Group getOwner() {
        return this.owner;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        // Setting the same index again is a no-op, while a different index after the first one
        // throws.
        if (this.index == index) {
            return;
        }
        if (this.index >= 0) {
            throw new IllegalStateException("index already set");
        }
        this.index = index;
    }

    public void setName(String name) {
        assertConfigurable();
        this.name = name;
    }

    public void setOwner(Group owner) {
        assertConfigurable();
        // A null owner throws before any state changes. Otherwise the item is locked through the
        // overridable finishConfig.
        this.owner = Objects.requireNonNull(owner);
        finishConfig();
    }

    protected void assertConfigurable() {
        if (configFinshed) {
            throw new IllegalStateException("Not Configurable");
        }
    }

    public void finishConfig() {
        configFinshed = true;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so a clone shares the options map and owner
            // and keeps the lock state.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return Localizer.formatInvariant("%s [name=%s]", getClass().getSimpleName(), getName());
    }

    public String getBindingName() {
        // Defaults to the item's name when no binding name is set.
        return bindingName != null ? bindingName : getName();
    }

    public void setBindingName(String bindingName) {
        assertConfigurable();

        this.bindingName = bindingName;
    }

    public void setOption(String nameValue) {
        // The first option replaces the shared empty map with a private one.
        if (options.isEmpty()) {
            options = new LinkedHashMap<String, String>(4);
        }

        StringParser sp = new StringParser(nameValue, '=');

        // The name and value come from the text around the '=' separator. A later option with the
        // same name replaces the earlier value.
        options.put(sp.nextElement(), InternHelper.checkIntern(sp.tillTheEnd()));
    }

    public String getOption(String nm) {
        return options.get(nm);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        assertConfigurable();
        this.version = version;
    }
}
