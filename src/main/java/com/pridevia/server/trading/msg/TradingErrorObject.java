/*
 * Collects the errors reported for one client id, each an ErrorEntry with a TradingErrorType,
 * message text and an object id. Entries are appended through addError and read through getErrors,
 * which hands out a read-only view.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TradingErrorObject extends DataObject
{

	private static final long serialVersionUID = 1L;

	public static class ErrorEntry implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private TradingErrorType type;
		private String message;
		private String objectId;
		
		public void setType(TradingErrorType type) {
			this.type = type;
		}
		
		public TradingErrorType getType() {
			return type;
		}
		
		public void setMessage(String message) {
			this.message = message;
		}
		
		public String getMessage() {
			return message;
		}
		
		public void setObjectId(String objectId){
			this.objectId = objectId;
		}
		
		public String getObjectId(){
			return this.objectId;
		}
		
		/**
		 * Leaves objectId out of the text, so entries for different objects can print the same.
		 */
		@Override
		public String toString()
		{
			return Localizer.formatInvariant("ErrorEntry [type: %s, message: %s]", type, message);
		}
	}

	private String clientId;

	/**
	 * Keeps insertion order, and duplicate entries stay as separate items.
	 */
	private Collection<ErrorEntry> errors = new ArrayList<ErrorEntry>();

	public TradingErrorObject()
	{
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public void setClientId(String clientId) {
		assertConfigurable();
		this.clientId = clientId;
	}

	public String getClientId() {
		return clientId;
	}

	public void addError(ErrorEntry entry)
	{
		assertConfigurable();

		errors.add(entry);
	}

	public Collection<ErrorEntry> getErrors()
	{
		// The view is backed by the live list, so entries added after this call still show up in
		// it, but callers cannot add or remove through it.
		return Collections.unmodifiableCollection(errors);
	}
}
