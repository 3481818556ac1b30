package de.evrirel.onetouch.gem.kaylee

/**
 * Dependency class for kaylee node
 */
data class KayleeDependency(
    val name:String,
    val version:String,
    val plattform:String,
    val artefactType:String
) {

    /**
     * Filter this dependency
     *
     * @return true, if this object matches the filter criteria (which are applied at all fields of the KayleeDependency string representation)
     * if the filter string is null then this object will be passed to the list
     * @return false, if no field contains the filter string
     */
    fun matchesFilter(filter:String?):Boolean {
        return if(filter != null) {
            name.contains(filter,true) ||
                    "$plattform $artefactType".contains(filter,true) ||
                    version.contains(filter,true)
        }else {
            true
        }
    }

    companion object {
        /**
         * Parse a line into a kaylee dependency object
         *
         * @return dependency object
         */
        fun fromLine(line:String): KayleeDependency? {
            // Example: "lib ios == 1.2 type:fw" has a "==" third token, so version comes from
            // index 3. "lib ios 1.2 type:fw" takes version from index 2.
            val values = line.split(" ")
            val isBinaryDependency = values.getOrEmpty(2) == "=="
            // Both branches build an object, so this never yields null.
            return if(isBinaryDependency) {
                KayleeDependency(
                    name = values.getOrEmpty(0),
                    version = values.getOrEmpty(3),
                    plattform = values.getOrEmpty(1),
                    artefactType = values.getOrEmpty(4).substringAfter(":")
                )
            }else {
                KayleeDependency(
                    name = values.getOrEmpty(0),
                    version = values.getOrEmpty(2),
                    plattform = values.getOrEmpty(1),
                    artefactType = values.getOrEmpty(3).substringAfter(":")
                )
            }
        }
    }
}
