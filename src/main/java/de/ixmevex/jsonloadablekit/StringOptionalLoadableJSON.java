/*
 * Optional counterpart of the loadable string, in which a null value is a valid loaded state. That
 * state is kept as a StringJSONOptionalLoadableResult, which can be written to and read from JSON.
 * createResult builds the timestamped result, and notifyObserver passes this instance to observers
 * typed to this class.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.asynckit.CompletionHandler;
import de.ixmevex.loadablekit.AbstractLoadableWithResult;
import de.ixmevex.loadablekit.LoadableObserver;
import de.ixmevex.loadablekit.LoadableSetter;
import de.ixmevex.loadablekit.LoadingHandler;
import de.ixmevex.utility.util.Timestamp;

public class StringOptionalLoadableJSON<ErrorType>
        extends AbstractLoadableWithResult<String, ErrorType, StringJSONOptionalLoadableResult,
        StringOptionalLoadableJSON.Observer<ErrorType>>
{
	public StringOptionalLoadableJSON(@Nullable StringJSONOptionalLoadableResult loadableResult, @NonNull CompletionHandler
			completionHandler, @NonNull LoadingHandler<String, ErrorType> loadingHandler)
	{
		super(loadableResult, completionHandler, loadingHandler);
	}

	public StringOptionalLoadableJSON(@Nullable StringJSONOptionalLoadableResult result, @NonNull CompletionHandler
			completionHandler, @Nullable LoadableSetter<String, ErrorType> valueSetter, @NonNull LoadingHandler<String,
									  ErrorType> loadingHandler)
	{
		super(result, completionHandler, valueSetter, loadingHandler);
	}

	@NonNull
	@Override
	protected StringJSONOptionalLoadableResult createResult(@Nullable String value)
	{
		// Unlike the required variant, a result is created even for a null value. This records
		// "loaded with nothing" together with the time it was loaded, and the result survives
		// serialization.
		return new StringJSONOptionalLoadableResult(value, Timestamp.createFromNow());
	}

	@Override
	protected void notifyObserver(@NonNull StringOptionalLoadableJSON.Observer<ErrorType> observer)
	{
		observer.onLoadableDidChange(this);
	}

	/**
	 * Binds the callback parameter to StringOptionalLoadableJSON, so observers get this type
	 * directly.
	 */
	public interface Observer<ErrorType> extends LoadableObserver<StringOptionalLoadableJSON<ErrorType>>
	{

	}
}
