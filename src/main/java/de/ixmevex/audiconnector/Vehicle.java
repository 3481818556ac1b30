/*
 * Represents one vehicle of the connected account. It holds identity and catalogue fields parsed
 * from the service's vehicle JSON, plus five observable loadables (nickname, details, user roles,
 * capabilities, verification state), each with a loading handler that calls back into this class.
 * Each method that sends a request first needs a non-blank VIN; without one it posts
 * AudiVinNotYetAvailableException and hands nothing to the AudiConnector. Changes in any loadable
 * pass through notifyUnderlyingDataChanged onto a private executor and reach at most one weakly
 * held VehicleObserver. serialize and deserialize round-trip all state, loaded results included,
 * under keys separate from the service's, and shutdown detaches the observers and stops the
 * executor and connector.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.AnyThread;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.WorkerThread;

import de.ixmevex.asynckit.AsyncCallback;
import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.audiconnector.carservice.VehicleDetails;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiVinNotYetAvailableException;
import de.ixmevex.audiconnector.mediaservice.MediaType;
import de.ixmevex.audiconnector.mediaservice.Perspective;
import de.ixmevex.audiconnector.mediaservice.Renderings;
import de.ixmevex.audiconnector.myaudi.App;
import de.ixmevex.audiconnector.myaudi.FieldCampaign;
import de.ixmevex.audiconnector.myaudi.MaintenanceTask;
import de.ixmevex.audiconnector.myaudi.Manual;
import de.ixmevex.audiconnector.myaudi.MileageVerification;
import de.ixmevex.audiconnector.myaudi.Partner;
import de.ixmevex.audiconnector.myaudi.ServiceBookEntry;
import de.ixmevex.audiconnector.myaudi.ServiceDocument;
import de.ixmevex.audiconnector.myaudi.VehiclePartner;
import de.ixmevex.audiconnector.myaudi.VerificationState;
import de.ixmevex.audiconnector.myaudi.WarrantyContract;
import de.ixmevex.httpclient.defaults.EmptyResult;
import de.ixmevex.jsonloadablekit.JSONLoadableResult;
import de.ixmevex.jsonloadablekit.JSONOptionalLoadableResult;
import de.ixmevex.jsonloadablekit.LoadableJSON;
import de.ixmevex.jsonloadablekit.OptionalLoadableJSON;
import de.ixmevex.jsonloadablekit.StringJSONOptionalLoadableResult;
import de.ixmevex.jsonloadablekit.StringOptionalLoadableJSON;
import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.LoadableSetter;
import de.ixmevex.loadablekit.LoadingHandler;
import de.ixmevex.logger.PrintOnExceptionThreadPoolExecutor;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static de.ixmevex.asynckit.AsyncCallbackUtil.postError;
import static de.ixmevex.asynckit.AsyncCallbackUtil.postResult;
import static de.ixmevex.jsonutility.JSON.decode;
import static de.ixmevex.jsonutility.JSON.decodeListOptional;
import static de.ixmevex.jsonutility.JSON.decodeMapOptional;
import static de.ixmevex.jsonutility.JSON.decodeOptional;
import static de.ixmevex.jsonutility.JSON.encode;
import static de.ixmevex.jsonutility.JSON.encodeCollection;
import static de.ixmevex.jsonutility.JSON.encodeCollectionNonNull;
import static de.ixmevex.jsonutility.JSON.encodeNonNull;
import static de.ixmevex.logger.L.w;
import static de.ixmevex.utility.util.StringUtil.concatStrings;
import static de.ixmevex.utility.util.StringUtil.isBlank;

/**
 * All identity fields are final; what changes over time is the loadables' contents, the value
 * written through nicknameSetter and the weak observer reference. Instances come from two places:
 * the package constructor that reads the service's JSON, and the static deserialize that reads
 * serialize output. Both end in the main constructor, which wires the loadables.
 */
public class Vehicle implements JSONSerializable {
    /**
     * Order matters here: getModelNameForParts pairs each position of this array with the capture
     * group at the same position in MODEL_PARTS_PATTERN. Swapping two entries would make a request
     * for the engine return the power text, and so on. Filled by the static block below.
     */
    @ModelNamePart
    private static final int[] MODEL_NAME_PARTS;
    private static final String MODEL_PARTS_PATTERN = "^(.*?)(?: (\\d{1}\\.\\d{1}.*?)(?: (\\d{2,3}\\(\\d{2,3}\\) kW\\(PS\\))(?: (.*)|$)|$)|$)";
    /**
     * Serves both as the startsWith test and as the scheme inserted by decodeImageUrls. Because
     * the test is a plain prefix check, values starting with 'http:' or 'https:' are left
     * unchanged.
     */
    private static final String HTTP_PREFIX = "http";

    /**
     * Keys used only by serialize and deserialize. They differ from the service keys read by the
     * JSON constructor, for example 'fullModel' here against 'model_full' there, so the two JSON
     * shapes cannot be fed to the other decoder.
     */
    private static final String SERIALIZED_CSID = "csid";
    private static final String SERIALIZED_VIN = "vin";
    private static final String SERIALIZED_TITLE = "title";
    private static final String SERIALIZED_MODEL = "model";
    private static final String SERIALIZED_FULL_MODEL = "fullModel";
    private static final String SERIALIZED_MODEL_FAMILY = "modelFamily";
    private static final String SERIALIZED_MODEL_YEAR = "modelYear";
    private static final String SERIALIZED_DELIVERED = "delivered";
    private static final String SERIALIZED_CONNECT_CAPABLE = "connectCapable";
    private static final String SERIALIZED_PAIRING_CODE = "pairingCode";
    private static final String SERIALIZED_PAIRED = "paired";
    private static final String SERIALIZED_IMAGE_URL = "imageURL";

    /**
     * Keys for the five loadable results. serialize writes each one only while its loadable holds
     * a result, and deserialize restores a loadable only when its key is present.
     */
    private static final String SERIALIZED_NICKNAME = "nickname";
    private static final String SERIALIZED_VEHICLE_DETAILS = "vehicleDetails";
    private static final String SERIALIZED_USER_ROLES = "userRoles";
    private static final String SERIALIZED_CAPABILITIES = "capabilities";
    private static final String SERIALIZED_VERIFICATION_STATE = "verificationState";

    /**
     * Only fields not marked transient belong to Java-serialized state, so the connector, setter,
     * observers and executor must be rebuilt after any such restore.
     */
    private static final long serialVersionUID = 4581711214903847776L;

    static {
        // Fills MODEL_NAME_PARTS in capture-group order: name, engine, power, trim.
        MODEL_NAME_PARTS = new int[]{
                ModelNamePart.MODEL_NAME,
                ModelNamePart.ENGINE,
                ModelNamePart.POWER,
                ModelNamePart.TRIM_LEVEL};
    }

    /**
     * Runs every request and supplies both completion handlers used below. It is transient and
     * absent from the JSON form, so deserialize must be given one again.
     */
    @NonNull
    private final transient AudiConnector audiConnector;

    /**
     * The only required identity field. Both decoding paths read it with decode rather than
     * decodeOptional, so input without it raises JSONException. It is also the seed of hashCode
     * and the first test in equals.
     */
    @NonNull
    private final String csid;

    /**
     * Null or blank here blocks every service call. Each public request method and each private
     * loader checks isBlank(vin) and posts AudiVinNotYetAvailableException instead of building a
     * request.
     */
    @Nullable
    private final String vin;

    /**
     * Plain descriptive strings copied from the input. Null means the key was absent, and
     * serialize omits null fields, so they stay null after a round trip.
     */
    @Nullable
    private final String title;

    @Nullable
    private final String model;

    @Nullable
    private final String fullModel;

    @Nullable
    private final String modelFamily;

    @Nullable
    private final String modelYear;

    /**
     * Boxed Booleans keep 'not reported' (null) apart from false. Callers must check for null
     * before unboxing.
     */
    @Nullable
    private final Boolean delivered;

    @Nullable
    private final Boolean connectCapable;

    /**
     * Null when the service sent the literal 'NA', see decodePairingCode.
     */
    @Nullable
    private final String pairingCode;

    @Nullable
    private final Boolean paired;

    /**
     * Maps each key of the service's imageUrls object to a URL string, with 'http:' prepended
     * where no http prefix was present. A non-string value maps to null rather than being left
     * out.
     */
    @Nullable
    private final Map<String, String> imageURL;

    /**
     * Optional loadable, so a finished load may legitimately hold no nickname. Its loading handler
     * calls loadNickname. It also receives nicknameSetter, the channel through which setNickname
     * and deleteNickname store their results.
     */
    @NonNull
    private final StringOptionalLoadableJSON<AudiException> nickname;

    /**
     * Written only from the success callbacks of setNickname and deleteNickname, each time with a
     * null second argument. It is the only way this class changes the nickname value without a
     * load.
     */
    @NonNull
    private final transient LoadableSetter<String, AudiException> nicknameSetter = new LoadableSetter<>();

    /**
     * This observer, like the four that follow, is kept in a field so that shutdown can remove the
     * same instance it added. Each of them only forwards to notifyUnderlyingDataChanged.
     */
    @NonNull
    private final transient StringOptionalLoadableJSON.Observer<AudiException> nicknameObserver;

    /**
     * Non-optional loadable, filled by loadDetails through a scheduled request. The JSON
     * constructor leaves it empty, and only deserialize can start it with a stored result.
     */
    @NonNull
    private final LoadableJSON<VehicleDetails, AudiException> vehicleDetails;

    @NonNull
    private final transient LoadableJSON.Observer<VehicleDetails, AudiException> vehicleDetailsObserver;

    /**
     * Optional loadable. The primary and secondary user operations call reload on it after a
     * successful request so that it catches up with the changed roles.
     */
    @NonNull
    private final OptionalLoadableJSON<UserRoles, AudiException> userRoles;

    @NonNull
    private final transient OptionalLoadableJSON.Observer<UserRoles, AudiException> userRolesObserver;

