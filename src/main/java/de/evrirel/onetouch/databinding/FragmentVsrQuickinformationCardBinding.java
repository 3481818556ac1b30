/*
 * Binds the quick-information card layout to three variables (a metrics view model, the card
 * fragment and a remote-battery-charge state view model) and pushes their observable values into
 * the card's views and seven included metric-item bindings. Setters store a variable, set its
 * dirty bit and request a rebind. executeBindings later reads and clears the dirty mask, fetches
 * each observable, registers a listener on it in a numbered slot, and writes only the views whose
 * mask bits are set. When a registered observable reports a change to all its properties,
 * onFieldChange routes its slot to a handler that sets the matching bit, which causes another
 * pass. The vehicle type decides which container is shown, and the electric container also needs a
 * non-null charge view model; the constructor maps the layout's 26 views by index and calls
 * invalidateAll so the first pass writes everything.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotebatterycharge.RBCStateViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRMetricsViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRQuickinformationCardFragment;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds one field per view that needs a reference, plus a long dirty mask. Bits 0 to 10 mark
 * observable slots, 11 to 13 mark the three variables and 14 means full rebind. Higher bits are
 * set only on the local copy inside executeBindings, to record which side of each condition was
 * taken.
 */
public class FragmentVsrQuickinformationCardBinding extends ViewDataBinding {
    /**
     * Names which view indexes hold included layouts and the binding indexes those includes
     * occupy; it is passed to mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their indexes 22 to 25, so
     * mapBindings can locate them by id instead of by binding marker.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, written under this object's lock by the setters, the field handlers and
     * invalidateAll, and read-and-cleared at the start of executeBindings. Example: a fuel-level
     * change sets 512, and a new metrics view model sets 2048.
     */
    private long mDirtyFlags;
    /**
     * Besides supplying the LED colour, whether this is null gates the electric container: a null
     * value hides it even for electric vehicle types.
     */
    @Nullable
    private RBCStateViewModel mRbcStateViewModel;
    @NonNull
    public final FrameLayout frameLayoutMetricsEtronChargingIconContainer;
    @NonNull
    public final LinearLayout frameLayoutMetricsEtronContainer;
    @NonNull
    public final FrameLayout frameLayoutVsrQuickinformationMetricsCombustorContainer;
    @NonNull
    public final LinearLayout frameLayoutVsrQuickinformationMetricsGtronContainer;
    @NonNull
    public final ImageView imageViewMetricsEtronChargeLevel1Lines;
    @NonNull
    public final ImageView imageViewMetricsEtronChargeLevel2Lines;
    @NonNull
    public final ImageView imageViewMetricsEtronChargeLevel3Lines;
    @NonNull
    public final ImageView imageViewMetricsEtronChargeLevel4Lines;
    @NonNull
    public final ImageView imageViewMetricsEtronChargeLevel5Lines;
    @NonNull
    public final ImageView imageViewMetricsEtronChargingIconAnimation;
    @NonNull
    public final ImageView imageViewMetricsEtronChargingIconFrame;
    @NonNull
    public final LinearLayout linearLayoutMetricsEtronChargingContainer;
    @NonNull
    public final LinearLayout linearLayoutMetricsEtronChargingTextContainer;
    @NonNull
    public final LinearLayout linearLayoutMetricsEtronRangeContainer;
    @NonNull
    public final LinearLayout linearLayoutVsrQuickinformationCardRootContainer;
    /**
     * Large metric item inside the electric range container (binding index 15); it is shown only
     * for electric-only vehicles.
     */
    @Nullable
    private final LayoutVsrMetricItemLargeBinding mboundView10;
    /**
     * Combined-range item in the electric range container; it is hidden for electric-only vehicles
     * and shown otherwise.
     */
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView101;
    /**
     * Fuel-level item in the electric range container, with the same visibility as the
     * combined-range item beside it.
     */
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView102;
    /**
     * View at index 12 that holds the large combined-range item mboundView121 and has no
     * expression of its own.
     */
    @NonNull
    private final FrameLayout mboundView12;
    @Nullable
    private final LayoutVsrMetricItemLargeBinding mboundView121;
    /**
     * View at index 13 that holds the gas range and combustion range items mboundView131 and
     * mboundView132.
     */
    @NonNull
    private final LinearLayout mboundView13;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView131;
    @Nullable
    private final LayoutVsrMetricItemBinding mboundView132;
    /**
     * Large combined-range item inside the combustor container (binding index 21).
     */
    @Nullable
    private final LayoutVsrMetricItemLargeBinding mboundView14;
    @Nullable
    private VSRMetricsViewModel mVsrMetricsViewModel;
    /**
     * Supplies the charge status text, the charging flag and the status description, registered in
     * slots 1, 2 and 10.
     */
    @Nullable
    private VSRQuickinformationCardFragment mVsrQuickinformationCardFragment;
    @NonNull
    public final TextView textViewMetricsEtronChargeDescription;
    @NonNull
    public final TextView textViewMetricsEtronChargeStatus;

