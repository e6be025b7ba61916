/*
 * Shows the environment configurations passed in by the launching intent as radio buttons and
 * saves whichever one the user picks. onCreate copies the parcelable array into mModel, then
 * makeRadioButtons adds one button per config and records each button id in buttonIds at the same
 * position as its config in mModel. A click looks up the button's id in buttonIds to find the
 * config, persists it through SettingsPreferenceActivity, and closes the activity.
 */
package com.galsavik.mhood.services.api.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galsavik.mhood.libcommon.R;

import java.util.List;
import java.util.Vector;

public class ConfigListActivity extends Activity {
    private Vector<JioEnvironmentConfig> mModel;
    private RadioGroup configGroup;
    private Vector<Integer> buttonIds;
    
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Parcelable[] cfgs = intent.getParcelableArrayExtra(SettingsPreferenceActivity.KEY_ALL_JIO_ENVIRONMENT_CONFIG);

        setContentView(R.layout.commonlib_config_list);
        setTitle(getResources().getString(R.string.commonlib_title_configs));

        // The launching intent must carry this array extra; if it is missing, cfgs is null and
        // reading its length throws.
        int configSize = cfgs.length;
        Vector<JioEnvironmentConfig> model = new Vector<JioEnvironmentConfig>(configSize);
        for (int i=0; i<configSize; i++) {
            model.add((JioEnvironmentConfig)cfgs[i]);
        }
        mModel = model;
        new StringBuilder("mModel: ").append(mModel);
        makeRadioButtons(model);
    }
    
    public void makeRadioButtons(final List<JioEnvironmentConfig> config_list) {
        int count = 0;
        // Built from the stored shared preferences, so it reflects the current choice; the button
        // whose config equals it starts checked.
        final JioEnvironmentConfig default_config = new JioEnvironmentConfig(this, getSharedPreferences("JIO_ENVIRONMENT_CONFIG", Context.MODE_MULTI_PROCESS));
        buttonIds = new Vector<Integer>();
        configGroup = (RadioGroup) findViewById(R.id.rgConfigs);
        LayoutParams rootLP = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        LayoutParams radioLP = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, 
        		LayoutParams.WRAP_CONTENT);
		LayoutParams dividerParam = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT,
        		 1);
		float density = getResources().getDisplayMetrics().density;
		// Converts 10dp to pixels, rounded to nearest: density 1.5 gives 15.5, truncated to 15.
		int padding = (int) (10 * density + 0.5f);
		rootLP.setMargins(0, padding, 0, 0);
		dividerParam.setMargins(padding, padding, padding, padding);
		radioLP.setMargins(padding, 0, padding, 0);
		configGroup.setLayoutParams(rootLP);
		for (final JioEnvironmentConfig config : config_list) {
			// A divider goes before every button but the first, so dividers only appear between
			// buttons.
			if(count > 0){
		        View v = new View(this);
		        v.setLayoutParams(dividerParam);
		        v.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		        configGroup.addView(v);
			}
            RadioButton button = new RadioButton(this);
            button.setLayoutParams(radioLP);
            button.setText(config.getDescription());
            StringBuffer idBuffer = new StringBuffer("rb");
            idBuffer.append(Integer.toString(count));
            idBuffer.append("_");
            idBuffer.append(config.getIDAMVersion());
            // The id is the hash of text such as "rb0_" plus the config's getIDAMVersion value;
            // count keeps configs that share a version apart.
            int id = idBuffer.toString().hashCode();
            button.setId(id);
            buttonIds.add(id);

            OnClickListener listener = new OnClickListener() {
                public void onClick(View v) {
                    if (((RadioButton)v).isChecked()) {
                        Integer btnId = v.getId();
                        // The list position equals count, which matches the config's index in
                        // mModel because onCreate passes mModel's own contents here.
                        int index = buttonIds.indexOf(btnId);
                        if (-1 != index) {
                            JioEnvironmentConfig config = mModel.get(index);
                            SettingsPreferenceActivity.persist(getApplicationContext(), getSharedPreferences("JIO_ENVIRONMENT_CONFIG", Context.MODE_MULTI_PROCESS), config);
                            ConfigListActivity.this.finish();
                        }
                    }
                }
            };
            
            if (config.equals(default_config)) {
                button.setChecked(true);
            }
            button.setOnClickListener(listener);
            configGroup.addView(button);
            count++;
        }
    }
}
