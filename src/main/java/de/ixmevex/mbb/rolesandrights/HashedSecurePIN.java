/*
 * Keeps a secure hash derived from a PIN and two challenge strings, together with those
 * challenges, so that they can be sent or serialized without the PIN itself. The hash is computed
 * once in the constructor and the PIN is not stored.
 */
package de.ixmevex.mbb.rolesandrights;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBSecurePinEncryptionException;

import java.io.Serializable;

public class HashedSecurePIN implements Serializable {
	private static final long serialVersionUID = 3918322678359744233L;

	@NonNull
	private final String secureHash;

	@NonNull
	private final String challenge;

	@NonNull
	private final String userChallenge;

	/**
	 * MBBSecureHashUtil receives userChallenge before challenge, which is the reverse of this
	 * constructor's parameter order. If hashing throws MBBSecurePinEncryptionException, no
	 * instance is created.
	 */
	HashedSecurePIN(@NonNull String securePIN, @NonNull String challenge,
	                @NonNull String userChallenge) throws MBBSecurePinEncryptionException {
		this.secureHash = MBBSecureHashUtil.createSecureChallenge(securePIN, userChallenge, challenge);
		this.challenge = challenge;
		this.userChallenge = userChallenge;
	}

	@NonNull
	public String getSecureHash() {
		return secureHash;
	}

	@NonNull
	public String getChallenge() {
		return challenge;
	}

	/**
	 * Package-private, unlike the other two getters.
	 */
	@NonNull
	String getUserChallenge() {
		return userChallenge;
	}

	@Override
	public String toString() {
		return "HashedSecurePIN{" +
				"secureHash='" + secureHash + '\'' +
				", challenge='" + challenge + '\'' +
				", userChallenge='" + userChallenge + '\'' +
				'}';
	}
}
