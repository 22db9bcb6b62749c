package com.pridevia.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @see java.util.EventListenerList
 */
public class WeakListenerList extends LinkedIdentityHashSet {

	protected transient ArrayList copyList;

	/**
	 * Collected listeners' references are queued here and removed by expunge. The field is
	 * transient, so readObject must recreate it.
	 */
	protected transient ReferenceQueue que = new ReferenceQueue();

	/**
	 * Create weak listeners list.
	 */
	public WeakListenerList() {
		this(true);
	}

	/**
	 * @param cm concurrency mode. Specify false iff you are integrate
	 *            notifications into your already synchronized model
	 */
	public WeakListenerList(boolean cm) {
		super(cm ? Collections.synchronizedSet(new LinkedHashSet()) : (Set) new LinkedHashSet());
	}

	/**
	 * Two references are equal when both still point to equal objects. A cleared reference equals
	 * only itself, which is enough for expunge to remove the queued instance.
	 */
	private static boolean eq(Reference r1, Object r2) {
		if (r1 == r2) {
			return true;
		}
		Object o1 = r1.get();
		if (r2 instanceof Reference) {
			return o1 != null && o1.equals(((Reference) r2).get());
		} else {
			return o1 != null && o1.equals(r2);
		}
	}

	/**
	 * Drop all GCed refereces.
	 */
	protected void expunge() {
		while (true) {
			Reference r = que.poll();
			if (r != null) {
				underlying.remove(r);
			} else {
				break;
			}
		}
	}

	protected static class Iter extends ForwardCondIterator {

		Iter(Iterator dapeir) {
			super(dapeir);
		}

		protected boolean accept() {
			// Hands out the listener itself rather than its WeakRef. Entries whose listener was
			// collected are removed as the iteration passes them.
			lookedForward = ((WeakRef) lookedForward).get();
			boolean valid = lookedForward != null;
			if (!valid) {
				removeImpl();
			}
			return valid;

		}

		protected void removeImpl() {
			underlying.remove();
		}

	}

	public Iterator iterator() {
		return new Iter(underlying.iterator());
	}

	/** @see LinkedIdentityHashSet.wrap(java.lang.Object) */
	protected Object wrap(Object o) {
		// Draining the queue on every add keeps dead entries from piling up between size calls.
		expunge();
		return new WeakRef(o, que);
	}

	protected static class WeakRef extends WeakReference implements Serializable {
		/** Serial version */
		private static final long serialVersionUID = 1;

		/**
		 * Cached at construction so the hash stays the same after the referent is collected.
		 * Without it, removing the queued reference would look in the wrong bucket.
		 */
		private final transient int hash;

		WeakRef(Object ref, ReferenceQueue q) {
			super(ref, q);
			hash = hash(ref);
		}

		protected int hash(Object o) {
			return o.hashCode();
		}

		public boolean equals(Object obj) {
			return eq(this, obj);
		}

		public int hashCode() {
			return hash;
		}

	}

	public int size() {
		// we need to drop all GCed refs to get correct size
		expunge();
		return super.size();
	}

	private ArrayList ensureCopy(boolean syncMode) {
		int sz = super.size();
		ArrayList copy;
		if (syncMode) {
			copy = new ArrayList(sz);
		} else {
			copy = copyList;
			// The cached copy is reused unless it is more than twice the live size. For example, a
			// copy of 100 with 40 live listeners is replaced.
			if (copy == null || copy.size() > (sz * 2)) {
				copy = new ArrayList(sz);
				copyList = copy;
			} else {
				copy.clear();
			}
		}
		for (Iterator curL = iterator(); curL.hasNext();) {
			copy.add(curL.next());
		}
		return copy;
	}

	protected boolean isSync() {
		// The synchronized wrapper is not a LinkedHashSet, so only the plain set means
		// unsynchronized mode.
		return !(underlying instanceof LinkedHashSet);
	}

	/**
	 * Notify all listeners, with preservation of current listener addition order.
	 * @param event event to fire. Used by filtering listener lists.
	 */
	public void fire(Object event) {
		// we copy, removing all null listener entries and set to
		// null any listener that has
		// been iterated, so that it will not be notified if other
		// listener removes
		// it from list
		ArrayList notify;
		boolean syncMode = isSync();
		if (syncMode) {
			// A synchronizedSet must be iterated while holding its lock. Listeners are called
			// later, outside the lock.
			synchronized (underlying) {
				notify = ensureCopy(syncMode);
			}
		} else {
			notify = ensureCopy(syncMode);
			// Held only by this call while notifying, so a nested fire builds its own copy.
			copyList = null;
		}
		for (int i = 0, sz = notify.size(); i < sz; i++) {
			Object listener = notify.get(i);
			// Clearing the slot also drops the strong reference, so the reused copyList does not
			// keep listeners alive between fires.
			notify.set(i, null);
			if (listener != null && listener instanceof EventListener/* also filter nulls */) {
				doFire((EventListener) listener, event);
			}
		}
		if (!syncMode) {
			copyList = notify;
		}
	}

	/**
	 * Specific listener list implementation must override this method.
	 * @param listener listener auto cast to EventListener
	 * @param event event to fire
	 */
	protected void doFire(EventListener listener, Object event) {
		throw new UnsupportedOperationException("not impl");
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// remove old objects and excesses
		underlying.clear();
		// The transient queue is null after deserialization and must be recreated before any add.
		que = new ReferenceQueue();
	}

}
