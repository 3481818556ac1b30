/*
 * Sends an HttpRequest over HttpURLConnection and turns the reply into an HttpResponse through one
 * shared instance. execute opens the connection and, for https, picks an SSL socket factory. If a
 * static array field on a loaded class is non-empty, a loaded TrustManager is used in a fresh TLS
 * context; otherwise the platform default is used. Either way the factory is wrapped in another
 * loaded SSLSocketFactory. It then applies the timeout and headers, streams any body, reads the
 * response and always disconnects. Failures become PALProcessException, except
 * SSLHandshakeException, which passes through unchanged.
 */
package com.calnelio.tsm.agentlibrary.loader;

import com.calnelio.tsm.agentlibrary.http.HttpResponse;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;
import com.calnelio.tsm.agentlibrary.request.HttpRequest;
import com.calnelio.tsm.common.utils.CommonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpTransport {
  static {
    HttpTransport.class.getName();
  }

  /**
   * Kept as a field on the single shared instance, so each execute call overwrites it. The finally
   * block disconnects whichever connection the field holds at that moment.
   */
  private HttpURLConnection connection;
  /**
   * Stays 0 until setTimeout is called. For HttpURLConnection a timeout of 0 means wait without
   * limit.
   */
  private int timeout;

  private HttpTransport() {
  }

  /**
   * The holder class is initialised only on first use, and the JVM's class initialisation makes
   * that creation happen exactly once across threads.
   */
  public static HttpTransport getInstance() {
    return InstanceHolder.instance;
  }

  public final void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public final HttpResponse execute(HttpRequest request)
      throws PALProcessException, SSLHandshakeException {
    return doExecute(request);
  }
    
  private HttpResponse doExecute(HttpRequest request)
      throws PALProcessException, SSLHandshakeException {
    try {
      HttpResponse response = null;
      try {
        URL url = request.toUrl();
        
        // This is a JVM-wide system property, so disabling keep-alive here affects every
        // HttpURLConnection in the process, not just this one.
        System.setProperty("http.keepalive", "false");
        connection = (HttpURLConnection) url.openConnection();
        
        if (url.getProtocol().equalsIgnoreCase("https")) {
          HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
          httpsConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
          SSLSocketFactory factory;
          
          // A null value or an empty array selects the default factory. Only a non-empty array
          // switches to the loaded trust manager.
          Object declaredValue = DexLoader.loadClass("com.calnelio.tsm.agentlibrary.a.b").getDeclaredField("a").get(null);
          
          if(declaredValue != null ) {
            Object fieldValue = DexLoader.loadClass("com.calnelio.tsm.agentlibrary.a.b").getField("a").get(null);
            if(((Object[])fieldValue).length > 0){
              
              TrustManager trustManagers[] = new TrustManager[1];
              try{
                // The trust manager's constructor is given a null KeyStore.
                trustManagers[0] = (TrustManager) DexLoader.loadClass("com.calnelio.tsm.agentlibrary.a.a").getDeclaredConstructor( new Class[] {
                         KeyStore.class
                    }).newInstance(
                    new Object[] {
                        null
                    });
              } catch (Throwable throwable) {
                throw throwable.getCause();
              }
              SSLContext sslcontext = SSLContext.getInstance("TLS");
              // Null key managers and null SecureRandom make SSLContext use its defaults for
              // those. Only trust decisions come from the loaded manager.
              sslcontext.init(null, trustManagers, null);
              factory = sslcontext.getSocketFactory();
      
            } else {
              factory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
          }
          else {
            factory = HttpsURLConnection.getDefaultSSLSocketFactory();
          }
          
          try{
            // Both branches end here, so every https connection uses the loaded wrapper factory
            // built around the chosen factory.
            httpsConnection.setSSLSocketFactory(((SSLSocketFactory) PayloadLoader.loadClass("com.calnelio.tsm.agentlibrary.a.d").getDeclaredConstructor(
              new Class[] {
                SSLSocketFactory.class
              }).newInstance(
              new Object[] {
                factory
              }
            )));
          } catch (Throwable throwable) {
            throw throwable.getCause();
          }
          
        }
        connection.setUseCaches(false);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);

        // Sent before the request's own headers, so a request header named Connection in any case
        // replaces this value.
        connection.setRequestProperty("connection", "close");
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
          connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        if (request.hasContent()) {
          // The connection expects exactly getContentLength bytes. writeTo writes the whole
          // content array, which keeps the two in step.
          connection.setFixedLengthStreamingMode(request.getContentLength());
          OutputStream out = null;
          try {
            out = connection.getOutputStream();
            request.writeTo(out);
            out.flush();
          } catch (IOException e) {
            throw e;
          } finally {
            CommonUtils.closeClosable(out);
          }
        }

        // If getOutputStream above already connected, this call does nothing. For bodiless
        // requests it opens the connection.
        connection.connect();
        
        response = HttpResponse.create(connection);
        // The connection is disconnected in the finally block right after this, so the response
        // must be read completely here.
        response.readResponse();
      } catch (SocketTimeoutException e) {
        throw new PALProcessException("Connection error while sending the next request.\n" + e);
      } catch (SSLHandshakeException e) {
        throw e;
      } catch (IOException e) {
        throw new PALProcessException("Connection error while sending the next request.\n" + e);
      } catch (KeyManagementException e) {
        throw new PALProcessException("Connection error while sending the request.\n" + e);
      } catch (NoSuchAlgorithmException e) {
        throw new PALProcessException("Connection error while sending the request.\n" + e);
      } catch (KeyStoreException e) {
        throw new PALProcessException("Connection error while sending the request.\n" + e);
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
      }
      
      return response;
    } catch (Throwable undeclared) {
      // Passes on unchanged any Throwable not caught above, such as a constructor's cause thrown
      // from the reflection blocks.
      throw rethrow(undeclared);
    }
  }

  // Rethrows the throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static final class InstanceHolder {

    private static final HttpTransport instance;
    static {
      instance = new HttpTransport();
    }
  }
}
