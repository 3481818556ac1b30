/*
 * Fills one list row from a KayleeDependency through data binding, setting name, platform with
 * artefact type, and version text views.
 */
package de.evrirel.onetouch.gem.kaylee

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.view.View
import de.evrirel.onetouch.databinding.ListItemKayleeDependencyBinding
import de.evrirel.onetouch.fragment.BindableViewHolder
import de.evrirel.onetouch.fragment.EditModeViewState

internal class DependencyViewHolder(view: View):BindableViewHolder<KayleeDependency>(view) {

    private val binding: ListItemKayleeDependencyBinding = DataBindingUtil.bind(view)

    /**
     * The row text is built by concatenation rather than from a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bindData(item: KayleeDependency, editModeViewState: EditModeViewState<*>?) {
        binding.textViewKayleeDependencyName.text = item.name
        // Joined by a space, the same combined string that matchesFilter searches.
        binding.textViewKayleeDependencyPlattform.text = "${item.plattform} ${item.artefactType}"
        binding.textViewKayleeDependencyVersion.text = item.version
    }

    override fun recycle() {

    }
}
