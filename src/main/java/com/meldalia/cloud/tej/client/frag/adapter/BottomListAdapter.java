/*
 * Feeds a RecyclerView strip of files from one of two lists, plain IFile items or board files,
 * chosen by mIsBoard, and tracks a single selected row. Each holder receives its item plus the
 * selected position, and clicks go to the listener given to the constructor.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.vallelia.jio.jiosdk.system.IFile;
import com.meldalia.cloud.tej.common.Util;

import java.util.ArrayList;
import java.util.List;

import jio.cloud.drive.R;

import com.meldalia.cloud.tej.client.frag.IntermediateFileFragment;
import com.meldalia.cloud.tej.client.frag.holder.BottomListHolder;

public class BottomListAdapter extends RecyclerView.Adapter<BottomListHolder> {
    private List<IFile> mBottomList = new ArrayList<>();
    private List<JioBoardFile> mBoardBottomList = new ArrayList<>();

    private IntermediateFileFragment.BottomItemClickListener mBottomItemClicked;
    /**
     * -1 means no row is selected.
     */
    private int mSelectedPosition = -1;
    private boolean mIsBoard;

    public BottomListAdapter(List<IFile> files,IntermediateFileFragment.BottomItemClickListener bottomItemClicked){
        mBottomList = files;
        mBottomItemClicked = bottomItemClicked;
    }

    /**
     * Board mode takes effect only when isBoard is true; with false, counts and binds come from
     * the empty IFile list.
     */
    public BottomListAdapter(List<JioBoardFile> files,IntermediateFileFragment.BottomItemClickListener bottomItemClicked, boolean isBoard){
        mBoardBottomList = files;
        mBottomItemClicked = bottomItemClicked;
        mIsBoard = isBoard;
    }

    /**
     * Replaces the board list without notifying the adapter, so the caller must trigger a refresh
     * for the rows to change.
     */
    public void setBottomList(List<JioBoardFile> files){
        mBoardBottomList = files;
    }

    public void setSelectedPosition(int position){
        // Out-of-range positions are ignored. Otherwise both the old row and the new one are
        // rebound so the old highlight clears: with 8 items, moving from 2 to 5 redraws rows 2 and
        // 5.
        if((position>=0) & (position<getItemCount())){
            if(mSelectedPosition>=0 && mSelectedPosition<getItemCount()){
                notifyItemChanged(mSelectedPosition);
            }
            mSelectedPosition = position;
            notifyItemChanged(mSelectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return mIsBoard ? mBoardBottomList.size() : mBottomList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BottomListHolder holder, int position) {
        // Board items are converted with Util.convertBoardFileToIFile on every bind.
        if(mIsBoard)
        holder.bind(Util.convertBoardFileToIFile(mBoardBottomList.get(position)),mSelectedPosition);
        else
        holder.bind(mBottomList.get(position),mSelectedPosition);
    }

    @NonNull
    @Override
    public BottomListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.bottom_list_item,parent,false);
        return new BottomListHolder(view,mBottomItemClicked);
    }
}
