package de.ixmevex.mbb.status.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBException;

/**
 * Thrown when a status field could not be parsed to a measurement because the
 * text ID was not handled.
 */
public class MBBStatusReportInvalidTextIdException extends MBBException
{
	private static final long serialVersionUID = 4615000684808168611L;


	/**
	 * The reason becomes the message and should name the text ID that no measurement mapping
	 * handled.
	 */
	public MBBStatusReportInvalidTextIdException(@NonNull String reason)
	{
		super(reason);
	}
}
