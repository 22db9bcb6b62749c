/*
 * Carries a single long time value, set through assertConfigurable.
 */
package com.pridevia.rfp.connection.clientsdk;

public class Ping extends DataObject
{

	private static final long serialVersionUID = 1241752281809921237L;

	private long time;

	public void setTime(long time)
    {
		assertConfigurable();
		this.time = time;
    }

	public long getTime()
	{
		return time;
	}

}
