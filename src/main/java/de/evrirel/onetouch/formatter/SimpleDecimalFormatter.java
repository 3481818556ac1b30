/*
 * Holds a fixed nullable number and a fixed unit label for the DecimalFormatter base, and does no
 * unit conversion.
 */
package de.evrirel.onetouch.formatter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SimpleDecimalFormatter extends DecimalFormatter {

	@Nullable
	private Double value;

	@NonNull
	private final String formattedUnit;

	public SimpleDecimalFormatter(@Nullable Double value) {
		// Without a unit argument, the label is an empty string.
		this(value, "");
	}

	public SimpleDecimalFormatter(@Nullable Double value, @NonNull String unit) {
		this.value = value;
		this.formattedUnit = unit;
	}

	@Override
	public int getTargetUnit() {
		// -1 means no target unit; getFormattedUnit ignores its argument and always returns the
		// stored label.
		return -1;
	}

	@Nullable
	@Override
	public Double getValue() {
		return value;
	}

	@Override
	@NonNull
	public String getFormattedUnit(@NonNull Context context, int targetUnit) {
		return formattedUnit;
	}
}
