/*
 * Circular object list, 32 slots by default, with a shift that drops items from the front and then
 * clears leading positions.
 */
package com.pridevia.indicators;

import com.pridevia.indicators.queues.CommonListAccess;

import java.io.IOException;
import java.io.ObjectOutputStream;

public class ObjectList<T> extends CircularList<T>
		implements CommonListAccess {

	private static final long serialVersionUID = -4735841298940168778L;

	public ObjectList(int size) {
		super(size);
	}

    public ObjectList() {
        this(32);
    }


	public void shiftLeft(int n, int free) {
		shiftLeft(n);
		// Nulls the first free positions left after the shift; a free count above the remaining
		// size throws from set.
		for (int i = 0; i < free; i++) {
			set(i, null);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		new RuntimeException("write list: " + this).printStackTrace();
	}

}
