package com.meldalia.cloud.tej.amiko.contactdetail;

import android.text.style.QuoteSpan;

/**
 * Holds a QuoteSpan subclass whose margin comes from a field.
 */
public class HtmlUtils {

    /**
     * QuoteSpan whose leading margin is taken from a field, initialised to the default.
     */
    public static class StreamItemQuoteSpan extends QuoteSpan {
        /**
         * Returned for every line, so first and later lines get the same margin.
         */
        private int leadingMargin = super.getLeadingMargin(true);
        @Override
        public int getLeadingMargin(boolean first) {
            return leadingMargin;
        }
    }
}
