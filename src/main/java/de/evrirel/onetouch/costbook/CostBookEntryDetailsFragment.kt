/*
 * Provides an editing screen for one cost book entry. Date, total price, tanked volume, driven
 * distance, mileage and note inputs are bound to the view model, and each text change is parsed
 * back into it. Each numeric field is reformatted when it loses focus. An observer registered in
 * onCreate on modifiedEntryViewModel recomputes, on every entry change, whether the entry differs
 * from the original and whether the required fields are filled, and this drives both the save menu
 * item and isAcceptEnabledObservable. Delete, save and accept hand entries to the
 * costBookViewModel, and the observer is removed again in onDestroy.
 */
package de.evrirel.onetouch.costbook

import android.databinding.DataBindingUtil
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentCostbookEntryDetailsBinding
import de.evrirel.onetouch.fragment.SimpleEditFragment
import de.evrirel.onetouch.textwatcher.LocalizedDecimalTextWatcher
import de.evrirel.onetouch.ui.DateTimeWheelPicker
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.MenuItemUtility
import de.evrirel.onetouch.util.SimpleTextWatcher
import de.ixmevex.logger.L
import de.ixmevex.measurement.DistanceMeasurement
import de.ixmevex.measurement.DistanceUnit
import de.ixmevex.measurement.VolumeMeasurement
import de.ixmevex.measurement.VolumeUnit
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain
import de.ixmevex.utility.util.Timestamp
import java.util.Date

class CostBookEntryDetailsFragment : SimpleEditFragment<CostBookEntryDetailsViewModel>() {

    /**
     * Assigned only in newInstance. Because it is lateinit, any delete, save or accept on an
     * instance built another way throws UninitializedPropertyAccessException.
     */
    @Retain
    private lateinit var costBookViewModel: CostBookViewModel

    /**
     * Holds the same value that updateMenuIconEnabled computes for the save menu item, and is
     * exposed through getIsAcceptEnabledObservable.
     */
    private val isAcceptEnabledObservable = ObservableBoolean()

    /**
     * Stays null until onToolbarCreated runs. While it is null, updateMenuIconEnabled only updates
     * isAcceptEnabledObservable.
     */
    private var saveItem: MenuItem? = null

    private val modifiedEntryViewModelObserver = ModifiedEntryViewModelObserver()

    private val dateSelectedListener = DateSelectedListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy, so the observer stays attached for the whole
        // fragment lifetime, including periods without a view.
        viewModel.modifiedEntryViewModel.addObserver(modifiedEntryViewModelObserver)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentCostbookEntryDetailsBinding>(inflater, R.layout.fragment_costbook_entry_details, container, false)
        binding.costBookEntryDetailsViewModel = viewModel

        // The cost type row is an optional include, hence the safe call. The same view model is
        // passed to the category fragment.
        binding.layoutCostbookEntryDetailsCostType?.setOnClickListener(View.OnClickListener {
            val categoryFragment = CostBookCategoryFragment.newInstance(viewModel)
            showFragment(categoryFragment)
        })

