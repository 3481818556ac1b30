package com.google.android.m4b.maps.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.m4b.maps.api.Api;
import com.google.android.m4b.maps.api.ApiClient;
import com.google.android.m4b.maps.api.ClientKey;
import com.google.android.m4b.maps.api.GoogleApiClient;
import com.google.android.m4b.maps.api.Result;
import com.google.android.m4b.maps.api.Status;
import com.google.android.m4b.maps.util.Preconditions;

/**
 * Base for API-specific method calls. A remote exception thrown while running the call is reported
 * as a failed result. Subclasses implement {@link #doExecute} to make the call.
 *
 * @param <R> The type of result received from the client.
 * @param <A> The type of client given as input.
 */
public abstract class ApiMethodImpl<R extends Result, A extends ApiClient> extends BasePendingResult<R>
    implements ResultCallback2<R> {


  private final ClientKey<A> client;
  private final Api<?> api;

  protected ApiMethodImpl(Api<?> api, GoogleApiClient googleApiClient) {
    super(Preconditions.checkNotNull(googleApiClient, "GoogleApiClient must not be null"));
    client = (ClientKey<A>) api.getClientKey();
    this.api = api;
  }

  public final ClientKey<A> getClient() {
    return client;
  }

  public final Api<?> getApi() {
    return api;
  }

  /**
   * Remote failures become a failed result instead of escaping.
   */
  public final void execute(A client) {
    try {
      doExecute(client);
    } catch (DeadObjectException e) {
      // A dead binder is reported and then rethrown unchecked, so the caller can also react to the
      // lost connection.
      onRemoteException(e);
      throw sneakyThrow(e);
    } catch (RemoteException e) {
      onRemoteException(e);
    }
  }

  public final void setFailure(Status status) {
    // Rejects a success status, which would make a failed result look successful.
    Preconditions.checkArgument(!status.isSuccess(), "Failed result must not be success");
    R result = createFailedResult(status);
    onResult(result);
  }

  private void onRemoteException(RemoteException remoteException) {
    setFailure(new Status(8, remoteException.getLocalizedMessage(), null));
  }

  protected abstract void doExecute(A client) throws RemoteException;

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
