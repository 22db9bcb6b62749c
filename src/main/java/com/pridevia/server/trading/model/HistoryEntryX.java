/*
 * Holds one history record: carry, date, position snapshot, reason, system message, type and
 * index. It is filled through setters, and each setter first calls assertConfigurable, which
 * throws once finishConfig has set configFinished. So callers must set every field before calling
 * finishConfig, after which the entry is read-only. Sorting uses the date alone, while equals and
 * hashCode use the index alone, so the two are independent. clone is the way to get an editable
 * copy of a finished entry.
 */
package com.pridevia.server.trading.model;

import com.pridevia.trading.api.HistoryEntry;
import com.pridevia.trading.api.Position;
import com.pridevia.util.cls.CloneX;

import java.io.Serializable;
import java.util.Date;

/**
 * Impl of an operation performed on a position.
 */
public class HistoryEntryX implements HistoryEntry, Serializable,
		Comparable<HistoryEntry>, CloneX {

	// ----------
	// CONSTANTS
	// ----------
	private static final long serialVersionUID = 1L;

	// ------------
	// ATTRIBUTES
	// ------------
	private double carry;
	private Date date;
	private Position positionSnapShot;
	private String reason;
	private String systemMessage;
	/**
	 * Set only by finishConfig and cleared only in clone; while true, every setter in this class
	 * throws IllegalStateException.
	 */
	private boolean configFinished;
	private Type type;
	/**
	 * Identity key: the only field read by equals and hashCode.
	 */
	private int index;

	// ---------------
	// PUBLIC METHODS
	// ---------------

	protected final void assertConfigurable() {
		if (configFinished) {
			// the exception finally thrown carries no message
			try {
				throw new IllegalStateException(String.format(
						"[%s] not configurable", this));
			} catch (RuntimeException e) {
				throw new IllegalStateException();
			}
		}
	}

	public void finishConfig() {
		configFinished = true;
	}

	@Override
	public double getCarry() {
		return carry;
	}

	@Override
	public Date getDate() {
		return date;
	}

	/**
	 * Writes the same field as setPositionSnapShot, so whichever of the two runs last decides the
	 * snapshot.
	 */
	public void setSnapshot(PositionEntity positionEntity) {
		assertConfigurable();
		positionSnapShot = positionEntity;
	}

	@Override
	public Position getPositionSnapShot() {
		return positionSnapShot;
	}

	@Override
	public String getReason() {
		return reason;
	}

	@Override
	public String getSystemMessage() {
		return systemMessage;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public int compareTo(HistoryEntry o) {
		// Orders by date only, so entries with equal dates compare as 0 even when their indexes
		// differ; both dates must be set, since Date.compareTo throws on null.
		return getDate().compareTo(o.getDate());
	}

	@Override
    public String toString() {
        return "HistoryEntryImpl [carry=" + carry + ", date=" + date
                + ", positionSnapShot=" + positionSnapShot + ", reason="
                + reason + ", systemMessage=" + systemMessage + ", type=" + type
                + "]";
    }

    public void setPositionSnapShot(Position positionSnapShot) {
        assertConfigurable();
        this.positionSnapShot = positionSnapShot;
    }

    public void setDate(Date date) {
        assertConfigurable();
        this.date = date;
    }

    public void setType(Type type) {
        assertConfigurable();
        this.type = type;
    }

    public void setSystemMessage(String systemMessage) {
        assertConfigurable();
        this.systemMessage = systemMessage;
    }

    public void setReason(String reason) {
        assertConfigurable();
        this.reason = reason;
    }

    public void setCarry(double carry) {
        assertConfigurable();
        this.carry = carry;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        assertConfigurable();
        this.index = index;
    }

    // ---------------
    // OVERRIDES
    // ---------------

    /**
     * Create a clone. The clone is only shallow, but always sufficient for
     * {@link HistoryEntryX}.
     */
    @Override
    public HistoryEntryX clone() {
        try {
            // Object.clone copies the fields shallowly, so the Date and the snapshot objects are
            // shared with the original rather than duplicated.
            HistoryEntryX h = (HistoryEntryX) super.clone();
            // Reopens the copy for the setters even when the original was already finished.
            h.configFinished = false;
            return h;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: entries with index 5 both hash to 5, whatever their other fields
        // hold.
        return index;
    }

    @Override
    public boolean equals(Object o) {
        // Only another HistoryEntryX with the same index is equal; two entries with index 5 but
        // different dates or types still count as equal.
        return o instanceof HistoryEntryX ? o == null ? false : index == ((HistoryEntryX) o).index
                : false;
    }

}
