package de.evrirel.onetouch.fragment

import android.databinding.ObservableBoolean
import android.databinding.ObservableList
import java.util.WeakHashMap

private val editModeFlags = WeakHashMap<EditModeViewModel, ObservableBoolean>()

/**
 * The default getter keeps one ObservableBoolean per instance, so the value set on one read is
 * seen by the next.
 */
interface EditableListViewModel<T>: EditModeViewModel {
    override fun getIsInEditMode(): ObservableBoolean
        = synchronized(editModeFlags) { editModeFlags.getOrPut(this) { ObservableBoolean() } }

    /**
     * The list whose changes the bound view follows.
     */
    val observableList: ObservableList<T>
}
