/*
 * Names a news filter group by ID and name, with a flag marking the last group; each setter passes
 * through assertConfigurable.
 */
package com.pridevia.rfp.connection.clientsdk;

public class NewsFilterGroup extends DataObject
{
	private String id;
	private String name;
	private boolean last;

    public NewsFilterGroup()
    {
		super(DataObjectType.NEWS_FILTER_GROUP);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		assertConfigurable();
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		assertConfigurable();
		this.name = name;
	}

	public boolean isLast()
	{
		return last;
	}

	public void setLast(boolean last)
	{
		assertConfigurable();
		this.last = last;
	}

}
