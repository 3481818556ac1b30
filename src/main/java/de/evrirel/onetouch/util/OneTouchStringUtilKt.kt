/*
 * Provides top-level `String` extensions that Java code can call as `OneTouchStringUtilKt`:
 * flattening text to one line, a blank check, and email and phone validation.
 */
@file:JvmName("OneTouchStringUtilKt")

package de.evrirel.onetouch.util

import android.telephony.PhoneNumberUtils
import de.ixmevex.utility.util.StringUtil
import java.util.regex.Pattern

fun String.oneLined(): String {
    val s = System.lineSeparator()
    return this.replace(s, ", ")
}

fun String.isBlank() = StringUtil.isBlank(this)

fun String.isEmailAddress(): Boolean {
    // The pattern lists only uppercase letters, so the case-insensitive flag is what lets
    // lowercase addresses match.
    val pattern = Pattern.compile(OneTouchStringUtil.VALID_EMAIL_REGEX, Pattern.CASE_INSENSITIVE)
    return pattern.matcher(this).matches()
}

fun String.isPhoneNumber(): Boolean {
    return PhoneNumberUtils.isGlobalPhoneNumber(this)
}