    /**
     * Filled by loadCapabilities through a scheduled request. It starts empty from the JSON
     * constructor and holds an initial result only after deserialize.
     */
    @NonNull
    private final LoadableJSON<Capabilities, AudiException> capabilities;

    @NonNull
    private final transient LoadableJSON.Observer<Capabilities, AudiException> capabilitiesObserver;

    /**
     * Unlike the details, roles and capabilities loaders, loadVerificationState sends a normal
     * request with the completion handler.
     */
    @NonNull
    private final LoadableJSON<VerificationState, AudiException> verificationState;

    @NonNull
    private final transient LoadableJSON.Observer<VerificationState, AudiException> verificationStateObserver;

    /**
     * Private to this vehicle and used only to run VehicleObserver callbacks off the thread that
     * changed a loadable. After shutdown it accepts no work, and notifyUnderlyingDataChanged then
     * drops notifications.
     */
    @NonNull
    private final transient PrintOnExceptionThreadPoolExecutor executorService = new PrintOnExceptionThreadPoolExecutor();

    /**
     * Weak, so registering an observer does not keep it alive. Once it has been collected,
     * notifications are silently skipped. setObserver replaces the whole reference.
     */
    @Nullable
    private transient WeakReference<VehicleObserver> vehicleObserver;

    /**
     * Stores the plain fields as given and wraps each nullable initial result in its loadable,
     * where null means nothing is loaded yet. Every loading handler is an anonymous class that
     * calls the matching private loader with the connector's Audi completion handler, and every
     * loadable then gets an observer added. Field initializers run before this body, so
     * nicknameSetter and executorService already exist when the loadables and observers are built.
     */
    Vehicle(
            @NonNull
            final AudiConnector audiConnector,
            @NonNull
            final String csid,
            @Nullable
            final String vin,
            @Nullable
            final String title,
            @Nullable
            final String model,
            @Nullable
            final String fullModel,
            @Nullable
            final String modelFamily,
            @Nullable
            final String modelYear,
            @Nullable
            final Boolean delivered,
            @Nullable
            final Boolean connectCapable,
            @Nullable
            final String pairingCode,
            @Nullable
            final Boolean paired,
            @Nullable
            final Map<String, String> imageUrls,
            @Nullable
            final StringJSONOptionalLoadableResult nickname,
            @Nullable
            final JSONLoadableResult<VehicleDetails> vehicleDetails,
            @Nullable
            final JSONOptionalLoadableResult<UserRoles> userRoles,
            @Nullable
            final JSONLoadableResult<Capabilities> capabilities,
            @Nullable
            final JSONLoadableResult<VerificationState> verificationState
    ) {
        super();
        this.audiConnector = audiConnector;
        this.csid = csid;
        this.vin = vin;
        this.title = title;
        this.model = model;
        this.fullModel = fullModel;
        this.modelFamily = modelFamily;
        this.modelYear = modelYear;
        this.delivered = delivered;
        this.connectCapable = connectCapable;
        this.pairingCode = pairingCode;
        this.paired = paired;
        this.imageURL = imageUrls;

        // Passing nicknameSetter here is what lets the success callbacks of setNickname and
        // deleteNickname change this loadable's value directly.
        this.nickname = new StringOptionalLoadableJSON<>(
                nickname,
                audiConnector.getAudiCompletionHandler(),
                nicknameSetter,
                new LoadingHandler<String, AudiException>() {

                    @Override
                    public void load(
                            @NonNull
                            final AsyncCallback<String, AudiException> asyncCallback
                    ) {
                        loadNickname(audiConnector.getAudiCompletionHandler(), asyncCallback);
                    }
                });

        // Added right after the loadable is built, so later nickname changes reach the vehicle
        // observer through notifyUnderlyingDataChanged.
        this.nicknameObserver = new StringOptionalLoadableJSON.Observer<AudiException>() {
            @Override
            public void onLoadableDidChange(
                    @NonNull
                    final StringOptionalLoadableJSON<AudiException> loadable
            ) {
                notifyUnderlyingDataChanged();
            }
        };
        this.nickname.addObserver(nicknameObserver);

        // Details, capabilities and verification state get no setter, so their values change only
        // through their loading handlers or the initial result.
        this.vehicleDetails = new LoadableJSON<>(
                vehicleDetails,
                audiConnector.getAudiCompletionHandler(),
                new LoadingHandler<VehicleDetails, AudiException>() {
                    @Override
                    public void load(
                            @NonNull
                            final AsyncCallback<VehicleDetails, AudiException> asyncCallback
                    ) {
                        loadDetails(audiConnector.getAudiCompletionHandler(), asyncCallback);
                    }
                });

        this.vehicleDetailsObserver = new LoadableJSON.Observer<VehicleDetails, AudiException>() {
            @Override
            public void onLoadableDidChange(
                    @NonNull
                    LoadableJSON<VehicleDetails, AudiException> loadable
            ) {
                notifyUnderlyingDataChanged();
            }
        };
        this.vehicleDetails.addObserver(vehicleDetailsObserver);

        // Optional like the nickname, so a completed roles load may carry no UserRoles object.
        this.userRoles = new OptionalLoadableJSON<>(
                userRoles,
                audiConnector.getAudiCompletionHandler(),
                new LoadingHandler<UserRoles, AudiException>() {

                    @Override
                    public void load(
                            @NonNull
                            final AsyncCallback<UserRoles, AudiException> asyncCallback
                    ) {
                        loadUserRoles(audiConnector.getAudiCompletionHandler(), asyncCallback);
                    }
                });

        this.userRolesObserver = new OptionalLoadableJSON.Observer<UserRoles, AudiException>() {
            @Override
            public void onLoadableDidChange(
                    @NonNull
                    final OptionalLoadableJSON<UserRoles, AudiException> loadable
            ) {
                notifyUnderlyingDataChanged();
            }
        };
        this.userRoles.addObserver(userRolesObserver);

        this.capabilities = new LoadableJSON<>(
                capabilities,
                audiConnector.getAudiCompletionHandler(),
                new LoadingHandler<Capabilities, AudiException>() {
                    @Override
                    public void load(
                            @NonNull
                            final AsyncCallback<Capabilities, AudiException> asyncCallback
                    ) {
                        loadCapabilities(audiConnector.getAudiCompletionHandler(), asyncCallback);
                    }
                }
        );

        this.capabilitiesObserver = new LoadableJSON.Observer<Capabilities, AudiException>() {
            @Override
            public void onLoadableDidChange(
                    @NonNull
                    LoadableJSON<Vehicle.Capabilities, AudiException> loadable
            ) {
                notifyUnderlyingDataChanged();
            }
        };
        this.capabilities.addObserver(capabilitiesObserver);

        // All five loadables receive the connector's Audi completion handler, and their loaders
        // use it as well.
        this.verificationState = new LoadableJSON<>(
                verificationState,
                audiConnector.getAudiCompletionHandler(),
                new LoadingHandler<VerificationState, AudiException>() {
                    @Override
                    public void load(
                            @NonNull
                            final AsyncCallback<VerificationState, AudiException> asyncCallback
                    ) {
                        loadVerificationState(audiConnector.getAudiCompletionHandler(), asyncCallback);
                    }
                }
        );

        this.verificationStateObserver = new LoadableJSON.Observer<VerificationState, AudiException>() {
            @Override
            public void onLoadableDidChange(
                    @NonNull
                    LoadableJSON<VerificationState, AudiException> loadable
            ) {
                notifyUnderlyingDataChanged();
            }
        };
        this.verificationState.addObserver(verificationStateObserver);
    }

    /**
     * Builds a vehicle from the service's vehicle JSON, whose key names differ from the serialized
     * form. Only csid is required, 'NA' pairing numbers become null, and image URLs get a scheme
     * where needed. Nickname is special: if the key exists at all, even without a usable string,
     * it becomes a loaded result stamped with the current time. If the key is missing, the
     * loadable starts empty. The other four loadables start empty in every case.
     */
    Vehicle(
            @NonNull
            final JSONObject jsonObject,
            @NonNull
            final AudiConnector audiConnector
    ) throws JSONException {
        this(
                audiConnector,
                decode(Encodable.STRING, jsonObject, "csid"),
                decodeOptional(Encodable.STRING, jsonObject, "vin"),
                decodeOptional(Encodable.STRING, jsonObject, "title"),
                decodeOptional(Encodable.STRING, jsonObject, "model"),
                decodeOptional(Encodable.STRING, jsonObject, "model_full"),
                decodeOptional(Encodable.STRING, jsonObject, "model_family"),
                decodeOptional(Encodable.STRING, jsonObject, "model_year"),
                decodeOptional(Encodable.BOOLEAN, jsonObject, "isDelivered"),
                decodeConnectCapable(jsonObject),
                decodePairingCode(jsonObject),
                decodeOptional(Encodable.BOOLEAN, jsonObject, "isPaired"),
                decodeImageUrls(decodeOptional(Encodable.JSON_OBJECT, jsonObject, "imageUrls")),
                jsonObject.has("nickname") ?
                        new StringJSONOptionalLoadableResult(
                                decodeOptional(Encodable.STRING, jsonObject, "nickname"),
                                Timestamp.createFromNow()
                        ) :
                        null,
                null /* vehicleDetails */,
                null /* userRoles */,
                null /* capabilities */,
                null /* verificationState */
        );
    }

