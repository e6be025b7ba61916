/*
 * Recycler adapter that shows a fixed list of board files as cover choices. Each new row inflates
 * an item binding and wraps it in a view holder that carries the shared click listener. Binding
 * then hands the file at that position to the holder.
 */
package com.meldalia.cloud.tej.board.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.meldalia.cloud.tej.board.common.RxAdapter;

import java.util.List;

import unnamed.BoardCoverPickerItemBinding;
import unnamed.BoardCoverPickerViewHolder;

public class BoardCoverPickerAdapter extends RxAdapter<BoardCoverPickerViewHolder> {

	/**
	 * Holds only the most recently inflated row binding, because each onCreateViewHolder call
	 * overwrites it.
	 */
	public BoardCoverPickerItemBinding binding;
	/**
	 * Kept by reference, so the row count follows any change to the caller's list, though nothing
	 * in this adapter signals such changes.
	 */
	private final List<JioBoardFile> jioBoardFileList;
	private BoardCoverPickerViewHolder.OnItemClickListener itemClickListener;

	public BoardCoverPickerAdapter(final List<JioBoardFile> jioBoardFileList, BoardCoverPickerViewHolder.OnItemClickListener itemClickListener) {
		this.jioBoardFileList = jioBoardFileList;
		this.itemClickListener = itemClickListener;
	}


	@Override
	public int getItemCount() {
		return jioBoardFileList.size();
	}


	@Override
	public void onBindViewHolder(final BoardCoverPickerViewHolder holder, final int position) {
		final JioBoardFile jioBoardFile = jioBoardFileList.get(position);
		holder.bind(jioBoardFile);
	}


	@Override
	public void onDestroy() {

	}


	@Override
	public BoardCoverPickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
		binding = BoardCoverPickerItemBinding.inflate(layoutInflater, viewGroup, false);
		// Every holder gets the same listener that was passed to the constructor.
		return new BoardCoverPickerViewHolder(viewGroup.getContext(), binding, itemClickListener);

	}

}
