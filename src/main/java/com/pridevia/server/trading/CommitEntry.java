package com.pridevia.server.trading;

import com.pridevia.localization.Localizer;
import com.pridevia.trading.api.Position;

import java.io.Serializable;

/**
 * Commit entry.
 */
public class CommitEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Position position;
    private final Action action;
    private String reason;

    protected CommitEntry(Position position, Action action, String reason) {
        this.position = position;
        this.action = action;
        this.reason = reason;
    }

    /**
     * Position for which action should be executed.
     *
     * @return Position for which action should be executed
     */
    public Position getPosition() {
        return position;
    }

    /**
     * Action to be executed on the position.
     *
     * @return Action to be executed on the position
     */
    public Action getAction() {
        return action;
    }

    /**
     * Reason of action.
     *
     * @return Reason of action
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        // The first non-null reason stays. A later, different reason is ignored.
        if (this.reason == null || this.reason.equals(reason)) {
            this.reason = reason;
        }
    }

    @Override
    public String toString() {
        return Localizer.formatInvariant("CommitEntry: [%s], action=%s, reason=[%s]", getPosition(), getAction(), getReason());
    }

    /**
     * MODIFY or CANCEL is the only action an entry can carry.
     */
    public static enum Action {

        MODIFY,
        CANCEL
    }
}
