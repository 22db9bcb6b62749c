/*
 * Holds an ordered set of uniquely named fields, an integer type, and an occurrence range that
 * defaults to exactly one. Adding a field makes this group its owner, and Item.setOwner then
 * finishes the field's configuration, so a field must be fully set up before it is added. A
 * group's own owner must be a Message, and setting it locks the group too.
 */
package com.pridevia.rfp.fine;

import com.pridevia.localization.Localizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Group extends Item implements Iterable<Field<?>> {
    private int type;
    private final ArrayList<Field<?>> fields = new ArrayList<Field<?>>(8);
    private final Map<String, Field<?>> fieldsByName = new LinkedHashMap<String, Field<?>>(8);
    private int minOccurence = 1;
    private int maxOccurence = 1;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        assertConfigurable();

        this.type = type;
    }

    public void addField(Field<?> field) {
        assertConfigurable();

        // This locks the field and runs Field.finishConfig, which throws if the field has no name.
        field.setOwner(this);

        // A duplicate name throws after the field has already been locked and given this owner,
        // but the list is left unchanged.
        Field<?> prev = this.fieldsByName.put(field.getName(), field);

        if (prev != null) {
            throw new IllegalArgumentException(Localizer.formatInvariant("Field w/ name %s already added to group %s", field, this));
        }

        fields.add(field);
        // Indexes count from 1: the first field gets 1, yet getField(int) takes the 0-based list
        // position, so field index 1 is getField(0).
        field.setIndex(fields.size());
    }

    public Field<?> getField(String name) {
        return this.fieldsByName.get(name);
    }
    public Field<?> getField(int index) {
        return this.fields.get(index);
    }

    public int getFieldCount() {
        return fields.size();
    }

    public int getMinOccurence() {
        return this.minOccurence;
    }

    public void setMinOccurence(int minOccurence) {
        assertConfigurable();
        this.minOccurence = minOccurence;
    }

    public int getMaxOccurence() {
        return this.maxOccurence;
    }

    public void setMaxOccurence(int maxOccurence) {
        assertConfigurable();
        this.maxOccurence = maxOccurence;
    }

    @Override
    public void finishConfig() {
        super.finishConfig();
        // Runs after the lock, when no more fields can be added.
        fields.trimToSize();
    }

    @Override
    public Iterator<Field<?>> iterator() {
        return this.fields.iterator();
    }


    @Override
    public void setOwner(Group owner) {
        // Message extends Group, so only a Message passes this check.
        if (!(owner instanceof Message)) {
            throw new IllegalArgumentException("owner must be a message");
        }
        super.setOwner(owner);

    }
}
