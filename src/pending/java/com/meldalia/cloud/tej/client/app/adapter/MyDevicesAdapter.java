/*
 * Cursor-backed recycler adapter for device rows: the base class supplies the cursor row for each
 * position, and each holder binds itself from that row.
 */
package com.meldalia.cloud.tej.client.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meldalia.cloud.tej.amiko.adapter.CursorRecyclerAdapter;

import unnamed.MyDevicesItemBinding;
import unnamed.MyDevicesViewHolder;

/**
 * Class to dynamically load My Devices items using Cursor data
 */
public class MyDevicesAdapter extends CursorRecyclerAdapter<MyDevicesViewHolder> {


	private final LayoutInflater mLayoutInflater;
	public Activity mActivity;
	/**
	 * Points only at the latest inflated row, because each onCreateViewHolder call overwrites it.
	 */
	public MyDevicesItemBinding binding;

	/**
	 * The activity must be non-null, since the constructor fetches the inflater from it right
	 * away.
	 */
	public MyDevicesAdapter(Cursor c, Activity activity) {
		super(c);
		this.mActivity = activity;
		mLayoutInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public MyDevicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		binding = MyDevicesItemBinding.inflate(LayoutInflater.from(mActivity), parent, false);
		return new MyDevicesViewHolder(binding, mActivity);
	}

	@Override
	public void onBindViewHolder(final MyDevicesViewHolder viewHolder, final Cursor cursor) {
		viewHolder.bind(cursor);
	}
}