        // When originalEntryViewModel is null, the click does nothing and the screen stays open.
        // Otherwise the original is removed and the screen is left.
        binding.buttonCostbookEntryDetailsDelete.setOnClickListener(View.OnClickListener {
            val originalEntryViewModel = viewModel.originalEntryViewModel
            if (originalEntryViewModel != null) {
                costBookViewModel.itemsDeleted(setOf(originalEntryViewModel))
                onNavigationIconClicked()
            }
        })
        setupDateWheelpicker(binding)
        setupTotalPriceInput(binding)
        setupVolumeTankedInput(binding)
        setupDrivenDistanceInput(binding)
        setupMileageInput(binding)
        setupNoteInput(binding)
        return binding.root
    }

    private fun setupDateWheelpicker(binding: FragmentCostbookEntryDetailsBinding) {
        val dateWheelpicker = binding.layoutCostbookDateWheelpicker
        dateWheelpicker.setShowDayComponent(true)
        dateWheelpicker.setShowTimeComponent(true)
        // The bounds are applied before the selected date is set.
        val minimumDate = viewModel.minimumStartDate
        val maximumDate = viewModel.maximumEndDate

        dateWheelpicker.setMinimumDate(minimumDate)
        dateWheelpicker.setMaximumDate(maximumDate)

        val date = viewModel.modifiedEntryViewModel.date.baseObject
        // A missing date only logs an error. The picker then keeps whatever selection it had.
        if (date != null) {
            val selectedDate = date.date
            dateWheelpicker.setSelectedDate(selectedDate)
        } else {
            L.e("setupDateWheelpicker(): The date is not set - at this point, the date is expected to be set!")
        }

        // From here on, each picked date is written into modifiedEntryViewModel as a Timestamp by
        // DateSelectedListener.
        dateWheelpicker.addDateSelectedListener(dateSelectedListener)

    }

    private fun setupTotalPriceInput(binding: FragmentCostbookEntryDetailsBinding) {
        // If the include is absent, the field is left unconfigured and none of the listeners below
        // are attached.
        val editText = binding.layoutCostbookEntryDetailsTotalPrice?.editTextListItemInputValue ?: return

        if (viewModel.isCreatingNewEntry.get()) {
            // Posting defers the focus request until the view has been attached and laid out.
            editText.post { editText.requestFocus() }
        }

        binding.layoutCostbookEntryDetailsTotalPrice?.root?.setOnClickListener {
            editText.requestFocus()
            KeyboardUtil.showKeyboard(editText)
        }

        val initialFormattedTotalPrice = viewModel.formatTotalPrice(viewModel.totalPrice.get())
        binding.initialTotalPrice = initialFormattedTotalPrice
        editText.setSelectAllOnFocus(true)
        // Text watchers run in the order they were added, so the localizing watcher runs before
        // the parsing watcher below.
        editText.addTextChangedListener(LocalizedDecimalTextWatcher())

        editText.background = null
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newValueAsString = s.toString()
                val newValue = viewModel.parseTotalPrice(newValueAsString)
                // The parsed value is stored, and then listeners are notified explicitly.
                viewModel.totalPrice.set(newValue)
                viewModel.totalPrice.notifyChange()
            }
        })

        // On focus loss, the raw input is replaced by the formatted value. That setText fires the
        // watchers again, so the formatted text is parsed back into totalPrice.
        editText.setOnFocusChangeListener { view, focus ->
            if (!focus) {
                val totalPrice = viewModel.totalPrice.get()
                val newFormattedTotalPrice = viewModel.formatTotalPrice(totalPrice)
                editText.setText(newFormattedTotalPrice)
            } else {
                KeyboardUtil.showKeyboard(editText)
            }
        }
    }

    private fun setupVolumeTankedInput(binding: FragmentCostbookEntryDetailsBinding) {
        val editText = binding.layoutCostbookEntryDetailsVolumeTanked?.editTextListItemInputValue ?: return

        binding.layoutCostbookEntryDetailsVolumeTanked?.root?.setOnClickListener {
            editText.requestFocus()
            KeyboardUtil.showKeyboard(editText)
        }

        binding.initialVolumeTanked = viewModel.formatVolume(viewModel.volumeTanked.get())
        editText.background = null
        editText.addTextChangedListener(LocalizedDecimalTextWatcher())
        editText.setSelectAllOnFocus(true)
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newValueAsString = s.toString()
                val newValue = viewModel.parseVolume(newValueAsString)
                // The value is always stored in liters, whatever the input looked like.
                val newVolumeMeasurement = VolumeMeasurement(newValue, VolumeUnit.LITER)
                viewModel.volumeTanked.set(newVolumeMeasurement)
                viewModel.volumeTanked.notifyChange()
            }
        })

        editText.setOnFocusChangeListener { view, focus ->
            if (!focus) {
                val newFormattedVolumeTanked = viewModel.formatVolume(viewModel.volumeTanked.get())
                editText.setText(newFormattedVolumeTanked)
            } else {
                KeyboardUtil.showKeyboard(editText)
            }
        }
    }

    private fun setupDrivenDistanceInput(binding: FragmentCostbookEntryDetailsBinding) {
        val editText = binding.layoutCostbookEntryDetailsDrivenDistance?.editTextListItemInputValue ?: return

        binding.layoutCostbookEntryDetailsDrivenDistance?.root?.setOnClickListener {
            editText.requestFocus()
            KeyboardUtil.showKeyboard(editText)
        }

        binding.initialDrivenDistance = viewModel.formatDistance(viewModel.drivenDistance.get())
        editText.background = null
        editText.setSelectAllOnFocus(true)
        // Unlike the other numeric fields, this one has no LocalizedDecimalTextWatcher and is
        // limited to plain number input. Its watcher also skips notifyChange, unlike price and
        // volume.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newValueAsString = s.toString()
                val newValue = viewModel.parseDistance(newValueAsString)
                // The value is always stored in kilometers.
                val newDistanceMeasurement = DistanceMeasurement(newValue, DistanceUnit.KILOMETER)
                viewModel.drivenDistance.set(newDistanceMeasurement)
            }
        })

        editText.setOnFocusChangeListener { view, focus ->
            if (!focus) {
                val newFormattedDrivenDistance = viewModel.formatDistance(viewModel.drivenDistance.get())
                editText.setText(newFormattedDrivenDistance)
            } else {
                KeyboardUtil.showKeyboard(editText)
            }
        }
    }

    private fun setupMileageInput(binding: FragmentCostbookEntryDetailsBinding) {
        val editText = binding.layoutCostbookEntryDetailsMileage?.editTextListItemInputValue ?: return

        binding.layoutCostbookEntryDetailsMileage?.root?.setOnClickListener {
            editText.requestFocus()
            KeyboardUtil.showKeyboard(editText)
        }

        binding.initialMileage = viewModel.formatDistance(viewModel.mileage.get())
        editText.background = null
        // Mileage combines the localizing watcher with number-only input.
        editText.addTextChangedListener(LocalizedDecimalTextWatcher())
        editText.setSelectAllOnFocus(true)
        editText.setInputType(InputType.TYPE_CLASS_NUMBER)
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newValue = viewModel.parseDistance(s.toString())
                val newMileageMeasurement = DistanceMeasurement(newValue, DistanceUnit.KILOMETER)
                viewModel.mileage.set(newMileageMeasurement)
            }
        })

        editText.setOnFocusChangeListener { view, focus ->
            if (!focus) {
                val newFormattedMileage = viewModel.formatDistance(viewModel.mileage.get())
                editText.setText(newFormattedMileage)
            } else {
                KeyboardUtil.showKeyboard(editText)
            }
        }
    }

    private fun setupNoteInput(binding: FragmentCostbookEntryDetailsBinding) {
        val editText = binding.textInputLayoutCostbookEntryDetailsNote.editText ?: return
        // This watcher is registered before the initial note is set below. Example: a note of 45
        // characters shows "75".
        editText.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // shows how many characters of the 120 allowed are left
                val lengthOfNote = (120 - s.length).toString()
                binding.textViewCostbookEntryDetailsNoteCounter.text = lengthOfNote
            }
        })
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // Capping input at 120 characters keeps the counter above at zero or more, so both 120s
        // must change together.
        editText.filters = arrayOf(InputFilter.LengthFilter(120))
        val initialNoteText = viewModel.note.get()
        binding.textInputLayoutCostbookEntryDetailsNote.setText(initialNoteText)
    }

    override fun onToolbarCreated(toolbar: Toolbar) = with(toolbar) {
        inflateMenu(R.menu.menu_all_save)
        saveItem = menu.findItem(R.id.menuItem_all_done)

        // Evaluated once here, because before this point saveItem was null and the menu item could
        // not be updated.
        updateMenuIconEnabled()

        setOnMenuItemClickListener {
            // The listener returns true only for the done item, leaving every other item
            // unhandled.
            when {
                it.itemId == R.id.menuItem_all_done -> {
                    onSaveClicked()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Saving is enabled only when all four conditions hold. Example: a FUEL entry with price 50
     * but no tanked volume stays disabled, while any other cost type at price 50 is enabled as
     * soon as it is modified and dated.
     */
    private fun updateMenuIconEnabled() {
        val entryModified = isEntryModified()
        val dateIsSet = viewModel.date.baseObject != null
        val totalPriceIsSet = viewModel.totalPrice.get() > 0
        var costTypeDependentFieldsAreSet = false

        viewModel.costType.get().apply {
            // fuel entries additionally need a tanked volume
            if("FUEL" == item) {
                val volumeTanked: VolumeMeasurement? = viewModel.volumeTanked.get()
                costTypeDependentFieldsAreSet = (volumeTanked != null && volumeTanked.getValue(3) > 0)
            } else {
                costTypeDependentFieldsAreSet = true
            }
        }
        val enableSaveButton = entryModified && dateIsSet && totalPriceIsSet && costTypeDependentFieldsAreSet
        val menuItem = saveItem

        if(menuItem != null) {
            val context = viewModel.applicationContext
            MenuItemUtility.setMenuItemEnabled(context, menuItem, enableSaveButton)
        }

        // Kept in step with the menu item so the simple edit accept control follows the same rule.
        isAcceptEnabledObservable.set(enableSaveButton)
    }

    override fun getToolBarTitle(): String? {
        // A new entry gets no title. An existing entry gets cost type label, formatted price and
        // cost unit, joined by single spaces.
        return when(viewModel.isCreatingNewEntry.get()) {
            true -> null
            false -> {
                val costType = viewModel.costType
                val formattedCostType = costType.label
                val formattedTotalPrice = viewModel.formatTotalPrice(viewModel.totalPrice.get())
                val costUnitString = CostBookViewModel.getCostUnitString()
                String.format(FORMAT_TITLE, formattedCostType, formattedTotalPrice, costUnitString)
            }
        }    }

    /**
     * The fragment navigates away first, then replaces the original by deleting it and inserting
     * the modified entry. With no original, nothing is handed to costBookViewModel here.
     */
    private fun onSaveClicked() {
        onNavigationIconClicked()
        val oldEntryViewModel: CostBookEntryViewModel? = viewModel.originalEntryViewModel
        if (oldEntryViewModel != null) {
            costBookViewModel.itemsDeleted(setOf(oldEntryViewModel))
            costBookViewModel.itemInserted(viewModel.modifiedEntryViewModel)
        }
    }

    override fun isBackStackRootFragment(): Boolean = false

    override fun onDestroyView() {
        // The keyboard is hidden while the view still exists, before super tears it down.
        KeyboardUtil.hideKeyboard(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel.modifiedEntryViewModel.removeObserver(modifiedEntryViewModelObserver)
        super.onDestroy()
    }

    /**
     * Simple edit mode starts automatically only when creating a new entry.
     */
    override fun autoStartSimpleEditMode(): Boolean = viewModel.isCreatingNewEntry.get()

    /**
     * This inserts the modified entry without deleting anything, unlike onSaveClicked.
     */
    override fun onAcceptClicked() {
        val modifiedEntryViewModel = viewModel.modifiedEntryViewModel
        costBookViewModel.itemInserted(modifiedEntryViewModel)
    }

    override fun getIsAcceptEnabledObservable() = isAcceptEnabledObservable

    private fun isEntryModified(): Boolean {
        val oldEntryViewModel: CostBookEntryViewModel? = viewModel.originalEntryViewModel
        val modifiedEntryViewModel: CostBookEntryViewModel = viewModel.modifiedEntryViewModel
        // With no original entry, the entry always counts as modified.
        return oldEntryViewModel?.isModified(modifiedEntryViewModel) ?: true
    }

    private inner class ModifiedEntryViewModelObserver: CostBookEntryViewModel.Observer {
        /**
         * Runs on every change of modifiedEntryViewModel. It updates the entry's isNotSynced flag
         * and then re-evaluates save enablement.
         */
        override fun onEntryChanged() {
            val notSynced = isEntryModified()
            viewModel.modifiedEntryViewModel.isNotSynced.set(notSynced)
            updateMenuIconEnabled()
        }
    }

    private inner class DateSelectedListener: DateTimeWheelPicker.DateSelectedListener {
        override fun dateSelected(newSelectedDate: Date) {
            L.d("DateSelectedListener: dateSelected(): Selected date '%s'", newSelectedDate)
            // The picked Date is converted through its epoch milliseconds.
            val dateAsTimestamp = Timestamp.from(newSelectedDate.time)
            viewModel.modifiedEntryViewModel.date.set(dateAsTimestamp)
        }
    }

    companion object {

        /**
         * Three placeholders, filled by getToolBarTitle with label, price and unit.
         */
        const val FORMAT_TITLE = "%s %s %s"

        @JvmStatic
        fun newInstance(viewModel: CostBookEntryDetailsViewModel, costBookViewModel: CostBookViewModel): CostBookEntryDetailsFragment {
            return CostBookEntryDetailsFragment().apply {
                setViewModel(viewModel)
                this.costBookViewModel = costBookViewModel
            }
        }

    }
}
