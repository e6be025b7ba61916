/*
 * Maps two SDK actions to their wire strings, in both directions: toString gives the string and
 * fromString finds the constant.
 */
package com.vallelia.jio.jioboardsdk.networkCalls;

public class BoardHttpConstants {
    public enum SdkActionList{
        FEED_DELTA("feedDelta"),
        DETAIL_DELTA("detailDelta");
        private final String name;

        private SdkActionList(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }

        public static SdkActionList fromString(String text) {
            for (SdkActionList b : SdkActionList.values()) {
                // Matching ignores case, so "FEEDDELTA" gives FEED_DELTA; unknown text, or null,
                // falls through and returns null.
                if (b.name.equalsIgnoreCase(text)) {
                    return b;
                }
            }
            return null;
        }
    }
}
