/*
 * Provides the shared data access and bookkeeping for expandable lists of position groups, backed
 * by the `groups` list that supplies every count and lookup. Formatters are built from the current
 * locale in the constructor and rebuilt on localization. Three holder lists record bound rows by
 * group or group/child position so rows can be found, replaced or dropped. Listener and reload
 * fields are called through fire methods that do nothing when unset. `setNewData` does not notify,
 * so callers must call `notifyDataSetChanged` afterwards, and `setFullscreenMode` empties all
 * holder lists.
 */
package com.veldevio.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.listeners.GroupedItemSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;
import com.pridevia.util.ApplicationHost;
import com.veldevio.utils.PositionGroupData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Common behaviour for grouped positions adapters.
 */
public abstract class PositionsAdapter extends BaseExpandableListAdapter implements ViewHolderUpdater, LocalizedAdapter
{
	/**
	 * Forced back to false whenever fullscreen mode is switched on, so both modes are never on
	 * together.
	 */
	protected boolean simpleMode = false;
	protected boolean fullscreenMode = false;
	/**
	 * Held by reference, not copied. The child methods index it with `List.get` directly, so an
	 * out-of-range group or child index fails, unlike `getGroup`, which returns null past the end.
	 */
	protected List<PositionGroupData> groups;

	// sets used for view holders' update
	protected List<GroupViewHolder> groupViewHolders = new ArrayList<GroupViewHolder>();
	/**
	 * Sticky group holders are tracked apart from the normal group holders but are cleared
	 * together with them.
	 */
	protected List<GroupViewHolder> groupStickyViewHolders = new ArrayList<GroupViewHolder>();
	/**
	 * Item holders are matched on both group and child position; see
	 * `checkForExistingItemViewHolder`.
	 */
	protected List<ItemViewHolder> itemViewHolders = new ArrayList<ItemViewHolder>();

	protected boolean positionIdVisible = false;

	// formatters
	protected DateFormat dateFormatItem;
	/**
	 * Same pattern as `dateFormatItem` except the time moves to a second line.
	 */
	protected DateFormat dateFormatItemFullscreen;
	/**
	 * Pips use one fraction digit; values use none for Japan users and two for everyone else.
	 */
	protected DecimalFormat pipsFormatter;
	protected DecimalFormat valueFormatter;
	protected GroupedItemSelectedListener<PositionEntity> closeListener;
	protected GroupedItemSelectedListener<PositionGroupData> closeGroupListener;
	protected GroupedItemSelectedListener<PositionEntity> detailsListeners;
	protected Runnable reloadAction;

	/**
	 * Formatters are created here so they are non-null before any row is bound.
	 */
	public PositionsAdapter(List<PositionGroupData> groups)
	{
		this.groups = groups;

		initDateFormat();
	}

	@Override
	public void applyLocalization()
	{
		// Rebuilds all four formatters so a locale change affects rows bound from now on; already
		// bound rows are not redrawn here.
		initDateFormat();
	}

	public static String getGroupFormatter()
	{
		// Static so a group header pattern can be obtained without an adapter instance; Japan
		// users get the `Localizer` pattern.
		return ApplicationHost.isJapanUser() ? Localizer.JP_DATE_FORMAT : "yyyy MMM dd";
	}

	/**
	 * The Japan-user check is evaluated on every call, so each rebuild picks up the current user
	 * setting.
	 */
	private void initDateFormat()
	{
		dateFormatItem = Localizer.getDateFormat(ApplicationHost.isJapanUser() ? Localizer.JP_DATE_TIME_FORMAT : "MMM dd, yyyy HH:mm");
		dateFormatItemFullscreen = Localizer.getDateFormat(ApplicationHost.isJapanUser() ? Localizer.JP_DATE_TIME_NEWLINE_FORMAT : "MMM dd, yyyy\nHH:mm");
		pipsFormatter = Localizer.getDecimalFormat(1);
		valueFormatter = Localizer.getDecimalFormat(ApplicationHost.isJapanUser() ? 0 : 2);
	}

