/*
 * Screen shown to migrating users. onCreate inflates the binding and fills the static texts. It
 * then shows one of two buttons depending on the MY_FILES extra, greets the user by first name,
 * and shows a stored or default migration message. Both button handlers first record in private
 * shared preferences that the info was shown, then leave the screen. All methods share the
 * binding, which is cleared in onDestroy, so every access to it goes through safe calls.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.JioUtils
import com.privilix.StringProvider
import unnamed.MigrationInfoBinding
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ServiceLocator

class MigrationInfoActivity : BaseCompatActivity() {

    var binding: MigrationInfoBinding? = null
    val stringProviderFactoryLazy =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * The provider is built when the activity instance is constructed, before onCreate, so
     * setTextOnUI and the click handlers can use it without further setup.
     */
    val stringProvider: StringProvider = stringProviderFactoryLazy.value.createStringProvider(SdkModule.MISC_MODULE)


    override fun takeActionForDeepLinks() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The analytics event and the extra are read before super.onCreate; both need only the
        // application context and the launching intent.
        JioAnalyticUtil.logAboutJioDriveClicked(applicationContext)

        val fromMyFiles = intent.getBooleanExtra("MY_FILES", false)

        super.onCreate(savedInstanceState)

        binding = MigrationInfoBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        setTextOnUI()


        val display = windowManager.defaultDisplay

        // With MY_FILES true only the my-files button is visible, and otherwise only the continue
        // button is, so exactly one of the two handlers can be reached.
        if (fromMyFiles) {

            binding?.continueButton?.visibility =View.GONE
            binding?.myFilesButton?.visibility = View.VISIBLE
            binding?.myFilesButton?.text = stringProvider.getString("go_to_my_files")

            binding?.myFilesButton?.setOnClickListener {
                openMyFilesFromMigration(it)
            }
        } else {

            binding?.continueButton?.setOnClickListener(View.OnClickListener { v ->
                continueToMainOrFinish(fromMyFiles, v)
            })

            binding?.continueButton?.visibility = View.VISIBLE
            binding?.myFilesButton?.visibility = View.GONE
        }

        val userDetails = JioUtils.fetchUserDetails(applicationContext)
        // The greeting is filled only when both the user details and the first name exist;
        // otherwise the layout's own text stays.
        if (userDetails != null && userDetails.firstName != null) {
            binding?.dearUserText?.text =String.format(stringProvider.getString("migration_dear_user"), userDetails.firstName)
        }
        val sharedPreferences = getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO", Context.MODE_PRIVATE
        )
        val migrationMsg = sharedPreferences.getString(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATION_MESSAGE", ""
        )
        // The lookup defaults to an empty value, so an absent key and an empty stored message both
        // lead to the default text.
        if (migrationMsg != null && migrationMsg.length == 0) {
            binding?.messageText?.text = (stringProvider.getString("default_migration_text"))
        } else {
            binding?.messageText?.text = migrationMsg
        }


    }

    public override fun onResume() {

        super.onResume()

    }

    override fun onDestroy() {
        // Clearing the binding drops its view references; any later safe call on it does nothing.
        cleanUpResources()
        super.onDestroy()


    }

    /**
     * Sets the UI texts from the string provider.
     */

    fun setTextOnUI() {
        binding?.summaryText?.text = stringProvider.getString("migration_dear_user_summary")
        binding?.note1Title?.text = stringProvider.getString("migration_note1_title")
        binding?.note2Title?.text = stringProvider.getString("migration_note2_title")
    }


    private fun cleanUpResources() {

        binding = null

    }

    /**
     * Marks the info as shown, opens MainActivity with the launch-my-files flag and an empty
     * notification action, then finishes. The analytics call after finish still runs, because
     * finish only schedules destruction.
     */
    fun openMyFilesFromMigration(view: View) {
        markMigrationInfoShown()
       val mainActivity=Intent(this, MainActivity::class.java);
        mainActivity.putExtra("LAUNCH_MY_FILES_FROM_MIGRATION",true)
        mainActivity.putExtra("NOTIFICATION_INTENT_ACTION", "")
        startActivity(mainActivity);
        finish()
        JioAnalyticUtil.logMigrationMyFilesClickedEvent(applicationContext)
    }

    fun continueToMainOrFinish(fromMyFiles: Boolean, v: View) {

        markMigrationInfoShown()

        if (fromMyFiles) {
            val mainActivity=Intent(this, MainActivity::class.java);
            startActivity(mainActivity);
        } else {
            finish()
        }
    }

    /**
     * commit writes synchronously, so the flag is stored before the caller starts another activity
     * or finishes.
     */
    fun markMigrationInfoShown() {

        val sharedPreferences = getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO",Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()
        editor.putBoolean(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SHOW_MIGRATION_INFO", false
        )
        editor.commit()
    }

}
