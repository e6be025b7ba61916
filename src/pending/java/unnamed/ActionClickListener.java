/*
 * Holds the values fixed when the listener is created, so a click reports those values and not
 * whatever the row shows later.
 */
package unnamed;

import android.view.View;

import com.meldalia.cloud.tej.amiko.adapter.CABCursorRecyclerAdapter;

/** Forwards clicks to the adapter together with the bound item's data. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Adapter position at creation; it is not updated if the list later changes.
     */
    public final int position;
    public final String tag;
    public final String label;
    public final CABCursorRecyclerAdapter adapter;
    public final Integer itemId;
    public final ContactViewHolder item;

    public ActionClickListener(CABCursorRecyclerAdapter adapter, int position,
                        String tag, String label, ContactViewHolder item, Integer itemId) {
        this.adapter = adapter;
        this.position = position;
        this.tag = tag;
        this.label = label;
        this.item = item;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View v) {
        // The static callback receives the adapter explicitly, along with every stored value and
        // the clicked view.
        CABCursorRecyclerAdapter.onCabItemBound(adapter, position, tag, label, item, itemId, v);
    }
}
