package de.evrirel.onetouch.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import de.evrirel.onetouch.OneTouchApplication;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that asks for Android runtime permissions and reports the results to registered
 * observers. Single-permission answers come back through notifyRequestPermissionObservers; system
 * dialog results arrive under REQUEST_CODE_APP_PERMISSIONS.
 */
public class PermissionManager {

	/**
	 * Request code passed to every ActivityCompat.requestPermissions call here, so the activity's
	 * result callback can tell these results apart from other requests.
	 */
	public final static int REQUEST_CODE_APP_PERMISSIONS = 1;
	/**
	 * Prefix of the persisted flag; the permission name is appended, giving one stored key per
	 * permission.
	 */
	public final static String KEY_USER_ANSWERED_TO_PERMISSION = "user_answered_to_permission";
	// Returned when the permission is not contained in the given results.
	public final static int PERMISSION_NOT_FOUND = -2;

	public interface PermissionRequestObserver {
		void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults);
	}

	/**
	 * Permissions asked for by the bulk request, in this order; getAppPermissions returns this
	 * same mutable list.
	 */
	@NonNull
	@SuppressWarnings("SpellCheckingInspection")
	private final static List<String> appPermissions = new ArrayList<String>() {{
		add(Manifest.permission.READ_PHONE_STATE);
		add(Manifest.permission.CALL_PHONE);
		add(Manifest.permission.ACCESS_FINE_LOCATION);
		add(Manifest.permission.ACCESS_COARSE_LOCATION);
		add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		add(Manifest.permission.READ_EXTERNAL_STORAGE);
		add(Manifest.permission.READ_CALENDAR);
		add(Manifest.permission.READ_CONTACTS);
		add(Manifest.permission.GET_ACCOUNTS);

		// Given by name rather than through a Manifest constant.
		add("android.permission.SMARTCARD");
		add("org.simalliance.openmobileapi.SMARTCARD");
	}};

	// returns the singleton instance
	@NonNull
	public static PermissionManager getInstance() {
		return PermissionManager.Holder.INSTANCE;
	}
	/**
	 * Set once a bulk request has gone out, so requestRequiredPermissionsIfWanted does not ask
	 * again until reset.
	 */
	private boolean requestPermissionsOncePerformed;

	@NonNull
	private final ObserverDelegate<PermissionRequestObserver> permissionRequestObservers = new ObserverDelegate<>();

	private PermissionManager() {
	}

	/**
	 * Marks every permission as asked before checking, so a later getPermissionStatus can tell
	 * "never ask again" from "never asked".
	 */
	public void requestPermissions(@NonNull final Activity activity, @NonNull final String... permissions) {
		askedUserForPermission(activity, permissions);
		
		// Unlike the already-granted branch, this one reports nothing to observers; the result
		// arrives through the system permission callback.
		if (!hasAllRequestedPermissions(activity, permissions)) {
			ActivityCompat.requestPermissions(activity,
					permissions,
					REQUEST_CODE_APP_PERMISSIONS);

		} else {
			// In any other case, return to the caller that everything is granted
			PermissionManager.getInstance().notifyRequestPermissionObservers(permissions,
					new int[permissions.length]);
		}
	}

	/**
	 * Returns the grant result of WRITE_EXTERNAL_STORAGE in the parallel arrays, or
	 * PERMISSION_NOT_FOUND; the last match wins on duplicates. grantResults must be at least as
	 * long as permissions.
	 */
	public static int getWriteExternalStorageGrantResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
		int result = PERMISSION_NOT_FOUND;
		for (int i=0;i<permissions.length;i++) {
			if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
				result = grantResults[i];
			}
		}
		return result;
	}

	/**
	 * Same as getWriteExternalStorageGrantResult, but for any permission name.
	 */
	public static int getGrantResult(@NonNull String permission, @NonNull String[] permissions, @NonNull int[] grantResults) {
		int result = PERMISSION_NOT_FOUND;
		for (int i=0;i<permissions.length;i++) {
			if (permission.equals(permissions[i])) {
				result = grantResults[i];
			}
		}
		return result;
	}

	@NonNull
	public static List<String> getAppPermissions() {
		return appPermissions;
	}

	public static boolean hasReadContactsPermission() {
		return isPermissionGranted(Manifest.permission.READ_CONTACTS);
	}

	public static boolean hasReadPhoneStatePermission() {
		return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
	}

	public static boolean hasWriteStoragePermission() {
		return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean hasLocationFinePermission() {
		return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public static boolean hasReadCalendarPermission() {
		return isPermissionGranted(Manifest.permission.READ_CALENDAR);
	}

	/**
	 * Checks against the application context, so it can be called without an activity.
	 */
	public static boolean isPermissionGranted(@NonNull String permission) {
		int permissionCheckResult = ContextCompat.checkSelfPermission(
				OneTouchApplication.getAppContext(),
				permission);

		return (permissionCheckResult == PackageManager.PERMISSION_GRANTED);
	}
	/**
	 * Returns true for an empty argument list and stops at the first permission not granted.
	 */
	public static boolean hasAllRequestedPermissions(@NonNull final Context context,
													 @NonNull final String... givenPermissionsToVerify) {

		L.d("Checking if all given permissions are present…");

		for (final String onePermission : givenPermissionsToVerify) {
			final int permission = ContextCompat.checkSelfPermission(context, onePermission);
			final boolean permissionGranted = (permission == PackageManager.PERMISSION_GRANTED);
			if (!permissionGranted) {
				return false;
			}
		}

		return true;
	}

	public static boolean hasAllAppPermissions(@NonNull Context context) {
		List<String> appPermissions = getAppPermissions();
		return hasAllRequestedPermissions(context, appPermissions.toArray(new String[appPermissions.size()]));
	}

	/**
	 * This method checks that no app permission is blocked
	 *
	 * @param activity to given activity can ask for permission state.
	 * @return <code>true</code> if no permission is blocked.
	 * @see #noPermissionIsBlocked
	 */
	public static boolean noAppPermissionIsBlocked(@NonNull final Activity activity) {
		return noPermissionIsBlocked(activity, appPermissions.toArray(new String[appPermissions.size()]));
	}

	/**
	 * This method checks that none of the given permissions is blocked
	 *
	 * @param activity              to given activity can ask for permission state.
	 * @param permissionToVerify    to check.
	 * @return <code>true</code> if no permission is blocked.
	 */
	public static boolean noPermissionIsBlocked(@NonNull final Activity activity,
												@NonNull final String... permissionToVerify) {

		L.d("Checking if all required permissions are present…");

		boolean noPermissionIsBlocked = true;
		for (final String somePermission : permissionToVerify) {
			if (getPermissionStatus(activity, somePermission) == PermissionStatus.BLOCKED) {
				noPermissionIsBlocked = false;
				break;
			}
		}
		return noPermissionIsBlocked;
	}

	/**
	 * Determines the {@link PermissionStatus} of the given permission.
	 * <p>
	 * {@link ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)} returns <code>false</code>
	 * when the user denied the permission with "never ask again". Together with the persisted information
	 * that the user was asked before, this is used here as the permission "blocked" state.
	 *
	 * @param activity              to given activity can ask for permission state.
	 * @param androidPermissionName to check the permission state of.
	 * @return the status of the permission.
	 */
	public static int getPermissionStatus(@NonNull final Activity activity,
									@NonNull final String androidPermissionName) {

		// Stays GRANTED unless the check below finds the permission not granted.
		@PermissionStatus int permissionStatus = PermissionStatus.GRANTED;

		final int checkPermission = ContextCompat.checkSelfPermission(activity, androidPermissionName);
		final boolean granted = checkPermission == PackageManager.PERMISSION_GRANTED;
		// "the user must be able to reach the activity of your app in order to change the permission"
		// (documentation about method "ActivityCompat.shouldShowRequestPermissionRationale")
		if (!granted) {
			// A false rationale flag is read as "denied forever", but it is also false before the
			// first request, so it is combined with the persisted flag below.
			final boolean userDeniedPreviousRequestedPermission =
					ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName);

			boolean userDeniedPermissionForever = false;
			if (!userDeniedPreviousRequestedPermission) {
				userDeniedPermissionForever = true;
			}

			// Blocked only if the user was asked before and no rationale is to be shown anymore
			final boolean userWasAskedOnce = hasUserAnsweredToPermissionOnce(activity, androidPermissionName);
			if (userWasAskedOnce && userDeniedPermissionForever) {
				permissionStatus = PermissionStatus.BLOCKED;
			} else {
				permissionStatus = PermissionStatus.DENIED;
			}
		}
		return permissionStatus;
	}

	/**
	 * Persists for each given permission that the user was asked for it.
	 *
	 * @see #getPermissionStatus
	 */
	public static void askedUserForPermission(@NonNull final Context context,
										@NonNull final String... permissions) {

		for (final String permission : permissions) {
			if (permission != null) {
				PersistenceHelper.persist(context, KEY_USER_ANSWERED_TO_PERMISSION + permission, true);
			}
		}
	}

	/**
	 * Restores whether the user was asked for the given permission before.
	 *
	 * @see #getPermissionStatus
	 */
	private static boolean hasUserAnsweredToPermissionOnce(@NonNull final Context context,
													@NonNull final String permission) {
		// A missing flag counts as false.
		final Boolean hasUserAnsweredToPermissionOnce = PersistenceHelper.restore(context, KEY_USER_ANSWERED_TO_PERMISSION + permission, Boolean.class);
		return (hasUserAnsweredToPermissionOnce != null) && hasUserAnsweredToPermissionOnce;
	}
	
	public void resetRequestPermissionsOncePerformed() {
		requestPermissionsOncePerformed = false;
	}
	
	/**
	 * Clears the once flag so the bulk request always runs, even after an earlier one.
	 */
	public void requestRequiredPermissionsByForce(@NonNull final Activity activity) {
		requestPermissionsOncePerformed = false;
		//noinspection ConstantConditions
		requestRequiredPermissionsIfWanted(activity);
	}

	private void requestRequiredPermissionsIfWanted(@NonNull final Activity activity) {
		if (!requestPermissionsOncePerformed) {
			// This sets the flag after requesting, so a second call before it is reset only logs a
			// warning.
			requestPermissions(activity, getAppPermissions());
			requestPermissionsOncePerformed = true;
		} else {
			L.w("User was asked once, and won't be re-asked automatically to grant permissions…");
		}
	}

	/**
	 * Asks for a single permission, or reports at once when the system dialog cannot change
	 * anything. Unlike requestPermissions(Activity, String...), it does not persist the asked
	 * flag.
	 */
	public void requestPermission(@NonNull final Activity activity, @NonNull final String permission) {
		final String[] permissions = {permission};

		switch (getPermissionStatus(activity, permission)) {
			case PermissionStatus.GRANTED:
				getInstance().notifyRequestPermissionObservers(permissions,
						new int[]{PackageManager.PERMISSION_GRANTED});
				break;
			case PermissionStatus.BLOCKED:
				// special case, status indicates the permission request was answered with "never ask again" (blocked)
				// the only way to change the permission now is via Android system settings and must be done manually by the user
				getInstance().notifyRequestPermissionObservers(permissions,
						new int[]{PackageManager.PERMISSION_DENIED});
				break;
			default:
				ActivityCompat.requestPermissions(activity,
						permissions,
						REQUEST_CODE_APP_PERMISSIONS);
				break;
		}
	}

	/**
	 * The already-granted check and the request always use the full app list, whatever list is
	 * passed in; that list is used only for the notification.
	 */
	private void requestPermissions(@NonNull final Activity activity,
									@NonNull final List<String> permissionsToRequest) {

		if (hasAllAppPermissions(activity)) {
			L.v("All Permissions Granted");

			// Observers get one grant result per listed permission, each PERMISSION_GRANTED (0),
			// so grantResults is as long as permissions.
			getInstance().notifyRequestPermissionObservers(permissionsToRequest.toArray(new String[]{}),
					new int[permissionsToRequest.size()]);

		} else {
			ActivityCompat.requestPermissions(activity,
					getAppPermissions().toArray(new String[]{}),
					REQUEST_CODE_APP_PERMISSIONS);
		}
	}

	public void addPermissionRequestObserver(@NonNull final PermissionRequestObserver permissionRequestObserver) {
		this.permissionRequestObservers.addObserver(permissionRequestObserver);
	}

	public void removePermissionRequestObserver(@NonNull final PermissionRequestObserver permissionRequestObserver) {
		this.permissionRequestObservers.removeObserver(permissionRequestObserver);
	}

	/**
	 * Both arrays are passed on to each observer as they are.
	 */
	public void notifyRequestPermissionObservers(@NonNull final String[] permissions,
										   @NonNull final int[] grantResults) {

		this.permissionRequestObservers.notifyObservers(new NotifyObserverDelegate<PermissionRequestObserver>() {
			@Override
			public void doNotifyObserver(@NonNull PermissionRequestObserver permissionRequestObserver) {
				permissionRequestObserver.onPermissionRequestResult(permissions, grantResults);
			}
		});
	}
	
	/**
	 * Holder idiom: INSTANCE is created when getInstance first loads this class.
	 */
	private static final class Holder {
		// this is the singleton reference
		static PermissionManager INSTANCE = new PermissionManager();
	}

	/**
	 * Status values used by getPermissionStatus. GRANTED equals PackageManager.PERMISSION_GRANTED,
	 * and the others count up from it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface PermissionStatus {
		int GRANTED = PackageManager.PERMISSION_GRANTED;
		int DENIED = GRANTED + 1;
		int BLOCKED = DENIED + 1;
	}
}
