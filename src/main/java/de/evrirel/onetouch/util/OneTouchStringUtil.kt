/*
 * Extends `StringUtil` with an email pattern and a conversion of Apple-style placeholders into
 * Android format specifiers.
 */
package de.evrirel.onetouch.util

import de.ixmevex.utility.util.StringUtil

class OneTouchStringUtil : StringUtil() {

    companion object {
        const val VALID_EMAIL_REGEX = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$"

        /**
         * Apple uses ShortPlaceholder (%@) and IndexedPlaceholders (%1$@); these are replaced by the Android
         * version of placeholders (%s).
         */
        @JvmStatic
        fun replaceApplePlaceHolders(stringToReplace: String?): String? {
            // Short placeholders must be converted first. The indexed regex also matches "%@" with
            // empty groups and would turn it into "%$s".
            return stringToReplace?.replaceShortPlaceholders()?.replaceIndexedPlaceholders()
        }

        private fun String.replaceIndexedPlaceholders(): String {
            // Digits are kept and any run of dollar signs collapses to one, so "%1$@" and "%1$$@"
            // both become "%1$s".
            val parsedRegex = """%([0-9]*)(\$*)\@""".toRegex()
            val resultingRegex = "%$1\\\$s"
            return this.replace(parsedRegex, resultingRegex)
        }

        private fun String.replaceShortPlaceholders(): String {
            val parsedRegex = """%\@""".toRegex()
            val resultingRegex = """%s"""
            return this.replace(parsedRegex, resultingRegex)
        }
    }
}
