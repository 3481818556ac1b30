/*
 * Base class for calls to the OAuth authentication service. It fixes how failures become
 * MBBException. Server error replies are parsed into OAuthServerError. Transport failures are
 * wrapped in MBBHttpClientException. A 400 with error "invalid_grant" becomes an MBBAuthException
 * around TokenExpiredException, and any other server error goes to the inherited mapping. The
 * mapping methods are final, so subclasses provide only the request and result parts.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.httpclient.HttpResponse;
import de.ixmevex.httpclient.HttpStatus;
import de.ixmevex.httpclient.Request;
import de.ixmevex.httpclient.defaults.OAuthServerError;
import de.ixmevex.httpclient.exceptions.HttpException;
import de.ixmevex.mbb.exceptions.MBBAuthException;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.mbb.exceptions.MBBHttpClientException;
import de.ixmevex.mbb.exceptions.auth.TokenExpiredException;

abstract class MBBAuthenticationRequest<Result> extends Request<Result, OAuthServerError, MBBException> {
    @NonNull
    private final MBBConnector mbbConnector;

    MBBAuthenticationRequest(@NonNull MBBConnector mbbConnector) {
        this.mbbConnector = mbbConnector;
    }

    @NonNull
    @Override
    protected final Class<MBBException> getConnectorErrorClass() {
        return MBBException.class;
    }

    @NonNull
    @Override
    protected final MBBException getConnectorError(@NonNull HttpException httpException) {
        // Transport-level failures are wrapped rather than thrown directly, so callers see a
        // single exception type.
        return new MBBHttpClientException(httpException);
    }

    @NonNull
    @Override
    protected final OAuthServerError createError(@NonNull HttpResponse httpResponse) throws Exception {
        return new OAuthServerError(httpResponse);
    }

    @Nullable
    @Override
    protected final MBBException getConnectorError(@NonNull OAuthServerError error) {
        MBBException ret;
        // A rejected grant means the stored token is no longer valid
        if (error.getHttpStatus() == HttpStatus.BAD_REQUEST && "invalid_grant".equals(error.getError())) {
            // The check needs both status 400 and the exact error code. A 401 with
            // "invalid_grant", or a 400 with another code, does not match.
            ret = new MBBAuthException(new TokenExpiredException());
        } else {
            // Every other server error uses the default mapping from Request.
            ret = super.getConnectorError(error);
        }
        return ret;
    }

    @NonNull
    protected MBBConnector getMbbConnector() { return this.mbbConnector; }
}
