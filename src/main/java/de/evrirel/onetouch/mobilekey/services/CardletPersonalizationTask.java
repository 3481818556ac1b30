/*
 * Pairs a required string id with an optional DeviceTask. The task can be given at construction or
 * attached and replaced later through the setter, and it stays null until one is supplied.
 */
package de.evrirel.onetouch.mobilekey.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.mbb.mobiledevicemanagment.DeviceTask;

/*package*/ class CardletPersonalizationTask {
	@NonNull
	private final String id;

	@Nullable
	private DeviceTask deviceTask;

	/*package*/ CardletPersonalizationTask(@NonNull String id) {
		this.id = id;
	}

	/*package*/ CardletPersonalizationTask(@NonNull String id, @Nullable DeviceTask deviceTask) {
		this(id);
		this.deviceTask = deviceTask;
	}

	@NonNull
	/*package*/ String getId() {
		return id;
	}

	@Nullable
	/*package*/ DeviceTask getDeviceTask() {
		return deviceTask;
	}

	/*package*/ void setDeviceTask(@Nullable DeviceTask deviceTask) {
		this.deviceTask = deviceTask;
	}
}
