/*
 * Holds the selected heater source as an observable field, together with the list of sources a
 * user may pick from, which is built once at construction. Subclasses answer isOperationAllowed
 * for each source. The base class turns those answers into an ordered list: Electric, then
 * Auxiliary, then Automatic only if both others were added. The nested enum converts each source
 * to an icon and a localized label for display. It also converts between the enum and the model's
 * strings "electric", "auxiliary" and "automatic".
 */
package de.evrirel.onetouch.remotedeparturetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.ixmevex.mbb.remotedeparturetime.HeaterSource;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ClimateService is a type parameter here, not a concrete class, so getClimateService returns
 * whatever type a subclass binds it to.
 */
public abstract class RDTHeaterSourceViewModel<ClimateService> extends DefaultViewModel {

    /**
     * This constant represents the string value for when the heater source selection is allowed.
     */
    public static final String HEATER_SOURCE_SELECTION_ALLOWED = "1";

    @NonNull
    private final ClimateService climateService;

    @NonNull
    private final List<RDTHeaterSource> availableHeaterSources;

    @NonNull
    private final NotifyingObservableField<RDTHeaterSource> heaterSource = new NotifyingObservableField<>();


    public RDTHeaterSourceViewModel(@NonNull ClimateService climateService,
                                    @NonNull RDTHeaterSource heaterSource,
                                    boolean heaterSourceSelectionAllowed) {
        super();
        this.climateService = climateService;
        // The initial selection is stored even when selection is disallowed, so getHeaterSource
        // holds the passed value right after construction.
        this.heaterSource.set(heaterSource);
        // isOperationAllowed is called from inside this base constructor. A subclass
        // implementation therefore runs before the subclass's own fields are assigned and must not
        // depend on them.
        if (heaterSourceSelectionAllowed) {
            this.availableHeaterSources = createAvailableHeaterSourcesList();
        } else {
            // With selection disallowed the list is empty rather than null, so callers can iterate
            // it without a null check.
            this.availableHeaterSources = new ArrayList<>();
        }
    }

    @NonNull
    private List<RDTHeaterSource> createAvailableHeaterSourcesList() {
        List<RDTHeaterSource> availableHeaterSources = new ArrayList<>();
        // The order of the available heater sources is electric, auxiliary, automatic
        if (isOperationAllowed(RDTHeaterSource.Electric)) {
            availableHeaterSources.add(RDTHeaterSource.Electric);
        }
        if (isOperationAllowed(RDTHeaterSource.Auxiliary)) {
            availableHeaterSources.add(RDTHeaterSource.Auxiliary);
        }
        // Automatic heater source is only offered if both other heater sources are available as well
        if (isOperationAllowed(RDTHeaterSource.Automatic) && availableHeaterSources.size() > 1) {
            availableHeaterSources.add(RDTHeaterSource.Automatic);
        }
        return availableHeaterSources;
    }

    public abstract boolean isOperationAllowed(@NonNull RDTHeaterSource operation);

    @NonNull
    protected ClimateService getClimateService() {
        return climateService;
    }

    @NonNull
    public NotifyingObservableField<RDTHeaterSource> getHeaterSource() {
        return heaterSource;
    }

    @NonNull
    public List<RDTHeaterSource> getAvailableHeaterSources() {
        // This returns the internal ArrayList itself, so a caller that modifies it changes this
        // view model's options.
        return availableHeaterSources;
    }

    public enum RDTHeaterSource {
        Electric,
        Auxiliary,
        Automatic;

        @NonNull
        public Drawable getDrawable(@NonNull Context context) {
            Drawable itemIcon = null;
            switch (this) {
                case Electric:
                    itemIcon = ContextCompat.getDrawable(context, R.drawable.icon_rpc_climate_electric_24dp);
                    break;
                case Auxiliary:
                    itemIcon = ContextCompat.getDrawable(context, R.drawable.icon_rpc_climate_auxilaryheating_24dp);
                    break;
                case Automatic:
                    itemIcon = ContextCompat.getDrawable(context, R.drawable.icon_rpc_climate_auto_24dp);
                    break;
            }

            // Every constant is matched by the switch, so this throws only when the drawable
            // lookup itself returned null.
            if (itemIcon == null) {
                // This should never happen
                throw new IllegalArgumentException("The heater source enum has an invalid value. Could not get drawable. Something went terribly wrong!");
            }

            return itemIcon;
        }

        @NonNull
        public String getLocalized(@NonNull Context context) {
            String localizedHeaterSource = null;
            switch (this) {
                case Electric:
                    localizedHeaterSource = context.getString(R.string.rpc_heater_source_electric);
                    break;
                case Auxiliary:
                    localizedHeaterSource = context.getString(R.string.rpc_heater_source_auxiliary);
                    break;
                case Automatic:
                    localizedHeaterSource = context.getString(R.string.rpc_heater_source_automatic);
                    break;
            }

            // Every constant is matched by the switch, so this branch is reached only if no case
            // assigned a string.
            if (localizedHeaterSource == null) {
                // This should never happen
                throw new IllegalArgumentException("The heater source enum has an invalid value. Could not get localized string. Something went terribly wrong!");
            }

            return localizedHeaterSource;
        }

        @NonNull
        public static RDTHeaterSource fromModelState(@HeaterSource @Nullable String heaterSource) {
            // Electric is the fallback: null, "electric" and any unrecognized string all map to
            // it. Matching is case-sensitive, so "Auxiliary" also yields Electric.
            RDTHeaterSource result = RDTHeaterSource.Electric;

            if (heaterSource != null) {
                switch (heaterSource) {
                    case "auxiliary":
                        result = RDTHeaterSource.Auxiliary;
                        break;
                    case "automatic":
                        result = RDTHeaterSource.Automatic;
                        break;
                    default:
                        break;
                }
            }
            return result;
        }

        @HeaterSource
        @NonNull
        public String toModelState() {
            // Electric takes the default value, so fromModelState(x.toModelState()) returns x for
            // each of the three constants.
            String result = "electric";
            switch (this) {
                case Auxiliary:
                    result = "auxiliary";
                    break;
                case Automatic:
                    result = "automatic";
                    break;
            }
            return result;
        }

        @HeaterSource
        @Nullable
        public static String toModelState(@Nullable RDTHeaterSource preheat) {
            // Null-safe overload: a null source maps to a null model string instead of a call on
            // null.
            String result = null;
            if (preheat != null) {
                result = preheat.toModelState();
            }
            return result;
        }
    }

}
