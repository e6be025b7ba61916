package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the contact row holders (InviteContactViewHolder extends it with the view it is given).
 */
public abstract class ContactViewHolderBase extends RecyclerView.ViewHolder {
    public ContactViewHolderBase(View itemView) {
        super(itemView);
    }
}
