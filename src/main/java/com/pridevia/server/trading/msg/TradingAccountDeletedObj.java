/*
 * Names a deleted trading account by its id alone; setId calls the inherited assertConfigurable()
 * before storing the value.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;

public class TradingAccountDeletedObj extends DataObject
{
	private static final long serialVersionUID = 1L;
	
	private Long id;
	
	public TradingAccountDeletedObj()
	{
		super(DataObjectType.RESERVED_EXTERNAL);
	}
	
	public void setId(Long id) {
		assertConfigurable();
		this.id = id;
	}

	public Long getId() {
		return id;
	}

}
