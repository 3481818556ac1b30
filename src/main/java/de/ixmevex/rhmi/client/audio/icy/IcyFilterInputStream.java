package de.ixmevex.rhmi.client.audio.icy;

import android.support.annotation.NonNull;

import com.ibm.icu.text.CharsetDetector;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.audio.icy.util.EncodingUtil;
import de.ixmevex.utility.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code IcyFilterInputStream} is a facility that strips and parses metadata from HTTP audio streams (also called ICY
 * streams). This allows to get track information or update UI with the respective metadata read. The metadata block
 * is embedded in the stream after every {@code streamDataLength} bytes of audio data.
 */
class IcyFilterInputStream extends FilterInputStream
{
	/**
	 * Called on the thread that is inside read(), once per metadata block that has a non-blank
	 * title.
	 */
	interface IcyMetaDataCallback
	{
		void onStreamTitleUpdate(@NonNull String streamTitle);
	}

	/**
	 * matches() must cover the whole block, and "." skips line breaks, so a block with a newline
	 * gives no title. The first "';" ends the title.
	 */
	@NonNull
	private final Pattern streamTitlePattern = Pattern.compile(".*?StreamTitle='(.*?)';.*?");

	@NonNull
	private final IcyMetaDataCallback callback;

	/**
	 * Audio bytes between metadata blocks; must be positive for blocks to be stripped.
	 */
	private final int streamDataLength;

	// var used for counting stream bytes so that the ICY block is read at the proper time
	private int byteCount;

	/**
	 * Initializes a new instance of the {@code IcyFilterInputStream} class with the input stream {@code in},
	 * the {@code streamDataLength} specifying the number of bytes between the icy metadata blocks and the callback
	 * {@code callback} that's informed whenever the metadata changes.
	 */
	IcyFilterInputStream(@NonNull InputStream in, int streamDataLength, @NonNull IcyMetaDataCallback callback)
	{
		// Buffered stream for more efficient reading
		super(new BufferedInputStream(in));

		this.streamDataLength = streamDataLength;
		this.callback = callback;
	}

	/**
	 * One sign test catches a negative offset or count; subtracting instead of adding avoids int
	 * overflow. Example: length 10, offset 8, count 3 throws.
	 */
	private static void checkOffsetAndCount(int arrayLength, int offset, int count)
	{
		if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count)
			throw new ArrayIndexOutOfBoundsException(
					"length=" + arrayLength + "; regionStart=" + offset + "; regionLength=" + count);
	}

	@Override
	public int read() throws IOException
	{
		int read = in.read();
		// Counts the end-of-stream read too, but no block is read then.
		byteCount++;

		if (read != -1 && byteCount == streamDataLength)
		{
			// The block is read straight from in, so its bytes never reach the caller and are not
			// counted.
			filterIcyData();
			byteCount = 0;
			// Do not return here because finding stream data doesn't mean the stream is over.
		}

		return read;
	}

	/**
	 * Filters metadata from the InputStream and forwards the stream title to the callback.
	 *
	 * @throws IOException if the first byte cannot be read for any reason other than the end of the file, if the input
	 * stream has been closed, or if some other I/O error occurs.
	 */
	private void filterIcyData() throws IOException
	{
		// the first byte holds the metadata length in units of 16 bytes
		int metaDataSize = in.read() * 16;

		// 0 means no metadata this time; end of stream gives -16 and is skipped. The largest block
		// is 255 * 16 = 4080 bytes.
		if (metaDataSize > 0)
		{
			// An end of stream inside the block stores -1 as byte 0xFF.
			byte[] metaData = new byte[metaDataSize];

			// read byte by byte
			for (int i = 0; i < metaDataSize; i++)
				metaData[i] = (byte) in.read();

			// Counts trailing zero padding only. Example: a 32-byte block with 20 bytes of text
			// gives 12 and is cut to 20.
			int filledBytes = 0;
			for (int i = metaDataSize - 1; i >= 0; i--)
			{
				if (metaData[i] == 0)
					filledBytes++;
				else
					break;
			}

			// adjust array if we don't need all bytes
			if (filledBytes > 0)
			{
				final int actualSize = metaDataSize - filledBytes;
				final byte[] _metaData = new byte[actualSize];
				System.arraycopy(metaData, 0, _metaData, 0, actualSize);
				metaData = _metaData;
			}

			// The charset is guessed again for every block.
			final CharsetDetector encodingDetector = new CharsetDetector();
			encodingDetector.setText(metaData);
			final String encoding = encodingDetector.detect().getName();
			L.d("filterIcyData(): Found encoding = %s", encoding);

			// An unknown charset name throws UnsupportedEncodingException, which leaves read() as
			// an IOException.
			final String metadataString = new String(metaData, encoding);
			L.d("filterIcyData(): Encoded String = %s", metadataString);

			// Runs on the decoded text, not on the raw bytes.
			final String metadataStringProcessed = EncodingUtil.escapeCompositeChars(metadataString);

			parseStreamTitle(metadataStringProcessed);
		}
	}

	/**
	 * Extracts the StreamTitle from metadata and passes it to the callback if it is not blank.
	 *
	 * @param metaData The metadata string.
	 */
	private void parseStreamTitle(@NonNull String metaData)
	{
		Matcher m = streamTitlePattern.matcher(metaData);
		if (m.matches())
		{
			String streamTitle = m.group(1);
			// A blank title is dropped, so the previous title stays in place.
			if (!StringUtil.isBlank(streamTitle))
				callback.onStreamTitleUpdate(streamTitle);
		}
	}

	@Override
	public int read(@NonNull byte[] buffer) throws IOException
	{
		// Goes through read() per byte so metadata is stripped wherever it falls.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException
	{
		// Here byteCount is the parameter, not the field that read() advances.
		checkOffsetAndCount(buffer.length, byteOffset, byteCount);

		int i = 0;
		try
		{
			while (i < byteCount)
			{
				int c;
				if ((c = read()) != -1)
				{
					buffer[byteOffset + i] = (byte) c;
					i++;
				}
				else
				{
					// -1 only when nothing was read; otherwise the partial count is returned.
					if (i == 0)
						i = -1;

					break;
				}
			}
		}
		catch (IOException e)
		{
			// An error after some bytes is dropped and the bytes read so far are returned.
			if (i == 0)
				throw e;
		}

		return i;
	}
}
