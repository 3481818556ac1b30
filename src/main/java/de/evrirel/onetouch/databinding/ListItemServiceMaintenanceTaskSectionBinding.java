/*
 * Binds one list row for a service maintenance task: a description plus odometer and time
 * intervals, each shown either as an initial value or, when the initial is absent, as a repeat
 * value. Callers create the binding through inflate or bind, then hand it a
 * ServiceMaintenanceTaskViewModel via setServiceMaintenanceTaskEntry or setVariable. Each
 * observable the row reads is registered under a local id from 0 to 8, and each id has its own bit
 * in mDirtyFlags. Bit 512 marks a new entry and bit 1024 marks a full refresh. executeBindings
 * takes those bits, rereads only the view-model values they touch, and writes the matching texts
 * and visibilities.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.serviceplan.ServiceMaintenanceTaskViewModel;

/**
 * Views are public final fields fixed at construction, and the only mutable state is the entry
 * plus the dirty bit set, which is guarded by synchronizing on this.
 */
public class ListItemServiceMaintenanceTaskSectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set so the object counts as dirty before the constructor's
     * invalidateAll narrows it to 1024. Bits 0–8 are per-observable changes, 512 is a new entry,
     * 1024 is a full refresh, and bits from 2048 upward are set only inside executeBindings to
     * pick branches.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout constraintLayoutServiceMaintenanceTaskSection;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskDescription;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerInitial;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerInitialLabel;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerInitialRepeated;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerInitialRepeatedLabel;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerRepeat;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskOdometerRepeatLabel;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeInitial;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeInitialLabel;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeInitialRepeat;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeInitialRepeatLabel;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeRepeat;
    @NonNull
    public final TextView textViewServiceMaintenanceTaskTimeRepeatLabel;
    /**
     * May be null; executeBindings then treats every observable as null, which hides the time
     * views but leaves the initial odometer views visible.
     */
    @Nullable
    private ServiceMaintenanceTaskViewModel mServiceMaintenanceTaskEntry;

    static {
        // With neither included layouts nor id-only views, mapBindings locates all 14 views by
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The 9 passed to super is the number of observable slots, matching registration ids 0 through
     * 8 used in executeBindings and onFieldChange.
     */
    public ListItemServiceMaintenanceTaskSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 9);
        // Fills a 14-slot array. Indices 1, 3, 5, … hold labels or values in the order the fields
        // are assigned below, so each label sits one index before its value.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.constraintLayoutServiceMaintenanceTaskSection = (ConstraintLayout) bindings[0];
        this.constraintLayoutServiceMaintenanceTaskSection.setTag("layout/list_item_service_maintenance_task");
        this.textViewServiceMaintenanceTaskDescription = (TextView) bindings[1];
        // Clearing each child's tag once it is mapped leaves only the root carrying a layout tag.
        this.textViewServiceMaintenanceTaskDescription.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerInitial = (TextView) bindings[3];
        this.textViewServiceMaintenanceTaskOdometerInitial.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerInitialLabel = (TextView) bindings[2];
        this.textViewServiceMaintenanceTaskOdometerInitialLabel.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerInitialRepeated = (TextView) bindings[5];
        this.textViewServiceMaintenanceTaskOdometerInitialRepeated.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerInitialRepeatedLabel = (TextView) bindings[4];
        this.textViewServiceMaintenanceTaskOdometerInitialRepeatedLabel.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerRepeat = (TextView) bindings[7];
        this.textViewServiceMaintenanceTaskOdometerRepeat.setTag(null);
        this.textViewServiceMaintenanceTaskOdometerRepeatLabel = (TextView) bindings[6];
        this.textViewServiceMaintenanceTaskOdometerRepeatLabel.setTag(null);
        this.textViewServiceMaintenanceTaskTimeInitial = (TextView) bindings[9];
        this.textViewServiceMaintenanceTaskTimeInitial.setTag(null);
        this.textViewServiceMaintenanceTaskTimeInitialLabel = (TextView) bindings[8];
        this.textViewServiceMaintenanceTaskTimeInitialLabel.setTag(null);
        this.textViewServiceMaintenanceTaskTimeInitialRepeat = (TextView) bindings[11];
        this.textViewServiceMaintenanceTaskTimeInitialRepeat.setTag(null);
        this.textViewServiceMaintenanceTaskTimeInitialRepeatLabel = (TextView) bindings[10];
        this.textViewServiceMaintenanceTaskTimeInitialRepeatLabel.setTag(null);
        this.textViewServiceMaintenanceTaskTimeRepeat = (TextView) bindings[13];
        this.textViewServiceMaintenanceTaskTimeRepeat.setTag(null);
        this.textViewServiceMaintenanceTaskTimeRepeatLabel = (TextView) bindings[12];
        this.textViewServiceMaintenanceTaskTimeRepeatLabel.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from the
        // view.
        this.setRootTag(root);
        // Schedules the first full bind. Without it no text or visibility would be applied until
        // some observable changed.
        this.invalidateAll();
    }

    /**
     * Sets only bit 1024 rather than all bits. Every mask tested in executeBindings includes 1024,
     * so this alone forces every branch to run.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024;
        }

        this.requestRebind();
    }

    /**
     * Reports pending work while any dirty bit, including the branch bits, has not yet been
     * consumed by executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id other than BR.serviceMaintenanceTaskEntry, so the caller can tell
     * the variable was not accepted. A wrong object type for that id fails the cast with a
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.serviceMaintenanceTaskEntry == variableId) {
            this.setServiceMaintenanceTaskEntry((ServiceMaintenanceTaskViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setServiceMaintenanceTaskEntry(@Nullable ServiceMaintenanceTaskViewModel serviceMaintenanceTaskEntry) {
        // The field is written before the dirty bit so the rebind that follows already sees the
        // new entry. Passing null is accepted and clears the row's data.
        this.mServiceMaintenanceTaskEntry = serviceMaintenanceTaskEntry;
        synchronized (this) {
            // Bit 512 appears in every mask of executeBindings, so a new entry rereads and
            // re-registers all nine observables.
            this.mDirtyFlags |= 512L;
        }

        // Lets anything observing this binding's own properties learn that the entry changed,
        // separate from the view refresh requested next.
        this.notifyPropertyChanged(BR.serviceMaintenanceTaskEntry);
        super.requestRebind();
    }

    @Nullable
    public ServiceMaintenanceTaskViewModel getServiceMaintenanceTaskEntry() {
        return this.mServiceMaintenanceTaskEntry;
    }

    /**
     * Routes a change notification by registration slot to the handler that owns that slot's dirty
     * bit. A true result makes the base class schedule a rebind, while unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = this.onChangeServiceMaintenanceTaskEntryFormattedOdometerInitial((ObservableDistance) object, fieldId);
                break;
            case 1:
                result = this.onChangeServiceMaintenanceTaskEntryFormattedOdometerRepeat((ObservableDistance) object, fieldId);
                break;
            case 2:
                result = this.onChangeServiceMaintenanceTaskEntryFormattedTimeInitial((NotifyingObservableString) object, fieldId);
                break;
            case 3:
                result = this.onChangeServiceMaintenanceTaskEntryGetFormattedTimeInitial((NotifyingObservableString) object, fieldId);
                break;
            case 4:
                result = this.onChangeServiceMaintenanceTaskEntryGetFormattedOdometerRepeat((ObservableDistance) object, fieldId);
                break;
            case 5:
                result = this.onChangeServiceMaintenanceTaskEntryDescription((NotifyingObservableString) object, fieldId);
                break;
            case 6:
                result = this.onChangeServiceMaintenanceTaskEntryGetFormattedTimeRepeat((NotifyingObservableString) object, fieldId);
                break;
            case 7:
                result = this.onChangeServiceMaintenanceTaskEntryGetFormattedOdometerInitial((ObservableDistance) object, fieldId);
                break;
            case 8:
                result = this.onChangeServiceMaintenanceTaskEntryFormattedTimeRepeat((NotifyingObservableString) object, fieldId);
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Slots 0 and 7 watch the same getFormattedOdometerInitial object: slot 0 feeds visibility
     * decisions and slot 7 feeds the displayed text. So one change sets bit 1 here and bit 128 in
     * the slot 7 handler.
     */
    private boolean onChangeServiceMaintenanceTaskEntryFormattedOdometerInitial(ObservableDistance formattedOdometerInitial, int fieldId) {
        boolean result;
        // Only a whole-object notification (BR._all) marks the row dirty. A change reported for
        // any specific field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Slot 1 is registered only when the initial odometer is empty, so this bit normally fires
     * only while the repeat value can actually be shown.
     */
    private boolean onChangeServiceMaintenanceTaskEntryFormattedOdometerRepeat(ObservableDistance formattedOdometerRepeat, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Slot 2 shares its observable with slot 3. Its bit 4 drives the null check that chooses
     * between initial and repeat time visibility.
     */
    private boolean onChangeServiceMaintenanceTaskEntryFormattedTimeInitial(NotifyingObservableString formattedTimeInitial, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 8 refreshes only the text of the initial time view, not any visibility.
     */
    private boolean onChangeServiceMaintenanceTaskEntryGetFormattedTimeInitial(NotifyingObservableString getFormattedTimeInitial, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 16 refreshes the repeat odometer text that is written into two views.
     */
    private boolean onChangeServiceMaintenanceTaskEntryGetFormattedOdometerRepeat(ObservableDistance getFormattedOdometerRepeat, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 32 refreshes only the description text.
     */
    private boolean onChangeServiceMaintenanceTaskEntryDescription(NotifyingObservableString description, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 64 refreshes the repeat time text shown in two views.
     */
    private boolean onChangeServiceMaintenanceTaskEntryGetFormattedTimeRepeat(NotifyingObservableString getFormattedTimeRepeat, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 128 refreshes only the initial odometer text.
     */
    private boolean onChangeServiceMaintenanceTaskEntryGetFormattedOdometerInitial(ObservableDistance getFormattedOdometerInitial, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 256 belongs to slot 8, which is registered only while the initial time is null. Its mask
     * 1796 also reruns the initial-time check so both visibilities are recomputed together.
     */
    private boolean onChangeServiceMaintenanceTaskEntryFormattedTimeRepeat(NotifyingObservableString formattedTimeRepeat, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
                result = true;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Takes the dirty bits and resets them under the lock, so a change arriving mid-bind sets
     * fresh bits and triggers another pass instead of being lost. The view model is read outside
     * the lock.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean timeRepeatIsNotNull = false;
        // Read once into a local so the whole pass uses one entry even if the setter runs
        // concurrently.
        ServiceMaintenanceTaskViewModel serviceMaintenanceTaskEntry = this.mServiceMaintenanceTaskEntry;
        String timeInitialText = null;
        boolean odometerRepeatIsNotEmpty = false;
        int timeInitialVisibility = 0;
        ObservableDistance serviceMaintenanceTaskEntryFormattedOdometerInitial = null;
        ObservableDistance serviceMaintenanceTaskEntryFormattedOdometerRepeat = null;
        NotifyingObservableString serviceMaintenanceTaskEntryFormattedTimeInitial = null;
        boolean timeInitialIsNull = false;
        NotifyingObservableString serviceMaintenanceTaskEntryGetFormattedTimeInitial = null;
        boolean odometerInitialIsEmpty = false;
        boolean timeRepeatVisible = false;
        boolean odometerRepeatVisible = false;
        ObservableDistance serviceMaintenanceTaskEntryGetFormattedOdometerRepeat = null;
        boolean odometerInitialIsNotEmpty = false;
        NotifyingObservableString serviceMaintenanceTaskEntryDescription = null;
        String timeRepeatText = null;
        NotifyingObservableString serviceMaintenanceTaskEntryGetFormattedTimeRepeat = null;
        ObservableDistance serviceMaintenanceTaskEntryGetFormattedOdometerInitial = null;
        boolean odometerRepeatIsEmpty = false;
        NotifyingObservableString serviceMaintenanceTaskEntryFormattedTimeRepeat = null;
        // 2047 covers bits 0–10, meaning every observable slot plus the entry and refresh bits.
        // The repeat-value blocks further down run outside this test because they are keyed on
        // branch bits set inside it.
        if ((dirtyFlags & 2047L) != 0L) {
            // 1539 is 1024 + 512 + 2 + 1. A change to either odometer observable, a new entry, or
            // a full refresh recomputes whether the initial odometer is empty.
            if ((dirtyFlags & 1539L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryFormattedOdometerInitial = serviceMaintenanceTaskEntry.getFormattedOdometerInitial();
                }

                // Registers (or with null, unregisters) the listener for slot 0, replacing any
                // object previously registered there.
                this.updateRegistration(0, serviceMaintenanceTaskEntryFormattedOdometerInitial);
                if (serviceMaintenanceTaskEntryFormattedOdometerInitial != null) {
                    // If the entry or its observable is null, odometerInitialIsEmpty stays false.
                    // The initial odometer group therefore stays visible and the repeat group
                    // hidden.
                    odometerInitialIsEmpty = serviceMaintenanceTaskEntryFormattedOdometerInitial.isEmpty();
                }

                // the repeat odometer only has to be read when the initial one is empty
                if ((dirtyFlags & 1539L) != 0L) {
                    if (odometerInitialIsEmpty) {
                        // Bit 65536 later triggers reading the repeat odometer. Bit 32768 marks
                        // the other branch, in which slot 1 is never re-registered.
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }

                // 1537 omits bit 2, so a change in the repeat odometer alone does not rewrite the
                // initial group's visibility.
                if ((dirtyFlags & 1537L) != 0L) {
                    odometerInitialIsNotEmpty = !odometerInitialIsEmpty;
                }
            }

            // 1796 is 1024 + 512 + 256 + 4. A change in either the initial or the repeat time
            // reruns this null check.
            if ((dirtyFlags & 1796L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryFormattedTimeInitial = serviceMaintenanceTaskEntry.getFormattedTimeInitial();
                }

                this.updateRegistration(2, serviceMaintenanceTaskEntryFormattedTimeInitial);
                if (serviceMaintenanceTaskEntryFormattedTimeInitial != null) {
                    timeInitialText = serviceMaintenanceTaskEntryFormattedTimeInitial.get();
                }

                // Time presence is decided by null, not emptiness, so an empty but non-null
                // initial time still counts as present and hides the repeat time.
                timeInitialIsNull = timeInitialText == null;
                // the repeat time only has to be read when the initial time is missing
                if ((dirtyFlags & 1796L) != 0L) {
                    if (timeInitialIsNull) {
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 8192L;
                    }
                }

                // 1540 is 1024 + 512 + 4, limiting the visibility update of the four initial-time
                // views to changes of slot 2 or a rebind.
                if ((dirtyFlags & 1540L) != 0L) {
                    boolean timeInitialIsNotNull = timeInitialText != null;
                    if ((dirtyFlags & 1540L) != 0L) {
                        if (timeInitialIsNotNull) {
                            dirtyFlags |= 4096L;
                        } else {
                            dirtyFlags |= 2048L;
                        }
                    }

                    // For example, a null initial time yields View.GONE for the initial value, its
                    // label, and the repeat-under-initial pair.
                    timeInitialVisibility = timeInitialIsNotNull ? View.VISIBLE : View.GONE;
                }
            }

            // Reads the same getter as slot 2 but only for the text, so a slot 3 change updates
            // text without recomputing any visibility.
            if ((dirtyFlags & 1544L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryGetFormattedTimeInitial = serviceMaintenanceTaskEntry.getFormattedTimeInitial();
                }

                this.updateRegistration(3, serviceMaintenanceTaskEntryGetFormattedTimeInitial);
            }

            // Slot 4 always tracks the repeat odometer for its text, unlike slot 1, which is
            // registered only in the empty-initial branch.
            if ((dirtyFlags & 1552L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryGetFormattedOdometerRepeat = serviceMaintenanceTaskEntry.getFormattedOdometerRepeat();
                }

                this.updateRegistration(4, serviceMaintenanceTaskEntryGetFormattedOdometerRepeat);
            }

            // 1568 is 1024 + 512 + 32, so only the description slot, a new entry, or a refresh
            // reaches this read.
            if ((dirtyFlags & 1568L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryDescription = serviceMaintenanceTaskEntry.getDescription();
                }

                this.updateRegistration(5, serviceMaintenanceTaskEntryDescription);
            }

            if ((dirtyFlags & 1600L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryGetFormattedTimeRepeat = serviceMaintenanceTaskEntry.getFormattedTimeRepeat();
                }

                this.updateRegistration(6, serviceMaintenanceTaskEntryGetFormattedTimeRepeat);
            }

            // 1664 is 1024 + 512 + 128, which keeps the initial odometer text independent of the
            // emptiness check in slot 0.
            if ((dirtyFlags & 1664L) != 0L) {
                if (serviceMaintenanceTaskEntry != null) {
                    serviceMaintenanceTaskEntryGetFormattedOdometerInitial = serviceMaintenanceTaskEntry.getFormattedOdometerInitial();
                }

                this.updateRegistration(7, serviceMaintenanceTaskEntryGetFormattedOdometerInitial);
            }
        }

        // Runs only when the initial odometer was found empty in this pass. Example: initial empty
        // and repeat non-empty gives odometerRepeatIsNotEmpty true, so the repeat views become
        // visible further down.
        if ((dirtyFlags & 65536L) != 0L) {
            if (serviceMaintenanceTaskEntry != null) {
                serviceMaintenanceTaskEntryFormattedOdometerRepeat = serviceMaintenanceTaskEntry.getFormattedOdometerRepeat();
            }

            this.updateRegistration(1, serviceMaintenanceTaskEntryFormattedOdometerRepeat);
            if (serviceMaintenanceTaskEntryFormattedOdometerRepeat != null) {
                odometerRepeatIsEmpty = serviceMaintenanceTaskEntryFormattedOdometerRepeat.isEmpty();
            }

            // A null repeat observable leaves odometerRepeatIsEmpty false, so
            // odometerRepeatIsNotEmpty becomes true and the repeat views show whatever the
            // converter makes of null.
            odometerRepeatIsNotEmpty = !odometerRepeatIsEmpty;
        }

        // Reached only when the initial time is null. Slot 8 is then registered, and for example a
        // non-null repeat time makes timeRepeatIsNotNull true.
        if ((dirtyFlags & 16384L) != 0L) {
            if (serviceMaintenanceTaskEntry != null) {
                serviceMaintenanceTaskEntryFormattedTimeRepeat = serviceMaintenanceTaskEntry.getFormattedTimeRepeat();
            }

            this.updateRegistration(8, serviceMaintenanceTaskEntryFormattedTimeRepeat);
            if (serviceMaintenanceTaskEntryFormattedTimeRepeat != null) {
                timeRepeatText = serviceMaintenanceTaskEntryFormattedTimeRepeat.get();
            }

            timeRepeatIsNotNull = timeRepeatText != null;
        }

        // The repeat time is visible only if the initial is null and the repeat is non-null. A
        // present initial forces it hidden regardless of the repeat value.
        if ((dirtyFlags & 1796L) != 0L) {
            if (timeInitialIsNull) {
                timeRepeatVisible = timeRepeatIsNotNull;
            } else {
                timeRepeatVisible = false;
            }
        }

        // Mirrors the time rule using emptiness instead of null: the repeat odometer shows only
        // when the initial is empty and the repeat is not.
        if ((dirtyFlags & 1539L) != 0L) {
            if (odometerInitialIsEmpty) {
                odometerRepeatVisible = odometerRepeatIsNotEmpty;
            } else {
                odometerRepeatVisible = false;
            }
        }

        if ((dirtyFlags & 1568L) != 0L) {
            // The converter is handed the observable itself, which is null when there is no entry.
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskDescription, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(serviceMaintenanceTaskEntryDescription));
        }

        if ((dirtyFlags & 1664L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskOdometerInitial, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(serviceMaintenanceTaskEntryGetFormattedOdometerInitial));
        }

        if ((dirtyFlags & 1537L) != 0L) {
            // The same flag drives four views: the initial value, its label, and the repeat text
            // with its label shown alongside the initial.
            this.textViewServiceMaintenanceTaskOdometerInitial.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerInitialIsNotEmpty));
            this.textViewServiceMaintenanceTaskOdometerInitialLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerInitialIsNotEmpty));
            this.textViewServiceMaintenanceTaskOdometerInitialRepeated.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerInitialIsNotEmpty));
            this.textViewServiceMaintenanceTaskOdometerInitialRepeatedLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerInitialIsNotEmpty));
        }

        if ((dirtyFlags & 1552L) != 0L) {
            // One repeat odometer value fills two views: the one beside the initial value and the
            // standalone repeat view. Their visibilities are set by different rules.
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskOdometerInitialRepeated, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(serviceMaintenanceTaskEntryGetFormattedOdometerRepeat));
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskOdometerRepeat, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(serviceMaintenanceTaskEntryGetFormattedOdometerRepeat));
        }

        if ((dirtyFlags & 1539L) != 0L) {
            // Written under mask 1539, so a change to slot 1 alone, with bit 2 set, still reaches
            // here and updates the standalone repeat odometer views.
            this.textViewServiceMaintenanceTaskOdometerRepeat.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerRepeatVisible));
            this.textViewServiceMaintenanceTaskOdometerRepeatLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(odometerRepeatVisible));
        }

        if ((dirtyFlags & 1544L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskTimeInitial, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(serviceMaintenanceTaskEntryGetFormattedTimeInitial));
        }

        if ((dirtyFlags & 1540L) != 0L) {
            // Applies the one visibility computed earlier to all four initial-time views, so they
            // always appear or disappear together.
            this.textViewServiceMaintenanceTaskTimeInitial.setVisibility(timeInitialVisibility);
            this.textViewServiceMaintenanceTaskTimeInitialLabel.setVisibility(timeInitialVisibility);
            this.textViewServiceMaintenanceTaskTimeInitialRepeat.setVisibility(timeInitialVisibility);
            this.textViewServiceMaintenanceTaskTimeInitialRepeatLabel.setVisibility(timeInitialVisibility);
        }

        if ((dirtyFlags & 1600L) != 0L) {
            // Like the odometer, the repeat time text fills both the view beside the initial and
            // the standalone view.
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskTimeInitialRepeat, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(serviceMaintenanceTaskEntryGetFormattedTimeRepeat));
            TextViewBindingAdapter.setText(this.textViewServiceMaintenanceTaskTimeRepeat, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(serviceMaintenanceTaskEntryGetFormattedTimeRepeat));
        }

        if ((dirtyFlags & 1796L) != 0L) {
            // Masked by 1796 so that either time slot, 2 or 8, changing re-evaluates the
            // standalone repeat time visibility.
            this.textViewServiceMaintenanceTaskTimeRepeat.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(timeRepeatVisible));
            this.textViewServiceMaintenanceTaskTimeRepeatLabel.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(timeRepeatVisible));
        }

    }

    /**
     * Inflates with the default binding component into an optional parent, attaching only when
     * attachToRoot is true.
     */
    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, passing the given
        // component through.
        return DataBindingUtil.<ListItemServiceMaintenanceTaskSectionBinding>inflate(inflater, R.layout.list_item_service_maintenance_task_section, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.list_item_service_maintenance_task_section, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding bind(@NonNull View view) {
        // Uses the default binding component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemServiceMaintenanceTaskSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that includes the tag it found when the view's tag is not this
        // layout's expected root tag. Only a matching view gets a binding.
        if (!"layout/list_item_service_maintenance_task_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ListItemServiceMaintenanceTaskSectionBinding(bindingComponent, view);
        }
    }
}
