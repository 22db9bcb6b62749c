/*
 * Top-level Group that owns itself, carries the command name and keeps an ordered set of its
 * groups. The message joins that set once it gets its first direct field. finishConfig locks the
 * message, requires a command and freezes the group set. The occurrence range is fixed at one, so
 * its setters throw.
 */
package com.pridevia.rfp.fine;

import com.pridevia.localization.Localizer;
import com.pridevia.util.Equals;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Message extends Group {
    private String command;

    private Set<Group> groups = Collections.emptySet();
    private boolean inToString;

    public String getCommand() {
        return this.command;
    }

    public void setCommand(String command) {
        assertConfigurable();
        this.command = command;
    }

    @Override
    public final Group getOwner() {
        // A message is its own owner, and setOwner below does nothing, so adding fields never
        // locks the message itself.
        return this;
    }

    public void addGroup(Group group) {
        assertConfigurable();

        // This locks the added group, so it must be fully configured first.
        group.setOwner(this);
        if (groups.isEmpty()) {
            groups = new LinkedHashSet<Group>(4);
        }
        // The set ignores a group added twice, so only the first insertion assigns an index,
        // counting from 1. For example, two fields then one group give the message index 1 and the
        // group index 2.
        if (groups.add(group)) {
            group.setIndex(groups.size());
        }
    }

    @Override
   public void addField(Field field) {
        // Fields are added before the message is put into its own group set, so a message with no
        // direct fields never lists itself.
        super.addField(field);
        addGroup(this);
    }

    @Override
    public final void setOwner(Group owner) {
    }

    @Override
    public void finishConfig() {
        super.finishConfig();
        // The lock is set before this check, so a missing command throws but leaves the message
        // locked.
        if (getCommand() == null) {
            throw new IllegalArgumentException("Command name not specified for " + this);
        }
        // After this, getGroups returns a read-only view.
        groups = Collections.unmodifiableSet(groups);
    }

    public Set<Group> getGroups() {
        return groups;
    }

    public Group getGroup(String name) {
        for (Group group : getGroups()) {
            if (Equals.equals(group.getName(), name)) {
                return group;
            }
        }
        return Equals.equals(getName(), name) ? this : null;
    }

    @Override
    public String toString() {
        // The group set contains the message itself. Printing it re-enters this method, and that
        // inner call prints "(this)" instead of recursing.
        if (!inToString) {
            inToString = true;
            try {
                return Localizer.formatInvariant("%s [name=%s, command=%s, groups=%s]", getClass().getSimpleName(), getName(), getCommand(), getGroups());
            } finally {
                inToString = false;
            }

        }
        return "(this)";
    }

    @Override
    public void setMaxOccurence(int maxOccurence) {
        throw new UnsupportedOperationException("Message may have only 1 and only 1 Occurence");
    }

    @Override
    public void setMinOccurence(int minOccurence) {
        throw new UnsupportedOperationException("Message may have only 1 and only 1 Occurence");
    }
}
