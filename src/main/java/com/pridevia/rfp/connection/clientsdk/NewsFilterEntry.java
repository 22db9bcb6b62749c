/*
 * Models one news filter within a group, with name, description, enabled state, an end-of-list
 * flag and attached push tokens. setEnabled and addPushToken skip assertConfigurable, unlike the
 * other setters.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class NewsFilterEntry extends DataObject
{
	private static final long serialVersionUID = 1L;

	private String groupId;
	private String name;
	private String description;
	private boolean enabled;
    private Collection<PushToken> pushTokens;
	private boolean last;

    public NewsFilterEntry()
    {
		super(DataObjectType.NEWS_FILTER_ENTRY);

		// Starts with the immutable empty list; addPushToken swaps in an ArrayList before the
		// first add, since adding to the empty list would throw UnsupportedOperationException.
		pushTokens = Collections.emptyList();
    }

	public Collection<PushToken> getPushTokens()
	{
		// Read-only view; callers cannot add tokens through it.
		return Collections.unmodifiableCollection(pushTokens);
	}

	public void addPushToken(PushToken token)
	{
		// Size zero identifies the immutable list; an empty ArrayList would also be replaced,
		// which loses nothing.
		if (pushTokens.size() == 0)
		{
			pushTokens = new ArrayList<PushToken>();
		}
		pushTokens.add(token);
	}

	public String getGroupId()
	{
		return groupId;
	}

	public void setGroupId(String groupId)
	{
		assertConfigurable();
		this.groupId = groupId;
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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		assertConfigurable();
		this.description = description;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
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
