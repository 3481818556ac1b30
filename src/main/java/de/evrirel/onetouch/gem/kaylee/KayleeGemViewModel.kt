/*
 * Fills observableList with KayleeDependency items parsed from the Catalyzer.fixed asset.
 * readCatalyzer reads the whole asset at once and drops any line that fromLine turns into null. It
 * then appends the sorted items, so the list stays empty until readCatalyzer is called.
 */
package de.evrirel.onetouch.gem.kaylee

import android.databinding.ObservableArrayList

import de.evrirel.onetouch.fragment.EditableListViewModel
import de.ixmevex.logger.L
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel

import java.io.IOException

@Suppress("UNUSED")
class KayleeGemViewModel : DefaultViewModel(), EditableListViewModel<KayleeDependency> {
    override val observableList = ObservableArrayList<KayleeDependency>()
    lateinit var dependencies: List<KayleeDependency>

    fun readCatalyzer() {
        try {
            val source = applicationContext.assets.open("Catalyzer.fixed").bufferedReader().use { it.readText() }
            // Skip blank lines and '#' comments, parse the rest and sort by name
            val sourceString = source.lineSequence()
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .map { KayleeDependency.fromLine(it) }
                .filterNotNull()
                .sortedBy { it.name }
                .toList()
            observableList.addAll(sourceString)
        } catch (ioException: IOException) {
            // A missing or unreadable asset only logs a warning and leaves observableList as it
            // was.
            L.w(ioException, "Error loading Catalyzer.fixed.")
        }
    }
}
