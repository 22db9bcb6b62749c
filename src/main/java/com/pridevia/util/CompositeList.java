/*
 * Read-only list over an array of lists. Member sizes are captured once in the constructor, so
 * later growth or shrinking of a member is not seen by size or get.
 */
package com.pridevia.util;

import java.util.AbstractList;
import java.util.List;

public class CompositeList extends AbstractList {

	private final List[] lists;
	private final int[] sizes;
	private final int size;

	public CompositeList(List[] lists) {
		this.lists = lists;
		this.sizes = new int[lists.length];
		int size = 0;
		for (int i = 0; i < lists.length; i++) {
			this.sizes[i] = lists[i].size();
			size += this.sizes[i];
		}
		this.size = size;
	}

	@Override
	public Object get(int index) {
		// With sizes {2, 3} and index 3: 3 is not below 2, so k becomes 1, which is below 3,
		// giving lists[1].get(1). An index at or past the total leaves found at -1.
		int k = index;
		int found = -1;
		for (int i = 0; i < this.sizes.length; i++) {
			if (k < this.sizes[i]) {
				found = i;
				break;
			}
			k -= this.sizes[i];
		}
		if (found < 0) {
			throw new IndexOutOfBoundsException();
		}
		return this.lists[found].get(k);
	}

	@Override
	public int size() {
		return this.size;
	}
}
