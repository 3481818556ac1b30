package de.evrirel.onetouch.fragment

import android.databinding.ObservableBoolean
import android.databinding.ObservableList

/**
 * Each read of the default getter builds a new ObservableBoolean, so the value set on one read is
 * not seen by the next.
 */
interface EditableListViewModel<T>: EditModeViewModel {
    override fun getIsInEditMode(): ObservableBoolean
        = ObservableBoolean()

    /**
     * The list whose changes the bound view follows.
     */
    val observableList: ObservableList<T>
}
