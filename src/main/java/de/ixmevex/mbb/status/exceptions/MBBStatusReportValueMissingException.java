package de.ixmevex.mbb.status.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBException;

/**
 * Thrown when a status report field does not contain the required values to
 * create a measurement.
 */
public class MBBStatusReportValueMissingException extends MBBException
{
	private static final long serialVersionUID = -3904363045637003426L;


	/**
	 * The reason becomes the message and should say which values the field lacked.
	 */
	public MBBStatusReportValueMissingException(@NonNull String reason)
	{
		super(reason);
	}
}
