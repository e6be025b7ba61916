/*
 * Shows a list of contacts in a RecyclerView, each row giving the contact's account name and
 * formatted name. The caller supplies the list through setList, and getItemCount and
 * onBindViewHolder then read from it; each row view is inflated once in onCreateViewHolder and
 * reused through its holder.
 */
package com.meldalia.cloud.tej.amiko.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.jio.jiosdk.contact.Contact;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import java.util.ArrayList;

import jio.cloud.drive.R;

public class IgnoredListRecyclerAdapter extends RecyclerView.Adapter<IgnoredListRecyclerAdapter.ContactViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Set only by setList and null until then; getItemCount reports zero rows while it is null, so
     * onBindViewHolder is not reached.
     */
    private ArrayList<Contact> mContactsList;
    
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public AMTextView contactNameView;

        public AMTextView accountNameView;

        /**
         * Finds both text views once per inflated row, so rebinding a recycled row does not search
         * the view tree again.
         */
        public ContactViewHolder(View itemView) {
            super(itemView);
            contactNameView = (AMTextView) itemView.findViewById(R.id.contact_name_textview);
            accountNameView = (AMTextView) itemView.findViewById(R.id.account_name_textview);

        }

        public AMTextView getAccountNameView() {
            return accountNameView;
        }

        public AMTextView getContactNameView() {
            return contactNameView;
        }
    }

    public IgnoredListRecyclerAdapter(Context context) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return (mContactsList != null) ? mContactsList.size() : 0;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up in counts and binds.
     */
    public void setList(ArrayList<Contact> contactList) {
        mContactsList = contactList;
    }

    @Override
    public void onBindViewHolder(@NonNull final ContactViewHolder holder, int position) {
        Contact contact = mContactsList.get(position);
        holder.getAccountNameView().setText(contact.getAccountName());
        // The formatted name is wrapped in a SpannableString and set with BufferType.SPANNABLE, so
        // the view stores text whose spans can be changed later.
        SpannableString spannableString = new SpannableString(contact.getFormattedName());
        holder.getContactNameView().setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the layout's params be resolved against it.
        View v = mLayoutInflater.inflate(R.layout.am_contact_layout, parent, false);
        return new ContactViewHolder(v);
    }
}
