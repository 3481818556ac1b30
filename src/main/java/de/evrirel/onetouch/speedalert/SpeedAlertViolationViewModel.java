/*
 * Turns one speed alert violation into display text. The constructor passes the violation's id,
 * date, duration, definition name and type to the AlertViolationViewModel base with a read flag.
 * It keeps the model itself so it can be persisted or passed to the service for deletion. The two
 * formatting overrides map the type string to a localized label and build the date line.
 */
package de.evrirel.onetouch.speedalert;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alertservices.AlertViolationViewModel;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.mbb.alerts.SpeedAlertViolation;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public class SpeedAlertViolationViewModel extends AlertViolationViewModel {
    /**
     * Shown for any violation type other than START_EXCEEDING and END_EXCEEDING, including an
     * empty string.
     */
    private static final String INVALID_VIOLATION_TYPE_PLACEHOLDER = "--";

    @NonNull
    private final SpeedAlertViolation originalModelRepresentation;

    SpeedAlertViolationViewModel(@NonNull SpeedAlertViolation modelRepresentation, boolean isUnread) {
        super(modelRepresentation.getId(), modelRepresentation.getOccurrenceDate(), modelRepresentation.getDurationOfExceeding(), modelRepresentation.getDefinitionName(), modelRepresentation.getViolationType(), isUnread);
        originalModelRepresentation = modelRepresentation;
    }

    @NonNull
    public SpeedAlertViolation getOriginalModelRepresentation() {
        return originalModelRepresentation;
    }

    @Override
    @NonNull
    protected String formatViolationType(@NonNull String violationType) {
        String formattedViolationType;
        switch (violationType) {
            case "START_EXCEEDING":
                formattedViolationType = getString(R.string.alerts_violation_start_exceeding);
                break;
            case "END_EXCEEDING":
                formattedViolationType = getString(R.string.alerts_violation_end_exceeding);
                break;
            default:
                formattedViolationType = INVALID_VIOLATION_TYPE_PLACEHOLDER;
                break;
        }
        return formattedViolationType;
    }

    @Override
    @NonNull
    protected String formatOccurenceDate(@NonNull Timestamp occurenceDate, @Nullable TimeMeasurement durationOfExceeding) {
        String formattedOccurenceDate = OneTouchDateUtils.formatDepartureDate(getApplicationContext(), occurenceDate.getDate());

        String violationType = getViolationType().get();
        // Only end-of-exceeding violations show a duration. A start event, or an end event without
        // a duration, shows the date alone; otherwise the date and the localized duration text are
        // joined by a single space.
        if ("END_EXCEEDING".equals(violationType) && durationOfExceeding != null) {
            String formattedDuration = OneTouchDateUtils.formatDuration(getApplicationContext(), (long) durationOfExceeding.getValue(0), 2, 4, 2, 14);
            formattedDuration = getString(R.string.alerts_violation_duration, formattedDuration);
            formattedOccurenceDate = StringUtil.concatStringsWithSeparator(" ", formattedOccurenceDate, formattedDuration);
        }
        return formattedOccurenceDate;
    }
}
