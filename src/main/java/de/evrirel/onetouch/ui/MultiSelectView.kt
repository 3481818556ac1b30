package de.evrirel.onetouch.ui

import android.content.Context
import android.databinding.DataBindingUtil
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.LayoutMultiselectItemBinding
import de.evrirel.onetouch.navigation.view.UIThreadUtil
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.evrirel.onetouch.observables.NotifyingObservableString

/**
 * Implementation of a View that allows the user to select from one of its [String] choices.
 */
class MultiSelectView : FrameLayout {
    /**
     * Indicates whether the view is expanded.
     */
    private val expanded = NotifyingObservableBoolean()

    /**
     * Assigned in initView, which every constructor calls, so it is set before any property below
     * is used.
     */
    lateinit var binding : LayoutMultiselectItemBinding

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    private var internalChoices: List<String> = listOf()
    /**
     * The choices the view allows the user to select from.
     */
    var data: List<String>
        get() = internalChoices
        set(value) {
            internalChoices = value
            // The wheel must only be touched on the UI thread, while the list itself is stored at
            // once so the getter reflects it immediately.
            UIThreadUtil.runOnUiThread {
                binding.wheelPickerMultiselectItem.setData(value)
                // Set the input to the default value if it is null.
                selectedInput?.let {
                    if (it.get() == null) {
                        // An input with no value yet takes the wheel's current item, or null when
                        // the list is empty or the position is out of range.
                        val currentSelectedValue = internalChoices.getOrNull(binding.wheelPickerMultiselectItem.currentItemPosition)
                        it.set(currentSelectedValue)
                        return@runOnUiThread
                    }
                    // An input that already holds a value moves the wheel to that value instead.
                    selectInWheel(it)
                }
            }
        }
    /**
     * The [NotifyingObservableString] that reacts on selections made by the user in the view.
     */
    var selectedInput: NotifyingObservableString?
        get() = binding.selectedInput
        set(value) {
            // Assigning the input writes it into the binding, so the getter always reads the
            // binding's copy.
            binding.selectedInput = value
            value?.let {
                if (it.get() == null) {
                    // This reads the property currentSelectedValue, which is null while there are
                    // no choices.
                    val currentSelectedValue = currentSelectedValue
                    it.set(currentSelectedValue)
                } else {
                    selectInWheel(it)
                }
            }
        }

    var descriptionText : String? = null
        set(value) {
            field = value
            binding.descriptionText = value
        }

    /**
     * Selects the wheel position matching the given input.
     * @param input An input representing the currently selected value.
     */
    private fun selectInWheel(input: NotifyingObservableString) {
        // indexOfFirst gives -1 when the value is not among the choices, and that -1 is passed to
        // the wheel as it stands.
        binding.wheelPickerMultiselectItem.setSelectedItemPosition(internalChoices.indexOfFirst { it == input.get() })
    }

    val currentSelectedValue: String?
        get() = internalChoices.getOrNull(binding.wheelPickerMultiselectItem.currentItemPosition)

    /**
     * Inflates the multiselect layout and wires up its listeners.
     */
    fun initView() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate<LayoutMultiselectItemBinding>(inflater, R.layout.layout_multiselect_item, this, false)
        addView(binding.root)

        binding.expanded = expanded
        // Starts with a fresh empty input so selections made before a caller assigns one still
        // have a target.
        binding.selectedInput = NotifyingObservableString()

        binding.linearLayoutMultiselectItemInputContrainer.setOnClickListener {
            expanded.toggle()
        }

        // The position is used as an index into internalChoices, so it relies on the wheel and the
        // list holding the same entries.
        binding.wheelPickerMultiselectItem.setOnItemSelectedListener { picker, data, position ->
            selectedInput?.set(internalChoices[position])
        }
    }
}
