/*
 * Lists videos as rows with a fixed video icon and the video's name, inflating a row only when no
 * recycled view is supplied.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.utils.VideoInfo;

import java.util.ArrayList;

public class VideoAdapter extends ArrayAdapter<VideoInfo> {
	private ArrayList<VideoInfo> items;

	public VideoAdapter(Context ctx, ArrayList<VideoInfo> items) {
		super(ctx, 0, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
			convertView = inflater.inflate(R.layout.video_row, null);
		}

		// Each item must be non-null, as its name is read without a check; the icon is set on
		// every bind whatever the item.
		VideoInfo item = items.get(position);
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		imgIcon.setImageResource(R.drawable.video);
		TextView tvName = (TextView) convertView.findViewById(R.id.name);
		tvName.setText(item.getName());

		return convertView;
	}
}
