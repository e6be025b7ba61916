/*
 * Shows a header row followed by IncomingItem rows, with adapter positions offset by one for the
 * header.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import unnamed.IncomingHeaderViewHolder;
import unnamed.IncomingItem;
import unnamed.IncomingItemViewHolder;
import unnamed.IncomingViewHolder;

public class IncomingAdapter extends RecyclerView.Adapter<IncomingViewHolder> {
    private static final int TOP = 0;

    private ArrayList<IncomingItem> mData;
    private LayoutInflater mInflater;
    private Random mRandom = new Random();
    private View.OnClickListener mClickListener;

    public IncomingAdapter(Context context, IncomingItem[] data, View.OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mClickListener = listener;
        mData = new ArrayList<>(Arrays.asList(data));
    }

    public void addMoreContent() {
        // Copies a randomly chosen existing item to the front of the data, which is adapter
        // position 1 after the header. nextInt throws if the data is empty.
        mData.add(0, new IncomingItem(mData.get(mRandom.nextInt(mData.size()))));
        notifyItemInserted(1);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return mData.size() + 1;
    }

    @Override
    public void onBindViewHolder(IncomingViewHolder holder, int position) {
        // The header row gets a null item; position 3, for example, binds mData.get(2).
        IncomingItem item = null;
        if (position > 0) {
            item = mData.get(position - 1);
        }
        holder.itemView.setOnClickListener(mClickListener);
        holder.setItem(item);
        holder.bind(item, position);
    }

    @Override
    public IncomingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TOP) {
            return new IncomingHeaderViewHolder(mInflater, parent);
        }
        return new IncomingItemViewHolder(mInflater, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header type; every other row uses type 1 and
        // IncomingItemViewHolder.
        if (position == 0) {
            return TOP;
        }
        return 1;
    }
}
