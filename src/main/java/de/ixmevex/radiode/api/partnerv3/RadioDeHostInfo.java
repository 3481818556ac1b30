/*
 * Reports the host and port taken from RadioDeUrl as this API's WebRadioHostInfo.
 */
package de.ixmevex.radiode.api.partnerv3;

import android.support.annotation.NonNull;

import de.ixmevex.webradioapi.WebRadioHostInfo;

public class RadioDeHostInfo implements WebRadioHostInfo
{
	@Override
	@NonNull
	public String getHost()
	{
		return RadioDeUrl.getHost();
	}

	@Override
	public int getPort()
	{
		return RadioDeUrl.PORT;
	}
}
