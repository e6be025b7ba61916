package com.galsavik.mhood.libsso.utils;

/**
 * Outcome of the start-up SIM check: go on, or sign the user out because the SIM changed.
 */
public enum SSOSIMState {
	SUCCESS,
	LOGOUT
}
