/*
 * Data binding adapters for android:text and android:checked. The three text adapters hand each
 * input type to the shared NotifyingObservableString binding. The checkbox adapter makes the
 * checkbox write into a ValidatedBooleanInput and copies the input's value into the checkbox on
 * each binding pass.
 */
@file:JvmName("ValidatedStringInputKt")

package de.evrirel.onetouch.ui

import android.databinding.BindingAdapter
import android.util.Pair
import android.widget.CheckBox
import de.evrirel.onetouch.R
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout

@BindingAdapter("android:text")
fun bindObservableStringToTextInputLayout(textInputLayout: TextInputLayout, observableString: NonEmptyInput) {
    NotifyingObservableString.bindObservableStringToTextInputLayout(textInputLayout, observableString)
}

@BindingAdapter("android:text")
fun bindObservableStringToTextInputLayout(textInputLayout: TextInputLayout, observableString: BinaryValidatedInput) {
    NotifyingObservableString.bindObservableStringToTextInputLayout(textInputLayout, observableString)
}

@BindingAdapter("android:text")
fun bindObservableStringToTextInputLayout(textInputLayout: TextInputLayout, observableString: ValidatedStringInput) {
    NotifyingObservableString.bindObservableStringToTextInputLayout(textInputLayout, observableString)
}

@BindingAdapter("android:checked")
fun bindObservableBooleanToCheckBox(checkBox: CheckBox, validatedBooleanInput: ValidatedBooleanInput) {

    // The tag records which input the listener was installed for. Rebinding the same input keeps
    // the listener, and a different input replaces it.
    @Suppress("UNCHECKED_CAST")
    val currentObserver = checkBox.getTag(R.id.bound_observable) as Pair<*, *>?

    if (currentObserver == null ||
            currentObserver.first !== validatedBooleanInput) {
        // The view writes to the input; the input's value is pushed into the checkbox below.
        checkBox.setOnCheckedChangeListener { _, isChecked -> validatedBooleanInput.set(isChecked) }
        checkBox.setTag(R.id.bound_observable, Pair(validatedBooleanInput, null))
    }

    // Comparing first leaves the checkbox alone when it already shows the input's value.
    if (checkBox.isChecked != validatedBooleanInput.get()) {
        checkBox.isChecked = validatedBooleanInput.get()
    }
}
