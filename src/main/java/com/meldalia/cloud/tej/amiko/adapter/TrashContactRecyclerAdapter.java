/*
 * Lists trashed contacts, showing each one's name, the time it was deleted, and either a photo or
 * an icon, and lets taps toggle a row's selection. A tap calls toggleSelection, which goes to
 * selectView; that method updates both the position set and the GUID list, then redraws every row.
 * onBindViewHolder then calls handleSelection to draw either a check icon or a profile icon. When
 * a row is removed, remove shifts selection keys above it down by one so they stay aligned with
 * positions. Callers read the chosen rows through getSelectedCount, getSelectedIds and
 * getSelectedGUIDList, and removeSelection clears them.
 */
package com.meldalia.cloud.tej.amiko.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.contact.CABContact;
import com.vallelia.jio.jiosdk.contact.Contact;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.client.fonticon.FontView;
import com.meldalia.cloud.tej.common.Util;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import jio.cloud.drive.R;

/**
 * Selection is keyed by adapter position in mSelectedItemsIds. mGUIDList holds the matching
 * contact GUIDs and changes only alongside it in selectView, remove and removeSelection.
 */
public class TrashContactRecyclerAdapter extends RecyclerView.Adapter<TrashContactRecyclerAdapter.TrashViewHolder>
        implements View.OnLongClickListener {
    private LayoutInflater mLayoutInflater;
    private ArrayList<CABContact> mTrashContactList;
    private Context mContext;

    private TrashSwipeLongClickListener mTrashSwipeLongClickListener;

    private SwipeCallBackListener swipeCallBackListener;

    /**
     * Holds only true entries, because deselecting deletes the key instead of storing false; this
     * is why size() equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * A CopyOnWriteArrayList lets callers iterate the list returned by getSelectedGUIDList while
     * it is being changed, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<String> mGUIDList;
    /**
     * Starts true and is only read and written through isSwipeEnabled and setSwipeEnabled.
     */
    private boolean swipeEnabled = true;
    private TrashItemClick mTrashItemClick;

    public class TrashViewHolder extends RecyclerView.ViewHolder {
        public ImageView profileImageView;
        public FontView profileFontView;
        public TextView nameView;
        public TextView dateTimeView;

        public TrashViewHolder(View itemView) {
            super(itemView);
            profileImageView = (ImageView) itemView.findViewById(R.id.contact_profile_trash);
            profileFontView = (FontView) itemView.findViewById(R.id.contact_profile_fontview_trash);
            profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            nameView = (TextView) itemView.findViewById(R.id.contact_name);
            dateTimeView = (TextView) itemView.findViewById(R.id.date_time);

        }

        public TextView getDateTimeView() {
            return dateTimeView;
        }

        public FontView getProfileFontView() {
            return profileFontView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getProfileImageView() {
            return profileImageView;
        }
    }

    public interface TrashSwipeLongClickListener {

    }

    public interface SwipeCallBackListener {

    }

    /**
     * The contact list is kept by reference; selection starts empty in both the position array and
     * the GUID list.
     */
    public TrashContactRecyclerAdapter(Context context, ArrayList<CABContact> contacts) {
        mContext = context;
        mTrashContactList = contacts;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedItemsIds = new SparseBooleanArray();
        mGUIDList = new CopyOnWriteArrayList<>();

    }

    @Override
    public int getItemCount() {
        return (mTrashContactList != null) ? mTrashContactList.size() : 0;
    }

    public void setList(ArrayList<CABContact> contactList) {
        mTrashContactList = contactList;
    }

    @Override
    public void onBindViewHolder(@NonNull final TrashViewHolder holder, int position) {
        CABContact cabContact = mTrashContactList.get(position);
        Contact contact = cabContact.getContact();
        String name = contact.getFormattedName();
        // Html.fromHtml renders the name as HTML, so markup inside a formatted name is shown as
        // styling rather than as literal tags.
        holder.getNameView().setText(Html.fromHtml(name));
        String guid = cabContact.getContactid();
        // lastupdateon, in milliseconds, is turned into the displayed deletion time by the shared
        // Utils formatter, using the context.
        String deletedDate = Utils.INSTANCE.convertMillisToLastBackupTimeFormat(cabContact.getLastupdateon(), mContext);
        holder.getDateTimeView().setText(deletedDate);
        String contactImageUrl = contact.getPhotoURL();


        // A row with a photo URL gets its image loaded into the image view, with a transparent
        // drawable passed along. A row without one shows the font view, which carries the
        // selection or profile icon.
        if (!TextUtils.isEmpty(contactImageUrl)) {
            holder.getProfileImageView().setVisibility(View.VISIBLE);
            String imageUrl = contactImageUrl.toString();
            Util.loadImage(imageUrl, holder.getProfileImageView(), ImageView.ScaleType.CENTER_CROP,
                    null, mContext, false,
                    ContextCompat.getDrawable(mContext, R.drawable.transparent_drawable),true, true);
        }else {
            holder.getProfileFontView().setVisibility(View.VISIBLE);
            handleSelection(holder.getProfileFontView(),position);

        }


        // Selection decides the final layering. A selected row hides the image and raises the
        // check icon. Otherwise the image, when the row has one, is made visible and raised above
        // the icon.
        if (mSelectedItemsIds.get(position)) {
            holder.getProfileFontView().bringToFront();
            holder.getProfileImageView().setVisibility(View.GONE);

            // handleSelection runs in both branches so a recycled holder always gets the icon and
            // description for its current position, not the ones from its previous row.
            handleSelection(holder.getProfileFontView(), position);
        } else {
            holder.getProfileImageView().bringToFront();
            holder.getProfileImageView().setVisibility(TextUtils.isEmpty(contactImageUrl) ? View.GONE : View.VISIBLE);
            handleSelection(holder.getProfileFontView(), position);
        }

    }

    /**
     * A selected row gets a check icon on a yellow circle with the "checked" content description;
     * any other row gets a profile icon on a white circle with the "unchecked" description. Both
     * paths set the icon, color, background and description, so nothing carries over from a reused
     * view.
     */
    private void handleSelection(FontView profileFontView, int position) {
        if (mSelectedItemsIds.get(position)) {
            String unicode = mContext.getResources().
                    getString(R.string.icon_check);
            profileFontView.setIconText(unicode);
            profileFontView.setIconColorRes(R.color.typoSecondary);
            profileFontView.setBackgroundResource(R.drawable.am_yellow_circle);
            Utils.INSTANCE.setContentDescription(profileFontView,mContext.getString(R.string.cd_contact_checked));
        } else {
            Utils.INSTANCE.setContentDescription(profileFontView,mContext.getString(R.string.cd_contact_unchecked));
            String unicode = mContext.getResources().
                    getString(R.string.icon_userProfile);
            profileFontView.setIconText(unicode);
            profileFontView.setIconColorRes(R.color.typoSecondary);
            profileFontView.setBackgroundResource(R.drawable.am_white_circle);
        }
    }

    @NonNull
    @Override
    public TrashViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mLayoutInflater.inflate(R.layout.am_trash_contact_list_item, viewGroup, false);
        final TrashViewHolder holder = new TrashViewHolder(v);
        // A tap on a row chooses it for the restore and delete buttons, or lets it go.
        v.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the holder is created, because
            // holders are rebound to other rows; NO_POSITION appears while a layout update is
            // still pending, and such taps are ignored.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                toggleSelection(position);
            }
        });
        return holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so it is passed on to other handlers.
        return false;
    }

    /**
     * The GUID is removed before the row leaves the list because it is read from the row at this
     * position. Example: with {1,3,5} selected, remove(3) drops row 3's GUID, keeps key 1, and
     * moves key 5 to 4, leaving {1,4}.
     */
    public void remove(int position) {
        if (mSelectedItemsIds.get(position)) {
            mGUIDList.remove(mTrashContactList.get(position).getContactid());
        }
        // Shifted keys go into a separate array because rewriting keys in mSelectedItemsIds while
        // walking it would reorder its entries during the loop.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < mSelectedItemsIds.size(); i++) {
            int key = mSelectedItemsIds.keyAt(i);
            if (key != position) {
                shifted.put(key > position ? key - 1 : key, mSelectedItemsIds.valueAt(i));
            }
        }
        // Clearing and refilling the same array, rather than replacing it, means a reference
        // returned earlier by getSelectedIds reflects the new positions.
        mSelectedItemsIds.clear();
        for (int i = 0; i < shifted.size(); i++) {
            mSelectedItemsIds.put(shifted.keyAt(i), shifted.valueAt(i));
        }
        mTrashContactList.remove(position);
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a key that is absent, so an unselected row
        // toggles to selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        // Fresh objects replace the old ones, so any array or list a caller got earlier from
        // getSelectedIds or getSelectedGUIDList keeps its old contents.
        mSelectedItemsIds = new SparseBooleanArray();
        mGUIDList = new CopyOnWriteArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Updates the position array and the GUID list together so they always describe the same rows,
     * then redraws every row so check icons and image layering follow the change.
     */
    private void selectView(int position, boolean value) {
        CABContact cabContact = mTrashContactList.get(position);
        String guid = cabContact.getContactid();
        if (value) {
            mSelectedItemsIds.put(position, value);
            mGUIDList.add(guid);
        } else {
            mSelectedItemsIds.delete(position);
            mGUIDList.remove(guid);
        }
        notifyDataSetChanged();

    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();

    }

    /**
     * Returns the live array, not a copy, so it changes along with later selections and removals.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public CopyOnWriteArrayList<String> getSelectedGUIDList() {
        return mGUIDList;
    }

    public boolean itemToBeClosed() {
        // Always returns false.
        return false;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isEmpty() {
         return getItemCount() == 0 ;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setSwipeCallBackListener(SwipeCallBackListener swipeCallBackListener) {
        this.swipeCallBackListener = swipeCallBackListener;
    }

    public void setSwipeLongClickListener(TrashSwipeLongClickListener trashSwipeLongClickListener) {
        this.mTrashSwipeLongClickListener = trashSwipeLongClickListener;
    }

    public void setTrashItemClick(TrashItemClick mTrashItemClick) {
        this.mTrashItemClick = mTrashItemClick;
    }

    /**
     * Declares the two trash operations, DELETE and RESTORE, as a nested enum; the interface
     * itself declares no methods.
     */
    public interface TrashItemClick {
        enum TrashOperation {
            DELETE,
            RESTORE
        }
    }
}
