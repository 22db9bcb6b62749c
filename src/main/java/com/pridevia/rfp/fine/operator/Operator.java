package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.codec.PresenceMap;

public interface Operator<V, Result, Prev> {

	/**
	 * @param value
	 *            the original field's value, may be null in case of absent
	 * @param previous
	 * @param field
	 * @param pm
	 *            the presence map to update if the field is to be encoded (signaled)
	 * @return if the value needs to be encoded (signaled in the stream), this is the value to encode, otherwise the value will be not visibly
	 *         encoded
	 */
	public Result encodeValue(V value, Prev previous, Field<V> field, PresenceMap pm);

	/**
	 * Rebuilds the field value from the decoded result and the previous state.
	 */
	public V decodeValue(Result value, Prev previous, Field<V> field);

	/**
	 * Gives the value to use when the presence map says the field was not sent.
	 */
	public Result decodeNotPresentValue(Prev previous, Field<V> field);

	public boolean shouldStoreValue();
}
