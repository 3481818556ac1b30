/*
 * Holds one alert violation as observable fields for data-bound list rows, and also serves as a
 * dated list entry and a JSON-serializable object. The constructor fills every field once. The two
 * formatted strings are produced at that point by subclass hooks, so they do not follow later
 * changes to the date or type fields. As a list entry, the title is the definition name and the
 * timestamp is the occurrence date. The message, icon and error flag are fixed values. serialize
 * writes each observable under its own key.
 */
package de.evrirel.onetouch.alertservices;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.fragment.DateListEntry;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.jsonutility.JsonEncoder;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONObject;

public abstract class AlertViolationViewModel extends DefaultViewModel implements DateListEntry, JSONSerializable {
    @NonNull
    private final ObservableString id = new ObservableString();

    @NonNull
    private final NotifyingObservableField<Timestamp> occurenceDate = new NotifyingObservableField<>();

    @NonNull
    private final ObservableString definitionName = new ObservableString();

    @NonNull
    private final ObservableString violationType = new ObservableString();

    @NonNull
    private final ObservableBoolean isUnread = new ObservableBoolean();

    @NonNull
    private final ObservableString formattedOccurenceDate = new ObservableString();

    @NonNull
    private final ObservableString formattedViolationType = new ObservableString();

    public AlertViolationViewModel(@NonNull String id, @NonNull Timestamp occurenceDate, @Nullable TimeMeasurement durationOfExceeding, @Nullable String definitionName, @NonNull String violationType, boolean isUnread) {
        this.id.set(id);
        this.occurenceDate.set(occurenceDate);
        this.definitionName.set(definitionName);
        this.violationType.set(violationType);
        this.isUnread.set(isUnread);
        // The abstract formatters run from this constructor before any subclass field
        // initializers, so an override must work only from its parameters. durationOfExceeding is
        // used only here and is not stored.
        this.formattedOccurenceDate.set(formatOccurenceDate(occurenceDate, durationOfExceeding));
        this.formattedViolationType.set(formatViolationType(violationType));
    }

    @NonNull
    protected abstract String formatOccurenceDate(@NonNull Timestamp occurenceDate, @Nullable TimeMeasurement durationOfExceeding);

    @NonNull
    protected abstract String formatViolationType(@NonNull String violationType);

    @NonNull
    public ObservableString getFormattedOccurenceDate() {
        return formattedOccurenceDate;
    }

    @NonNull
    public ObservableString getFormattedViolationType() {
        return formattedViolationType;
    }

    @NonNull
    public ObservableString getId() {
        return id;
    }

    @NonNull
    public NotifyingObservableField<Timestamp> getOccurrenceDate() {
        return occurenceDate;
    }

    @NonNull
    public ObservableString getDefinitionName() {
        return definitionName;
    }

    @NonNull
    public ObservableString getViolationType() {
        return violationType;
    }

    @NonNull
    public ObservableBoolean getIsUnread() {
        return isUnread;
    }

    @Override
    public @Nullable Timestamp getTimestamp() {
        return getOccurrenceDate().get();
    }

    @Override
    public
    @Nullable
    String getTitle(@NonNull Context context) {
        // The context is unused, and the title may be null because definitionName accepts null.
        return getDefinitionName().get();
    }

    @Override
    public
    @NonNull
    String getMessage(@NonNull Context context) {
        // Violations have no message text, so the entry always returns an empty string.
        return "";
    }

    @Override
    public boolean isErrorMessage() {
        return false;
    }

    /**
     * Zero is not a valid resource id, so this entry supplies no icon drawable.
     */
    @Override
    public
    @DrawableRes
    int getIcon() {
        return 0;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // These key strings define the JSON produced, and the formatted strings are stored
        // alongside the raw values they were built from.
        JSONObject jsonObject = JsonEncoder.encode(id, "id");
        JsonEncoder.encode(jsonObject, occurenceDate, "occurenceDate");
        JsonEncoder.encode(jsonObject, definitionName, "definitionName");
        JsonEncoder.encode(jsonObject, violationType, "violationType");
        JsonEncoder.encode(jsonObject, isUnread, "isUnread");
        JsonEncoder.encode(jsonObject, formattedOccurenceDate, "formattedOccurenceDate");
        JsonEncoder.encode(jsonObject, formattedViolationType, "formattedViolationType");
        return jsonObject;
    }
}
