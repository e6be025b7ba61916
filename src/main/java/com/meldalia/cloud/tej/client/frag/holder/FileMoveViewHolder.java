/*
 * Shows one row of a move-destination list in a RecyclerView. The constructor binds the views and
 * makes the item view clickable. bind() fills in the title and a plural child count from an IFile,
 * and a click passes the row's adapter position and current file to the OnFileMoveListener.
 * release() drops the file, resources and listener and removes the click handler, so bind() cannot
 * run again after release() because resources is then null.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.app.Activity;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.frag.bean.IFile;

import jio.cloud.drive.R;

public class FileMoveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    @BindView(R.id.file_icon)
    ShapeFontButton iconView;
    @BindView(R.id.file_title)
    TextView title;
    @BindView(R.id.file_move_item_view)
    View mainClickableView;

    @BindView(R.id.file_count_text_view)
    TextView mChildCount;

    private OnFileMoveListener listener;
    private IFile file;
    private Resources resources;

    public FileMoveViewHolder(Activity context, View itemView, OnFileMoveListener listener) {
        super(itemView);
        this.listener = listener;
        this.resources = context.getResources();
        ButterKnife.bind(this, itemView);
        mainClickableView.setOnClickListener(this);
    }

    public void release() {
        file = null;
        this.resources = null;
        mainClickableView.setOnClickListener(null);
        listener = null;
    }

    public void bind(IFile file) {
        this.file = file;
        title.setText(file.getTitle());
        // The child count is passed twice: once to choose the plural form and once as the format
        // argument. So a count of 1 and a count of 3 can pick different plural strings, each with
        // the number filled in.
        mChildCount.setText(resources.getQuantityString(R.plurals.files, this.file.getFolderChildCount(), this.file.getFolderChildCount()));
    }


    @Override
    public void onClick(View v) {
        // After release() the listener is null, so a late click does nothing instead of failing.
        if (listener != null)
            listener.onFileMoveClicked(getAdapterPosition(), file);
    }


    public interface OnFileMoveListener {
        void onFileMoveClicked(int position, IFile file);
    }

}
