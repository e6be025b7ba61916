/*
 * Abstract activity type that adds nothing of its own to BaseCompatActivity, so subclasses inherit
 * its behaviour unchanged.
 */
package com.meldalia.cloud.tej.client.app.ext;

import com.meldalia.cloud.tej.client.app.BaseCompatActivity;

public abstract class BaseLoginActivity extends BaseCompatActivity {


}
