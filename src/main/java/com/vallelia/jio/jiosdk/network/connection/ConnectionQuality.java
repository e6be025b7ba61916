/*
 * Quality levels declared from UNKNOWN and POOR up to EXCELLENT, which is also their ordinal
 * order.
 */
package com.vallelia.jio.jiosdk.network.connection;

public enum ConnectionQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
