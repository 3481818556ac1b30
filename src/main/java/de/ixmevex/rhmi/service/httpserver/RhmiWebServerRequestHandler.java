/*
 * Jetty handler that answers every request the web server receives. The target "/applist" is
 * served from RhmiApplicationManager's app list. Any other target goes to
 * RhmiApplicationManager.routeRequest with the request parameters and the If-None-Match header. A
 * returned response is written with its status, content type, optional ETag and body bytes. A
 * missing response, missing content or unknown application gets a plain-text error. Whether the
 * connected vehicle supports the HMI SDK picks JSON or XML for both the fallback content type and
 * rendered content.
 */
package de.ixmevex.rhmi.service.httpserver;

import android.os.Bundle;
import android.support.annotation.NonNull;

import de.ixmevex.logger.L;
import de.ixmevex.rhmi.client.response.RHMIResponse;
import de.ixmevex.rhmi.service.Applist;
import de.ixmevex.rhmi.service.RhmiApplicationManager;
import de.ixmevex.rhmi.service.vehicledata.Vehicle;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.Normalizer;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

class RhmiWebServerRequestHandler extends AbstractHandler {
    /**
     * With "text/xml" as the app list content type this yields "text/xml;charset=UTF-8".
     */
    private static final String FORMAT_CONTENT_TYPE = "%s;charset=UTF-8";

    @Override
    public void handle(@NonNull final String target, @NonNull final Request baseRequest, @NonNull final HttpServletRequest request, @NonNull final HttpServletResponse response) throws IOException {
        final String queryString = baseRequest.getQueryString();
        // A blank query string is logged as an empty string.
        L.v("handle(): Received request target = %s, query = %s", target, StringUtil.isBlank(queryString) ? "" : String.format(Locale.US, "%s", queryString));

        // Only an exact "/applist" match is treated specially; "/applist/" or any other path is
        // routed to an application.
        if (target.equals("/applist")) {
            handleApplistRequest(response);
        } else {
            routeRequestToApplication(target, baseRequest, response);
        }

        // Marked after either branch, error replies included, so no later handler in the list
        // processes the request.
        baseRequest.setHandled(true);
    }

    private void routeRequestToApplication(@NonNull final String target,
                                           @NonNull final Request baseRequest,
                                           @NonNull final HttpServletResponse response) throws IOException {
        // The request's hash code tags this line and the matching "<" line, pairing request and
        // reply in the log.
        L.i("routeRequestToApplication(): [%d] > %s", baseRequest.hashCode(), target);

        final RhmiApplicationManager applicationManager = RhmiApplicationManager.getInstance();

        final Vehicle vehicle = applicationManager.getVehicle();
        // Without a known vehicle the handler falls back to XML.
        boolean renderAsJSON = false;
        if (vehicle != null) {
            renderAsJSON = vehicle.getSupportsHMISDK();
        }

        final Bundle params = createParamBundle(baseRequest);

        final Enumeration<String> headerNamesEnumeration = baseRequest.getHeaderNames();
        while (headerNamesEnumeration.hasMoreElements()) {
            final String headerName = headerNamesEnumeration.nextElement();
            L.v("routeRequestToApplication(): Header = %s, value = %s.", headerName, baseRequest.getHeader(headerName));
        }

        // Null when the client sends no If-None-Match header; the value is handed to the
        // application along with target and params.
        final String eTag = baseRequest.getHeader("If-None-Match");

        try {
            final RHMIResponse rhmiResponse = applicationManager.routeRequest(target, params, eTag);
            if (rhmiResponse == null) {
                L.w("routeRequestToApplication(): No response given. -> Reply with 404.");
                response.setContentType("text/plain");
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                final PrintWriter writer = response.getWriter();
                writer.write("No RHMI response given.");
                return;
            }

            final int statusCode = rhmiResponse.getStatusCode();
            // A content type set on the response wins; otherwise "text/json" or "text/xml" is
            // chosen from renderAsJSON.
            String contentType = rhmiResponse.getContentType();
            if (contentType == null) {
                if (renderAsJSON) {
                    contentType = "text/json";
                } else {
                    contentType = "text/xml";
                }
            }
            // Raw content takes precedence, and rendering in the chosen format is used only when
            // there is none.
            byte[] content = rhmiResponse.getContent();
            if (content == null) {
                content = rhmiResponse.getRenderedContent(renderAsJSON);
            }

            if (content == null) {
                L.w("routeRequestToApplication(): No data found to write. -> Reply with 500.");
                response.setContentType("text/plain");
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                final PrintWriter writer = response.getWriter();
                writer.write("No data found.");
                return;
            }

            // The byte count becomes the Content-Length header set before the body is written.
            final int length = content.length;

            L.i("routeRequestToApplication(): [%d] < HTTP %d [%s] %d bytes", baseRequest.hashCode(), statusCode, contentType, length);
            if (rhmiResponse.getETag() != null) {
                L.v("routeRequestToApplication(): Request has ETag = %s", rhmiResponse.getETag());
                // An ETag header is sent only when the application's response carries one.
                response.addHeader("ETag", rhmiResponse.getETag());
            }
            response.setContentType(contentType);
            response.setStatus(statusCode);
            response.setContentLength(length);
            // Try-with-resources closes the output stream once the bytes are written.
            try (final OutputStream outputStream = response.getOutputStream()) {
                outputStream.write(content);
            }
        } catch (final RhmiApplicationManager.ApplicationNotFoundException exception) {
            L.w(exception, "routeRequestToApplication(): Application for target %s not found. -> Reply with 404", target);
            response.setContentType("text/plain");
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            final PrintWriter writer = response.getWriter();
            writer.write("Application not found");
        }
    }

    private void handleApplistRequest(@NonNull final HttpServletResponse response) throws IOException {
        L.v("handleApplistRequest(): Applist requested");
        final RhmiApplicationManager applicationManager = RhmiApplicationManager.getInstance();
        final Applist applist = applicationManager.getAppList();
        final String xml = applist.getAppList();
        L.v("handleApplistRequest(): Applist Content = %s.", xml);
        // A null app list gets a bare status with no body or content type.
        if (xml == null) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        } else {
            response.setContentType(String.format(Locale.US, FORMAT_CONTENT_TYPE, applist.getContentType()));
            response.setStatus(HttpServletResponse.SC_OK);
            // The encoding is set before getWriter so the writer encodes as UTF-8, matching the
            // charset in the content type.
            response.setCharacterEncoding("UTF-8");
            final PrintWriter writer = response.getWriter();
            // NFKC folds compatibility characters before writing, so the ligature "ﬁ" is sent as
            // "fi".
            writer.write(Normalizer.normalize(xml, Normalizer.Form.NFKC));
        }
    }

    @NonNull
    private Bundle createParamBundle(@NonNull final HttpServletRequest request) {
        final Map<String, String[]> parameterMap = request.getParameterMap();

        final Bundle params = new Bundle();
        if (parameterMap != null) {
            for (final String key : parameterMap.keySet()) {
                final String[] value = parameterMap.get(key);
                // "?id=3" stores the string "3", while "?id=3&id=4" stores the array {"3", "4"}
                // under "id".
                if (value.length == 1) {
                    params.putString(key, value[0]);
                } else {
                    params.putCharSequenceArray(key, value);
                }
            }
        }

        return params;
    }

}
