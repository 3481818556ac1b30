package de.evrirel.onetouch.backend

/**
 * Enum to define the accessible asset mock folders for the demo flavor.
 */
enum class DemoMockFolder private constructor(val folderName: String) {

    MOCK("mock"),
    UI_TESTS("uitests");

    /**
     * Returns the enum constant name ("MOCK", "UI_TESTS"), not folderName.
     * fromStringRepresentation expects this same form.
     */
    fun toStringRepresentation(): String {
        return name
    }

    companion object {

        /**
         * Helper method those purpose is to find the matching [DemoMockFolder] instance associated to the given string representation, or a default instance if none
         * corresponds.
         *
         * @param stringRepresentation The string representation of the asset mock folder instance you want to retrieve. `null` can be passed as well, in which case, the
         * default [DemoMockFolder] instance will be returned.
         * @return The matching [DemoMockFolder] instance associated to the given string representation, or the default [DemoMockFolder] instance if the string representation is
         * `null` or does not correspond any instance.
         */
        @JvmStatic
                fun fromStringRepresentation(stringRepresentation: String?): DemoMockFolder {
            // Matching is exact and case-sensitive. null, folderName values like "uitests", or any
            // other string all give MOCK.
            return if (UI_TESTS.name == stringRepresentation) UI_TESTS else MOCK
        }
    }
}
