/*
 * Value object pairing a captcha id with its raw image bytes. equals and hashCode compare array
 * contents via Arrays, so two captchas with the same id and bytes are equal. getImageData returns
 * the internal array itself, so a caller's changes alter this object.
 */
package de.ixmevex.audiconnector;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

@SuppressWarnings("unused")
public class Captcha {

	@NonNull
	private final String id;
	@NonNull
	private final byte[] imageData;


	Captcha(@NonNull String id, @NonNull byte[] imageData) {
		this.id = id;
		this.imageData = imageData;
	}


	@NonNull
	public byte[] getImageData() {
		return this.imageData;
	}

	@NonNull
	String getId() {
		return this.id;
	}

	@Override
	@SuppressWarnings("SimplifiableIfStatement")
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;

		Captcha captcha = (Captcha) o;

		return this.id.equals(captcha.id) &&
				Arrays.equals(this.imageData, captcha.imageData);
	}

	@Override
	public int hashCode() {
		int result = this.id.hashCode();
		result = (31 * result) + Arrays.hashCode(this.imageData);
		return result;
	}

}
