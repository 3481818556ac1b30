/*
 * Models a publicly listed place as a point of interest with ratings, contact links, reviews,
 * weekly opening periods and a UTC offset, created through a fluent Builder whose fields the
 * constructor copies over. Opening periods use day numbers 0 (Sunday) to 6 (Saturday) and times as
 * four-digit strings. isOpenNow moves the current instant into the place's local time and matches
 * it against those periods, while getOpeningHoursForDay formats them for display. The list getters
 * hand out new lists, and equals and hashCode cover every field of this class plus the parent's.
 */
package de.ixmevex.destinations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.Coordinate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PublicPointOfInterest extends PointOfInterest {
    private static final long serialVersionUID = 657889595016776963L;

    /**
     * Day numbers equal Calendar.DAY_OF_WEEK minus one, which is how isOpenNow derives the current
     * day, so Sunday is 0 rather than 1.
     */
    public final static int SUNDAY = 0;
    public final static int MONDAY = 1;
    public final static int TUESDAY = 2;
    public final static int WEDNESDAY = 3;
    public final static int THURSDAY = 4;
    public final static int FRIDAY = 5;
    public final static int SATURDAY = 6;

    @Nullable
    protected Double rating;

    @Nullable
    protected Integer userRatingsCount;

    @Nullable
    protected Double priceLevel;

    @Nullable
    protected String phone;

    @Nullable
    protected String website;

    @Nullable
    protected String url;

    @NonNull
    protected List<OpeningPeriod> openingHours = new ArrayList<>(0);

    @NonNull
    protected List<Review> reviews = new ArrayList<>(0);

    /**
     * Offset in minutes; isOpenNow turns it into milliseconds and adds it to UTC time, so positive
     * values mean ahead of UTC.
     */
    protected int utcOffset;

    @Nullable
    protected String pictureFilePath;

    @Nullable
    protected String openTimeString;

    /**
     * The list fields take the builder's list objects as they are, so the instance and its builder
     * hold the same lists.
     */
    protected PublicPointOfInterest(@NonNull Builder builder) {
        super(builder);

        rating = builder.rating;
        userRatingsCount = builder.userRatingsCount;
        priceLevel = builder.priceLevel;
        phone = builder.phone;
        website = builder.website;
        url = builder.url;
        openingHours = builder.openingHours;
        utcOffset = builder.utcOffset;
        reviews = builder.reviews;
        pictureFilePath = builder.pictureFilePath;
        openTimeString = builder.openTimeString;
    }

    @Nullable
    public Double getRating() {
        return rating;
    }

    @Nullable
    public Integer getUserRatingsCount() {
        return userRatingsCount;
    }

    @Nullable
    public Double getPriceLevel() {
        return priceLevel;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    @Nullable
    public String getWebsite() {
        return website;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @NonNull
    public List<OpeningPeriod> getOpeningHours() {
        // Returns a new ArrayList, so callers can change the result without touching this
        // instance, even when the stored list is a fixed-size one from the Builder.
        return new ArrayList<>(openingHours);
    }

    /**
     * Matches on dayFrom only, so a Friday-to-Monday period appears under day 5 and not under 6, 0
     * or 1; each match is formatted like "09:00 - 17:30".
     */
    @NonNull
    public List<String> getOpeningHoursForDay(int day) {
        List<String> openingHours = new ArrayList<>();

        for (OpeningPeriod openingPeriod : this.openingHours) {
            if (openingPeriod.getDayFrom() == day) openingHours.add(openingPeriod.formatTimes());
        }

        return openingHours;
    }

    @Nullable
    public String getOpenTimeString() {
        return openTimeString;
    }

    /**
     * Returns null when there are no periods, and true without checking the clock when the only
     * period is the all-day one.
     */
    public @Nullable Boolean isOpenNow() {
        List<OpeningPeriod> openingHours = getOpeningHours();
        Boolean open = false;

        if (openingHours.size() == 0) open = null;
        else if (!(openingHours.size() == 1 && openingHours.get(0).isAllDay())) {
            TimeZone timeZone = TimeZone.getDefault();

            // Example: a place at UTC+1 (utcOffset 60) seen from a device at UTC+2 gives 3,600,000
            // minus 7,200,000, that is −3,600,000 ms, so the device-zone Calendar below shows the
            // place's wall-clock time.
            long offset = utcOffset * 60 * 1000;
            Date now = new Date();
            offset = offset - timeZone.getOffset(now.getTime());

            Date offsetDate = new Date(now.getTime() + offset);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(offsetDate.getTime());

            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one lines it up
            // with the SUNDAY to SATURDAY constants.
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinutes = calendar.get(Calendar.MINUTE);

            // Packs the time as HHMM, e.g. 14:05 becomes 1405, the same form the digits-only
            // period times take below.
            int currentTime = currentHour * 100 + currentMinutes;

            for (OpeningPeriod period : this.openingHours) {

                int periodDayFrom = period.getDayFrom();
                int periodDayTo = period.getDayTo();

                // Wrapping periods are unrolled around the current day: Friday (5) to Monday (1)
                // becomes −2..1 on a Sunday (0), or 5..8 on a Saturday (6), so the range check
                // below works without modular arithmetic.
                if (periodDayTo < periodDayFrom) {
                    if (currentDay < periodDayFrom) {
                        periodDayFrom -= 7;
                    } else {
                        periodDayTo += 7;
                    }
                }

                if (periodDayFrom <= currentDay && currentDay <= periodDayTo) {
                    // A day strictly between the first and last day of a period counts as open at
                    // any time.
                    if (periodDayFrom < currentDay && currentDay < periodDayTo) {
                        open = true;
                        break;
                    } else {
                        String timeFrom = period.getTimeFrom();
                        String dayTo = period.getTimeTo();

                        // On a period's first or last day, a period missing either time can't be
                        // judged, so the loop moves on to the next period.
                        if (timeFrom != null && dayTo != null) {
                            // Keeps only digits and dots, so "09:30" parses to 930 and compares
                            // directly with currentTime.
                            int timeFromInt = Integer.parseInt(timeFrom.replaceAll("[^\\d.]", ""));
                            int timeToInt = Integer.parseInt(dayTo.replaceAll("[^\\d.]", ""));

                            // A single-day period counts only if currentTime lies within
                            // timeFrom..timeTo inclusive; multi-day periods pass through to the
                            // next check.
                            if (!(periodDayFrom != periodDayTo || (timeFromInt <= currentTime && currentTime <= timeToInt))) {
                                continue;
                            }

                            // For a multi-day period, it counts as open on its first day if the
                            // time is at or after timeFrom, and on its last day if the time is at
                            // or before timeTo.
                            if (!(periodDayFrom == periodDayTo || (currentDay == periodDayFrom ? timeFromInt <= currentTime : currentTime <= timeToInt))) {
                                continue;
                            }

                            open = true;
                            break;
                        }
                    }
                }
            }
        } else open = true;

        return open;
    }

    @NonNull
    public List<Review> getReviews() {
        return new ArrayList<>(reviews);
    }

    @Nullable
    public String getPictureFilePath() {
        return pictureFilePath;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class, even with the same field values.
        if (!(o != null && getClass() == o.getClass())) return false;
        if (!super.equals(o)) return false;

        PublicPointOfInterest that = (PublicPointOfInterest) o;

        return utcOffset == that.utcOffset
            && (rating != null ? rating.equals(that.rating) : that.rating == null)
            && (userRatingsCount != null ? userRatingsCount.equals(that.userRatingsCount) : that.userRatingsCount == null)
            && (priceLevel != null ? priceLevel.equals(that.priceLevel) : that.priceLevel == null)
            && (phone != null ? phone.equals(that.phone) : that.phone == null)
            && (openTimeString != null ? openTimeString.equals(that.openTimeString) : that.openTimeString == null)
            && (website != null ? website.equals(that.website) : that.website == null)
            && (url != null ? url.equals(that.url) : that.url == null)
            && openingHours.equals(that.openingHours)
            && reviews.equals(that.reviews)
            && (pictureFilePath != null ? pictureFilePath.equals(that.pictureFilePath) : that.pictureFilePath == null);
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, so equal instances always get equal hash
        // codes.
        int result = super.hashCode();
        result = 31 * result + (rating != null ? rating.hashCode() : 0);
        result = 31 * result + (userRatingsCount != null ? userRatingsCount.hashCode() : 0);
        result = 31 * result + (priceLevel != null ? priceLevel.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (openTimeString != null ? openTimeString.hashCode() : 0);
        result = 31 * result + (website != null ? website.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + openingHours.hashCode();
        result = 31 * result + utcOffset;
        result = 31 * result + reviews.hashCode();
        result = 31 * result + (pictureFilePath != null ? pictureFilePath.hashCode() : 0);
        return result;
    }

    /**
     * One weekly span from a start day and time to an end day and time, with days numbered as in
     * the outer constants.
     */
    public static class OpeningPeriod implements Serializable {
        private int dayFrom;

        @Nullable
        private String timeFrom;

        private int dayTo;

        @Nullable
        private String timeTo;

        /**
         * Day −1 for both ends is the sentinel that isAllDay checks and that isOpenNow treats as
         * open around the clock.
         */
        public OpeningPeriod() {
            this(-1, null, -1, null);
        }

        public OpeningPeriod(int dayFrom, @Nullable String timeFrom, int dayTo, @Nullable String timeTo) {
            this.dayFrom = dayFrom;
            this.timeFrom = timeFrom;
            this.dayTo = dayTo;
            this.timeTo = timeTo;
        }

        public boolean isAllDay() {
            // Looks only at the days; the times may be anything and the period still counts as
            // all-day.
            return dayFrom == -1 && dayTo == -1;
        }

        public int getDayFrom() {
            return dayFrom;
        }

        @Nullable
        public String getTimeFrom() {
            return timeFrom;
        }

        public int getDayTo() {
            return dayTo;
        }

        @Nullable
        public String getTimeTo() {
            return timeTo;
        }

        /**
         * Example: times "0900" and "1730" give "09:00 - 17:30".
         */
        public String formatTimes() {
            return insertColon(timeFrom) + " - " + insertColon(timeTo);
        }

        @NonNull
        private String insertColon(@Nullable String input) {
            StringBuilder stringBuilder = new StringBuilder(input);
            stringBuilder.insert(2, ":");
            return stringBuilder.toString();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o != null && getClass() == o.getClass())) return false;

            OpeningPeriod that = (OpeningPeriod) o;

            return dayFrom == that.dayFrom
                && dayTo == that.dayTo
                && (timeFrom != null ? timeFrom.equals(that.timeFrom) : that.timeFrom == null)
                && (timeTo != null ? timeTo.equals(that.timeTo) : that.timeTo == null);
        }

        @Override
        public int hashCode() {
            int result = dayFrom;
            result = 31 * result + (timeFrom != null ? timeFrom.hashCode() : 0);
            result = 31 * result + dayTo;
            result = 31 * result + (timeTo != null ? timeTo.hashCode() : 0);
            return result;
        }
    }

    /**
     * A single user review with optional author details and rating, required text and a numeric
     * timestamp.
     */
    public static class Review implements Serializable {
        @Nullable
        private String author;

        @Nullable
        private String authorProfileURL;

        @Nullable
        private Double rating;

        @NonNull
        private String text;

        private long time;

        private int hashCode;

        public Review(@Nullable String author, @Nullable String authorProfileURL, @Nullable Double rating, @NonNull String text, long time) {
            this.author = author;
            this.authorProfileURL = authorProfileURL;
            this.rating = rating;
            this.text = text;
            this.time = time;
        }

        @Nullable
        public String getAuthor() {
            return author;
        }

        @Nullable
        public String getAuthorProfileUrl() {
            return authorProfileURL;
        }

        @Nullable
        public Double getRating() {
            return rating;
        }

        @NonNull
        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o != null && getClass() == o.getClass())) return false;

            Review review = (Review) o;

            // Compares every field, including hashCode, so two reviews are equal only when all of
            // them match.
            return (rating != null ? rating.equals(review.rating) : review.rating == null)
                && time == review.time
                && hashCode == review.hashCode
                && (author != null ? author.equals(review.author) : review.author == null)
                && (authorProfileURL != null ? authorProfileURL.equals(review.authorProfileURL) : review.authorProfileURL == null)
                && text.equals(review.text);
        }

        @Override
        public int hashCode() {
            // Combines the same fields that equals compares, using the usual 31-multiplier scheme;
            // the long time is folded to an int by XOR of its high and low halves.
            int result = author != null ? author.hashCode() : 0;
            result = 31 * result + (authorProfileURL != null ? authorProfileURL.hashCode() : 0);
            result = 31 * result + (rating != null ? rating.hashCode() : 0);
            result = 31 * result + text.hashCode();
            result = 31 * result + (int) (time ^ (time >>> 32));
            result = 31 * result + hashCode;
            return result;
        }
    }

    /**
     * Collects the extra fields for PublicPointOfInterest on top of the parent's builder state;
     * build passes this builder to the constructor.
     */
    public static class Builder extends PointOfInterest.Builder {
        @Nullable
        protected Double rating;

        @Nullable
        protected Integer userRatingsCount;

        @Nullable
        protected Double priceLevel;

        @Nullable
        protected String phone;

        @Nullable
        protected String website;

        @Nullable
        protected String url;

        /**
         * Starts empty, so a place built without opening hours gives isOpenNow a null result.
         */
        @NonNull
        protected List<OpeningPeriod> openingHours = new ArrayList<>(0);

        @NonNull
        protected List<Review> reviews = new ArrayList<>(0);

        protected int utcOffset;

        @Nullable
        protected String pictureFilePath;

        @Nullable
        protected String openTimeString;

        public Builder(@NonNull String provider) {
            super(provider);
        }

        @NonNull
        @Override
        public Builder id(@Nullable String id) {
            // The cast keeps the chain typed as this Builder, so setters such as rating stay
            // callable after any inherited setter.
            return (Builder) super.id(id);
        }

        @NonNull
        @Override
        public Builder latLong(double latitude, double longitude) {
            return (Builder) super.latLong(latitude, longitude);
        }

        @NonNull
        @Override
        public Builder coordinate(@Nullable Coordinate coordinate) {
            return (Builder) super.coordinate(coordinate);
        }

        @NonNull
        @Override
        public Builder street(@Nullable String street) {
            return (Builder) super.street(street);
        }

        @NonNull
        @Override
        public Builder postal(@Nullable String postal) {
            return (Builder) super.postal(postal);
        }

        @NonNull
        @Override
        public Builder locality(@Nullable String locality) {
            return (Builder) super.locality(locality);
        }

        @NonNull
        @Override
        public Builder country(@Nullable String country) {
            return (Builder) super.country(country);
        }

        @NonNull
        @Override
        public Builder countryCode(@Nullable String countryCode) {
            return (Builder) super.countryCode(countryCode);
        }

        @NonNull
        @Override
        public Builder name(@Nullable String name) {
            return (Builder) super.name(name);
        }

        @NonNull
        @Override
        public Builder provider(@NonNull String provider) {
            return (Builder) super.provider(provider);
        }

        @NonNull
        @Override
        public Builder photoReferences(@Nullable String... photoReferences) {
            return (Builder) super.photoReferences(photoReferences);
        }

        @NonNull
        @Override
        public Builder formattedAddress(@Nullable String formattedAddress) {
            return (Builder) super.formattedAddress(formattedAddress);
        }

        @NonNull
        public Builder rating(@Nullable Double rating) {
            this.rating = rating;
            return this;
        }

        @NonNull
        public Builder userRatingsCount(@Nullable Integer userRatingsCount) {
            this.userRatingsCount = userRatingsCount;
            return this;
        }

        @NonNull
        public Builder priceLevel(@Nullable Double priceLevel) {
            this.priceLevel = priceLevel;
            return this;
        }

        @NonNull
        public Builder phone(@Nullable String phone) {
            this.phone = phone;
            return this;
        }

        @NonNull
        public Builder openTimeString(@Nullable String openTimeString) {
            this.openTimeString = openTimeString;
            return this;
        }

        @NonNull
        public Builder website(@Nullable String website) {
            this.website = website;
            return this;
        }

        @NonNull
        public Builder url(@Nullable String url) {
            this.url = url;
            return this;
        }

        @NonNull
        public Builder openingHours(@NonNull OpeningPeriod... openingPeriods) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so later changes
            // to that array show through in the built object.
            this.openingHours = Arrays.asList(openingPeriods);
            return this;
        }

        @NonNull
        public Builder utcOffset(@Nullable Integer utcOffset) {
            // A null offset becomes 0, so an unknown offset is treated as UTC.
            if (utcOffset == null) this.utcOffset = 0;
            else this.utcOffset = utcOffset;

            return this;
        }

        @NonNull
        public Builder reviews(@Nullable Review... reviews) {
            // A null array leaves the current reviews in place rather than clearing them.
            if (reviews != null) this.reviews = Arrays.asList(reviews);

            return this;
        }

        @NonNull
        public Builder pictureFilePath(String pictureFilePath) {
            this.pictureFilePath = pictureFilePath;
            return this;
        }

        @Override
        public PublicPointOfInterest build() throws IllegalArgumentException {
            // Each call makes a new instance, but any instances built from this builder share its
            // opening-hours and review lists.
            return new PublicPointOfInterest(this);
        }
    }
}
