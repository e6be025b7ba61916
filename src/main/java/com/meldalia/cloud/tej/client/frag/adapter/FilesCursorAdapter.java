/*
 * Binds cursor rows to file-list holders and applies a highlight string received over the default
 * EventBus. The inner TextHighlight registers itself when the adapter is built. Each TextHighlight
 * event posted on the bus replaces the highlight text used by later binds, and the holders get the
 * window attach and detach callbacks forwarded.
 */
package com.meldalia.cloud.tej.client.frag.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldalia.cloud.tej.amiko.adapter.CursorRecyclerAdapter;

import de.greenrobot.event.EventBus;

import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder;
import com.meldalia.cloud.tej.client.frag.holder.FilesCursorViewHolder;
import unnamed.FileListItemBinding;

public class FilesCursorAdapter extends CursorRecyclerAdapter<AnimatableViewHolder> {
    private FilesCursorViewHolder.ItemClickListener mItemClickListener;
    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private CharSequence mTextToHighlightString;
    private TextHighlight mTextHighlight;

    public FilesCursorAdapter(Activity activity,
                              final Cursor cursor,
                              FilesCursorViewHolder.ItemClickListener itemClickListener) {
        super(cursor);
        mLayoutInflater = LayoutInflater.from(activity);
        mActivity = activity;
        mItemClickListener = itemClickListener;
        mTextHighlight = new TextHighlight();
    }

    /**
     * Drops references for release. Call unRegisterEvent first, because it dereferences
     * mTextHighlight, which this method sets to null.
     */
    public void cleanUpResources() {
        mLayoutInflater = null;
        mActivity = null;
        mItemClickListener = null;
        mTextToHighlightString = null;
        mTextHighlight = null;
    }

    public void unRegisterEvent() {
        mTextHighlight.unregister();
    }

    /**
     * The highlight is set before bind so the row draws with the current text. Rows already on
     * screen keep the old highlight until they are rebound, because receiving an event does not
     * notify the adapter.
     */
    @Override
    public void onBindViewHolder(AnimatableViewHolder holder, Cursor cursor) {
        FilesCursorViewHolder audioListViewHolder = (FilesCursorViewHolder) holder;
        audioListViewHolder.setTextToHighlight(mTextToHighlightString);
        audioListViewHolder.bind(cursor);
    }

    @NonNull
    @Override
    public AnimatableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FileListItemBinding binding = FileListItemBinding.inflate(
                LayoutInflater.from(mActivity),
                parent,
                false
        );
        return new FilesCursorViewHolder(mActivity, binding, mItemClickListener);
    }

    /**
     * Both window callbacks are forwarded to the holder after the base adapter's handling.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull AnimatableViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AnimatableViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    public class TextHighlight {

        private CharSequence text;

        /**
         * Registering in the constructor means any TextHighlight instance created elsewhere also
         * registers itself as a subscriber until unregister is called.
         */
        public TextHighlight() {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        public void unregister() {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        public CharSequence getText() {
            return text;
        }

        public TextHighlight setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * EventBus calls this on the main thread for each posted TextHighlight. A null event is
         * ignored, but an event with null text clears the highlight.
         */
        public void onEventMainThread(TextHighlight textHighlight) {
            if (null != textHighlight) {
                mTextToHighlightString = textHighlight.getText();
            }
        }
    }
}
