/*
 * Indexes a report's Fields by id so that status classes can look up entries by key. Most lookups
 * come in pairs: the plain methods throw MBBException subclasses when the field or its value is
 * missing, while the Optional ones return null. remove changes the index, and getFields exposes
 * the Fields that remain.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.status.exceptions.MBBStatusReportFieldMissingException;
import de.ixmevex.mbb.status.exceptions.MBBStatusReportValueMissingException;
import de.ixmevex.utility.util.Timestamp;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FieldDict {
    @NonNull
    private final Map<String, Field> dictionary;

    /**
     * Fields sharing an id overwrite each other in the map, so only the last one in the list is
     * kept.
     */
    FieldDict(@NonNull List<Field> fields) {
        dictionary = new HashMap<>(fields.size());
        for (Field field : fields)
            dictionary.put(field.getId(), field);
    }

    boolean hasField(@StatusReportKey @NonNull String reportKey) {
        return dictionary.containsKey(reportKey);
    }

    @NonNull
    Field getField(@StatusReportKey @NonNull String reportKey) throws MBBException {
        Field field = getOptionalField(reportKey);
        if (field == null)
            throw new MBBStatusReportFieldMissingException("Field " + reportKey + " not found.");
        else
            return field;
    }

    @Nullable
    Field getOptionalField(@StatusReportKey @NonNull String reportKey) {
        return dictionary.get(reportKey);
    }

    /**
     * Separates two failures: MBBStatusReportFieldMissingException from getField when no field has
     * this key, and MBBStatusReportValueMissingException when the field exists but holds no value.
     */
    @NonNull
    Object getValue(@StatusReportKey @NonNull String reportKey) throws MBBException {
        Object value = getField(reportKey).getValue();
        if (value == null)
            throw new MBBStatusReportValueMissingException("Value for " + reportKey + " not found.");
        else
            return value;
    }

    int getIntegerValue(@StatusReportKey @NonNull String reportKey) throws MBBException {
        return getField(reportKey).getIntegerValue();
    }

    /**
     * Null when the field is missing or its value cannot be converted; a non-numeric string value
     * still throws NumberFormatException from Field.
     */
    @Nullable
    Integer getOptionalIntegerValue(@StatusReportKey @NonNull String reportKey) {
        Field field =getOptionalField(reportKey);

        return field == null ? null : field.getOptionalIntegerValue();
    }

    double getDoubleValue(@StatusReportKey @NonNull String reportKey) throws MBBException {
        return getField(reportKey).getDoubleValue();
    }

    @Nullable
    Double getOptionalDouble(@StatusReportKey @NonNull String reportKey) {
        Field field =getOptionalField(reportKey);

        return field == null ? null : field.getOptionalDoubleValue();
    }

    boolean hasValue(@StatusReportKey @NonNull String reportKey) {
        // hasField is checked first, so the following get never returns null here.
        return hasField(reportKey) && (dictionary.get(reportKey).getValue() != null);
    }

    @Nullable
    Timestamp getSentDate(@StatusReportKey @NonNull String reportKey) {
        Field sendDateField = getOptionalField(reportKey);
        if(sendDateField != null) {
            String sentDate = sendDateField.getSentDateString();

            return Timestamp.fromUtcStringOptional(sentDate);

        } else
            return null;
    }

    void remove(@StatusReportKey @NonNull String reportKey) {
        dictionary.remove(reportKey);
    }

    @NonNull
    Collection<Field> getFields() {
        return dictionary.values();
    }
}
