/*
 * Ring-buffer list with a default capacity of 32 that advances by appending NaN and can shift with
 * NaN padding.
 */
package com.pridevia.indicators.queues;

import java.io.IOException;
import java.io.ObjectOutputStream;

public class DoubleList extends CircularDoubleList implements CommonListAccess , Advanceable{

	public DoubleList(int size) {
		super(size);
	}

	public DoubleList() {
		this(32);
	}

	/**
	 * Goes through set, so onChange sees each overwritten value as a removal and an addition.
	 */
	public void shiftLeft(int n, int nanCount) {
		shiftLeft(n);
		for (int i = 0; i < nanCount; i++)
			set(i, Double.NaN);
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		new RuntimeException("write list: " + this).printStackTrace();
		;
	}

	@Override
	public void advance() {
		add(Double.NaN);
	}

}
