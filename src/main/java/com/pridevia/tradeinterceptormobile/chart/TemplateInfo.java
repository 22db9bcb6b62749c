package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.tradeinterceptormobile.appstorage.IndicatorGroupStore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A saved chart template: its name and description, when it was made and last used, whether it is a
 * favourite or recently used, the indicators of each pane and the pane heights (or that the panes
 * keep the default layout). Templates are written to storage as serialized lists.
 */
public class TemplateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private Date createDate;
	private Date lastAccessDate;
	private boolean favorite;
	private boolean recent;
	private boolean defaultLayout;
	private List<Float> heights;
	private List<IndicatorGroupStore> indicatorStoreGroups;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getLastAccessDate() {
		return lastAccessDate;
	}

	public void setLastAccessDate(Date lastAccessDate) {
		this.lastAccessDate = lastAccessDate;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isRecent() {
		return recent;
	}

	public void setRecent(boolean recent) {
		this.recent = recent;
	}

	public boolean isDefaultLayout() {
		return defaultLayout;
	}

	public void setDefaultLayout(boolean defaultLayout) {
		this.defaultLayout = defaultLayout;
	}

	public List<Float> getHeights() {
		return heights;
	}

	public void setHeights(List<Float> heights) {
		this.heights = heights;
	}

	public List<IndicatorGroupStore> getIndicatorStoreGroups() {
		return indicatorStoreGroups;
	}

	public void setIndicatorStoreGroups(List<IndicatorGroupStore> indicatorStoreGroups) {
		this.indicatorStoreGroups = indicatorStoreGroups;
	}
}
