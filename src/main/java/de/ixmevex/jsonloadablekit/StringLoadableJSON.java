/*
 * A loadable string whose loaded state is kept as a StringJSONLoadableResult, so it can be stored
 * as JSON. The constructors hand the cached result, completion handler, optional setter and
 * loading handler to the base class. createResult turns a loaded value into a timestamped result,
 * and notifyObserver forwards change notifications to observers typed to this class.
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

public class StringLoadableJSON<ErrorType>
		extends AbstractLoadableWithResult<String, ErrorType, StringJSONLoadableResult,
		StringLoadableJSON.Observer<ErrorType>>
{
	public StringLoadableJSON(@Nullable StringJSONLoadableResult loadableResult, @NonNull CompletionHandler
			completionHandler, @NonNull LoadingHandler<String, ErrorType> loadingHandler)
	{
		super(loadableResult, completionHandler, loadingHandler);
	}

	public StringLoadableJSON(@Nullable StringJSONLoadableResult loadableResult, @NonNull CompletionHandler
			completionHandler, @Nullable LoadableSetter<String, ErrorType> valueSetter, @NonNull LoadingHandler<String,
							  ErrorType> loadingHandler)
	{
		super(loadableResult, completionHandler, valueSetter, loadingHandler);
	}

	@Nullable
	@Override
	protected StringJSONLoadableResult createResult(@Nullable String value)
	{
		// StringJSONLoadableResult requires a non-null value, so a null value yields no result
		// rather than one holding null. A non-null value is stamped with the current time.
		return value != null ? new StringJSONLoadableResult(value, Timestamp.createFromNow()) : null;
	}

	@Override
	protected void notifyObserver(@NonNull StringLoadableJSON.Observer<ErrorType> observer)
	{
		observer.onLoadableDidChange(this);
	}

	/**
	 * Ties the observer's callback parameter to this exact class, so observers receive a
	 * StringLoadableJSON without casting.
	 */
	public interface Observer<ErrorType> extends LoadableObserver<StringLoadableJSON<ErrorType>>
	{

	}
}
