package de.ixmevex.utility.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Immutable wrapper object for a date that is by default in System Timezone and has millisecond
 * precision. It provides several parse and render methods for handling dates in different format
 * and with different sources.<br>
 * No constructor is provided but a few <code>from()</code> methods.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class Timestamp implements Comparable<Timestamp>, Serializable {
	
	// Changing this value makes serialized instances written earlier unreadable.
	private static final long serialVersionUID = 3718212490966531827L;
	
	private static final String SERIALIZED_DATE = "date";
	
	private static final String TIMEFORMAT_WITH_SECONDS = "HH:mm:ss";
	private static final String TIMEFORMAT_WITHOUT_SECONDS = "HH:mm";
	
	private static final String DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	private static final String DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	// The same as the ISO8601 format except for a comma instead of a dot before the millis.
	private static final String DATE_FORMAT_ISO8601_COMMA_MILLIS = "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'";
	private static final String DATE_FORMAT_RFC3339 = "yyyy-MM-dd'T'HH:mm:ssX";
	private static final String DATE_FORMAT_RFC3339_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSX";
	// The "Z" output letter gives "+0200" with no colon; the Colon methods insert one afterwards.
	private static final String DATE_FORMAT_RFC3339_OUTPUT = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final String DATE_FORMAT_RFC3339_MILLIS_OUTPUT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private static final String DATE_FORMAT_DATE_TIME_SECONDS = "yyyy-MM-dd'T'HH:mm:ss";
	private static final String DATE_FORMAT_DATE_TIME = "yyyy-MM-dd'T'HH:mm";
	private static final String DATE_FORMAT_DATE = "yyyy-MM-dd";
	private static final String DATE_FORMAT_SHORT_DATE_TIME_SECONDS = "yyyyMMddHHmmss";
	private static final String DATE_FORMAT_SHORT_DATE_TIME = "yyyyMMddHHmm";
	private static final String DATE_FORMAT_SHORT_DATE = "yyyyMMdd";
	
	private static final String REGEX_TIME_ZONE_COLON = ".*[+,-][0,1][0-9][:][0-9][0-9]$";
	private static final String REGEX_TIME_ZONE_SHORT = ".*[+,-][0,1][0-9]$";
	// Used to escape the millis separator in normalizeMillis, since the separator is placed into a
	// regex.
	private static final char BACKSLASH = '\\';
	
	@NonNull
	private final Date date;
	
	private Timestamp(@NonNull Date date) {
		this.date = date;
	}

	/**
	 * Creates a timestamp with the current datetime in default timezone.
	 */
	@NonNull
	public static Timestamp createFromNow() {
		return new Timestamp(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * Creates a timestamp for a millisecond value and default timezone.
	 */
	@NonNull
	public static Timestamp from(long timeInMillis) {
		return new Timestamp(new Date(timeInMillis));
	}
	
	/**
	 * Creates a timestamp for a millisecond value and default timezone.
	 */
	@Nullable
	public static Timestamp from(@Nullable Long timeInMillis) {
		return timeInMillis != null ? Timestamp.from(timeInMillis.longValue()) : null;
	}
	
	/**
	 * Clones another timestamp.
	 */
	@NonNull
	public static Timestamp from(@NonNull Timestamp timestamp) {
		// A new Date is built from the millis, so the copy shares no mutable Date with the source.
		return new Timestamp(new Date(timestamp.getMillis()));
	}
	
	/**
	 * Creates a timestamp from a calendar in default timezone.
	 */
	@NonNull
	public static Timestamp from(@NonNull Calendar calendar) {
		// Only the instant is kept; the calendar's own time zone is dropped and later output uses
		// the zone each formatter names.
		return new Timestamp(calendar.getTime());
	}
	
	/**
	 * Parses and creates a timestamp from a numeric string.
	 */
	@NonNull
	public static Timestamp fromNumericString(@NonNull String numericString) throws TimestampFormatException {
		try {
			return Timestamp.from(Long.parseLong(numericString));
		} catch (NumberFormatException e) {
			throw new TimestampFormatException("\\d+", numericString);
		}
	}
	
	/**
	 * Parses and creates a timestamp from a numeric string.
	 */
	@Nullable
	public static Timestamp fromNumericStringOptional(@Nullable String numericString) {
		Timestamp timestamp = null;
		// Blank input and unparsable input both give null; only the parse failure is logged.
		if (!StringUtil.isBlank(numericString)) {
			try {
				timestamp = Timestamp.fromNumericString(numericString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromNumericStringOptional(): Unable to parse %s as long.", numericString);
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromDateString(@NonNull String dateString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE, TimeZone.getDefault(), dateString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromDateStringOptional(@Nullable String dateString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE, TimeZone.getDefault(), dateString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromDateUtcString(@NonNull String dateUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE, TimeZone.getTimeZone("UTC"), dateUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromDateUtcStringOptional(@Nullable String dateUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE, TimeZone.getTimeZone("UTC"), dateUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromDateTimeString(@NonNull String dateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE_TIME, TimeZone.getDefault(), dateTimeString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromDateTimeStringOptional(@Nullable String dateTimeString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE_TIME, TimeZone.getDefault(), dateTimeString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromDateTimeUtcString(@NonNull String dateTimeUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE_TIME, TimeZone.getTimeZone("UTC"), dateTimeUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromDateTimeUtcStringOptional(@Nullable String dateTimeUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE_TIME, TimeZone.getTimeZone("UTC"), dateTimeUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromDateTimeWithSecondsString(@NonNull String dateTimeWithSecondsString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getDefault(), dateTimeWithSecondsString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromDateTimeWithSecondsStringOptional(@Nullable String dateTimeWithSecondsString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getDefault(), dateTimeWithSecondsString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromDateTimeWithSecondsUtcString(@NonNull String dateTimeWithSecondsUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getTimeZone("UTC"), dateTimeWithSecondsUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromDateTimeWithSecondsUtcStringOptional(@Nullable String dateTimeWithSecondsUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getTimeZone("UTC"), dateTimeWithSecondsUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMdd" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateString(@NonNull String shortDateString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE, TimeZone.getDefault(), shortDateString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMdd" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateStringOptional(@Nullable String shortDateString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE, TimeZone.getDefault(), shortDateString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMdd" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateUtcString(@NonNull String shortDateTimeUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE, TimeZone.getTimeZone("UTC"), shortDateTimeUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMdd" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateUtcStringOptional(@Nullable String shortDateTimeUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE, TimeZone.getTimeZone("UTC"), shortDateTimeUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmm" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateTimeString(@NonNull String shortDateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE_TIME, TimeZone.getDefault(), shortDateTimeString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmm" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateTimeStringOptional(@Nullable String shortDateTimeString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE_TIME, TimeZone.getDefault(), shortDateTimeString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmm" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateTimeUtcString(@NonNull String shortDateTimeUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE_TIME, TimeZone.getTimeZone("UTC"), shortDateTimeUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmm" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateTimeUtcStringOptional(@Nullable String shortDateTimeUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE_TIME, TimeZone.getTimeZone("UTC"), shortDateTimeUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmmss" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateTimeWithSecondsString(@NonNull String shortDateTimeWithSecondsString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE_TIME_SECONDS, TimeZone.getDefault(), shortDateTimeWithSecondsString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmmss" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateTimeWithSecondsStringOptional(@Nullable String shortDateTimeWithSecondsString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE_TIME_SECONDS, TimeZone.getDefault(), shortDateTimeWithSecondsString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmmss" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromShortDateTimeWithSecondsUtcString(@NonNull String shortDateTimeWithSecondsUtcString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_SHORT_DATE_TIME_SECONDS, TimeZone.getTimeZone("UTC"), shortDateTimeWithSecondsUtcString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyyMMddHHmmss" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromShortDateTimeWithSecondsUtcStringOptional(@Nullable String shortDateTimeWithSecondsUtcString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_SHORT_DATE_TIME_SECONDS, TimeZone.getTimeZone("UTC"), shortDateTimeWithSecondsUtcString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss'Z'" string in UTC timezone (same a ISO8601 but without milliseconds).
	 */
	@NonNull
	public static Timestamp fromUtcString(@NonNull String utcDateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_UTC, TimeZone.getTimeZone("UTC"), utcDateTimeString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss'Z'" string in UTC timezone (same a ISO8601 but without milliseconds).
	 */
	@Nullable
	public static Timestamp fromUtcStringOptional(@Nullable String utcDateTimeString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_UTC, TimeZone.getTimeZone("UTC"), utcDateTimeString);
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" string (ISO8601 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 */
	@NonNull
	public static Timestamp fromIso8601String(@NonNull String iso8601DateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC"), iso8601DateTimeString));
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" string (ISO8601 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 * This method first unifies the number of millisecond digits (@see normalizeMillis()).
	 */
	@NonNull
	public static Timestamp fromIso8601LikeString(@NonNull String iso8601DateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC"), normalizeMillis(iso8601DateTimeString, '.')));
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" string (ISO8601 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 */
	@Nullable
	public static Timestamp fromIso8601StringOptional(@Nullable String iso8601DateTimeString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC"), iso8601DateTimeString);
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" string (ISO8601 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 * This method first unifies the number of millisecond digits (@see normalizeMillis()).
	 */
	@Nullable
	public static Timestamp fromIso8601LikeStringOptional(@Nullable String iso8601DateTimeString) {
		// Same null guard as the RFC3339 variant: normalisation only runs on a non-null string.
		String normalizedString = iso8601DateTimeString == null ? null : normalizeMillis(iso8601DateTimeString, '.');
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC"), normalizedString);
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'" string (ISO8601 with a comma “,” separating the milliseconds).
	 */
	@NonNull
	public static Timestamp fromIso8601CommaMillisSeparatorString(@NonNull String iso8601DateTimeString) throws TimestampFormatException {
		return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_ISO8601_COMMA_MILLIS, TimeZone.getTimeZone("UTC"), iso8601DateTimeString));
	}
	
	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss,SSS'Z'" string (ISO8601 with a comma “,” separating the milliseconds).
	 */
	@Nullable
	public static Timestamp fromIso8601CommaMillisSeparatorStringOptional(@Nullable String iso8601DateTimeString) {
		return Timestamp.parseTimestampStringOptional(DATE_FORMAT_ISO8601_COMMA_MILLIS, TimeZone.getTimeZone("UTC"), iso8601DateTimeString);
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSSX" string (RFC3339 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 * This method first unifies the number of millisecond digits (@see normalizeMillis()).
	 */
	@NonNull
	public static Timestamp fromRfc3339LikeString(@NonNull String rfc3339DateTimeString) throws TimestampFormatException {
		// The millis are normalised first so that one, two or more than three fraction digits, or
		// none at all, fit the fixed ".SSS" pattern.
		return Timestamp.fromRfc3339WithMillisString(normalizeMillis(rfc3339DateTimeString, '.'));
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSSX" string (RFC3339 with Milliseconds).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 * This method first unifies the number of millisecond digits (@see normalizeMillis()).
	 */
	@Nullable
	public static Timestamp fromRfc3339LikeStringOptional(@Nullable String rfc3339DateTimeString) {
		// The null check comes first because normalizeMillis must not be given null; blank strings
		// still reach the Optional parser, which returns null.
		return Timestamp.fromRfc3339WithMillisStringOptional(rfc3339DateTimeString == null ? null : normalizeMillis(rfc3339DateTimeString, '.'));
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ssX" string (RFC3339, ISO8601 with timezone, same as ISO8601).
	 */
	@NonNull
	public static Timestamp fromRfc3339String(@NonNull String rfc3339DateTimeString) throws TimestampFormatException {
		// The 'X' pattern letter accepts "Z" and offsets with or without a colon, but it is only
		// used from N onward; older levels use the "Z" pattern after the offset is rewritten into
		// "+HHMM".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The zone passed here only applies when the text has no offset; the parsed offset
			// takes precedence.
			return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_RFC3339, TimeZone.getTimeZone("GMT"), rfc3339DateTimeString));
		} else {
			// The branch for levels below N does not handle a literal "Z" zone, since only offsets
			// with a sign are rewritten.
			String rfc3339OutputFormatString = Timestamp.getAsRFC3339OutputFormatString(rfc3339DateTimeString);
			return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_RFC3339_OUTPUT, TimeZone.getTimeZone("GMT"), rfc3339OutputFormatString));
		}
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ssX" string (RFC3339, ISO8601 with timezone, same as ISO8601).
	 */
	@Nullable
	public static Timestamp fromRfc3339StringOptional(@Nullable String rfc3339DateTimeString) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Timestamp.parseTimestampStringOptional(DATE_FORMAT_RFC3339, TimeZone.getTimeZone("GMT"), rfc3339DateTimeString);
		} else {
			String rfc3339OutputFormatString = Timestamp.getAsRFC3339OutputFormatString(rfc3339DateTimeString);
			return Timestamp.parseTimestampStringOptional(DATE_FORMAT_RFC3339_OUTPUT, TimeZone.getTimeZone("GMT"), rfc3339OutputFormatString);
		}
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSSX" string (RFC3339 with milliseconds, ISO8601 with timezone).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 */
	@NonNull
	public static Timestamp fromRfc3339WithMillisString(@NonNull String rfc3339DateTimeMillisecondsString) throws TimestampFormatException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_RFC3339_MILLIS, TimeZone.getTimeZone("GMT"), rfc3339DateTimeMillisecondsString));
		} else {
			String rfc3339OutputFormatString = Timestamp.getAsRFC3339OutputFormatString(rfc3339DateTimeMillisecondsString);
			return Timestamp.from(Timestamp.parseTimestampString(DATE_FORMAT_RFC3339_MILLIS_OUTPUT, TimeZone.getTimeZone("GMT"), rfc3339OutputFormatString));
		}
	}

	/**
	 * Parses and creates a timestamp from a "yyyy-MM-dd'T'HH:mm:ss.SSSX" string (RFC3339 with milliseconds, ISO8601 with timezone).
	 * If optimized for java formatters, they need to be different for Milliseconds and Minutes (Milliseconds need uppercase S, while Minutes need lowercase m).
	 */
	@Nullable
	public static Timestamp fromRfc3339WithMillisStringOptional(@Nullable String rfc3339DateTimeMillisecondsString) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Timestamp.parseTimestampStringOptional(DATE_FORMAT_RFC3339_MILLIS, TimeZone.getTimeZone("GMT"), rfc3339DateTimeMillisecondsString);
		} else {
			String rfc3339OutputFormatString = Timestamp.getAsRFC3339OutputFormatString(rfc3339DateTimeMillisecondsString);
			return Timestamp.parseTimestampStringOptional(DATE_FORMAT_RFC3339_MILLIS_OUTPUT, TimeZone.getTimeZone("GMT"), rfc3339OutputFormatString);
		}
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteString(@NonNull String hourMinuteString) throws TimestampFormatException {
		// The regex is checked before DateUtils parses, so malformed input is always reported as
		// TimestampFormatException with the pattern text, whatever the parser would do with it.
		if (!DateUtils.TIME_24_HH_MM_PATTERN.matcher(hourMinuteString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_24_HH_MM_PATTERN.pattern(), hourMinuteString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteTime(hourMinuteString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteStringOptional(@Nullable String hourMinuteString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteString)) {
			try {
				timestamp = Timestamp.fromHourMinuteString(hourMinuteString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteStringOptional(): Unable to parse %s with format %s.", hourMinuteString, DateUtils.TIME_24_HH_MM_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteUtcString(@NonNull String hourMinuteUtcString) throws TimestampFormatException {
		if (!DateUtils.TIME_24_HH_MM_PATTERN.matcher(hourMinuteUtcString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_24_HH_MM_PATTERN.pattern(), hourMinuteUtcString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteUtcTime(hourMinuteUtcString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteUtcStringOptional(@Nullable String hourMinuteUtcString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteUtcString)) {
			try {
				timestamp = Timestamp.fromHourMinuteUtcString(hourMinuteUtcString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteUtcStringOptional(): Unable to parse %s with format %s.", hourMinuteUtcString, DateUtils.TIME_24_HH_MM_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm:ss" string in default timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteSecondString(@NonNull String hourMinuteSecondString) throws TimestampFormatException {
		if (!DateUtils.TIME_24_HH_MM_SS_PATTERN.matcher(hourMinuteSecondString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern(), hourMinuteSecondString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteSecondTime(hourMinuteSecondString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm:ss" string in default timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteSecondStringOptional(@Nullable String hourMinuteSecondString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteSecondString)) {
			try {
				timestamp = Timestamp.fromHourMinuteSecondString(hourMinuteSecondString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteSecondStringOptional(): Unable to parse %s with format %s.", hourMinuteSecondString, DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm:ss" string in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteSecondUtcString(@NonNull String hourMinuteSecondUtcString) throws TimestampFormatException {
		if (!DateUtils.TIME_24_HH_MM_SS_PATTERN.matcher(hourMinuteSecondUtcString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern(), hourMinuteSecondUtcString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteSecondUtcTime(hourMinuteSecondUtcString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "HH:mm:ss" string in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteSecondUtcStringOptional(@Nullable String hourMinuteSecondUtcString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteSecondUtcString)) {
			try {
				timestamp = Timestamp.fromHourMinuteSecondUtcString(hourMinuteSecondUtcString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteSecondUtcStringOptional(): Unable to parse %s with format %s.", hourMinuteSecondUtcString, DateUtils.TIME_24_HH_MM_SS_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm a" string (with "a" for "AM" or "PM") in default timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteAmPmString(@NonNull String hourMinuteAmPmString) throws TimestampFormatException {
		if (!DateUtils.TIME_12_HH_MM_A_PATTERN.matcher(hourMinuteAmPmString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_12_HH_MM_A_PATTERN.pattern(), hourMinuteAmPmString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteAmPmTime(hourMinuteAmPmString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm a" string (with "a" for "AM" or "PM") in default timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteAmPmStringOptional(@Nullable String hourMinuteAmPmString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteAmPmString)) {
			try {
				timestamp = Timestamp.fromHourMinuteAmPmString(hourMinuteAmPmString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteAmPmStringOptional(): Unable to parse %s with format %s.", hourMinuteAmPmString, DateUtils.TIME_12_HH_MM_A_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm a" string (with "a" for "AM" or "PM") in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteAmPmUtcString(@NonNull String hourMinuteAmPmUtcString) throws TimestampFormatException {
		if (!DateUtils.TIME_12_HH_MM_A_PATTERN.matcher(hourMinuteAmPmUtcString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_12_HH_MM_A_PATTERN.pattern(), hourMinuteAmPmUtcString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteAmPmUtcTime(hourMinuteAmPmUtcString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm a" string (with "a" for "AM" or "PM") in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteAmPmUtcStringOptional(@Nullable String hourMinuteAmPmUtcString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteAmPmUtcString)) {
			try {
				timestamp = Timestamp.fromHourMinuteAmPmUtcString(hourMinuteAmPmUtcString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteAmPmUtcStringOptional(): Unable to parse %s with format %s.", hourMinuteAmPmUtcString, DateUtils.TIME_12_HH_MM_A_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm:ss a" string (with "a" for "AM" or "PM") in default timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteSecondAmPmString(@NonNull String hourMinuteSecondAmPmString) throws TimestampFormatException {
		if (!DateUtils.TIME_12_HH_MM_SS_A_PATTERN.matcher(hourMinuteSecondAmPmString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern(), hourMinuteSecondAmPmString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteSecondAmPmTime(hourMinuteSecondAmPmString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm:ss a" string (with "a" for "AM" or "PM") in default timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteSecondAmPmStringOptional(@Nullable String hourMinuteSecondAmPmString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteSecondAmPmString)) {
			try {
				timestamp = Timestamp.fromHourMinuteSecondAmPmString(hourMinuteSecondAmPmString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteSecondAmPmStringOptional(): Unable to parse %s with format %s.", hourMinuteSecondAmPmString, DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern());
			}
		}
		return timestamp;
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm:ss a" string (with "a" for "AM" or "PM") in UTC timezone.
	 */
	@NonNull
	public static Timestamp fromHourMinuteSecondAmPmUtcString(@NonNull String hourMinuteSecondAmPmUtcString) throws TimestampFormatException {
		if (!DateUtils.TIME_12_HH_MM_SS_A_PATTERN.matcher(hourMinuteSecondAmPmUtcString).matches()) {
			throw new TimestampFormatException(DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern(), hourMinuteSecondAmPmUtcString);
		}
		return Timestamp.from(DateUtils.parseHourMinuteSecondAmPmUtcTime(hourMinuteSecondAmPmUtcString, false));
	}
	
	/**
	 * Parses and creates a timestamp from a "hh:mm:ss a" string (with "a" for "AM" or "PM") in UTC timezone.
	 */
	@Nullable
	public static Timestamp fromHourMinuteSecondAmPmUtcStringOptional(@Nullable String hourMinuteSecondAmPmUtcString) {
		Timestamp timestamp = null;
		if (!StringUtil.isBlank(hourMinuteSecondAmPmUtcString)) {
			try {
				timestamp = Timestamp.fromHourMinuteSecondAmPmUtcString(hourMinuteSecondAmPmUtcString);
			} catch (TimestampFormatException e) {
				L.w(e, "fromHourMinuteSecondAmPmUtcStringOptional(): Unable to parse %s with format %s.", hourMinuteSecondAmPmUtcString, DateUtils.TIME_12_HH_MM_SS_A_PATTERN.pattern());
			}
		}
		return timestamp;
	}

	// In RFC3339 the timezone offset appears both with the syntax "+HH:MM" (with a colon) and "+HHMM" (without the colon).
	// The "Z" pattern used for sdk versions < N needs the variant without colon, so the colon is removed and missing minutes are appended.
	@Nullable
	static String getAsRFC3339OutputFormatString(@Nullable String rfc3339DateTimeString) {
		String rfc3339OutputFormatString;
		// Blank and null input pass through unchanged, so the Optional callers can still return
		// null for them.
		if (StringUtil.isBlank(rfc3339DateTimeString)) {
			rfc3339OutputFormatString = rfc3339DateTimeString;
		} else if (rfc3339DateTimeString.matches(REGEX_TIME_ZONE_COLON)) {
			// The offset is last in the string, so its colon is the last colon.
			// "2020-01-01T10:00:00+02:00" becomes "2020-01-01T10:00:00+0200".
			int indexLastColon = rfc3339DateTimeString.lastIndexOf(":");
			rfc3339OutputFormatString = rfc3339DateTimeString.substring(0, indexLastColon) + rfc3339DateTimeString.substring(indexLastColon + 1);
		} else if (rfc3339DateTimeString.matches(REGEX_TIME_ZONE_SHORT)) {
			// A bare hour offset gets zero minutes appended: "...+02" becomes "...+0200", which
			// the "Z" pattern accepts.
			rfc3339OutputFormatString = rfc3339DateTimeString + "00";
		} else {
			rfc3339OutputFormatString = rfc3339DateTimeString;
		}
		return rfc3339OutputFormatString;
	}

	
	@NonNull
	private static Timestamp parseTimestampString(@NonNull String format, @NonNull TimeZone timeZone, @NonNull String dateString) throws TimestampFormatException {
		try {
			// A new formatter is created on every call. SimpleDateFormat keeps mutable state, so
			// sharing one instance between threads would not be correct.
			SimpleDateFormat simpleDateFormat = Timestamp.createSimpleDateFormat(format, timeZone);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year. Trailing text after a full match is still accepted, because
			// parse(String) does not need to consume the whole input.
			simpleDateFormat.setLenient(false);
			// The Date from the parser is converted to millis and wrapped again, so the result
			// shares no Date instance with the formatter.
			return Timestamp.from(simpleDateFormat.parse(dateString).getTime());
		} catch (ParseException e) {
			throw new TimestampFormatException(format, dateString);
		}
	}
	
	@Nullable
	private static Timestamp parseTimestampStringOptional(@NonNull String format, @NonNull TimeZone timeZone, @Nullable String dateString) {
		Timestamp timestamp = null;
		// Null or blank input returns null without a log entry; only real parse failures are
		// logged as warnings.
		if (!StringUtil.isBlank(dateString)) {
			try {
				timestamp = Timestamp.parseTimestampString(format, timeZone, dateString);
			} catch (TimestampFormatException e) {
				L.w(e, "parseTimestampStringOptional(): Unable to parse %s with format %s.", dateString, format);
			}
		}
		return timestamp;
	}
	
	@NonNull
	private static SimpleDateFormat createSimpleDateFormat(@NonNull String format, @NonNull TimeZone timeZone) {
		// Locale.US keeps digits and AM/PM markers fixed regardless of the device locale, so
		// machine-readable formats parse and render the same way everywhere.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
		simpleDateFormat.setTimeZone(timeZone);
		return simpleDateFormat;
	}
	
	// Getter / String conversions:
	
	/**
	 * Returns the timestamp as a java {@link Date}.
	 */
	@NonNull
	public Date getDate() {
		// The internal Date itself is returned, so a caller who changes it also changes this
		// timestamp.
		return this.date;
	}
	
	/**
	 * Returns the timestamp as milliseconds.
	 */
	public long getMillis() {
		return this.date.getTime();
	}
	
	/**
	 * Returns <code>true</code> if timestamp is of the last minute
	 */
	public boolean isJustNow() {
		// This covers the last 60 seconds. A timestamp in the future gives a negative difference
		// and so also counts as just now.
		return System.currentTimeMillis() - this.date.getTime() < 60000;
	}
	
	/**
	 * @see #DATE_FORMAT_UTC 
	 */
	@NonNull
	public String toUtcString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_UTC, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_DATE_TIME_SECONDS 
	 */
	@NonNull
	public String toDateTimeSecondsString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getDefault()).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_DATE_TIME_SECONDS 
	 */
	@NonNull
	public String toDateTimeSecondsUtcString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_DATE_TIME_SECONDS, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_DATE_TIME 
	 */
	@NonNull
	public String toDateTimeString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_DATE_TIME, TimeZone.getDefault()).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_DATE_TIME
	 */
	@NonNull
	public String toDateTimeUtcString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_DATE_TIME, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_ISO8601
	 */
	@NonNull
	public String toIso8601String() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_ISO8601_COMMA_MILLIS
	 */
	@NonNull
	public String toIso8601CommaSeparatorMillisString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_ISO8601_COMMA_MILLIS, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_RFC3339_OUTPUT
	 */
	@NonNull
	// The output has no colon in the timezone offset ("+0200").
	public String toRfc3339String() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_RFC3339_OUTPUT, TimeZone.getDefault()).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_RFC3339_OUTPUT
	 */
	@NonNull
	public String toRfc3339ColonString() {
		String rfc3339String = toRfc3339String();
		StringBuilder builder = new StringBuilder(rfc3339String);
		// The formatted string always ends with a four-digit offset, so inserting two characters
		// from the end gives "+02:00" from "+0200".
		return builder.insert(rfc3339String.length() - 2, ":").toString();
	}
	
	/**
	 * @see #DATE_FORMAT_RFC3339_MILLIS_OUTPUT
	 */
	@NonNull
	// The output has no colon in the timezone offset ("+0200").
	public String toRfc3339MillisString() {
		return Timestamp.createSimpleDateFormat(DATE_FORMAT_RFC3339_MILLIS_OUTPUT, TimeZone.getDefault()).format(this.date);
	}
	
	/**
	 * @see #DATE_FORMAT_RFC3339_MILLIS_OUTPUT
	 */
	@NonNull
	public String toRfc3339MillisColonString() {
		String rfc3339MillisString = toRfc3339MillisString();
		StringBuilder builder = new StringBuilder(rfc3339MillisString);
		// Same insert as the non-millis variant: "...123+0200" becomes "...123+02:00".
		return builder.insert(rfc3339MillisString.length() - 2, ":").toString();
	}
	
	/**
	 * @see DateUtils#getRelativeTimeSpanString
	 */
	@NonNull
	public String getFormattedUpdateTimeStampString() {
		return DateUtils.getRelativeTimeSpanString(this.date.getTime()).toString();
	}
	
	/**
	 * @see #TIMEFORMAT_WITHOUT_SECONDS
	 */
	@NonNull
	public String getShortTime() {
		return Timestamp.createSimpleDateFormat(TIMEFORMAT_WITHOUT_SECONDS, TimeZone.getDefault()).format(this.date);
	}
	
	/**
	 * @see #TIMEFORMAT_WITHOUT_SECONDS
	 */
	@NonNull
	public String getShortTimeUtc() {
		return Timestamp.createSimpleDateFormat(TIMEFORMAT_WITHOUT_SECONDS, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see #TIMEFORMAT_WITH_SECONDS
	 */
	@NonNull
	public String getShortTimeWithSecondsUtc() {
		return Timestamp.createSimpleDateFormat(TIMEFORMAT_WITH_SECONDS, TimeZone.getTimeZone("UTC")).format(this.date);
	}
	
	/**
	 * @see DateUtils#FORMAT_NUMERIC_DATE
	 */
	@NonNull 
	public String getShortDateNumeric(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
	}
	
	/**
	 * @see DateUtils#FORMAT_NUMERIC_DATE
	 */
	@NonNull 
	public String getLongDateNumeric(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
	}
	
	/**
	 * @see DateUtils#FORMAT_NUMERIC_DATE
	 * @see DateUtils#FORMAT_SHOW_TIME
	 */
	@NonNull 
	public String getFullDateNumericAndTime(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
	}
	
	/**
	 * @see DateUtils#FORMAT_ABBREV_ALL
	 * @see DateUtils#FORMAT_SHOW_TIME
	 * @see DateUtils#FORMAT_SHOW_DATE
	 */
	@NonNull 
	public String getShortDateAndTimeAbbreviated(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
	}
	
	/**
	 * @see DateUtils#FORMAT_SHOW_WEEKDAY
	 * @see DateUtils#FORMAT_NUMERIC_DATE
	 */
	@NonNull 
	public String getFullDateNumeric(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
	}
	
	/**
	 * @see DateUtils#FORMAT_SHOW_WEEKDAY
	 */
	@NonNull
	public String getDayOfWeek(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_SHOW_WEEKDAY);
	}
	
	/**
	 * @see DateUtils#FORMAT_SHOW_TIME
	 */
	@NonNull
	public String getShortTime(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_SHOW_TIME);
	}

	/**
	 * @see DateUtils#FORMAT_SHOW_TIME
	 */
	@NonNull
	public String getFullDateAndTime(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME);
	}

	/**
	 * @see DateUtils#FORMAT_SHOW_TIME
	 * @see DateUtils#FORMAT_NUMERIC_DATE
	 */
	@NonNull
	public String getNumericDateAndTime(@NonNull Context context) {
		return formatDateTime(context, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
	}
	
	@NonNull
	private String formatDateTime(@NonNull Context context, int flags) {
		// The flags are combined by the public getters; the wording and order of the text come
		// from the context's locale.
		return DateUtils.formatDateTime(context, this.date.getTime(), flags);
	}
	
	// Comparator methods:
	
	/**
	 * Returns <code>true</code> if this timestamps is in time before the provided timestamp.
	 */
	public boolean isBefore(@NonNull Timestamp timestamp) {
		return this.getMillis() < timestamp.getMillis();
	}
	
	/**
	 * Returns <code>true</code> if this timestamps is in time before the provided timestamp including a time offset.
	 */
	public boolean isBefore(@NonNull Timestamp timestamp, long offset, @NonNull TimeUnit timeUnit) {
		// The offset is subtracted from the other timestamp, so this is true only when this
		// timestamp is more than the offset earlier. For example, 10:00 is before 10:05 by 2
		// minutes, but not by 10 minutes.
		return this.getMillis() < timestamp.getMillis() - timeUnit.toMillis(offset);
	}
	
	/**
	 * Returns <code>true</code> if this timestamp is in time after the provided timestamp.
	 */
	public boolean isAfter(@NonNull Timestamp timestamp) {
		return this.getMillis() > timestamp.getMillis();
	}
	
	/**
	 * Returns <code>true</code> if this timestamp is in time after the provided timestamp including a time offset.
	 */
	public boolean isAfter(@NonNull Timestamp timestamp, long offset, @NonNull TimeUnit timeUnit) {
		// The offset is added to the other timestamp, so this timestamp must be later than the
		// other one by more than the offset.
		return this.getMillis() > timestamp.getMillis() + timeUnit.toMillis(offset);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(@NonNull Timestamp o) {
		// Ordering is by instant only, in line with equals and hashCode, which also compare only
		// the wrapped Date.
		return this.date.compareTo(o.date);
	}
	
	@Override
	public String toString() {
		// The output is in the default time zone with millis, so the same instant can print
		// differently on different devices.
		return "Timestamp{" +
				"date=" + this.toRfc3339MillisString() + 
				"}";
	}
	
	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		// The getClass check means an instance of a subclass is never equal to a plain Timestamp,
		// even when both hold the same instant.
		if (o == null || getClass() != o.getClass()) return false;
		
		Timestamp timestamp = (Timestamp) o;
		
		return this.date.equals(timestamp.date);
	}
	
	@Override
	public int hashCode() {
		return this.date.hashCode();
	}
	
	// The message contains the rejected input as well as the expected pattern, which can be a date
	// pattern or a regex depending on the caller.
	public static class TimestampFormatException extends Exception {

		private static final long serialVersionUID = -3460666945501255466L;
		
		@NonNull
		private final String expectedFormat;
		@NonNull
		private final String dateString;

		/**
		 * The constructor is private, so only Timestamp can create this exception.
		 */
		private TimestampFormatException(@NonNull String expectedFormat, @NonNull String dateString) {
			super("Wrong timestamp format. Expected: " + expectedFormat + ". dateString: " + dateString);
			this.expectedFormat = expectedFormat;
			this.dateString = dateString;
		}
		
		@NonNull public String getExpectedFormat() {
			return this.expectedFormat;
		}
		
		@NonNull public String getDateString() {
			return this.dateString;
		}
	}
	
	/**
	 * Corrects/unifies the number of digits for millisecond values in date strings.
	 *
	 * @param input The input string
	 * @param millisSeparator The separator between seconds and milliseconds.
	 * @return The normalized string
	 */
	@NonNull
	static String normalizeMillis(@NonNull String input, char millisSeparator) {
		String result;
		// The separator is escaped because '.' would otherwise match any character; the pattern
		// takes the separator plus every digit after it, possibly none.
		String regexp = String.valueOf(BACKSLASH) + millisSeparator + "[0-9]*";
		Pattern pattern = Pattern.compile(regexp);
		Matcher matcher = pattern.matcher(input);
		// Only the first match is measured, but replaceAll rewrites every match with that same
		// fraction, so a second separator later in the string (for example a '.' inside the zone
		// part) is overwritten too.
		if (matcher.find()) {
			// Separator found. Ensure that the number of digits after the separator is 3.
			// e.g. 12.03 -> 12.030
			String fractionalPart = input.substring(matcher.start(), matcher.end());
			StringBuilder millisBuilder = new StringBuilder(fractionalPart);
			// The match includes the separator, so a length of 4 means exactly three digits.
			// "12.5Z" becomes "12.500Z" and "12.123456Z" becomes "12.123Z"; extra digits are cut,
			// not rounded.
			if (millisBuilder.length() != 4) {
				while (millisBuilder.length() < 4) {
					millisBuilder.append('0');
				}
				while (millisBuilder.length() > 4) {
					millisBuilder.deleteCharAt(millisBuilder.length() - 1);
				}
			}
			result = matcher.replaceAll(millisBuilder.toString());
		} else {
			// Separator not found in String. Insert it before the timezone.
			pattern = Pattern.compile("[Z|+]|(?<=:[0-9]{2})-"); // Timezone is expected to start with Z, a plus sign or a minus sign after the time.
			matcher = pattern.matcher(input);
			if (matcher.find()) {
				// If found, insert the separator and milliseconds right before the timezone specification
				result = new StringBuilder(input).insert(matcher.start(), millisSeparator + "000").toString();
			} else {
				// With neither a fraction nor a zone marker the input is passed through; the parse
				// that follows reports the format error.
				result = input;
			}
		}
		return result;
	}
}
