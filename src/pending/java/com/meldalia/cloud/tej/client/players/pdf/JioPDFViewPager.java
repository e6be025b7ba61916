/*
 * Vertical pager that shows PDF pages through a PdfPageAdapter. loadDocument builds that adapter
 * for a file path and installs it. releaseAdapter closes it when it is the current adapter. In the
 * layout editor the pager only shows a placeholder background.
 */
package com.meldalia.cloud.tej.client.players.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meldalia.cloud.tej.client.players.pdf.view.VerticalViewPager;

import java.io.IOException;

import jio.cloud.drive.R;

import unnamed.PdfPageAdapter;

public class JioPDFViewPager extends VerticalViewPager {


    public JioPDFViewPager(Context context) {
        super(context);
    }

    /**
     * Releases the current adapter if it is a PdfPageAdapter.
     */
    public void releaseAdapter() {
        // Any other adapter type is left untouched, and so is a missing one.
        if (this.getAdapter() != null && this.getAdapter() instanceof PdfPageAdapter) {
            PdfPageAdapter adapter = (PdfPageAdapter) this.getAdapter();
            adapter.close();
        }
    }

    public void initAttributes(AttributeSet attributeSet) {
        // Only the design-time preview gets the placeholder. Running apps keep their normal
        // background.
        if (this.isInEditMode()) {
            this.setBackgroundResource(R.drawable.empty_boardfeed_placeholder);
        }
    }

    public JioPDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs only in the attribute-based constructor. The plain Context constructor skips it.
        initAttributes(attrs);
    }

    public void loadDocument(Context context, String documentPath) throws IOException {
        PdfPageAdapter.PdfPageAdapterBuilder builder = new PdfPageAdapter.PdfPageAdapterBuilder(context);
        builder.setPdfPath(documentPath);
        // The adapter gets the pager's own offscreen limit, so both keep the same number of
        // neighbouring pages.
        builder.setOffscreenPageLimit(getOffscreenPageLimit());
        setAdapter(builder.create());
    }

    // an IllegalArgumentException from the superclass touch handling is ignored
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
