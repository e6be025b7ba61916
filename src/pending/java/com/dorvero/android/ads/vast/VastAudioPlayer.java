/*
 * Exposes a MediaPlayer through AdPlayback: ad duration and position come from the player, and
 * stopPlayback stops and then releases it.
 */
package com.dorvero.android.ads.vast;

import android.media.MediaPlayer;

import unnamed.AdPlayback;

public class VastAudioPlayer extends MediaPlayer implements AdPlayback {

    public void stopPlayback() {
        stop();
        release();
    }

    @Override
    public int getAdDuration() {
        return getDuration();
    }

    @Override
    public int getAdCurrentPosition() {
        return getCurrentPosition();
    }

}