	/**
	 * Sets new positions' group data. Adapter notification is not done within this method, be sure to call {@link #notifyDataSetChanged()} to provide redraw.
	 */
	public void setNewData(List<PositionGroupData> positions)
	{
		this.groups = positions;
	}

	public boolean isSimpleMode()
	{
		return simpleMode;
	}

	public void setSimpleMode(boolean simpleMode)
	{
		this.simpleMode = simpleMode;
	}

	public void setFullscreenMode(boolean fullscreenMode)
	{
		this.fullscreenMode = fullscreenMode;

		// fullscreen mode is not simple
		if (fullscreenMode)
		{
			simpleMode = false;
		}

		// Clears holders registered under the previous mode so position lookups no longer return
		// them.
		clearViewHolderData();
	}

	public boolean isPositionIdVisible()
	{
		return positionIdVisible;
	}

	public void setPositionIdVisible(boolean showPositionId)
	{
		positionIdVisible = showPositionId;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// The child position doubles as its id, so ids shift when data changes; `hasStableIds`
		// reports false accordingly.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon)
	{
		return groups.get(groupPosition).getPositions().get(childPosititon);
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		return groups.get(groupPosition).getPositions().size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		// Only indexes past the end are guarded and yield null; for example, with 3 groups,
		// `getGroup(3)` is null.
		return (groups.size() > groupPosition) ? groups.get(groupPosition) : null;
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		return null;
	}

	public List<PositionGroupData> getGroups()
	{
		return groups;
	}

	/**
	 * Linear scan that returns the first holder at this group position, or null when none is
	 * registered.
	 */
	protected GroupViewHolder getGroupViewHolder(int groupPosition)
	{
		for (GroupViewHolder gvh : groupViewHolders)
		{
			if (gvh.groupPosition == groupPosition)
			{
				return gvh;
			}
		}

		return null;
	}

	/**
	 * Scratch list reused by each call and cleared first, so its contents mean something only
	 * during one call.
	 */
	private List<GroupViewHolder> toBeRemovedGVH = new ArrayList<GroupViewHolder>(2);

	protected void removeExistingViewHolder(int groupPosition)
	{
		toBeRemovedGVH.clear();

		for (GroupViewHolder gvh : groupViewHolders)
		{
			if (gvh.groupPosition == groupPosition)
			{
				toBeRemovedGVH.add(gvh);
			}
		}

		// `removeAll` relies on `GroupViewHolder.equals`, which compares only `groupPosition`, so
		// every holder at that position is dropped.
		groupViewHolders.removeAll(toBeRemovedGVH);
	}

	/**
	 * Same reusable scratch-list pattern, applied to the sticky holder list.
	 */
	List<GroupViewHolder> toBeRemovedSVH = new ArrayList<GroupViewHolder>(2);

	protected void removeExistingStickyViewHolder(int groupPosition)
	{
		toBeRemovedSVH.clear();

		for (GroupViewHolder gvh : groupStickyViewHolders)
		{
			if (gvh.groupPosition == groupPosition)
			{
				toBeRemovedSVH.add(gvh);
			}
		}

		groupStickyViewHolders.removeAll(toBeRemovedSVH);
	}

	protected boolean hasExistingViewHolder(int groupPosition)
	{
		for (GroupViewHolder gvh : groupViewHolders)
		{
			if (gvh.groupPosition == groupPosition)
			{
				return true;
			}
		}

		return false;
	}

	private List<ItemViewHolder> toBeRemovedIVC = new ArrayList<ItemViewHolder>(2);

	/**
	 * Removes all item holders at exactly this group and child pair; for example, (1, 3) drops
	 * holders at group 1 child 3 but keeps those at group 1 child 2.
	 */
	protected void checkForExistingItemViewHolder(int groupPosition, int childPosition)
	{
		toBeRemovedIVC.clear();

		for (ItemViewHolder ivh : itemViewHolders)
		{
			if (ivh.groupPosition == groupPosition && ivh.childPosition == childPosition)
			{
				toBeRemovedIVC.add(ivh);
			}
		}

		itemViewHolders.removeAll(toBeRemovedIVC);
	}

	@Override
	public void clearViewHolderData()
	{
		groupViewHolders.clear();
		groupStickyViewHolders.clear();
		itemViewHolders.clear();
	}

	@Override
	public void doViewHolderUpdate()
	{
	}

	protected void fireCancelClicked(PositionEntity position, int groupIdx, int childIdx)
	{
		// The field is read once into a local so the null check and the call see the same listener
		// even if it is replaced in between.
		GroupedItemSelectedListener<PositionEntity> closeListener = this.closeListener;
		if (closeListener != null)
		{
			closeListener.itemSelected(position, groupIdx, childIdx);
		}
	}

	public void setGroupCancelListener(GroupedItemSelectedListener<PositionGroupData> listener)
	{
		this.closeGroupListener = listener;
	}

	protected void fireGroupCancelClicked(PositionGroupData group, int groupIdx, int childIdx)
	{
		GroupedItemSelectedListener<PositionGroupData> closeGroupListener = this.closeGroupListener;
		if (closeGroupListener != null)
		{
			closeGroupListener.itemSelected(group, groupIdx, childIdx);
		}
	}

	public void setCancelListener(GroupedItemSelectedListener<PositionEntity> listener)
	{
		this.closeListener = listener;
	}

	protected void fireDetailsClicked(PositionEntity position, int groupIdx, int childIdx)
	{
		GroupedItemSelectedListener<PositionEntity> detailsListeners = this.detailsListeners;
		if (detailsListeners != null)
		{
			detailsListeners.itemSelected(position, groupIdx, childIdx);
		}
	}

	public void setDetailsListener(GroupedItemSelectedListener<PositionEntity> listener)
	{
		this.detailsListeners = listener;
	}

	public void setReloadAction(Runnable reloadAction)
	{
		this.reloadAction = reloadAction;
	}

	/**
	 * Any `Throwable` from the reload action is logged and swallowed so it never reaches the
	 * caller.
	 */
	protected void fireReloadAction()
	{
		try
		{
			Runnable reloadAction = this.reloadAction;
			if (reloadAction != null)
			{
				reloadAction.run();
			}
		}
		catch (Throwable t)
		{
			Logger.write(t);
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition)
	{
		super.onGroupCollapsed(groupPosition);

		GroupViewHolder gvh = getGroupViewHolder(groupPosition);
		// The title bar is toggled only in fullscreen mode and only when a holder is registered
		// for that group; otherwise expanding or collapsing changes nothing here.
		if (fullscreenMode && gvh != null)
		{
			gvh.titleBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGroupExpanded(int groupPosition)
	{
		super.onGroupExpanded(groupPosition);

		GroupViewHolder gvh = getGroupViewHolder(groupPosition);
		if (fullscreenMode && gvh != null)
		{
			gvh.titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * View holder used for position items.
	 */
	class ItemViewHolder
	{
		View cell;
		/**
		 * -1 marks a holder not yet bound to any row.
		 */
		int groupPosition = -1;
		int childPosition = -1;

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			ItemViewHolder that = (ItemViewHolder) o;

			if (groupPosition == that.groupPosition && childPosition == that.childPosition)
				return true;

			return false;
		}

		@Override
		public int hashCode()
		{
			// Consistent with `equals`, which matches the same two fields; for example, (1,2) and
			// (2,1) both hash to 3 but are not equal.
			return groupPosition ^ childPosition;
		}
	}

	/**
	 * View holder used for groups.
	 */
	class GroupViewHolder
	{
		TextView tvName;
		TextView tvPL;
		ImageView imgState;
		ImageView imgCancel;
		LinearLayout titleBar;
		View cell;
		LinearLayout wrap;

		/**
		 * -1 until bound; it is the only field `equals` and `hashCode` use, so the view references
		 * never affect matching.
		 */
		int groupPosition = -1;
		boolean isExpanded;

		TextView ocHeader;
		TextView odHeader;
		TextView ptHeader;
		TextView tpHeader;
		TextView plHeader;
		TextView aHeader;

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			GroupViewHolder that = (GroupViewHolder) o;

			if (groupPosition == that.groupPosition)
				return true;

			return false;
		}

		@Override
		public int hashCode()
		{
			return groupPosition;
		}
	}
}
