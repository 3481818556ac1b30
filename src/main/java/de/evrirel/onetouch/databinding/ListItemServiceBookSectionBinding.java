/*
 * Connects one service book list item layout to a ServiceBookEntryViewModel, copying nine
 * observable properties of the model into the text and visibility of the item's views and into the
 * expanded state of its arrow and expandable container. Views are looked up once in the
 * constructor and kept in final fields, and the model arrives through setVariable or
 * setServiceBookEntryViewModel. A change does not touch any view directly: a new model, or a
 * change reported by one of the model's observables through onFieldChange, only sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes the whole bit set at once,
 * re-reads only the properties whose bits are set, re-registers listeners on them and updates the
 * matching views. The static inflate and bind methods are the entry points that create an instance
 * for a freshly inflated view or an existing one.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.serviceplan.ServiceBookEntryViewModel;
import de.evrirel.onetouch.ui.DropdownArrowIcon;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding class for a service book entry item.
 */
public class ListItemServiceBookSectionBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag, each mapped to its slot in the array
     * that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constraint layout has no binding expressions, so it is found by id and lands at slot
        // 17, the last of the 18 slots the constructor asks for.
        sViewsWithIds.put(R.id.constraintLayout_list_item_service_book, 17);
    }

    /**
     * Each public view below is taken from a fixed slot of the constructor's binding array. The
     * value and title text views come in pairs that executeBindings shows or hides together.
     */
    @NonNull
    public final DropdownArrowIcon dropdownArrowIconExpandIndicator;
    @NonNull
    public final ExpandableLayout expandableLayoutExpandableContainer;
    @NonNull
    public final TextView textViewItemJobNumberTitle;
    @NonNull
    public final TextView textViewItemAdditionalNotesTitle;
    @NonNull
    public final TextView textViewItemMobilityGuaranteeTitle;
    @NonNull
    public final TextView textViewItemTaskListTitle;
    @NonNull
    public final TextView textViewItemDealerTitle;
    @NonNull
    public final TextView textViewItemAuthorizedTitle;
    @NonNull
    public final TextView textViewItemJobNumber;
    @NonNull
    public final TextView textViewItemAdditionalNotes;
    @NonNull
    public final TextView textViewItemMobilityGuarantee;
    @NonNull
    public final TextView textViewItemTaskList;
    @NonNull
    public final TextView textViewItemDealer;
    @NonNull
    public final TextView textViewItemAuthorized;
    @NonNull
    public final TextView textViewSectionTitle;
    @NonNull
    public final TextView textViewSectionSubtitle;
    @NonNull
    public final ConstraintLayout constraintLayoutListItemServiceBook;
    /**
     * Pending-work bits, one per property as listed in the flag mapping at the end of the class,
     * plus 0x200 for a new model and 0x400 for a full refresh. Every read and write is done under
     * synchronized(this), so bits set by change callbacks and the snapshot taken in
     * executeBindings don't overwrite each other. It starts with all bits set and becomes 0x400
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The bound model. Null is allowed and makes every property read in executeBindings fall back
     * to null or false.
     */
    @Nullable
    private ServiceBookEntryViewModel entryViewModel;

    /**
     * Builds the binding for an already inflated root view, which must be the root of this layout
     * so that the slot casts below match.
     */
    public ListItemServiceBookSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 tells the base class how many observable slots to keep, matching the local field
        // ids 0 to 8 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 9);
        // mapBindings walks the view tree and fills 18 slots: slots 0 to 16 from views tagged for
        // binding, and slot 17 from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.constraintLayoutListItemServiceBook = (ConstraintLayout) bindings[17];
        this.dropdownArrowIconExpandIndicator = (DropdownArrowIcon) bindings[3];
        // Once the view is found, its binding tag has served its purpose and is cleared here. The
        // same is done for every tagged view, but not for the constraint layout at slot 17, which
        // was found by id.
        this.dropdownArrowIconExpandIndicator.setTag(null);
        this.expandableLayoutExpandableContainer = (ExpandableLayout) bindings[4];
        this.expandableLayoutExpandableContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textViewItemAdditionalNotes = (TextView) bindings[10];
        this.textViewItemAdditionalNotes.setTag(null);
        this.textViewItemAdditionalNotesTitle = (TextView) bindings[9];
        this.textViewItemAdditionalNotesTitle.setTag(null);
        this.textViewItemAuthorized = (TextView) bindings[16];
        this.textViewItemAuthorized.setTag(null);
        this.textViewItemAuthorizedTitle = (TextView) bindings[15];
        this.textViewItemAuthorizedTitle.setTag(null);
        this.textViewItemDealer = (TextView) bindings[14];
        this.textViewItemDealer.setTag(null);
        this.textViewItemDealerTitle = (TextView) bindings[13];
        this.textViewItemDealerTitle.setTag(null);
        this.textViewItemJobNumber = (TextView) bindings[6];
        this.textViewItemJobNumber.setTag(null);
        this.textViewItemJobNumberTitle = (TextView) bindings[5];
        this.textViewItemJobNumberTitle.setTag(null);
        this.textViewItemMobilityGuarantee = (TextView) bindings[12];
        this.textViewItemMobilityGuarantee.setTag(null);
        this.textViewItemMobilityGuaranteeTitle = (TextView) bindings[11];
        this.textViewItemMobilityGuaranteeTitle.setTag(null);
        this.textViewItemTaskList = (TextView) bindings[8];
        this.textViewItemTaskList.setTag(null);
        this.textViewItemTaskListTitle = (TextView) bindings[7];
        this.textViewItemTaskListTitle.setTag(null);
        this.textViewSectionSubtitle = (TextView) bindings[2];
        this.textViewSectionSubtitle.setTag(null);
        this.textViewSectionTitle = (TextView) bindings[1];
        this.textViewSectionTitle.setTag(null);
        // Stores this binding on the root view so later lookups of that view find this instance.
        setRootTag(root);
        // Requests the first full bind, so the views show the model's state, or the empty
        // defaults, before any change arrives.
        invalidateAll();
    }

    /**
     * 0x400 is contained in every read and apply mask in executeBindings, so the next pass
     * refreshes all views. Any bits pending before are overwritten, which loses nothing because
     * 0x400 covers them all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row fold
        // into one pass.
        requestRebind();
    }

    /**
     * True while any bit from a property change, a new model or a full refresh is still waiting
     * for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the serviceBookEntryViewModel id. Any other id returns false and leaves the
     * binding untouched, while the right id with an object of another type fails with a
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.serviceBookEntryViewModel == variableId) {
            setServiceBookEntryViewModel((ServiceBookEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting a model, even the same one or null, sets bit 0x200. That bit is in every mask in
     * executeBindings, so all nine properties are read again and their listeners move to the new
     * model's observables.
     */
    public void setServiceBookEntryViewModel(@Nullable ServiceBookEntryViewModel ServiceBookEntryViewModel) {
        this.entryViewModel = ServiceBookEntryViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Lets observers of this binding learn that the variable changed before the views are
        // updated.
        notifyPropertyChanged(BR.serviceBookEntryViewModel);
        super.requestRebind();
    }

    /**
     * Returns the model last passed in, or null if none was set.
     */
    @Nullable
    public ServiceBookEntryViewModel getServiceBookEntryViewModel() {
        return this.entryViewModel;
    }

    /**
     * Called by the base class when an observable registered under localFieldId reports a change.
     * Returning true makes the base class request a rebind, and false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the first argument of each updateRegistration call in
        // executeBindings; for example, slot 4 is the expanded flag registered by
        // updateRegistration(4, ...). Unknown slots fall through to false.
        switch (localFieldId) {
            case 0:
                return onChangeServiceBookEntryViewModelDealerNameWithAddress((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeServiceBookEntryViewModelJobDescription((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 2:
                return onChangeServiceBookEntryViewModelAuthorizedServicePartner((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 3:
                return onChangeServiceBookEntryViewModelAdditionalNote((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 4:
                return onChangeServiceBookEntryViewModelExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 5:
                return onChangeServiceBookEntryViewModelMobilityGuarantee((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 6:
                return onChangeServiceBookEntryViewModelFormattedServiceTasks((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 7:
                return onChangeServiceBookEntryViewModelJobNumber((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 8:
                return onChangeServiceBookEntryViewModelServiceDateWithOdometerValue((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification (BR._all) counts as a change and sets bit 0x1 for the
     * dealer name; a notification with any other field id returns false. The eight handlers below
     * follow the same pattern, each with its own bit.
     */
    private boolean onChangeServiceBookEntryViewModelDealerNameWithAddress(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelDealerNameWithAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelJobDescription(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelJobDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelAuthorizedServicePartner(de.evrirel.onetouch.observables.NotifyingObservableBoolean ServiceBookEntryViewModelAuthorizedServicePartner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelAdditionalNote(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelAdditionalNote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives both the arrow and the expandable container, since executeBindings updates
     * them under one mask.
     */
    private boolean onChangeServiceBookEntryViewModelExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean ServiceBookEntryViewModelExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelMobilityGuarantee(de.evrirel.onetouch.observables.NotifyingObservableBoolean ServiceBookEntryViewModelMobilityGuarantee, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelFormattedServiceTasks(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelFormattedServiceTasks, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServiceBookEntryViewModelJobNumber(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelJobNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 only refreshes the section subtitle.
     */
    private boolean onChangeServiceBookEntryViewModelServiceDateWithOdometerValue(de.evrirel.onetouch.observables.NotifyingObservableString ServiceBookEntryViewModelServiceDateWithOdometerValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads every property whose bit is set and moves its listener,
     * then it pushes those values into the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock. A change reported while the views
        // are being updated therefore sets a new bit and triggers another pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or false. These defaults are what a view receives when the model or
        // that property's observable is null.
        java.lang.String serviceBookEntryViewModelDealerNameWithAddressGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean serviceBookEntryViewModelAuthorizedServicePartner = null;
        boolean serviceBookEntryViewModelAuthorizedServicePartnerGet = false;
        java.lang.String serviceBookEntryViewModelAdditionalNoteGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelJobNumber = null;
        boolean serviceBookEntryViewModelDealerNameWithAddressPresent = false;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelAdditionalNote = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean serviceBookEntryViewModelExpanded = null;
        java.lang.String serviceBookEntryViewModelJobNumberGet = null;
        boolean serviceBookEntryViewModelJobNumberPresent = false;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean serviceBookEntryViewModelMobilityGuarantee = null;
        boolean serviceBookEntryViewModelFormattedServiceTasksPresent = false;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelFormattedServiceTasks = null;
        java.lang.String serviceBookEntryViewModelJobDescriptionGet = null;
        java.lang.String serviceBookEntryViewModelServiceDateWithOdometerValueGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelJobDescription = null;
        boolean serviceBookEntryViewModelAdditionalNotePresent = false;
        boolean serviceBookEntryViewModelMobilityGuaranteeGet = false;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelDealerNameWithAddress = null;
        de.evrirel.onetouch.observables.NotifyingObservableString serviceBookEntryViewModelServiceDateWithOdometerValue = null;
        java.lang.String serviceBookEntryViewModelFormattedServiceTasksGet = null;
        // The model is read once into a local, so the whole pass works on one model even if
        // setServiceBookEntryViewModel replaces it midway.
        de.evrirel.onetouch.serviceplan.ServiceBookEntryViewModel serviceBookEntryViewModel = entryViewModel;

        // 0x7ff covers all eleven bits; if none is set, the read phase is skipped entirely.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each read mask is the property's own bit combined with 0x200 (new model) and 0x400
            // (full refresh). For example, a dealer name change alone leaves dirtyFlags at 0x1:
            // 0x1 & 0x601 is 0x1, so this block runs, while 0x1 & 0x602 is 0 and the job
            // description block is skipped.
            if ((dirtyFlags & 0x601L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.dealerNameWithAddress
                    serviceBookEntryViewModelDealerNameWithAddress = serviceBookEntryViewModel.getDealerNameWithAddress();
                }
                // Moves the listener in slot 0 to the observable just read, so later changes of
                // the new object reach onFieldChange. A null observable clears the slot.
                updateRegistration(0, serviceBookEntryViewModelDealerNameWithAddress);


                if (serviceBookEntryViewModelDealerNameWithAddress != null) {
                    // read ServiceBookEntryViewModel.dealerNameWithAddress.get()
                    serviceBookEntryViewModelDealerNameWithAddressGet = serviceBookEntryViewModelDealerNameWithAddress.get();
                }

                // Only null counts as absent; an empty string still yields true here and so keeps
                // the dealer pair on the visible side.
                if (serviceBookEntryViewModelDealerNameWithAddressGet != null) {
                    // read ServiceBookEntryViewModel.dealerNameWithAddress.get() != null
                    serviceBookEntryViewModelDealerNameWithAddressPresent = true;
                } else {
                    // read ServiceBookEntryViewModel.dealerNameWithAddress.get() != null ? true : false
                    serviceBookEntryViewModelDealerNameWithAddressPresent = false;
                }
            }
            // The job description has no presence flag; its text goes straight to the section
            // title.
            if ((dirtyFlags & 0x602L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.jobDescription
                    serviceBookEntryViewModelJobDescription = serviceBookEntryViewModel.getJobDescription();
                }
                updateRegistration(1, serviceBookEntryViewModelJobDescription);


                if (serviceBookEntryViewModelJobDescription != null) {
                    // read ServiceBookEntryViewModel.jobDescription.get()
                    serviceBookEntryViewModelJobDescriptionGet = serviceBookEntryViewModelJobDescription.get();
                }
            }
            // Only the boolean value is kept, and it stays false when the model or the observable
            // is null. It drives only the visibility of the authorized pair.
            if ((dirtyFlags & 0x604L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.authorizedServicePartner
                    serviceBookEntryViewModelAuthorizedServicePartner = serviceBookEntryViewModel.getAuthorizedServicePartner();
                }
                updateRegistration(2, serviceBookEntryViewModelAuthorizedServicePartner);


                if (serviceBookEntryViewModelAuthorizedServicePartner != null) {
                    // read ServiceBookEntryViewModel.authorizedServicePartner.get()
                    serviceBookEntryViewModelAuthorizedServicePartnerGet = serviceBookEntryViewModelAuthorizedServicePartner.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.additionalNote
                    serviceBookEntryViewModelAdditionalNote = serviceBookEntryViewModel.getAdditionalNote();
                }
                updateRegistration(3, serviceBookEntryViewModelAdditionalNote);


                if (serviceBookEntryViewModelAdditionalNote != null) {
                    // read ServiceBookEntryViewModel.additionalNote.get()
                    serviceBookEntryViewModelAdditionalNoteGet = serviceBookEntryViewModelAdditionalNote.get();
                }

                if (serviceBookEntryViewModelAdditionalNoteGet != null) {
                    // read ServiceBookEntryViewModel.additionalNote.get() != null
                    serviceBookEntryViewModelAdditionalNotePresent = true;
                } else {
                    // read ServiceBookEntryViewModel.additionalNote.get() != null ? true : false
                    serviceBookEntryViewModelAdditionalNotePresent = false;
                }
            }
            // The expanded observable itself is kept, without calling get(), and handed to the
            // conversion helper in the apply phase. The helper receives null when the model is
            // null.
            if ((dirtyFlags & 0x610L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.expanded
                    serviceBookEntryViewModelExpanded = serviceBookEntryViewModel.getExpanded();
                }
                updateRegistration(4, serviceBookEntryViewModelExpanded);


            }
            // Like the authorized flag, this boolean stays false without a model or observable and
            // only decides the visibility of the mobility guarantee pair.
            if ((dirtyFlags & 0x620L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.mobilityGuarantee
                    serviceBookEntryViewModelMobilityGuarantee = serviceBookEntryViewModel.getMobilityGuarantee();
                }
                updateRegistration(5, serviceBookEntryViewModelMobilityGuarantee);


                if (serviceBookEntryViewModelMobilityGuarantee != null) {
                    // read ServiceBookEntryViewModel.mobilityGuarantee.get()
                    serviceBookEntryViewModelMobilityGuaranteeGet = serviceBookEntryViewModelMobilityGuarantee.get();
                }
            }
            // The task list follows the same null-only presence rule as the dealer name and the
            // additional note.
            if ((dirtyFlags & 0x640L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.formattedServiceTasks
                    serviceBookEntryViewModelFormattedServiceTasks = serviceBookEntryViewModel.getFormattedServiceTasks();
                }
                updateRegistration(6, serviceBookEntryViewModelFormattedServiceTasks);


                if (serviceBookEntryViewModelFormattedServiceTasks != null) {
                    // read ServiceBookEntryViewModel.formattedServiceTasks.get()
                    serviceBookEntryViewModelFormattedServiceTasksGet = serviceBookEntryViewModelFormattedServiceTasks.get();
                }

                if (serviceBookEntryViewModelFormattedServiceTasksGet != null) {
                    // read ServiceBookEntryViewModel.formattedServiceTasks.get() != null
                    serviceBookEntryViewModelFormattedServiceTasksPresent = true;
                } else {
                    // read ServiceBookEntryViewModel.formattedServiceTasks.get() != null ? true : false
                    serviceBookEntryViewModelFormattedServiceTasksPresent = false;
                }
            }
            // The job number also gets a presence flag, so a null number hides both its value and
            // its title.
            if ((dirtyFlags & 0x680L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.jobNumber
                    serviceBookEntryViewModelJobNumber = serviceBookEntryViewModel.getJobNumber();
                }
                updateRegistration(7, serviceBookEntryViewModelJobNumber);


                if (serviceBookEntryViewModelJobNumber != null) {
                    // read ServiceBookEntryViewModel.jobNumber.get()
                    serviceBookEntryViewModelJobNumberGet = serviceBookEntryViewModelJobNumber.get();
                }

                if (serviceBookEntryViewModelJobNumberGet != null) {
                    // read ServiceBookEntryViewModel.jobNumber.get() != null
                    serviceBookEntryViewModelJobNumberPresent = true;
                } else {
                    // read ServiceBookEntryViewModel.jobNumber.get() != null ? true : false
                    serviceBookEntryViewModelJobNumberPresent = false;
                }
            }
            // The service date with odometer value has no presence flag and feeds only the section
            // subtitle.
            if ((dirtyFlags & 0x700L) != 0) {

                if (serviceBookEntryViewModel != null) {
                    // read ServiceBookEntryViewModel.serviceDateWithOdometerValue
                    serviceBookEntryViewModelServiceDateWithOdometerValue = serviceBookEntryViewModel.getServiceDateWithOdometerValue();
                }
                updateRegistration(8, serviceBookEntryViewModelServiceDateWithOdometerValue);


                if (serviceBookEntryViewModelServiceDateWithOdometerValue != null) {
                    // read ServiceBookEntryViewModel.serviceDateWithOdometerValue.get()
                    serviceBookEntryViewModelServiceDateWithOdometerValueGet = serviceBookEntryViewModelServiceDateWithOdometerValue.get();
                }
            }
        }
        // The apply phase reuses the exact read masks, so a view is touched only in a pass that
        // actually read its value. A wider mask here would push the null or false defaults over
        // content that is still current.
        if ((dirtyFlags & 0x610L) != 0) {

            // Arrow and container get the same converted value, which keeps the indicator in step
            // with the container.
            this.dropdownArrowIconExpandIndicator.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(serviceBookEntryViewModelExpanded));
            this.expandableLayoutExpandableContainer.setExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(serviceBookEntryViewModelExpanded));
        }
        // Text and both visibilities come from one read, so the label and its title never
        // disagree.
        if ((dirtyFlags & 0x608L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged; a
            // null value ends up as empty text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemAdditionalNotes, serviceBookEntryViewModelAdditionalNoteGet);
            this.textViewItemAdditionalNotes.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelAdditionalNotePresent));
            this.textViewItemAdditionalNotesTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelAdditionalNotePresent));
        }
        // The authorized pair only has its visibility changed here; no text from the model is set
        // on it.
        if ((dirtyFlags & 0x604L) != 0) {

            this.textViewItemAuthorized.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelAuthorizedServicePartnerGet));
            this.textViewItemAuthorizedTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelAuthorizedServicePartnerGet));
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemDealer, serviceBookEntryViewModelDealerNameWithAddressGet);
            this.textViewItemDealer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelDealerNameWithAddressPresent));
            this.textViewItemDealerTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelDealerNameWithAddressPresent));
        }
        if ((dirtyFlags & 0x680L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemJobNumber, serviceBookEntryViewModelJobNumberGet);
            this.textViewItemJobNumber.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelJobNumberPresent));
            this.textViewItemJobNumberTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelJobNumberPresent));
        }
        // The mobility guarantee pair, like the authorized pair, gets visibility only.
        if ((dirtyFlags & 0x620L) != 0) {

            this.textViewItemMobilityGuarantee.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelMobilityGuaranteeGet));
            this.textViewItemMobilityGuaranteeTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelMobilityGuaranteeGet));
        }
        if ((dirtyFlags & 0x640L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewItemTaskList, serviceBookEntryViewModelFormattedServiceTasksGet);
            this.textViewItemTaskList.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelFormattedServiceTasksPresent));
            this.textViewItemTaskListTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(serviceBookEntryViewModelFormattedServiceTasksPresent));
        }
        // The subtitle has no visibility rule; a null value just leaves it empty.
        if ((dirtyFlags & 0x700L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSectionSubtitle, serviceBookEntryViewModelServiceDateWithOdometerValueGet);
        }
        // The section title shows the job description, read under mask 0x602.
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSectionTitle, serviceBookEntryViewModelJobDescriptionGet);
        }
    }

    /**
     * Uses the default binding component. DataBindingUtil inflates the layout under the given
     * parent and attaches the view only when attachToRoot is true.
     */
    @NonNull
    public static ListItemServiceBookSectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemServiceBookSectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListItemServiceBookSectionBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_service_book_section, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent and with the default binding component.
     */
    @NonNull
    public static ListItemServiceBookSectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent, the layout is inflated detached and then checked by bind, so the root's
     * layout attributes have no parent to be resolved against.
     */
    @NonNull
    public static ListItemServiceBookSectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_service_book_section, null, false), bindingComponent);
    }

    /**
     * Wraps an existing view using the default binding component.
     */
    @NonNull
    public static ListItemServiceBookSectionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemServiceBookSectionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag that this layout's root is given. This rejects views from
        // other layouts before any slot cast in the constructor could fail, and the exception
        // reports the tag that was found.
        if (!"layout/list_item_service_book_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding; bind does not look for one already attached to the view.
        return new ListItemServiceBookSectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): serviceBookEntryViewModel.dealerNameWithAddress
        flag 1 (0x2L): serviceBookEntryViewModel.jobDescription
        flag 2 (0x4L): serviceBookEntryViewModel.authorizedServicePartner
        flag 3 (0x8L): serviceBookEntryViewModel.additionalNote
        flag 4 (0x10L): serviceBookEntryViewModel.expanded
        flag 5 (0x20L): serviceBookEntryViewModel.mobilityGuarantee
        flag 6 (0x40L): serviceBookEntryViewModel.formattedServiceTasks
        flag 7 (0x80L): serviceBookEntryViewModel.jobNumber
        flag 8 (0x100L): serviceBookEntryViewModel.serviceDateWithOdometerValue
        flag 9 (0x200L): serviceBookEntryViewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
