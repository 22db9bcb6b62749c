/*
 * Binds ServerAlarmEntity alarms into alarms_row views using a ViewHolder stored in each row's
 * tag. Each row shows the quote code, the last-trigger text, the condition message built by
 * AlarmUtils, and an on or off image for the alarm's enabled state.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.server.alarms.persist.ServerAlarmEntity;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter for the alarms list view.
 *
 *
 */
public class AlarmsAdapter extends ArrayAdapter<ServerAlarmEntity>
{
    
	private ArrayList<ServerAlarmEntity> items;
	private LayoutInflater inflater;
	
	
	/**
	 * Constructor.
	 *
	 * @param context
	 * @param items
	 */
	public AlarmsAdapter(Context context, ArrayList<ServerAlarmEntity> items) 
    {
            super(context, 0, items);
            this.items = items;
            // Requires the MainHost instance to exist at construction.
            inflater = MainHost.getInstance().getLayoutInflater();
    }

	/**
	 * Update the view in the list.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		ViewHolder holder;
		
		ServerAlarmEntity alarm= items.get(position);
		
		if (v == null) 
		{
			v = inflater.inflate(R.layout.alarms_row, null);
			holder = new ViewHolder();
			
			holder.tvQuote = (TextView)v.findViewById(R.id.quotename);
			holder.tvLastFire = (TextView)v.findViewById(R.id.lastfire);
			holder.tvCondition = (TextView)v.findViewById(R.id.condition);
			holder.ivImage = (ImageView)v.findViewById(R.id.img);
			
			v.setTag(holder);
		}else{
			holder = (ViewHolder)v.getTag();
		}
		
		if (alarm != null)
		{
			holder.tvQuote.setText(alarm.getRequest().getQuoteCode());
			// Calendar.getInstance().getTime().getTime() is the current time in epoch
			// milliseconds, the reference point for the last-trigger text.
			holder.tvLastFire.setText(AlarmUtils.formatLastTriggered(alarm, Calendar.getInstance().getTime().getTime()));
			holder.tvCondition.setText(AlarmUtils.composeAlarmMessage(alarm));
			
			// Both branches replace the image so a recycled row never keeps another alarm's state;
			// postInvalidate requests a redraw.
			if (alarm.isEnabled())
			{
				holder.ivImage.setImageDrawable(MainHost.getInstance().getResources().getDrawable(R.drawable.on));
				holder.ivImage.postInvalidate();
				
			}else{
				holder.ivImage.setImageDrawable(MainHost.getInstance().getResources().getDrawable(R.drawable.off));
				holder.ivImage.postInvalidate();
			}
			
		}					
		
        return v;
	}
	
	
	/**
	 * View holder.
	 *
	 */
	class ViewHolder
	{
		public TextView tvQuote = null;
		public TextView tvLastFire = null;
		public TextView tvCondition = null;
		public ImageView ivImage = null;
	}
	
}