    /**
     * Bit 2048 is in every mask that reads from this view model, so the next pass re-fetches all
     * seven of its observables and re-registers listeners on them. notifyPropertyChanged lets any
     * outer observer of this binding's variable react.
     */
    public void setVsrMetricsViewModel(@Nullable VSRMetricsViewModel vsrMetricsViewModel) {
        this.mVsrMetricsViewModel = vsrMetricsViewModel;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings clears
            // the mask on another thread.
            this.mDirtyFlags |= 2048;
        }

        this.notifyPropertyChanged(BR.vsrMetricsViewModel);
        // requestRebind schedules a pass instead of running it now, so several setters called in a
        // row share one executeBindings run.
        super.requestRebind();
    }

    @Nullable
    public VSRMetricsViewModel getVsrMetricsViewModel() {
        return this.mVsrMetricsViewModel;
    }

    /**
     * Bit 4096 re-fetches the charge status, the charging flag and the status description, which
     * all come from the fragment.
     */
    public void setVsrQuickinformationCardFragment(@Nullable VSRQuickinformationCardFragment vsrQuickinformationCardFragment) {
        this.mVsrQuickinformationCardFragment = vsrQuickinformationCardFragment;
        synchronized(this) {
            this.mDirtyFlags |= 4096;
        }

        this.notifyPropertyChanged(BR.vsrQuickinformationCardFragment);
        super.requestRebind();
    }

    @Nullable
    public VSRQuickinformationCardFragment getVsrQuickinformationCardFragment() {
        return this.mVsrQuickinformationCardFragment;
    }

    /**
     * Bit 8192 is in the LED-colour mask and also in the vehicle-type mask 26632, because the
     * electric container's visibility depends on whether this model is null.
     */
    public void setRbcStateViewModel(@Nullable RBCStateViewModel rbcStateViewModel) {
        this.mRbcStateViewModel = rbcStateViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 8192;
        }

        this.notifyPropertyChanged(BR.rbcStateViewModel);
        super.requestRebind();
    }

    @Nullable
    public RBCStateViewModel getRbcStateViewModel() {
        return this.mRbcStateViewModel;
    }

    /**
     * Runs one binding pass in three steps. It snapshots and clears the mask, computes each
     * derived value only when a mask covering its inputs is set, then writes the views guarded by
     * the same masks and finally runs the included bindings. Each observable is re-registered in
     * its slot so later changes reach onFieldChange, and registering null drops the listener for
     * that slot.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets a fresh bit and triggers a new pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Locals start at null, false or 0. A local left at its default is read only on paths
        // where its guarding mask was also set.
        ObservableString formattedElectricRange = null;
        NotifyingObservableString chargeStatus = null;
        boolean isEtronStandard = false;
        VSRMetricsViewModel vsrMetricsViewModel = this.mVsrMetricsViewModel;
        boolean hasLedColor = false;
        boolean isGtron = false;
        NotifyingObservableBoolean isCharging = null;
        RBCStateViewModel.RBCLEDColor ledColorValue = null;
        NotifyingObservableField<VSRMetricsViewModel.VehicleType> vehicleType = null;
        ObservableString formattedGasRange = null;
        int chargeDescriptionColor = 0;
        VSRQuickinformationCardFragment fragment = this.mVsrQuickinformationCardFragment;
        RBCStateViewModel rbcStateViewModel = this.mRbcStateViewModel;
        boolean isElectricOnlyOrStandard = false;
        ObservableString formattedCombustorRange = null;
        boolean isElectricOnly = false;
        boolean isElectricRangeNotSupported = false;
        NotifyingObservableField<Integer> chargeLevel = null;
        boolean hasRbcStateViewModel = false;
        ObservableString formattedTotalRange = null;
        NotifyingObservableField<RBCStateViewModel.RBCLEDColor> ledColor = null;
        boolean chargeLevel5To25 = false;
        int electricRangeVisibility = 0;
        VSRMetricsViewModel.VehicleType vehicleTypeValue = null;
        boolean chargeLevel95To100 = false;
        int ledColorInt = 0;
        boolean isCombustor = false;
        Integer chargeLevelValue = null;
        ObservableString formattedFuelLevel = null;
        boolean isEtron = false;
        boolean chargeLevel65To95 = false;
        boolean chargeLevel25To45 = false;
        int combinedItemsVisibility = 0;
        NotifyingObservableString chargeStatusDescription = null;
        boolean showEtronContainer = false;
        boolean chargeLevel45To65 = false;

        // 27385 is the union of bit 14 (full rebind), bits 11 and 13 (metrics and charge view
        // models) and slots 0, 3 to 7 and 9; it gates every value read from the metrics view
        // model.
        if ((27385L & dirtyFlags) != 0L) {
            // 18433 = 16384 + 2048 + 1: a full rebind, a new metrics view model or a change in
            // slot 0.
            if ((18433L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    formattedElectricRange = vsrMetricsViewModel.getFormattedElectricRange();
                }

                // Registering even when the view model is null removes any listener still attached
                // to the previous observable in slot 0.
                this.updateRegistration(0, formattedElectricRange);
            }

            // 26632 adds bit 8192 to the vehicle-type inputs, because the electric container's
            // visibility computed further down also depends on the charge view model.
            if ((26632L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    vehicleType = vsrMetricsViewModel.getVehicleType();
                }

                this.updateRegistration(3, vehicleType);
                if (vehicleType != null) {
                    // A null observable or a null view model leaves vehicleTypeValue null, which
                    // matches no type. The combined items then stay visible, the electric range
                    // item is gone and every type container is hidden.
                    vehicleTypeValue = vehicleType.get();
                }

                // 18440 leaves out the charge view model bit, so a change to that model alone does
                // not recompute the combustor, gas and range-item visibilities.
                if ((18440L & dirtyFlags) != 0L) {
                    isGtron = vehicleTypeValue == VSRMetricsViewModel.VehicleType.GTRON;
                    boolean isNotElectricOnly = vehicleTypeValue != VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_ONLY;
                    isCombustor = vehicleTypeValue == VSRMetricsViewModel.VehicleType.COMBUSTOR;

                    if ((18440L & dirtyFlags) != 0L) {
                        if (isNotElectricOnly) {
                            dirtyFlags |= 16777216L;
                        } else {
                            dirtyFlags |= 8388608L;
                        }
                    }

                    // The combined-range and fuel-level items are shown for every vehicle type
                    // except electric-only, including a null type.
                    if (isNotElectricOnly) {
                        combinedItemsVisibility = View.VISIBLE;
                    } else {
                        combinedItemsVisibility = View.GONE;
                    }
                }

                // Computed for the whole 26632 block, because it feeds both the range-item
                // visibility and the electric-container chain below.
                isElectricOnly = vehicleTypeValue == VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_ONLY;

                // Bit 262144 or 131072 records which side of the later electric-only-or-standard
                // choice is taken. This way isEtronStandard is computed only when that value is
                // needed (bit 131072).
                if ((26632L & dirtyFlags) != 0L) {
                    if (isElectricOnly) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }

                if ((18440L & dirtyFlags) != 0L) {
                    if (isElectricOnly) {
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 524288L;
                    }
                }

                // The large electric range item is the inverse of the combined items: it is
                // visible only for electric-only vehicles.
                if ((18440L & dirtyFlags) != 0L) {
                    if (isElectricOnly) {
                        electricRangeVisibility = View.VISIBLE;
                    } else {
                        electricRangeVisibility = View.GONE;
                    }
                }
            }

            // 18448 covers the gas range observable in slot 4, plus a full rebind or a new metrics
            // view model.
            if ((18448L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    formattedGasRange = vsrMetricsViewModel.getFormattedGasRange();
                }

                this.updateRegistration(4, formattedGasRange);
            }

            if ((18464L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    formattedCombustorRange = vsrMetricsViewModel.getFormattedCombustorRange();
                }

                this.updateRegistration(5, formattedCombustorRange);
            }

            // Each of the five bar images gets its own pair of bounds. The level, including a null
            // one, goes unchanged to chargeLevelIsInRange, which decides every bar's result.
            if ((18496L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    chargeLevel = vsrMetricsViewModel.getChargeLevel();
                }

                this.updateRegistration(6, chargeLevel);
                if (chargeLevel != null) {
                    chargeLevelValue = chargeLevel.get();
                }

                chargeLevel5To25 = VSRMetricsViewModel.chargeLevelIsInRange(chargeLevelValue, 5, 25);
                chargeLevel95To100 = VSRMetricsViewModel.chargeLevelIsInRange(chargeLevelValue, 95, 100);
                chargeLevel65To95 = VSRMetricsViewModel.chargeLevelIsInRange(chargeLevelValue, 65, 95);
                chargeLevel25To45 = VSRMetricsViewModel.chargeLevelIsInRange(chargeLevelValue, 25, 45);
                chargeLevel45To65 = VSRMetricsViewModel.chargeLevelIsInRange(chargeLevelValue, 45, 65);
            }

            if ((18560L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    formattedTotalRange = vsrMetricsViewModel.getFormattedTotalRange();
                }

                this.updateRegistration(7, formattedTotalRange);
            }

            // 18944 covers the fuel level observable in slot 9; it feeds only the fuel-level item.
            if ((18944L & dirtyFlags) != 0L) {
                if (vsrMetricsViewModel != null) {
                    formattedFuelLevel = vsrMetricsViewModel.getFormattedFuelLevel();
                }

                this.updateRegistration(9, formattedFuelLevel);
            }
        }

        // 21510 = full rebind, a new fragment, or slots 1, 2 and 10; all three values come from
        // the fragment.
        if ((21510L & dirtyFlags) != 0L) {
            if ((20482L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    chargeStatus = fragment.getChargeStatus();
                }

                this.updateRegistration(1, chargeStatus);
            }

            if ((20484L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    isCharging = fragment.getIsCharging();
                }

                this.updateRegistration(2, isCharging);
            }

            if ((21504L & dirtyFlags) != 0L) {
                if (fragment != null) {
                    chargeStatusDescription = fragment.getChargeStatusDescription();
                }

                this.updateRegistration(10, chargeStatusDescription);
            }
        }

        // 24832 = full rebind, a new charge view model, or slot 8 (the LED colour).
        if ((24832L & dirtyFlags) != 0L) {
            if (rbcStateViewModel != null) {
                ledColor = rbcStateViewModel.getLedColor();
            }

            this.updateRegistration(8, ledColor);
            if (ledColor != null) {
                ledColorValue = ledColor.get();
            }

            // hasLedColor chooses between the LED's own colour (bit 65536) and the gray fallback
            // (bit 32768). The colour int is resolved only on the first path, since it needs a
            // context lookup.
            hasLedColor = ledColorValue != null;

            if ((24832L & dirtyFlags) != 0L) {
                if (hasLedColor) {
                    dirtyFlags |= 65536L;
                } else {
                    dirtyFlags |= 32768L;
                }
            }
        }

        // Reached only when the vehicle is not electric-only; otherwise isElectricOnlyOrStandard
        // is already true and this comparison is skipped.
        if ((131072L & dirtyFlags) != 0L) {
            isEtronStandard = vehicleTypeValue == VSRMetricsViewModel.VehicleType.ETRON_STANDARD;
        }

        if ((65536L & dirtyFlags) != 0L && ledColorValue != null) {
            ledColorInt = ledColorValue.getColorInt(this.getRoot().getContext());
        }

        if ((24832L & dirtyFlags) != 0L) {
            if (hasLedColor) {
                chargeDescriptionColor = ledColorInt;
            } else {
                // Without an LED colour, the description falls back to the grayDarker resource,
                // looked up through the text view.
                chargeDescriptionColor = this.getColorFromResource(this.textViewMetricsEtronChargeDescription, R.color.grayDarker);
            }
        }

        // The electric test is a short-circuit chain spread over mask bits: electric-only, else
        // standard, else range-not-supported. Example: ETRON_STANDARD gives isElectricOnly false
        // and sets 131072, so isEtronStandard is true. isElectricOnlyOrStandard is then true, and
        // bit 4194304 skips the range-not-supported check.
        if ((26632L & dirtyFlags) != 0L) {
            if (isElectricOnly) {
                isElectricOnlyOrStandard = true;
            } else {
                isElectricOnlyOrStandard = isEtronStandard;
            }

            if ((26632L & dirtyFlags) != 0L) {
                if (isElectricOnlyOrStandard) {
                    dirtyFlags |= 4194304L;
                } else {
                    dirtyFlags |= 2097152L;
                }
            }
        }

        // Reached only when the type is neither electric-only nor standard.
        if ((2097152L & dirtyFlags) != 0L) {
            isElectricRangeNotSupported = vehicleTypeValue == VSRMetricsViewModel.VehicleType.ETRON_ELECTRIC_RANGE_NOT_SUPPORTED;
        }

        if ((26632L & dirtyFlags) != 0L) {
            if (isElectricOnlyOrStandard) {
                isEtron = true;
            } else {
                isEtron = isElectricRangeNotSupported;
            }

            if ((26632L & dirtyFlags) != 0L) {
                if (isEtron) {
                    dirtyFlags |= 67108864L;
                } else {
                    dirtyFlags |= 33554432L;
                }
            }
        }

        // Checked only when isEtron is true; a non-electric type hides the container whatever the
        // charge view model is.
        if ((67108864L & dirtyFlags) != 0L) {
            hasRbcStateViewModel = rbcStateViewModel != null;
        }

        // Example: ETRON_ELECTRIC_RANGE_NOT_SUPPORTED with a non-null charge view model gives
        // isEtron true and hasRbcStateViewModel true, so the container is shown. The same type
        // with a null charge view model hides it.
        if ((26632L & dirtyFlags) != 0L) {
            if (isEtron) {
                showEtronContainer = hasRbcStateViewModel;
            } else {
                showEtronContainer = false;
            }
        }

        if ((26632L & dirtyFlags) != 0L) {
            // OneTouchDataBindingAdapters turns the flag into a visibility value for the electric
            // container.
            this.frameLayoutMetricsEtronContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(showEtronContainer));
        }

        // The combustor and gas containers each follow a single vehicle type. The three items in
        // the electric range container take the visibilities computed above.
        if ((18440L & dirtyFlags) != 0L) {
            this.frameLayoutVsrQuickinformationMetricsCombustorContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isCombustor));
            this.frameLayoutVsrQuickinformationMetricsGtronContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isGtron));
            this.mboundView10.getRoot().setVisibility(electricRangeVisibility);
            this.mboundView101.getRoot().setVisibility(combinedItemsVisibility);
            this.mboundView102.getRoot().setVisibility(combinedItemsVisibility);
        }

        // All five bars are updated together whenever the charge level or its source changes.
        if ((18496L & dirtyFlags) != 0L) {
            this.imageViewMetricsEtronChargeLevel1Lines.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(chargeLevel5To25));
            this.imageViewMetricsEtronChargeLevel2Lines.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(chargeLevel25To45));
            this.imageViewMetricsEtronChargeLevel3Lines.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(chargeLevel45To65));
            this.imageViewMetricsEtronChargeLevel4Lines.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(chargeLevel65To95));
            this.imageViewMetricsEtronChargeLevel5Lines.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(chargeLevel95To100));
        }

        if ((20484L & dirtyFlags) != 0L) {
            // The whole observable is handed to the converter, so a null fragment or a null
            // observable reaches it as is.
            this.imageViewMetricsEtronChargingIconAnimation.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(isCharging));
        }

        // Icons and labels are constant resources, so they are set only on a full rebind (bit
        // 16384), which invalidateAll requests and therefore the constructor too.
        if ((16384L & dirtyFlags) != 0L) {
            this.mboundView10.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_electric_range_large_48dp));
            this.mboundView10.setLabel(this.getRoot().getResources().getString(R.string.vsr_metric_electric_range));
            this.mboundView101.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_range_small_24dp));
            this.mboundView101.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_combined_range));
            this.mboundView102.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_fuel_tank_level_small_24dp));
            this.mboundView102.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_fuel_level));
            this.mboundView121.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_range_large_48dp));
            this.mboundView121.setLabel(this.getRoot().getResources().getString(R.string.vsr_metric_combined_range));
            this.mboundView131.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_gas_range_small_24dp));
            this.mboundView131.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_natural_gas_range));
            this.mboundView132.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_fuel_range_small_24dp));
            this.mboundView132.setTitle(this.getRoot().getResources().getString(R.string.vsr_metric_combustion_range));
            this.mboundView14.setIcon(this.getDrawableFromResource(this.getRoot(), R.drawable.icon_range_large_48dp));
            this.mboundView14.setLabel(this.getRoot().getResources().getString(R.string.vsr_metric_combined_range));
        }

        // Each value write uses the same mask as its fetch above, so a changed string updates only
        // its own items.
        if ((18433L & dirtyFlags) != 0L) {
            this.mboundView10.setValue(ObservableString.convertObservableStringToString(formattedElectricRange));
        }

        // The total range feeds three items at once: the combined item in the electric container,
        // the large one at index 12 and the one in the combustor container.
        if ((18560L & dirtyFlags) != 0L) {
            this.mboundView101.setValue(ObservableString.convertObservableStringToString(formattedTotalRange));
            this.mboundView121.setValue(ObservableString.convertObservableStringToString(formattedTotalRange));
            this.mboundView14.setValue(ObservableString.convertObservableStringToString(formattedTotalRange));
        }

        if ((18944L & dirtyFlags) != 0L) {
            this.mboundView102.setValue(ObservableString.convertObservableStringToString(formattedFuelLevel));
        }

        if ((18448L & dirtyFlags) != 0L) {
            this.mboundView131.setValue(ObservableString.convertObservableStringToString(formattedGasRange));
        }

        if ((18464L & dirtyFlags) != 0L) {
            this.mboundView132.setValue(ObservableString.convertObservableStringToString(formattedCombustorRange));
        }

        // The description's text and colour have separate masks: a text change (slot 10) leaves
        // the colour alone, and an LED change (slot 8) leaves the text alone.
        if ((21504L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewMetricsEtronChargeDescription, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(chargeStatusDescription));
        }

        if ((24832L & dirtyFlags) != 0L) {
            this.textViewMetricsEtronChargeDescription.setTextColor(chargeDescriptionColor);
        }

        if ((20482L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewMetricsEtronChargeStatus, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(chargeStatus));
        }

        // The included bindings run after their values were set, so the new icons, labels and
        // values reach their views in this same pass.
        this.executeBindingsOn(this.mboundView10);
        this.executeBindingsOn(this.mboundView101);
        this.executeBindingsOn(this.mboundView102);
        this.executeBindingsOn(this.mboundView121);
        this.executeBindingsOn(this.mboundView131);
        this.executeBindingsOn(this.mboundView132);
        this.executeBindingsOn(this.mboundView14);
    }

    /**
     * Replaces the mask, rather than ORing into it, with the full-rebind bit 16384, which appears
     * in every mask in executeBindings. It also invalidates the seven included bindings so they
     * redraw completely.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16384;
        }

        this.mboundView10.invalidateAll();
        this.mboundView101.invalidateAll();
        this.mboundView102.invalidateAll();
        this.mboundView121.invalidateAll();
        this.mboundView131.invalidateAll();
        this.mboundView132.invalidateAll();
        this.mboundView14.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if this binding's own mask is non-zero or any included binding has
     * pending work; the own check runs under the lock and returns early.
     */
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (!this.mboundView10.hasPendingBindings() && !this.mboundView101.hasPendingBindings() && !this.mboundView102.hasPendingBindings() && !this.mboundView121.hasPendingBindings() && !this.mboundView131.hasPendingBindings() && !this.mboundView132.hasPendingBindings() && !this.mboundView14.hasPendingBindings()) {
            pending = false;
        }

        return pending;
    }

    /**
     * Maps a listener slot, as registered by updateRegistration in executeBindings, to the handler
     * that sets that slot's bit. Slots 0 to 10 must match those registrations and the count of 11
     * given to the superclass constructor. Unknown slots return false, so no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeVsrMetricsViewModelFormattedElectricRange((ObservableString)object, fieldId);
            case 1:
                return this.onChangeVsrQuickinformationCardFragmentChargeStatus((NotifyingObservableString)object, fieldId);
            case 2:
                return this.onChangeVsrQuickinformationCardFragmentIsCharging((NotifyingObservableBoolean)object, fieldId);
            case 3:
                return this.onChangeVsrMetricsViewModelVehicleType((NotifyingObservableField)object, fieldId);
            case 4:
                return this.onChangeVsrMetricsViewModelFormattedGasRange((ObservableString)object, fieldId);
            case 5:
                return this.onChangeVsrMetricsViewModelFormattedCombustorRange((ObservableString)object, fieldId);
            case 6:
                return this.onChangeVsrMetricsViewModelChargeLevel((NotifyingObservableField)object, fieldId);
            case 7:
                return this.onChangeVsrMetricsViewModelFormattedTotalRange((ObservableString)object, fieldId);
            case 8:
                return this.onChangeRbcStateViewModelLedColor((NotifyingObservableField)object, fieldId);
            case 9:
                return this.onChangeVsrMetricsViewModelFormattedFuelLevel((ObservableString)object, fieldId);
            case 10:
                return this.onChangeVsrQuickinformationCardFragmentChargeStatusDescription((NotifyingObservableString)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks slot 0 dirty only when the whole observable reports a change (BR._all); a notification
     * for a single property id returns false and is ignored.
     */
    private boolean onChangeVsrMetricsViewModelFormattedElectricRange(ObservableString formattedElectricRange, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrQuickinformationCardFragmentChargeStatus(NotifyingObservableString chargeStatus, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrQuickinformationCardFragmentIsCharging(NotifyingObservableBoolean isCharging, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 8 lies in both vehicle-type masks, so one type change recomputes both the container
     * visibilities and the item visibilities.
     */
    private boolean onChangeVsrMetricsViewModelVehicleType(NotifyingObservableField<VSRMetricsViewModel.VehicleType> vehicleType, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrMetricsViewModelFormattedGasRange(ObservableString formattedGasRange, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrMetricsViewModelFormattedCombustorRange(ObservableString formattedCombustorRange, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 64 recomputes all five charge bars in one step.
     */
    private boolean onChangeVsrMetricsViewModelChargeLevel(NotifyingObservableField<Integer> chargeLevel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrMetricsViewModelFormattedTotalRange(ObservableString formattedTotalRange, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 128;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 256 re-evaluates only the LED colour and with it the description's text colour.
     */
    private boolean onChangeRbcStateViewModelLedColor(NotifyingObservableField<RBCStateViewModel.RBCLEDColor> ledColor, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 256;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrMetricsViewModelFormattedFuelLevel(ObservableString formattedFuelLevel, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 512;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVsrQuickinformationCardFragmentChargeStatusDescription(NotifyingObservableString chargeStatusDescription, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1024;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispatches by BR id to the typed setters. A value of the wrong class throws
     * ClassCastException, and an unknown id returns false without changing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.vsrMetricsViewModel == variableId) {
            this.setVsrMetricsViewModel((VSRMetricsViewModel)variable);
        } else if(BR.vsrQuickinformationCardFragment == variableId) {
            this.setVsrQuickinformationCardFragment((VSRQuickinformationCardFragment)variable);
        } else if(BR.rbcStateViewModel == variableId) {
            this.setRbcStateViewModel((RBCStateViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        // The included-layouts table is sized for 26 views. Each entry gives the parent view
        // index, the layouts it includes, their binding indexes and their layout resources.
        // Example: view 10 holds one large and two normal metric items at indexes 15, 16 and 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(14, new String[]{"layout_vsr_metric_item_large"}, new int[]{21}, new int[]{R.layout.layout_vsr_metric_item_large});
        sIncludes.setIncludes(10, new String[]{"layout_vsr_metric_item_large", "layout_vsr_metric_item", "layout_vsr_metric_item"}, new int[]{15, 16, 17}, new int[]{R.layout.layout_vsr_metric_item_large, R.layout.layout_vsr_metric_item, R.layout.layout_vsr_metric_item});
        sIncludes.setIncludes(13, new String[]{"layout_vsr_metric_item", "layout_vsr_metric_item"}, new int[]{19, 20}, new int[]{R.layout.layout_vsr_metric_item, R.layout.layout_vsr_metric_item});
        sIncludes.setIncludes(12, new String[]{"layout_vsr_metric_item_large"}, new int[]{18}, new int[]{R.layout.layout_vsr_metric_item_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_metrics_etron_charging_container, 22);
        sViewsWithIds.put(R.id.frameLayout_metrics_etron_charging_icon_container, 23);
        sViewsWithIds.put(R.id.imageView_metrics_etron_charging_icon_frame, 24);
        sViewsWithIds.put(R.id.linearLayout_metrics_etron_charging_text_container, 25);
    }

    /**
     * Works on an already inflated root: mapBindings walks it and returns 26 entries, with views
     * at their layout index and the included bindings at 15 to 21. The mask starts at -1 and is
     * then replaced by invalidateAll with the full-rebind bit, which also requests the first pass.
     */
    public FragmentVsrQuickinformationCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 11);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Views at indexes 22 to 25 are found by id through sViewsWithIds and carry no expression,
        // so their tags are left untouched.
        this.frameLayoutMetricsEtronChargingIconContainer = (FrameLayout)bindings[23];
        this.frameLayoutMetricsEtronContainer = (LinearLayout)bindings[1];
        // Clearing the tag removes the binding marker that mapBindings used to locate this view.
        this.frameLayoutMetricsEtronContainer.setTag(null);
        this.frameLayoutVsrQuickinformationMetricsCombustorContainer = (FrameLayout)bindings[14];
        this.frameLayoutVsrQuickinformationMetricsCombustorContainer.setTag(null);
        this.frameLayoutVsrQuickinformationMetricsGtronContainer = (LinearLayout)bindings[11];
        this.frameLayoutVsrQuickinformationMetricsGtronContainer.setTag(null);
        this.imageViewMetricsEtronChargeLevel1Lines = (ImageView)bindings[2];
        this.imageViewMetricsEtronChargeLevel1Lines.setTag(null);
        this.imageViewMetricsEtronChargeLevel2Lines = (ImageView)bindings[3];
        this.imageViewMetricsEtronChargeLevel2Lines.setTag(null);
        this.imageViewMetricsEtronChargeLevel3Lines = (ImageView)bindings[4];
        this.imageViewMetricsEtronChargeLevel3Lines.setTag(null);
        this.imageViewMetricsEtronChargeLevel4Lines = (ImageView)bindings[5];
        this.imageViewMetricsEtronChargeLevel4Lines.setTag(null);
        this.imageViewMetricsEtronChargeLevel5Lines = (ImageView)bindings[6];
        this.imageViewMetricsEtronChargeLevel5Lines.setTag(null);
        this.imageViewMetricsEtronChargingIconAnimation = (ImageView)bindings[7];
        this.imageViewMetricsEtronChargingIconAnimation.setTag(null);
        this.imageViewMetricsEtronChargingIconFrame = (ImageView)bindings[24];
        this.linearLayoutMetricsEtronChargingContainer = (LinearLayout)bindings[22];
        this.linearLayoutMetricsEtronChargingTextContainer = (LinearLayout)bindings[25];
        this.linearLayoutMetricsEtronRangeContainer = (LinearLayout)bindings[10];
        this.linearLayoutMetricsEtronRangeContainer.setTag(null);
        this.linearLayoutVsrQuickinformationCardRootContainer = (LinearLayout)bindings[0];
        this.linearLayoutVsrQuickinformationCardRootContainer.setTag(null);
        this.mboundView10 = (LayoutVsrMetricItemLargeBinding)bindings[15];
        // Registering the include as contained makes its rebind requests go through this binding.
        this.setContainedBinding(this.mboundView10);
        this.mboundView101 = (LayoutVsrMetricItemBinding)bindings[16];
        this.setContainedBinding(this.mboundView101);
        this.mboundView102 = (LayoutVsrMetricItemBinding)bindings[17];
        this.setContainedBinding(this.mboundView102);
        this.mboundView12 = (FrameLayout)bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView121 = (LayoutVsrMetricItemLargeBinding)bindings[18];
        this.setContainedBinding(this.mboundView121);
        this.mboundView13 = (LinearLayout)bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView131 = (LayoutVsrMetricItemBinding)bindings[19];
        this.setContainedBinding(this.mboundView131);
        this.mboundView132 = (LayoutVsrMetricItemBinding)bindings[20];
        this.setContainedBinding(this.mboundView132);
        this.mboundView14 = (LayoutVsrMetricItemLargeBinding)bindings[21];
        this.setContainedBinding(this.mboundView14);
        this.textViewMetricsEtronChargeDescription = (TextView)bindings[9];
        this.textViewMetricsEtronChargeDescription.setTag(null);
        this.textViewMetricsEtronChargeStatus = (TextView)bindings[8];
        this.textViewMetricsEtronChargeStatus.setTag(null);
        // Storing this binding on the root lets DataBindingUtil find it again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot has its usual LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentVsrQuickinformationCardBinding>inflate(inflater, R.layout.fragment_vsr_quickinformation_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the result, which must carry the expected root
        // marker.
        return bind(inflater.inflate(R.layout.fragment_vsr_quickinformation_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVsrQuickinformationCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root marker is accepted. Any other view,
        // including one with no tag, throws a RuntimeException that includes the tag in its
        // message.
        if("layout/fragment_vsr_quickinformation_card_0".equals(view.getTag())) {
            return new FragmentVsrQuickinformationCardBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
    }
}
