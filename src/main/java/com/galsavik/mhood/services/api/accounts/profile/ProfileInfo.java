package com.galsavik.mhood.services.api.accounts.profile;

/**
 * The signed-in user's profile as handed to an account provider with the account's session
 * details.
 */
public class ProfileInfo {
}
