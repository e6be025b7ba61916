/*
 * Supplies a home-screen card's title, subtitle, icon, button and visibility, with text taken by
 * key from the home-screen string provider and visibility from the user information returned by
 * JioDriveAPI.
 */
package com.brateria.homeui.ui.components.verifyemail.viewmodel

import android.content.Context

import com.brateria.homeui.data.ButtonData
import com.brateria.homeui.data.IconData
import com.vallelia.jio.jiosdk.JioDriveAPI

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.HomeColors
import androidx.lifecycle.ViewModel

class VerifyEmailCardViewModel : ViewModel(), KoinComponent {
    private val TAG = "VERIFY_EMAIL_MOBILE_CARD"
    private val stringRepository: StringRepository by inject()
    /**
     * This initializer reads the injected repository, so that property must stay declared above
     * it.
     */
    private val stringProviderHomeScreen = stringRepository.createStringProvider(
        SdkModule.HOMESCREEN_MODULE)
    fun getTitle(): String = stringProviderHomeScreen.getString("verify_email_mobile")

    fun getSubtitle(): String = stringProviderHomeScreen.getString("protect_account_by_verifying_email")

    fun getIconData(): IconData = IconData("Ȱ", HomeColors.iconColor())

    /**
     * The click callback receives the fixed key "view"; by default nothing happens.
     */
    fun getButtonData(onButtonClick: (String) -> Unit = {}): ButtonData<Unit> = ButtonData(
        text = stringProviderHomeScreen.getString("view"),
        onClick = { onButtonClick("view") }
    )
    /**
     * A null user information also shows the card, so a failed lookup still yields true.
     */
    fun isShowCard(context: Context): Boolean {
        val userInfo = JioDriveAPI.getUserInformation(context)
        // Show only if user is not prepaid or not active
        return userInfo == null || !userInfo.prepaid || !userInfo.active
    }
}
