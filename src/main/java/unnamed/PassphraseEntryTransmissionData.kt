package unnamed

/**
 * This data class represents the data present in the UI and some events for a particular action
 * */
data class PassphraseEntryTransmissionData(
    val status: Boolean = false,
    val errorMessage: String = "",
    val showWarningFont: Boolean = false,
    val exceededLimit: Boolean = false,
    val exceededLimitRemainingTime: Int = 0,
    val showMessageInOverlay: Boolean = false,
    val invalidPassPhraseLimit: Int = 0
)
