package de.evrirel.onetouch.location;

import android.provider.Settings;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.OneTouchApplication;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;

/**
 * Diese Singleton-Klasse dient dazu, dass man den Observer hinter {@link LocationProviderChangedReceiver}
 * auslagern kann.
 *
 * Mit {@link #getInstance} bekommt man nun das "Objekt", welches der klassische Observer ist,
 * kann sich also mit {@link ObserverDelegate#addObserver} einen neuen Listener hinzufügen.
 *
 * Soll der Listener wieder entfernt werden, so muss man sich das Objekt merken, welches man bei
 * {@link ObserverDelegate#addObserver} übergeben hat, und kann dann mit {@link ObserverDelegate#removeObserver}
 * darauf "zugreifen", um es aus der Liste der Listener zu entfernen.
 *
 */
public class LocationProviderChangedManager {

	public interface LocationProviderChangedObserver {

		/**
		 * Diese Methode wird gerufen, wenn der Status der Location-Services geändert wurde.
		 *
		 * @param locationEnabled <code>true</code>, wenn entweder GPS oder Netzwerk verfügbar sind, falls nicht dann <code>false</code>
		 */
		void locationProviderChanged(boolean locationEnabled);
	}


	@NonNull
	private ObserverDelegate<LocationProviderChangedObserver> observerDelegate = new ObserverDelegate<>();

	/**
	 * Mit diesem Boolean merken wir uns, ob wir Lokationen verfügbar haben
	 */
	private boolean areLocationsAvailable = false;

	/**
	 * Reads the system location mode. Any mode other than off counts as on, and a missing setting
	 * counts as off.
	 */
	private static boolean isLocationServiceTurnedOn() {
		boolean isLocationServiceToBeTurnedOn = false;

		try {
			int locationMode = Settings.Secure.getInt(OneTouchApplication.getAppContext().getContentResolver(),
					Settings.Secure.LOCATION_MODE);

			if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
				isLocationServiceToBeTurnedOn = true;
			}
		} catch (Settings.SettingNotFoundException e) {
			L.e(e, "isLocationServiceTurnedOn(): Error while getting Location Setting");
			isLocationServiceToBeTurnedOn = false;
		}
		return isLocationServiceToBeTurnedOn;
	}

	/**
	 * Seeds the stored state from the system setting, so it is known before the first broadcast
	 * arrives.
	 */
	private LocationProviderChangedManager() {
		areLocationsAvailable = isLocationServiceTurnedOn();
	}

	/**
	 * Mit dieser Methode kann man herausfinden, ob Lokationen verfügbar sind
	 *
	 * @return <code>true</code>, wenn Lokationen verfügbar sind
	 */
	public boolean areLocationsAvailable() {
		return areLocationsAvailable;
	}

	/**
	 * The instance is created on the first getInstance call, and class initialization makes that
	 * creation happen only once, even across threads.
	 */
	private static class Holder {
		@NonNull
		private static final LocationProviderChangedManager INSTANCE = new LocationProviderChangedManager();
	}

	/**
	 * Mit dieser Methode bekommt man die Instanz, die sich um den Observer im {@link LocationProviderChangedReceiver} kümmert
	 *
	 * @return Das Singleton-Objekt des {@link LocationProviderChangedManager}
	 */
	@NonNull
	public static LocationProviderChangedManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Mit dieser Methode bekommt man den {@link ObserverDelegate} hier, der, wenn sich der Status der
	 * Lokationen geändert hat, alle seine Listener benachrichtigt
	 *
	 * @return Der Delegate, der die Listener benachrichtigt
	 */
	@NonNull
	public ObserverDelegate<LocationProviderChangedObserver> getObserverDelegate() {
		return observerDelegate;
	}


	/**
	 * Diese Methode wird vom {@link LocationProviderChangedReceiver} gerufen, wenn sich der Status
	 * der Lokations-Services geändert hat
	 *
	 * @param areLocationsAvailable <code>true</code>, wenn entweder GPS oder Netzwerk verfügbar sind, falls nicht dann <code>false</code>
	 */
	void locationServicesChanged(final boolean areLocationsAvailable) {
		// Observers are notified only when the state really changes; repeated broadcasts with the
		// same state are dropped.
		if (this.areLocationsAvailable != areLocationsAvailable) {
			this.areLocationsAvailable = areLocationsAvailable;
			observerDelegate.notifyObservers(new NotifyObserverDelegate<LocationProviderChangedObserver>() {
				@Override
				public void doNotifyObserver(@NonNull LocationProviderChangedObserver locationProviderChangedObserver) {
					// Passes the value given to this call to every observer.
					locationProviderChangedObserver.locationProviderChanged(areLocationsAvailable);
				}
			});
		}
	}

}
