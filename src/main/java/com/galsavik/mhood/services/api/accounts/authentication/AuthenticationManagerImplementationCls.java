package com.galsavik.mhood.services.api.accounts.authentication;

/**
 * Preference keys and the login notification id that AuthenticationManagerImplementation
 * publishes under readable names.
 */
final class AuthenticationManagerImplementationCls {
	static final String ˊ = "sso_token";
	static final String ˋ = "active_user";
	static final String ˎ = "lb_cookie";
	static final String ˏ = "auth_token";
	static final String ᐝ = "unique";
	static final String ʻ = "email";
	static final String ʼ = "mobile";
	static final String ʽ = "sso_level";
	static final String ͺ = "login_type";
	static final String ʿ = "imsi";
	static final String ˈ = "auth_mode_zla";
	static final String ˉ = "common_name";
	static final String ι = "notification_id";
	static final int ʾ = 4001;
	static final String ˌ = "jio_user_status";
	static final String ˍ = "jio_user_success";

	private AuthenticationManagerImplementationCls() {
	}
}
