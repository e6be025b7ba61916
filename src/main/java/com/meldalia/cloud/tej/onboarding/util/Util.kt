package com.meldalia.cloud.tej.onboarding.util

import unnamed.LogUtils

object Util {
    fun isMobileNum(input: String): Boolean {
        // Needs exactly 10 ASCII digits; spaces, signs or a country code fail.
        return "^[0-9]{10}$".toRegex().matches(input)
    }

    fun removeCountryCode(phoneNumber: String): String {
        // Without "+91" the result is an empty string, not the input.
        return if (phoneNumber.contains("+91")) {
            phoneNumber.removePrefix("+91")
        } else {
            ""
        }
    }

    fun splitStringByStar(originalString: String): List<String> {
        return originalString.split("*").map { it.trim() }
    }

    fun getFormattedTime(time: Int): String {
        val minute = time / 60
        val second = time % 60
        // Minutes are not wrapped into hours: 3725 gives "62:05".
        return String.format("%02d:%02d", minute, second)
    }

    fun formatTextWithPlaceholder(text: String, placeHolder: String): String {
        val startPlaceHolder = "{"
        val endPlaceHolder = "}"
        // Matches only the literal "{}"; every occurrence is replaced.
        val regex = "${Regex.escape(startPlaceHolder)}${Regex.escape(endPlaceHolder)}".toRegex()
        return text.replace(regex, placeHolder)
    }

    fun formatPhoneNumber(phoneNumber: String) : String? {
        try {
            // Input shorter than 10 characters makes substring throw, and the catch returns null;
            // characters after index 9 are ignored.
            val firstThreeDigits = phoneNumber[0]
            val nextTwoDigits = phoneNumber[2]
            val lastTwoDigits = phoneNumber.substring(8, 10)

            // Show only the first, third and last two digits; the rest are masked
            val maskedNumber = "+91-$firstThreeDigits*$nextTwoDigits*****$lastTwoDigits"

            return maskedNumber
        }catch (e: java.lang.Exception){
            LogUtils.debug("PhoneNumError", "Phone number length is less than 10")
            return  null
        }
    }

    fun formatEmail(email: String): String? {
        return try {
            // Split the email into local part and domain
            val atIndex = email.indexOf('@')
            if (atIndex == -1 || atIndex == email.length - 1) {
                // If '@' is not found or it's the last character, return the original email
                return email
            }

            val localPart = email.substring(0, atIndex)
            val domain = email.substring(atIndex + 1)

            // Split the domain into first part and last part (e.g., gmail.com)
            val domainParts = domain.split('.')

            // If there's no period in the domain or it's malformed, return the original email
            if (domainParts.size < 2) return email

            // Labels between the first and last dot are dropped, so "mail.co.uk" becomes
            // "ma**.uk".
            var firstDomainPart = domainParts[0] // The part before the first dot
            val lastDomainPart = domainParts.last() // The part after the last dot

            // Mask the first part of the domain
            if (firstDomainPart.length > 2) {
                firstDomainPart =
                    firstDomainPart.substring(0, 2) + "*".repeat(firstDomainPart.length - 2)
            }

            val maskedDomain = "$firstDomainPart.$lastDomainPart"

            // Handle masking of the local part based on its length
            val maskedLocalPart = when {
                // Local parts under 4 characters make the repeat count negative, which throws, and
                // the catch returns null.
                localPart.length < 8 -> {
                    // If below 8 characters: Show 2 characters at the start, 2 at the end, and mask the rest
                    localPart.take(2) + "*".repeat(localPart.length - 4) + localPart.takeLast(2)
                }

                // Example: length 10 gives middleIndex 4, so 2 shown, 2 masked, 1 shown, 3 masked,
                // 2 shown, 10 in all.
                localPart.length < 12 -> {
                    // From 8 to 11 characters: Show 2 characters at the start, 2 at the end, and the middle character visible
                    var middleIndex = localPart.length / 2
                    if (localPart.length % 2 == 0) {
                        // If even, show the character just left of the centre
                        middleIndex--
                    }
                    val middleChar = localPart[middleIndex]

                    localPart.take(2) +
                            "*".repeat(middleIndex - 2) +
                            middleChar +
                            "*".repeat(localPart.length - middleIndex - 3) +
                            localPart.takeLast(2)
                }

                else -> {
                    // From 12 characters: Show 2 characters at the start, 3 characters in the middle, and 2 characters at the end
                    val middleIndex = localPart.length / 2
                    // Example: length 12 shows indices 5 to 7, so 2 shown, 3 masked, 3 shown, 2
                    // masked, 2 shown, 12 in all.
                    val middleChars = localPart.substring(
                        middleIndex - 1,
                        middleIndex + 2
                    ) // 3 characters in the middle

                    localPart.take(2) +
                            "*".repeat(middleIndex - 3) +
                            middleChars +
                            "*".repeat(localPart.length - middleIndex - 4) +
                            localPart.takeLast(2)
                }
            }

            // Return the masked email
            "$maskedLocalPart@$maskedDomain"
        } catch (e: Exception) {
            null
        }
    }

    fun contactInfoFormatted(contactInfo: String): String? {
        // Any value whose last 10 characters are digits is treated as a phone number, whatever
        // comes before them.
        return if (isMobileNum(contactInfo.takeLast(10))) {
            formatPhoneNumber(contactInfo.takeLast(10))
        } else formatEmail(contactInfo)
    }


}
