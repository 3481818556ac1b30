package de.ixmevex.mbb.status.exceptions;

import android.support.annotation.NonNull;

import de.ixmevex.mbb.exceptions.MBBException;

/**
 * Thrown when the status report does not contain the specified field.
 */
public class MBBStatusReportFieldMissingException extends MBBException
{
	private static final long serialVersionUID = 8635900384379010547L;


	/**
	 * The reason is passed through unchanged as the exception message, so it should name the field
	 * that was missing.
	 */
	public MBBStatusReportFieldMissingException(@NonNull String reason)
	{
		super(reason);
	}
}