    /**
     * Rebuilds a vehicle from serialize output. Each nested loadable result is decoded only when
     * its key is present, using the matching nested deserialize through a JSONInstantiator. Any
     * JSONException, such as a missing csid or one raised while decoding a stored result, is
     * logged as a warning and yields null instead of a partial vehicle, so callers must handle
     * null. The connector comes in as a parameter because it is not part of the JSON.
     */
    @Nullable
    public static Vehicle deserialize(
            @NonNull
            final JSONObject serialized,
            @NonNull
            final AudiConnector audiConnector
    ) {
        Vehicle vehicle = null;
        try {
            // These nested objects are read before the constructor call so that each argument
            // below can choose between a restored result and null.
            final JSONObject nicknameJson = decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_NICKNAME);
            final JSONObject vehicleDetailsJson = decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_VEHICLE_DETAILS);
            final JSONObject userRolesJson = decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_USER_ROLES);
            final JSONObject capabilitiesJson = decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_CAPABILITIES);
            final JSONObject verificationStateJson = decodeOptional(Encodable.JSON_OBJECT, serialized, SERIALIZED_VERIFICATION_STATE);

            vehicle = new Vehicle(
                    audiConnector,
                    decode(Encodable.STRING, serialized, SERIALIZED_CSID),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_VIN),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_TITLE),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_MODEL),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_FULL_MODEL),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_MODEL_FAMILY),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_MODEL_YEAR),
                    decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_DELIVERED),
                    decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_CONNECT_CAPABLE),
                    decodeOptional(Encodable.STRING, serialized, SERIALIZED_PAIRING_CODE),
                    decodeOptional(Encodable.BOOLEAN, serialized, SERIALIZED_PAIRED),
                    decodeMapOptional(Encodable.STRING, serialized, SERIALIZED_IMAGE_URL),
                    (nicknameJson != null) ?
                            StringJSONOptionalLoadableResult.deserialize(nicknameJson) :
                            null,
                    (vehicleDetailsJson != null) ?
                            JSONLoadableResult.deserialize(vehicleDetailsJson, new JSONInstantiator<VehicleDetails>() {
                                @NonNull
                                @Override
                                public VehicleDetails instantiate(
                                        @NonNull
                                        final JSONObject jsonObject
                                ) throws JSONException {
                                    // VehicleDetails exposes its decoder through a companion
                                    // object rather than a static method.
                                    return VehicleDetails.Companion.deserialize(jsonObject);
                                }
                            }) :
                            null,
                    (userRolesJson != null) ?
                            JSONOptionalLoadableResult.deserialize(userRolesJson, new JSONInstantiator<UserRoles>() {
                                @NonNull
                                @Override
                                public UserRoles instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                                    // Uses UserRoles.deserialize, which reads serialize's keys,
                                    // not the package constructor that reads the service's
                                    // snake-case keys.
                                    return UserRoles.deserialize(jsonObject);
                                }
                            }) :
                            null,
                    (capabilitiesJson != null) ?
                            JSONLoadableResult.deserialize(capabilitiesJson, new JSONInstantiator<Capabilities>() {
                                @NonNull
                                @Override
                                public Capabilities instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                                    return Capabilities.deserialize(jsonObject);
                                }
                            }) :
                            null,
                    (verificationStateJson != null) ?
                            JSONLoadableResult.deserialize(verificationStateJson, new JSONInstantiator<VerificationState>() {
                                @NonNull
                                @Override
                                public VerificationState instantiate(@NonNull JSONObject jsonObject) throws JSONException {
                                    return VerificationState.deserialize(jsonObject);
                                }
                            }) :
                            null
            );
        } catch (final JSONException e) {
            // vehicle is still null at this point, so the method returns null after the warning.
            w(e, "deserialize(): Unable to deserialize vehicle from %s.", serialized);
        }
        return vehicle;
    }

    /**
     * Package-visible static helper that reads the service's 'connect' flag. An absent key yields
     * null.
     */
    @Nullable
    static Boolean decodeConnectCapable(
            @NonNull
            final JSONObject jsonObject
    ) throws JSONException {
        return decodeOptional(Encodable.BOOLEAN, jsonObject, "connect");
    }

    /**
     * Reads 'pairingNumber' and maps the literal 'NA' to null, so callers have a single 'no code'
     * value. Any other string is returned unchanged.
     */
    @Nullable
    static String decodePairingCode(
            @NonNull
            final JSONObject jsonObject
    ) throws JSONException {
        String pairingNumber = decodeOptional(Encodable.STRING, jsonObject, "pairingNumber");
        if ("NA".equals(pairingNumber)) {
            pairingNumber = null;
        }
        return pairingNumber;
    }

    /**
     * Returns null for null input; otherwise it returns a new map with one entry per key, so an
     * empty object gives an empty map. Values that are not strings are stored as null, and blank
     * strings are kept as they are. Non-blank strings that do not start with 'http' get 'http:'
     * prepended, so a value starting with '//' gains a scheme.
     */
    @Nullable
    static Map<String, String> decodeImageUrls(
            @Nullable
            final JSONObject imagesJson
    ) {
        Map<String, String> imageURLMap = null;
        if (imagesJson != null) {
            imageURLMap = new HashMap<>();
            // keys() is used as a raw Iterator here, hence the cast of each element to String.
            final Iterator keys = imagesJson.keys();
            while (keys.hasNext()) {
                final String key = (String) keys.next();
                String imageURLString = null;
                final Object value = imagesJson.opt(key);
                // opt returns null for an absent value, and any non-string value leaves
                // imageURLString null. Either way the key is still put into the map below.
                if ((value != null) && (value instanceof String)) {
                    imageURLString = (String) value;
                    // URLs without a scheme get "http:" put in front
                    if (!isBlank(imageURLString) && !imageURLString.startsWith(HTTP_PREFIX)) {
                        imageURLString = concatStrings(HTTP_PREFIX, ":", imageURLString);
                    }
                }
                // Put for every key, including those whose value was not a string.
                imageURLMap.put(key, imageURLString);
            }
        }
        return imageURLMap;
    }

    /**
     * Writes csid unconditionally and every other plain field only when it is non-null, which
     * matches deserialize reading them with decodeOptional. Each loadable contributes its current
     * result object via getResult, written by that result's own serialize. A loadable without a
     * result is left out and comes back empty after deserialize.
     */
    @NonNull
    @Override
    public JSONObject serialize() {
        final JSONObject jsonObject = encode(Encodable.STRING, this.csid, SERIALIZED_CSID);
        encodeNonNull(Encodable.STRING, jsonObject, this.vin, SERIALIZED_VIN);
        encodeNonNull(Encodable.STRING, jsonObject, this.title, SERIALIZED_TITLE);
        encodeNonNull(Encodable.STRING, jsonObject, this.model, SERIALIZED_MODEL);
        encodeNonNull(Encodable.STRING, jsonObject, this.fullModel, SERIALIZED_FULL_MODEL);
        encodeNonNull(Encodable.STRING, jsonObject, this.modelFamily, SERIALIZED_MODEL_FAMILY);
        encodeNonNull(Encodable.STRING, jsonObject, this.modelYear, SERIALIZED_MODEL_YEAR);
        encodeNonNull(Encodable.BOOLEAN, jsonObject, this.delivered, SERIALIZED_DELIVERED);
        encodeNonNull(Encodable.BOOLEAN, jsonObject, this.connectCapable, SERIALIZED_CONNECT_CAPABLE);
        encodeNonNull(Encodable.STRING, jsonObject, this.pairingCode, SERIALIZED_PAIRING_CODE);
        encodeNonNull(Encodable.BOOLEAN, jsonObject, this.paired, SERIALIZED_PAIRED);

        // Without this check the key would be written for a null map. When imageURL is null the
        // key is skipped, and deserialize's decodeMapOptional then sees no key.
        if (this.imageURL != null) {
            encode(Encodable.JSON_OBJECT, jsonObject, new JSONObject(this.imageURL), SERIALIZED_IMAGE_URL);
        }

        encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.nickname.getResult(), SERIALIZED_NICKNAME);
        encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.vehicleDetails.getResult(), SERIALIZED_VEHICLE_DETAILS);
        encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.userRoles.getResult(), SERIALIZED_USER_ROLES);
        encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.capabilities.getResult(), SERIALIZED_CAPABILITIES);
        encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.verificationState.getResult(), SERIALIZED_VERIFICATION_STATE);
        return jsonObject;
    }

    /**
     * Detaches all five loadable observers first, so later loadable changes no longer reach
     * notifyUnderlyingDataChanged. It then stops the executor: shutdownNow when
     * cancelOnGoingRequests is set, which also drops queued notifications and interrupts running
     * ones, otherwise shutdown, which lets queued ones finish. Last, it stops the connector with
     * the same flag. Nothing here can be undone; the observers are not re-added and a stopped
     * executor cannot accept work again.
     */
    public void shutdown(
            final boolean cancelOnGoingRequests
    ) {
        this.nickname.removeObserver(nicknameObserver);
        this.vehicleDetails.removeObserver(vehicleDetailsObserver);
        this.userRoles.removeObserver(userRolesObserver);
        this.capabilities.removeObserver(capabilitiesObserver);
        this.verificationState.removeObserver(verificationStateObserver);

        if (cancelOnGoingRequests) {
            this.executorService.shutdownNow();
        } else {
            this.executorService.shutdown();
        }
        this.audiConnector.stop(cancelOnGoingRequests);
    }

    @NonNull
    public AudiConnector getAudiConnector() {
        return audiConnector;
    }

    @NonNull
    public String getCsid() {
        return csid;
    }

    @Nullable
    public String getVin() {
        return vin;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getModel() {
        return model;
    }

    @Nullable
    public String getFullModel() {
        return fullModel;
    }

    @Nullable
    public String getModelFamily() {
        return modelFamily;
    }

    @Nullable
    public String getModelYear() {
        return modelYear;
    }

    @Nullable
    public Boolean getDelivered() {
        return delivered;
    }

    @Nullable
    public Boolean getConnectCapable() {
        return connectCapable;
    }

    @Nullable
    public String getPairingCode() {
        return pairingCode;
    }

    @Nullable
    public Boolean getPaired() {
        return paired;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    @Nullable
    public Map<String, String> getImageURL() {
        return imageURL;
    }

    /**
     * Exposes the loadable itself, so callers can observe it or drive its loading directly. The
     * same holds for the four loadable getters that follow.
     */
    @NonNull
    public StringOptionalLoadableJSON<AudiException> getNickname() {
        return nickname;
    }

    @NonNull
    public LoadableJSON<VehicleDetails, AudiException> getVehicleDetails() {
        return vehicleDetails;
    }

    @NonNull
    public OptionalLoadableJSON<UserRoles, AudiException> getUserRoles() {
        return userRoles;
    }

    @NonNull
    public LoadableJSON<Capabilities, AudiException> getCapabilities() {
        return capabilities;
    }

    @NonNull
    public LoadableJSON<VerificationState, AudiException> getVerificationState() {
        return verificationState;
    }

    /**
     * Only the name part, for example 'Sedan Line' for the sample traced at MODEL_PARTS_PATTERN.
     * Null when fullModel is blank.
     */
    @Nullable
    public String getShortModelName() {
        return getModelNameForParts(new Integer[]{ModelNamePart.MODEL_NAME});
    }

    /**
     * Only the engine part, for example '2.0 diesel' for that sample. A fullModel without a
     * digit-dot-digit piece gives no parts here.
     */
    @Nullable
    public String getShortModelDescription() {
        return getModelNameForParts(new Integer[]{ModelNamePart.ENGINE});
    }

    /**
     * Engine, power and trim, joined by concatStringsWithWhitespace; for the sample this is '2.0
     * diesel 140(190) kW(PS) sport'. Missing or blank groups are skipped, not kept as gaps.
     */
    @Nullable
    public String getModelDescription() {
        return getModelNameForParts(new Integer[]{ModelNamePart.ENGINE, ModelNamePart.POWER, ModelNamePart.TRIM_LEVEL});
    }

    /**
     * Overload that uses the connector's default completion handler, like the partner, manual,
     * app, warranty, user and mileage overloads. The service book, service document, maintenance
     * task and rendering overloads use the Audi completion handler instead.
     */
    public void setNickname(
            @NonNull
            final String nickname,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        setNickname(nickname, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Sends the new nickname for the current VIN. Only after the service accepts it does
     * nicknameSetter store the value, so the nickname loadable and its observers see the change
     * without a reload. On error the loadable is left as it was and the error goes to the caller.
     * Both outcomes are posted through the given completionHandler.
     */
    public void setNickname(
            @NonNull
            final String nickname,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            final SetNicknameRequest setNicknameRequest;
            setNicknameRequest = new SetNicknameRequest(this.audiConnector, vin, nickname);
            this.audiConnector.performRequest(
                    setNicknameRequest,
                    completionHandler,
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @AnyThread
                        @Override
                        public void onSuccess(
                                @Nullable
                                EmptyResult result
                        ) {
                            // The local write happens before success is posted, so the caller's
                            // onSuccess runs after the update has been handed to the loadable.
                            nicknameSetter.write(nickname, null);
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @AnyThread
                        @Override
                        public void onError(
                                @NonNull
                                AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Mirror of setNickname, using the default completion handler.
     */
    public void deleteNickname(
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        deleteNickname(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Same flow as setNickname, except that a successful delete stores null through
     * nicknameSetter, so the loadable ends up holding no nickname.
     */
    public void deleteNickname(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            final DeleteNicknameRequest deleteNicknameRequest;
            deleteNicknameRequest = new DeleteNicknameRequest(this.audiConnector, vin);
            this.audiConnector.performRequest(
                    deleteNicknameRequest,
                    completionHandler,
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @AnyThread
                        @Override
                        public void onSuccess(
                                @Nullable
                                EmptyResult result
                        ) {
                            nicknameSetter.write(null, null);
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @AnyThread
                        @Override
                        public void onError(
                                @NonNull
                                AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Overload with the connector's Audi completion handler.
     */
    public void loadServiceBook(
            @NonNull
            final AsyncCallback<List<ServiceBookEntry>, AudiException> asyncCallback
    ) {
        loadServiceBook(this.audiConnector.getAudiCompletionHandler(), asyncCallback);
    }

    /**
     * The caller's callback goes straight to performRequest, and no state on the vehicle changes.
     * The same holds for the other plain load, set and delete methods down to
     * loadWarrantyContract.
     */
    public void loadServiceBook(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<List<ServiceBookEntry>, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetServiceBookRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the Audi completion handler.
     */
    public void loadServiceDocument(
            @NonNull
            final String documentId,
            @NonNull
            final AsyncCallback<ServiceDocument, AudiException> asyncCallback
    ) {
        loadServiceDocument(documentId, this.audiConnector.getAudiCompletionHandler(), asyncCallback);
    }

    /**
     * documentId is passed to the request together with the VIN and is not checked here. Only the
     * VIN decides whether a request is sent.
     */
    public void loadServiceDocument(
            @NonNull
            final String documentId,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<ServiceDocument, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetServiceDocumentRequest(this.audiConnector, documentId, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the Audi completion handler.
     */
    public void loadRecommendedMaintenanceTasks(
            @NonNull
            final AsyncCallback<List<MaintenanceTask>, AudiException> asyncCallback
    ) {
        loadRecommendedMaintenanceTasks(this.audiConnector.getAudiCompletionHandler(), asyncCallback);
    }

    public void loadRecommendedMaintenanceTasks(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<List<MaintenanceTask>, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetRecommendedMaintenanceTasksRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void loadFieldCampaigns(
            @NonNull
            final AsyncCallback<List<FieldCampaign>, AudiException> asyncCallback
    ) {
        loadFieldCampaigns(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadFieldCampaigns(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<List<FieldCampaign>, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetFieldCampaignsRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Delivers one VehiclePartner object covering the vehicle's partners.
     */
    public void loadPartners(
            @NonNull
            final AsyncCallback<VehiclePartner, AudiException> asyncCallback
    ) {
        loadPartners(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadPartners(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<VehiclePartner, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetAllPartnersForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    public void loadSalesPartner(
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        loadSalesPartner(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadSalesPartner(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetSalesPartnerForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * The callback receives the service's EmptyResult as it is, unlike the nickname and user
     * methods, which turn success into a null Void result.
     */
    public void deleteSalesPartner(
            @NonNull
            final AsyncCallback<EmptyResult, AudiException> asyncCallback
    ) {
        deleteSalesPartner(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void deleteSalesPartner(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<EmptyResult, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new DeleteSalesPartnerForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void setSalesPartner(@NonNull final Partner salesPartner,
                                @NonNull final AsyncCallback<Partner, AudiException> asyncCallback) {
        setSalesPartner(salesPartner, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The service's answer reaches the caller as a Partner. Nothing is cached on the vehicle, so
     * loadSalesPartner always asks the service again.
     */
    public void setSalesPartner(
            @NonNull
            final Partner salesPartner,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new SetSalesPartnerForVehicleRequest(this.audiConnector, vin, salesPartner),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void loadServicePartner(
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        loadServicePartner(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadServicePartner(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetServicePartnerForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Like deleteSalesPartner, it passes EmptyResult through unchanged.
     */
    public void deleteServicePartner(
            @NonNull
            final AsyncCallback<EmptyResult, AudiException> asyncCallback
    ) {
        deleteServicePartner(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void deleteServicePartner(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<EmptyResult, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new DeleteServicePartnerForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void setServicePartner(
            @NonNull
            final Partner servicePartner,
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        setServicePartner(servicePartner, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Works like setSalesPartner but sends a SetServicePartnerForVehicleRequest.
     */
    public void setServicePartner(
            @NonNull
            final Partner servicePartner,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Partner, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new SetServicePartnerForVehicleRequest(this.audiConnector, vin, servicePartner),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void loadUserManual(
            @NonNull
            final AsyncCallback<Manual, AudiException> asyncCallback
    ) {
        loadUserManual(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadUserManual(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Manual, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetManualRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void loadApps(
            @NonNull
            final AsyncCallback<List<App>, AudiException> asyncCallback
    ) {
        loadApps(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadApps(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<List<App>, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetAppsForVehicleRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void loadWarrantyContract(
            @NonNull
            final AsyncCallback<WarrantyContract, AudiException> asyncCallback
    ) {
        loadWarrantyContract(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    public void loadWarrantyContract(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<WarrantyContract, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new GetContractRequest(this.audiConnector, vin),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void revokePrimaryUser(
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        revokePrimaryUser(this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Uses performScheduledRequest, which takes no completion handler, so the wrapping callback
     * posts the outcome through completionHandler itself. On success it first starts a reload of
     * userRoles, so role observers and the vehicle observer learn about the change. The caller's
     * success is posted right after that call; this method does not wait for the reload to finish
     * or check its result.
     */
    public void revokePrimaryUser(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(
                    new RevokePrimaryUserRequest(this.audiConnector, vin),
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @Override
                        public void onSuccess(
                                @Nullable
                                final EmptyResult emptyResult
                        ) {
                            userRoles.reload();
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(
                                @NonNull
                                final AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void addSecondaryUser(
            @NonNull
            final String secondaryUserEmail,
            @NonNull
            final String challengeString,
            @NonNull
            final String hashedSecurePIN,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        addSecondaryUser(secondaryUserEmail, challengeString, hashedSecurePIN, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * secondaryUserEmail, challengeString and hashedSecurePIN are forwarded unchanged to the
     * request; this class neither computes nor checks them. Success and error handling follow
     * revokePrimaryUser, including the userRoles reload.
     */
    public void addSecondaryUser(
            @NonNull
            final String secondaryUserEmail,
            @NonNull
            final String challengeString,
            @NonNull
            final String hashedSecurePIN,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(
                    new AddSecondaryUserRequest(this.audiConnector, vin, secondaryUserEmail, challengeString, hashedSecurePIN),
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @Override
                        public void onSuccess(
                                @Nullable
                                final EmptyResult emptyResult
                        ) {
                            userRoles.reload();
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(
                                @NonNull
                                final AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void revokeSecondaryUser(
            @NonNull
            final String secondaryUserId,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        revokeSecondaryUser(secondaryUserId, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Sends RevokeSecondaryUserRequest with the reason 'revocation'. resignAsSecondaryUser sends
     * the same request type with 'resignation', and both reload userRoles on success.
     */
    public void revokeSecondaryUser(
            @NonNull
            final String secondaryUserId,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(
                    new RevokeSecondaryUserRequest(this.audiConnector, vin, secondaryUserId, "revocation"),
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @Override
                        public void onSuccess(
                                @Nullable
                                final EmptyResult emptyResult
                        ) {
                            userRoles.reload();
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(
                                @NonNull
                                final AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void resignAsSecondaryUser(
            @NonNull
            final String secondaryUserId,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        resignAsSecondaryUser(secondaryUserId, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * Differs from revokeSecondaryUser only in the 'resignation' argument, so any change to the
     * request flow should be made in both methods.
     */
    public void resignAsSecondaryUser(
            @NonNull
            final String secondaryUserId,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Void, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(
                    new RevokeSecondaryUserRequest(this.audiConnector, vin, secondaryUserId, "resignation"),
                    new AsyncCallback<EmptyResult, AudiException>() {
                        @Override
                        public void onSuccess(
                                @Nullable
                                final EmptyResult emptyResult
                        ) {
                            userRoles.reload();
                            postResult(null, completionHandler, asyncCallback);
                        }

                        @Override
                        public void onError(
                                @NonNull
                                final AudiException error
                        ) {
                            postError(error, completionHandler, asyncCallback);
                        }
                    }
            );
        }
    }

    /**
     * Overload with the default completion handler.
     */
    public void validateMileage(
            @NonNull
            final MileageVerification mileageVerification,
            @NonNull
            final AsyncCallback<Boolean, AudiException> asyncCallback
    ) {
        validateMileage(mileageVerification, this.audiConnector.getDefaultCompletionHandler(), asyncCallback);
    }

    /**
     * The Boolean returned by the service is passed to the caller as it is; the vehicle keeps no
     * copy of it.
     */
    public void validateMileage(
            @NonNull
            final MileageVerification mileageVerification,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Boolean, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(
                    new ValidateMileageRequest(this.audiConnector, vin, mileageVerification),
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * The four overloads all lead to the last one. A missing perspective list defaults to every
     * Perspective value, and a missing handler to the connector's Audi completion handler.
     */
    public void loadRenderings(
            @MediaType
            @NonNull
            final String imageType,
            @NonNull
            final AsyncCallback<Map<String, Renderings>, AudiException> asyncCallback
    ) {
        loadRenderings(imageType, this.audiConnector.getAudiCompletionHandler(), asyncCallback);
    }

    public void loadRenderings(
            @MediaType
            @NonNull
            final String imageType,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Map<String, Renderings>, AudiException> asyncCallback
    ) {
        // Arrays.asList over values() asks for all perspectives in enum declaration order.
        loadRenderings(
                Arrays.asList(Perspective.values()),
                imageType,
                completionHandler,
                asyncCallback);
    }

    /**
     * Overload with an explicit perspective list and the Audi completion handler.
     */
    public void loadRenderings(
            @NonNull
            final List<Perspective> perspectives,
            @MediaType
            @NonNull
            final String imageType,
            @NonNull
            final AsyncCallback<Map<String, Renderings>, AudiException> asyncCallback
    ) {
        loadRenderings(perspectives, imageType, this.audiConnector.getAudiCompletionHandler(), asyncCallback);
    }

    /**
     * The VIN is wrapped in a one-element list because loadAllRenderings takes several VINs at
     * once. The connector's map result reaches the callback unchanged.
     */
    public void loadRenderings(
            @NonNull
            final List<Perspective> perspectives,
            @MediaType
            @NonNull
            final String imageType,
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Map<String, Renderings>, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.loadAllRenderings(
                    perspectives,
                    Collections.singletonList(vin),
                    imageType,
                    completionHandler,
                    asyncCallback
            );
        }
    }

    /**
     * Clears the previous weak reference before replacing it, and passing null removes the
     * observer. Because only a weak reference is kept, the caller must hold its own strong
     * reference, or callbacks stop once the observer is collected.
     */
    public void setObserver(
            @Nullable
            final VehicleObserver vehicleObserver
    ) {
        if (this.vehicleObserver != null) {
            this.vehicleObserver.clear();
        }

        if (vehicleObserver != null) {
            this.vehicleObserver = new WeakReference<>(vehicleObserver);
        } else {
            this.vehicleObserver = null;
        }
    }

    /**
     * Compares csid and eleven other plain fields. The loadables, observer, executor and connector
     * are ignored, so two vehicles with the same service data are equal even when their loaded
     * nickname or details differ.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // The getClass test means a subclass instance never equals a plain Vehicle.
        if ((o == null) || (getClass() != o.getClass())) return false;

        Vehicle vehicle = (Vehicle) o;
        return csid.equals(vehicle.csid)
                && ((vin != null) ? vin.equals(vehicle.vin) : vehicle.vin == null)
                && ((title != null) ? title.equals(vehicle.title) : vehicle.title == null)
                && ((model != null) ? model.equals(vehicle.model) : vehicle.model == null)
                && ((fullModel != null) ? fullModel.equals(vehicle.fullModel) : vehicle.fullModel == null)
                && ((modelFamily != null) ? modelFamily.equals(vehicle.modelFamily) : vehicle.modelFamily == null)
                && ((modelYear != null) ? modelYear.equals(vehicle.modelYear) : vehicle.modelYear == null)
                && ((delivered != null) ? delivered.equals(vehicle.delivered) : vehicle.delivered == null)
                && ((connectCapable != null) ? connectCapable.equals(vehicle.connectCapable) : vehicle.connectCapable == null)
                && ((pairingCode != null) ? pairingCode.equals(vehicle.pairingCode) : vehicle.pairingCode == null)
                && ((paired != null) ? paired.equals(vehicle.paired) : vehicle.paired == null)
                && ((imageURL != null) ? imageURL.equals(vehicle.imageURL) : vehicle.imageURL == null);
    }

    /**
     * Combines the same twelve fields as equals, in the same order, with the 31 multiplier. Null
     * fields contribute 0, and int overflow simply wraps. For two vehicles that differ only in
     * vin, the results differ by 31^10 times the difference of the vin hashes, modulo 2^32,
     * because ten more fields follow vin.
     */
    @Override
    public int hashCode() {
        int result = csid.hashCode();
        result = 31 * result + ((vin != null) ? vin.hashCode() : 0);
        result = 31 * result + ((title != null) ? title.hashCode() : 0);
        result = 31 * result + ((model != null) ? model.hashCode() : 0);
        result = 31 * result + ((fullModel != null) ? fullModel.hashCode() : 0);
        result = 31 * result + ((modelFamily != null) ? modelFamily.hashCode() : 0);
        result = 31 * result + ((modelYear != null) ? modelYear.hashCode() : 0);
        result = 31 * result + ((delivered != null) ? delivered.hashCode() : 0);
        result = 31 * result + ((connectCapable != null) ? connectCapable.hashCode() : 0);
        result = 31 * result + ((pairingCode != null) ? pairingCode.hashCode() : 0);
        result = 31 * result + ((paired != null) ? paired.hashCode() : 0);
        result = 31 * result + ((imageURL != null) ? imageURL.hashCode() : 0);
        return result;
    }

    /**
     * Lists the plain fields only, with strings quoted. The loadables are left out, so building
     * the text reads no loadable state.
     */
    @Override
    public String toString() {
        return "Vehicle{" +
                "csid='" + csid + '\'' +
                ", vin='" + vin + '\'' +
                ", title='" + title + '\'' +
                ", model='" + model + '\'' +
                ", fullModel='" + fullModel + '\'' +
                ", modelFamily='" + modelFamily + '\'' +
                ", modelYear='" + modelYear + '\'' +
                ", delivered=" + delivered +
                ", connectCapable=" + connectCapable +
                ", pairingCode='" + pairingCode + '\'' +
                ", paired=" + paired +
                ", imageURL=" + imageURL +
                '}';
    }

    /**
     * Called from the loadable observers on whatever thread they fire on. The weak observer is
     * resolved inside the task rather than at submit time, so a setObserver call made before the
     * task runs takes effect. Once the executor is shut down nothing is submitted, so changes
     * after shutdown are dropped instead of being offered to an executor that no longer accepts
     * work.
     */
    @AnyThread
    private void notifyUnderlyingDataChanged() {
        if (!executorService.isShutdown()) {
            executorService.submit(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The field is read when the task runs, and both a missing reference
                            // and a collected observer end here without a callback.
                            final VehicleObserver vehicleObserver = (Vehicle.this.vehicleObserver != null) ? Vehicle.this.vehicleObserver.get() : null;
                            if (vehicleObserver != null) {
                                vehicleObserver.onVehicleUpdated(Vehicle.this);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns null when fullModel is blank. Otherwise it matches the whole of fullModel, collects
     * the requested groups in MODEL_NAME_PARTS order rather than in the order of parts, drops
     * blank or absent groups and joins the rest. So {POWER, ENGINE} and {ENGINE, POWER} give the
     * same text. When the match fails the list stays empty, and that empty array is joined.
     */
    @Nullable
    private String getModelNameForParts(
            @ModelNamePart
            final Integer[] parts
    ) {
        String modelName = null;
        if (!StringUtil.isBlank(this.fullModel)) {
            final Pattern pattern;
            pattern = Pattern.compile(MODEL_PARTS_PATTERN);
            final Matcher matcher;
            matcher = pattern.matcher(this.fullModel);
            final List<String> modelNameParts;
            modelNameParts = new ArrayList<>(MODEL_NAME_PARTS.length);
            // matches() requires the whole string to match. '.' does not cross a line break, so a
            // fullModel containing one fails here and yields no parts.
            if (matcher.matches()) {
                final List<Integer> partsList = Arrays.asList(parts);
                // regex group n + 1 holds the part MODEL_NAME_PARTS[n]
                for (int index = 0; index < MODEL_NAME_PARTS.length; ++index) {
                    // List.contains compares the boxed Integers by equals, so the flag values
                    // match by number even though the array holds primitives.
                    if (partsList.contains(MODEL_NAME_PARTS[index])) {
                        final String modelNamePart;
                        modelNamePart = matcher.group(index + 1);
                        if (!StringUtil.isBlank(modelNamePart)) {
                            modelNameParts.add(modelNamePart);
                        }
                    }
                }
            }
            // Runs even when the match failed, in which case an empty array is joined.
            modelName = StringUtil.concatStringsWithWhitespace(modelNameParts.toArray(new String[modelNameParts.size()]));
        }
        return modelName;
    }

    /**
     * Called only by the nickname loadable's handler. It uses performRequest with the given
     * handler, like loadVerificationState, while the details, roles and capabilities loaders use
     * scheduled requests.
     */
    private void loadNickname(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<String, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            final GetNicknameRequest getNicknameRequest;
            getNicknameRequest = new GetNicknameRequest(this.audiConnector, vin);
            this.audiConnector.performRequest(getNicknameRequest, completionHandler, asyncCallback);
        }
    }

    /**
     * completionHandler is used only for the blank-VIN error. On the request path the callback
     * goes directly to performScheduledRequest, which takes no handler; loadUserRoles and
     * loadCapabilities work the same way.
     */
    private void loadDetails(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<VehicleDetails, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(
                    new GetVehicleDetailsRequest(this.audiConnector, vin),
                    asyncCallback
            );
        }
    }

    /**
     * Loader behind the userRoles loadable, also called again through reload after user changes.
     */
    private void loadUserRoles(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<UserRoles, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(new UserRolesRequest(this.audiConnector, vin), asyncCallback);
        }
    }

    /**
     * Loader behind the capabilities loadable.
     */
    private void loadCapabilities(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<Capabilities, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performScheduledRequest(new GetVehicleCapabilitiesRequest(this.audiConnector, vin), asyncCallback);
        }
    }

    /**
     * Loader behind the verificationState loadable. Both the error and the result go through
     * completionHandler.
     */
    private void loadVerificationState(
            @Nullable
            final CompletionHandler completionHandler,
            @NonNull
            final AsyncCallback<VerificationState, AudiException> asyncCallback
    ) {
        if (isBlank(vin)) {
            postError(new AudiVinNotYetAvailableException(), completionHandler, asyncCallback);
        } else {
            this.audiConnector.performRequest(new GetVerificationStateRequest(this.audiConnector, vin), completionHandler, asyncCallback);
        }
    }

    public interface VehicleObserver {
        @WorkerThread
        void onVehicleUpdated(@NonNull final Vehicle vehicleEntity);
    }

    /**
     * IntDef values, each a distinct power of two: 1, 2, 4 and 8. getModelNameForParts treats them
     * as list entries, not as bits, so a combined value such as ENGINE | POWER, which is 6,
     * matches no entry and selects nothing.
     */
    @IntDef
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ModelNamePart {
        int MODEL_NAME = 1;
        int ENGINE = MODEL_NAME << 1;
        int POWER = ENGINE << 1;
        int TRIM_LEVEL = POWER << 1;
    }

    @StringDef({UserRoleStatus.ACTIVE, UserRoleStatus.DISABLED_HMI, UserRoleStatus.DISABLED_SECURE_PIN, UserRoleStatus.RESIGNED, UserRoleStatus.REVOKED})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface UserRoleStatus {
        String ACTIVE = "active";
        String REVOKED = "revoked";
        String RESIGNED = "resigned";
        String DISABLED_HMI = "disabled_hmi";
        String DISABLED_SECURE_PIN = "disabled_spin";
    }

    /**
     * Snapshot of the caller's role and status for one vehicle, with the primary user and the
     * ordered secondary users. The package constructor reads the service's snake-case keys, and
     * deserialize reads the keys written by serialize.
     */
    public static class UserRoles implements JSONSerializable {

        private static final String SERIALIZED_ROLE = "role";
        private static final String SERIALIZED_STATUS = "status";
        private static final String SERIALIZED_VIN = "vin";
        private static final String SERIALIZED_FULL_MODEL_NAME = "fullModelName";
        private static final String SERIALIZED_EXTERIOR_IMAGE_URL = "exteriorImageURL";
        private static final String SERIALIZED_PRIMARY_USER = "primaryUser";
        private static final String SERIALIZED_SECONDARY_USERS = "secondaryUsers";

        private static final long serialVersionUID = -3569571505280258644L;
        /**
         * Final, but filled after construction by both decoders because the private constructor
         * does not take it. getSecondaryUsers hands out this same list.
         */
        @NonNull
        private final List<User> secondaryUsers = new ArrayList<>();
        @Role
        @NonNull
        private final String role;
        @UserRoleStatus
        @NonNull
        private final String status;
        @NonNull
        private final String vin;
        @NonNull
        private final String fullModelName;
        @Nullable
        private final String exteriorImageURL;
        @Nullable
        private final User primaryUser;

        /**
         * Takes every field except the secondary users, which each decoder adds afterwards.
         */
        private UserRoles(
                @Role
                @NonNull
                String role,
                @UserRoleStatus
                @NonNull
                String status,
                @NonNull
                String vin,
                @NonNull
                String fullModelName,
                @Nullable
                String exteriorImageURL,
                @Nullable
                User primaryUser
        ) {
            this.role = role;
            this.status = status;
            this.vin = vin;
            this.fullModelName = fullModelName;
            this.exteriorImageURL = exteriorImageURL;
            this.primaryUser = primaryUser;
        }

        /**
         * role, status, vin, model_full and secondary_users are required. primary_user counts as
         * absent when the key is missing or holds an empty object, while a present value that is
         * not an object makes getJSONObject throw JSONException. Every secondary user must parse
         * completely, or the whole constructor throws.
         */
        UserRoles(
                @NonNull
                final JSONObject jsonObject
        ) throws JSONException {
            this(
                    decode(Encodable.STRING, jsonObject, "role"),
                    decode(Encodable.STRING, jsonObject, "status"),
                    decode(Encodable.STRING, jsonObject, "vin"),
                    decode(Encodable.STRING, jsonObject, "model_full"),
                    decodeOptional(Encodable.STRING, jsonObject, "exterior_image_small_url"),
                    (jsonObject.has("primary_user")) && (jsonObject.getJSONObject("primary_user").length() != 0) ?
                            new User(decode(Encodable.JSON_OBJECT, jsonObject, "primary_user")) :
                            null
            );
            // Parsed after this(...), which must come first. The list field was already
            // initialized inside the delegated constructor, so adding to it is valid here.
            final JSONArray secondaryUsersJson;
            secondaryUsersJson = decode(Encodable.JSON_ARRAY, jsonObject, "secondary_users");
            for (int index = 0; index < secondaryUsersJson.length(); ++index) {
                secondaryUsers.add(new User(secondaryUsersJson.getJSONObject(index)));
            }
        }

        /**
         * Strict about secondary users: a null from User.deserialize becomes a JSONException
         * naming the field, so a partial list is never accepted. The primary user is lenient, and
         * an absent or unreadable object gives null. Secondary users are parsed before the other
         * fields, so a bad entry fails before role or status are read.
         */
        @NonNull
        static UserRoles deserialize(
                @NonNull
                final JSONObject jsonObject
        ) throws JSONException {
            final JSONArray secondaryUseroJsonArray = decode(Encodable.JSON_ARRAY, jsonObject, SERIALIZED_SECONDARY_USERS);
            final List<User> secondaryUsers = new ArrayList<>(secondaryUseroJsonArray.length());
            for (int i = 0; i < secondaryUseroJsonArray.length(); ++i) {
                final User user = User.deserialize(secondaryUseroJsonArray.getJSONObject(i));
                if (user != null) {
                    secondaryUsers.add(user);
                } else {
                    throw new JSONException("Field " + SERIALIZED_SECONDARY_USERS + " has invalid entries.");
                }
            }

            final UserRoles userRoles = new UserRoles(
                    decode(Encodable.STRING, jsonObject, SERIALIZED_ROLE),
                    decode(Encodable.STRING, jsonObject, SERIALIZED_STATUS),
                    decode(Encodable.STRING, jsonObject, SERIALIZED_VIN),
                    decode(Encodable.STRING, jsonObject, SERIALIZED_FULL_MODEL_NAME),
                    decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_EXTERIOR_IMAGE_URL),
                    User.deserialize(decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_PRIMARY_USER))
            );
            // Added only after the whole list has parsed, so a failed entry never leaves a
            // half-filled object behind.
            userRoles.secondaryUsers.addAll(secondaryUsers);
            return userRoles;
        }

        /**
         * Required strings are written with encode and optional ones with encodeNonNull. The
         * secondary users are written with encodeCollection, matching deserialize, which reads
         * that key with decode.
         */
        @NonNull
        @Override
        public JSONObject serialize() {
            final JSONObject jsonObject;
            jsonObject = encode(Encodable.STRING, this.role, SERIALIZED_ROLE);
            encode(Encodable.STRING, jsonObject, this.status, SERIALIZED_STATUS);
            encode(Encodable.STRING, jsonObject, this.vin, SERIALIZED_VIN);
            encode(Encodable.STRING, jsonObject, this.fullModelName, SERIALIZED_FULL_MODEL_NAME);
            encodeNonNull(Encodable.STRING, jsonObject, this.exteriorImageURL, SERIALIZED_EXTERIOR_IMAGE_URL);
            encodeNonNull(Encodable.JSON_SERIALIZABLE, jsonObject, this.primaryUser, SERIALIZED_PRIMARY_USER);
            encodeCollection(Encodable.JSON_SERIALIZABLE, jsonObject, this.secondaryUsers, SERIALIZED_SECONDARY_USERS);
            return jsonObject;
        }

        @NonNull
        public String getRole() {
            return role;
        }

        @NonNull
        public String getStatus() {
            return status;
        }

        @NonNull
        public String getVin() {
            return vin;
        }

        @NonNull
        public String getFullModelName() {
            return fullModelName;
        }

        @Nullable
        public String getExteriorImageURL() {
            return exteriorImageURL;
        }

        @Nullable
        public User getPrimaryUser() {
            return primaryUser;
        }

        /**
         * Returns the backing list, not a copy, so changes made through it alter this object's
         * equals and hashCode.
         */
        @NonNull
        public List<User> getSecondaryUsers() {
            return secondaryUsers;
        }

        /**
         * Compares all seven fields. The secondary users are compared by List.equals, so the same
         * users in a different order are not equal.
         */
        @Override
        public boolean equals(
                @Nullable
                Object o
        ) {
            if (this == o) return true;
            if ((o == null) || (getClass() != o.getClass())) return false;

            UserRoles userRoles = (UserRoles) o;
            return role.equals(userRoles.role)
                    && status.equals(userRoles.status)
                    && vin.equals(userRoles.vin)
                    && fullModelName.equals(userRoles.fullModelName)
                    && ((exteriorImageURL != null) ? exteriorImageURL.equals(userRoles.exteriorImageURL) : userRoles.exteriorImageURL == null)
                    && ((primaryUser != null) ? primaryUser.equals(userRoles.primaryUser) : userRoles.primaryUser == null)
                    && secondaryUsers.equals(userRoles.secondaryUsers);
        }

        /**
         * Same seven fields as equals; a null image URL or primary user contributes 0.
         */
        @Override
        public int hashCode() {
            int result = role.hashCode();
            result = 31 * result + status.hashCode();
            result = 31 * result + vin.hashCode();
            result = 31 * result + fullModelName.hashCode();
            result = 31 * result + ((exteriorImageURL != null) ? exteriorImageURL.hashCode() : 0);
            result = 31 * result + ((primaryUser != null) ? primaryUser.hashCode() : 0);
            result = 31 * result + secondaryUsers.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "UserRoles{" +
                    "role='" + role + '\'' +
                    ", status='" + status + '\'' +
                    ", vin='" + vin + '\'' +
                    ", fullModelName='" + fullModelName + '\'' +
                    ", exteriorImageURL='" + exteriorImageURL + '\'' +
                    ", primaryUser=" + primaryUser +
                    ", secondaryUsers=" + secondaryUsers +
                    '}';
        }

        /**
         * Role strings for the caller; like UserRoleStatus, lint checks them, not the decoders.
         */
        @StringDef({Role.NONE, Role.PRIMARY, Role.SECONDARY, Role.GUEST, Role.ANONYMOUS})
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Role {
            String NONE = "none";
            String PRIMARY = "primary_user";
            String SECONDARY = "secondary_user";
            String GUEST = "guest_user";
            String ANONYMOUS = "anonymous_user";
        }

    }

    /**
     * One user entry with required status, email, first and last name and two identifiers, plus an
     * optional security level. The service's 'xuser_id' is stored as userId and serialized under
     * 'userId'.
     */
    public static class User implements JSONSerializable {

        private static final String SERIALIZED_STATUS = "status";
        private static final String SERIALIZED_EMAIL = "email";
        private static final String SERIALIZED_FIRST_NAME = "firstName";
        private static final String SERIALIZED_LAST_NAME = "lastName";
        private static final String SERIALIZED_SSO_ID = "ssoId";
        private static final String SERIALIZED_USER_ID = "userId";
        private static final String SERIALIZED_SECURITY_LEVEL = "securityLevel";

        private static final long serialVersionUID = -6484019079069112630L;
        @UserRoleStatus
        @NonNull
        private final String status;
        @NonNull
        private final String email;
        @NonNull
        private final String firstName;
        @NonNull
        private final String lastName;
        @NonNull
        private final String ssoId;
        @NonNull
        private final String userId;
        @SecurityLevel
        @Nullable
        private final String securityLevel;

        private User(
                @UserRoleStatus
                @NonNull
                String status,
                @NonNull
                String email,
                @NonNull
                String firstName,
                @NonNull
                String lastName,
                @NonNull
                String ssoId,
                @NonNull
                String userId,
                @SecurityLevel
                @Nullable
                String securityLevel
        ) {
            this.status = status;
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.ssoId = ssoId;
            this.userId = userId;
            this.securityLevel = securityLevel;
        }

        /**
         * Every field except security_level is required. A missing one raises JSONException, which
         * the UserRoles constructor lets propagate.
         */
        User(
                @NonNull
                final JSONObject jsonObject
        ) throws JSONException {
            this(
                    decode(Encodable.STRING, jsonObject, "status"),
                    decode(Encodable.STRING, jsonObject, "email"),
                    decode(Encodable.STRING, jsonObject, "first_name"),
                    decode(Encodable.STRING, jsonObject, "last_name"),
                    decode(Encodable.STRING, jsonObject, "sso_id"),
                    decode(Encodable.STRING, jsonObject, "xuser_id"),
                    decodeOptional(Encodable.STRING, jsonObject, "security_level")
            );
        }

        /**
         * Lenient form: null input, or any JSONException while reading, gives null, the latter
         * with a warning. Callers decide whether a missing user is fatal; UserRoles.deserialize
         * treats it as fatal only for secondary users.
         */
        @Nullable
        static User deserialize(
                @Nullable
                final JSONObject jsonObject
        ) {
            User user = null;
            if (jsonObject != null) {
                try {
                    user = new User(
                            decode(Encodable.STRING, jsonObject, SERIALIZED_STATUS),
                            decode(Encodable.STRING, jsonObject, SERIALIZED_EMAIL),
                            decode(Encodable.STRING, jsonObject, SERIALIZED_FIRST_NAME),
                            decode(Encodable.STRING, jsonObject, SERIALIZED_LAST_NAME),
                            decode(Encodable.STRING, jsonObject, SERIALIZED_SSO_ID),
                            decode(Encodable.STRING, jsonObject, SERIALIZED_USER_ID),
                            decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_SECURITY_LEVEL)
                    );
                } catch (final JSONException e) {
                    w(e, "deserialize(): Unable to deserialize user from %s.", jsonObject);
                }
            }
            return user;
        }

        /**
         * Writes the keys that deserialize reads; security level only when it is non-null.
         */
        @NonNull
        @Override
        public JSONObject serialize() {
            final JSONObject jsonObject = encode(Encodable.STRING, this.status, SERIALIZED_STATUS);
            encode(Encodable.STRING, jsonObject, this.email, SERIALIZED_EMAIL);
            encode(Encodable.STRING, jsonObject, this.firstName, SERIALIZED_FIRST_NAME);
            encode(Encodable.STRING, jsonObject, this.lastName, SERIALIZED_LAST_NAME);
            encode(Encodable.STRING, jsonObject, this.ssoId, SERIALIZED_SSO_ID);
            encode(Encodable.STRING, jsonObject, this.userId, SERIALIZED_USER_ID);
            encodeNonNull(Encodable.STRING, jsonObject, this.securityLevel, SERIALIZED_SECURITY_LEVEL);
            return jsonObject;
        }

        @UserRoleStatus
        @NonNull
        public String getStatus() {
            return status;
        }

        @NonNull
        public String getEmail() {
            return email;
        }

        @NonNull
        public String getFirstName() {
            return firstName;
        }

        @NonNull
        public String getLastName() {
            return lastName;
        }

        @NonNull
        public String getSsoId() {
            return ssoId;
        }

        @NonNull
        public String getUserId() {
            return userId;
        }

        @SecurityLevel
        @Nullable
        public String getSecurityLevel() {
            return securityLevel;
        }

        /**
         * Compares all seven fields, with a null-safe test for the optional security level.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if ((o == null) || (getClass() != o.getClass())) return false;

            User user = (User) o;
            return status.equals(user.status)
                    && email.equals(user.email)
                    && firstName.equals(user.firstName)
                    && lastName.equals(user.lastName)
                    && ssoId.equals(user.ssoId)
                    && userId.equals(user.userId)
                    && ((securityLevel != null) ? securityLevel.equals(user.securityLevel) : user.securityLevel == null);
        }

        /**
         * Same seven fields as equals.
         */
        @Override
        public int hashCode() {
            int result = status.hashCode();
            result = 31 * result + email.hashCode();
            result = 31 * result + firstName.hashCode();
            result = 31 * result + lastName.hashCode();
            result = 31 * result + ssoId.hashCode();
            result = 31 * result + userId.hashCode();
            result = 31 * result + ((securityLevel != null) ? securityLevel.hashCode() : 0);
            return result;
        }

        /**
         * Prints the userId field under the label xUserId.
         */
        @Override
        public String toString() {
            return "User{" +
                    "status='" + status + '\'' +
                    ", email='" + email + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", ssoId='" + ssoId + '\'' +
                    ", xUserId='" + userId + '\'' +
                    ", securityLevel='" + securityLevel + '\'' +
                    '}';
        }

        /**
         * Allowed security level strings. This class only stores them and compares them for
         * equality.
         */
        @StringDef({SecurityLevel.HG_0, SecurityLevel.HG_1, SecurityLevel.HG_2a, SecurityLevel.HG_2b, SecurityLevel.HG_2c, SecurityLevel.HG_3})
        @Retention(RetentionPolicy.RUNTIME)
        public @interface SecurityLevel {
            String HG_0 = "HG_0";
            String HG_1 = "HG_1";
            String HG_2a = "HG_2a";
            String HG_2b = "HG_2b";
            String HG_2c = "HG_2c";
            String HG_3 = "HG_3";
        }

    }

    /**
     * Optional feature data: a model code, a heater list and five nullable flags, so an empty
     * object decodes to all nulls. Four flags use different keys in the service JSON and in
     * serialize output, for example 'privacyModeSupported' from the service against
     * 'isPrivacyModeSupported' when serialized, so each decoder only fits its own format.
     */
    public static class Capabilities implements JSONSerializable {
        private static final String SERIALIZED_MODEL_CODE = "modelCode";
        private static final String SERIALIZED_INSTALLED_HEATERS = "installedHeaters";
        private static final String SERIALIZED_HAS_OCU_1 = "hasOcu1";
        private static final String SERIALIZED_IS_PRIVACY_MODE_SUPPORTED = "isPrivacyModeSupported";
        private static final String SERIALIZED_IS_PRIVACY_MODE_ACTIVE = "isPrivacyModeActive";
        private static final String SERIALIZED_IS_PAIRING_CODE_SUPPORTED = "isPairingCodeSupported";
        private static final String SERIALIZED_HAS_HIGHSCALE_NAVIGATION_UNIT = "hasHighscaleNavigationUnit";

        private static final long serialVersionUID = 5558673064922929638L;

        @Nullable
        private final String modelCode;

        @Nullable
        private final List<String> installedHeaters;

        @Nullable
        private final Boolean hasOcu1;

        @Nullable
        private final Boolean isPrivacyModeSupported;

        @Nullable
        private final Boolean isPrivacyModeActive;

        @Nullable
        private final Boolean isPairingCodeSupported;

        @Nullable
        private final Boolean hasHighscaleNavigationUnit;

        private Capabilities(
                @Nullable
                final String modelCode,
                @Nullable
                final List<String> installedHeaters,
                @Nullable
                final Boolean hasOcu1,
                @Nullable
                final Boolean isPrivacyModeSupported,
                @Nullable
                final Boolean isPrivacyModeActive,
                @Nullable
                final Boolean isPairingCodeSupported,
                @Nullable
                final Boolean hasHighscaleNavigationUnit) {
            this.modelCode = modelCode;
            this.installedHeaters = installedHeaters;
            this.hasOcu1 = hasOcu1;
            this.isPrivacyModeSupported = isPrivacyModeSupported;
            this.isPrivacyModeActive = isPrivacyModeActive;
            this.isPairingCodeSupported = isPairingCodeSupported;
            this.hasHighscaleNavigationUnit = hasHighscaleNavigationUnit;
        }

        /**
         * Reads the service's keys, and none of them is required.
         */
        Capabilities(
                @Nullable
                final JSONObject json
        ) throws JSONException {
            this(
                    decodeOptional(Encodable.STRING, json, "modelCode"),
                    decodeListOptional(Encodable.STRING, json, "installedHeaters"),
                    decodeOptional(Encodable.BOOLEAN, json, "hasOcu1"),
                    decodeOptional(Encodable.BOOLEAN, json, "privacyModeSupported"),
                    decodeOptional(Encodable.BOOLEAN, json, "privacyModeActive"),
                    decodeOptional(Encodable.BOOLEAN, json, "pairingCodeSupported"),
                    decodeOptional(Encodable.BOOLEAN, json, "hasHighscaleNav")
            );
        }

        /**
         * Reads the keys written by serialize. Unlike UserRoles, no field is mandatory here.
         */
        @NonNull
        static Capabilities deserialize(
                @NonNull
                JSONObject jsonObject
        ) throws JSONException {
            return new Capabilities(
                    decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_MODEL_CODE),
                    decodeListOptional(Encodable.STRING, jsonObject, SERIALIZED_INSTALLED_HEATERS),
                    decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_HAS_OCU_1),
                    decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_IS_PRIVACY_MODE_SUPPORTED),
                    decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_IS_PRIVACY_MODE_ACTIVE),
                    decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_IS_PAIRING_CODE_SUPPORTED),
                    decodeOptional(Encodable.BOOLEAN, jsonObject, SERIALIZED_HAS_HIGHSCALE_NAVIGATION_UNIT)
            );
        }

        /**
         * The object is created by the first encodeNonNull call with modelCode. Each null field is
         * skipped, and deserialize reads a missing key back as null.
         */
        @NonNull
        @Override
        public JSONObject serialize() {
            final JSONObject jsonObject = encodeNonNull(Encodable.STRING, this.modelCode, SERIALIZED_MODEL_CODE);
            encodeCollectionNonNull(Encodable.STRING, jsonObject, this.installedHeaters, SERIALIZED_INSTALLED_HEATERS);
            encodeNonNull(Encodable.BOOLEAN, jsonObject, this.hasOcu1, SERIALIZED_HAS_OCU_1);
            encodeNonNull(Encodable.BOOLEAN, jsonObject, this.isPrivacyModeSupported, SERIALIZED_IS_PRIVACY_MODE_SUPPORTED);
            encodeNonNull(Encodable.BOOLEAN, jsonObject, this.isPrivacyModeActive, SERIALIZED_IS_PRIVACY_MODE_ACTIVE);
            encodeNonNull(Encodable.BOOLEAN, jsonObject, this.isPairingCodeSupported, SERIALIZED_IS_PAIRING_CODE_SUPPORTED);
            encodeNonNull(Encodable.BOOLEAN, jsonObject, this.hasHighscaleNavigationUnit, SERIALIZED_HAS_HIGHSCALE_NAVIGATION_UNIT);
            return jsonObject;
        }

        @Nullable
        public String getModelCode() {
            return modelCode;
        }

        /**
         * Returns the stored list itself. The entries are not checked against Heater, so any
         * strings the service sent appear here.
         */
        @Nullable
        public List<String> getInstalledHeaters() {
            return installedHeaters;
        }

        /**
         * Null means the key was absent, which is not the same as false. This holds for every flag
         * accessor below, and callers must not unbox without a null check.
         */
        @Nullable
        public Boolean hasOcu1() {
            return hasOcu1;
        }

        @Nullable
        public Boolean isPrivacyModeSupported() {
            return isPrivacyModeSupported;
        }

        @Nullable
        public Boolean isPrivacyModeActive() {
            return isPrivacyModeActive;
        }

        @Nullable
        public Boolean isPairingCodeSupported() {
            return isPairingCodeSupported;
        }

        @Nullable
        public Boolean hasHighscaleNavigationUnit() {
            return hasHighscaleNavigationUnit;
        }

        /**
         * Null-safe comparison of all seven fields. The heater list compares by order and content.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if ((o == null) || (getClass() != o.getClass())) return false;

            Capabilities that = (Capabilities) o;
            return ((modelCode != null) ? modelCode.equals(that.modelCode) : that.modelCode == null)
                    && ((installedHeaters != null) ? installedHeaters.equals(that.installedHeaters) : that.installedHeaters == null)
                    && ((hasOcu1 != null) ? hasOcu1.equals(that.hasOcu1) : that.hasOcu1 == null)
                    && ((isPrivacyModeSupported != null) ? isPrivacyModeSupported.equals(that.isPrivacyModeSupported) : that.isPrivacyModeSupported == null)
                    && ((isPrivacyModeActive != null) ? isPrivacyModeActive.equals(that.isPrivacyModeActive) : that.isPrivacyModeActive == null)
                    && ((isPairingCodeSupported != null) ? isPairingCodeSupported.equals(that.isPairingCodeSupported) : that.isPairingCodeSupported == null)
                    && ((hasHighscaleNavigationUnit != null) ? hasHighscaleNavigationUnit.equals(that.hasHighscaleNavigationUnit) : that.hasHighscaleNavigationUnit == null);
        }

        /**
         * Same seven fields as equals; null fields contribute 0.
         */
        @Override
        public int hashCode() {
            int result = (modelCode != null) ? modelCode.hashCode() : 0;
            result = 31 * result + ((installedHeaters != null) ? installedHeaters.hashCode() : 0);
            result = 31 * result + ((hasOcu1 != null) ? hasOcu1.hashCode() : 0);
            result = 31 * result + ((isPrivacyModeSupported != null) ? isPrivacyModeSupported.hashCode() : 0);
            result = 31 * result + ((isPrivacyModeActive != null) ? isPrivacyModeActive.hashCode() : 0);
            result = 31 * result + ((isPairingCodeSupported != null) ? isPairingCodeSupported.hashCode() : 0);
            result = 31 * result + ((hasHighscaleNavigationUnit != null) ? hasHighscaleNavigationUnit.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Capabilities{" +
                    "modelCode='" + modelCode + '\'' +
                    ", installedHeaters=" + installedHeaters +
                    ", hasOcu1=" + hasOcu1 +
                    ", isPrivacyModeSupported=" + isPrivacyModeSupported +
                    ", isPrivacyModeActive=" + isPrivacyModeActive +
                    ", isPairingCodeSupported=" + isPairingCodeSupported +
                    ", hasHighscaleNavigationUnit=" + hasHighscaleNavigationUnit +
                    '}';
        }

        /**
         * String values a heater entry may take, checked by lint where a value carries this
         * annotation.
         */
        @StringDef({Heater.ELECTRIC, Heater.AUXILIARY})
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Heater {
            String ELECTRIC = "ELECTRIC";
            String AUXILIARY = "AUXILIARY";
        }
    }

    @StringDef({ImageType.MY1, ImageType.MY1_LEGACY, ImageType.MY2, ImageType.MY2_LEGACY, ImageType.MY3, ImageType.MY3_LEGACY, ImageType.MY4, ImageType.MY4_LEGACY, ImageType.MY5, ImageType.MY5_LEGACY,
            ImageType.MYP1, ImageType.MYP2, ImageType.MYP3, ImageType.MYP4, ImageType.MYP5, ImageType.MYP6, ImageType.NEF, ImageType.NHEF,
            ImageType.VEHICLE_RENDER_PICTURE, ImageType.VEHICLE_RENDER_PICTURE_INSIGHT, ImageType.VEHICLE_RENDER_PICTURE_REAR})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ImageType {
        String MY1 = "MS_MY1";
        String MY1_LEGACY = "MS_MY1_LEGACY";
        String MY2 = "MS_MY2";
        String MY2_LEGACY = "MS_MY2_LEGACY";
        String MY3 = "MS_MY3";
        String MY3_LEGACY = "MS_MY3_LEGACY";
        String MY4 = "MS_MY4";
        String MY4_LEGACY = "MS_MY4_LEGACY";
        String MY5 = "MS_MY5";
        String MY5_LEGACY = "MS_MY5_LEGACY";

        String MYP1 = "MS_MYP1";
        String MYP2 = "MS_MYP2";
        String MYP3 = "MS_MYP3";
        String MYP4 = "MS_MYP4";
        String MYP5 = "MS_MYP5";
        String MYP6 = "MS_MYP6";

        String NEF = "MS_NEF";
        String NHEF = "MS_NHEF";

        String VEHICLE_RENDER_PICTURE = "VehicleRenderPicture";
        String VEHICLE_RENDER_PICTURE_INSIGHT = "VehicleRenderPictureInsight";
        String VEHICLE_RENDER_PICTURE_REAR = "VehicleRenderPictureRear";
    }
}
