package com.galsavik.mhood.libsso.ui.fragment;

/**
 * Request codes, sizes and keys MyAccountFragment publishes under readable names.
 */
final class MyAccountFragmentCls {
	static final int CHANGE_PWD_REQUEST = 1101;
	static final int REQUEST_CODE_GALLERY = 1102;
	static final int REQUEST_CODE_CAMERA = 1103;
	static final int REQUEST_CODE_CROP = 1104;
	static final int REQUEST_CODE_LOCAL_CROP = 1105;
	static final int CROP_OUTPUT_X = 100;
	static final int CROP_OUTPUT_Y = 100;
	static final String CHANGE_PWD = "change_pwd";
	static final String DIALOG_TAG = "my_account_dialog";
	static final int PROGRESS_DIALOG_ID = 1200;
	static final boolean IS_CLICKS_ON_LOGOUT = false;

	private MyAccountFragmentCls() {
	}
}
