package com.meldalia.cloud.tej.client.players;

// player display state: fullscreen or normal
public enum PlayerState {
    /**
     * A player is either in its normal layout or fullscreen; there is no other state.
     */
    NORMAL,
    FULLSCREEN,
}
