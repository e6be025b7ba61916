package com.meldalia.cloud.tej.amiko.contactdetail

import android.content.Context

/**
 * One AccountType per account type and data set, made on first use and kept for the process.
 */
class AccountTypeRegistry private constructor() {
    private val accountTypes = HashMap<Pair<String?, String?>, AccountType>()

    @Synchronized
    fun getAccountType(accountType: String?, dataSet: String?): AccountType? =
        accountTypes.getOrPut(Pair(accountType, dataSet)) { AccountType(accountType, dataSet) }

    companion object {
        private val instance = AccountTypeRegistry()

        fun getInstance(context: Context?): AccountTypeRegistry? = instance
    }
}
