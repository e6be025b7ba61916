/*
 * Enum of three constants, IN, OUT and INOUT, with no further behavior.
 */
package com.meldalia.cloud.tej.client.ui;

public enum PulseDrawable$SineWaveInterpolator$Type {
    IN, OUT, INOUT
}
