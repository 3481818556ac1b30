/*
 * Wraps an HttpURLConnection and, once readResponse has run, exposes its status code, headers,
 * body and content length. readResponse fills this state in order: the status, then the headers
 * into a case-insensitive map, then the body. The body comes from the error stream when opening
 * the normal stream fails. create instantiates the class named by a string through its
 * HttpURLConnection constructor. Until readResponse runs, the getters return 0, -1, null or false.
 */
package com.calnelio.tsm.agentlibrary.http;

import android.text.TextUtils;

import com.calnelio.tsm.agentlibrary.notification.UserInfo;
import com.calnelio.tsm.agentlibrary.proxy.PALProcessException;
import com.calnelio.tsm.common.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.util.TreeMap;

public class HttpResponse
{
  private HttpURLConnection connection = null;
  /**
   * Keyed case-insensitively, so getHeader("content-type") finds "Content-Type"; a repeated header
   * keeps only the last value read.
   */
  private TreeMap headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);
  private byte[] body = null;
  private int statusCode = 0;
  private long contentLength = -1L;
  
  private HttpResponse() {}
  
  public HttpResponse(HttpURLConnection connection)
  {
    this();
    this.connection = connection;
  }
  
  /**
   * The base version returns 0; the method is not final, so a subclass can report its own code.
   */
  public int getErrorCode()
    throws PALProcessException
  {
    return 0;
  }
  
  public UserInfo getUserInfo()
  {
    return null;
  }
  
  public final int getStatusCode()
  {
    return this.statusCode;
  }
  
  public final long getContentLength()
  {
    return this.contentLength;
  }
  
  public final byte[] getBody()
  {
    return this.body;
  }
  
  public final boolean containsHeader(String name)
  {
    return this.headers.containsKey(name);
  }
  
  /**
   * Returns "" both for a missing header and for one stored with a null value; use containsHeader
   * to tell these apart.
   */
  public final String getHeader(String name)
  {
    String header = "";
    if (this.headers.containsKey(name)) {
      header = this.headers.get(name) == null ? "" : (String)this.headers.get(name);
    }
    return header;
  }
  
  /**
   * Returns 0 for a missing, empty or non-numeric header: "42" gives 42, "abc" gives 0.
   */
  public final int getIntHeader(String name)
  {
    int integer = 0;
    String header = getHeader(name);
    if (!TextUtils.isEmpty(header)) {
      try
      {
        integer = Integer.parseInt(header);
      }
      catch (NumberFormatException ignored) {}
    }
    return integer;
  }
  
  public static HttpResponse create(HttpURLConnection connection)
  {
    try
    {
      // The concrete response implementation is loaded by name
      Class responseClass = AgentBootstrap.loadClass("com.calnelio.tsm.agentlibrary.d.a");
      Constructor ctr = responseClass.getDeclaredConstructor(new Class[] { HttpURLConnection.class });
      return (HttpResponse)ctr.newInstance(new Object[] { connection });
    }
    catch (Throwable e)
    {
      // A failure inside the constructor arrives wrapped, so its cause is rethrown; rethrow lets a
      // checked cause leave without a throws clause.
      throw rethrow(e.getCause());
    }
  }
  
  public final void readResponse()
    throws IOException, PALProcessException
  {
    this.statusCode = this.connection.getResponseCode();
    readHeaders();
    for (Object entry : this.headers.entrySet()) {}
    this.contentLength = this.connection.getContentLength();
    
    this.body = readBody();
    // getContentLength gives -1 when no length is sent; the length of the body actually read, say
    // 2500 bytes, is then used instead.
    if ((this.contentLength < 0L) && (this.body != null)) {
      this.contentLength = this.body.length;
    }
  }
  
  /**
   * Returns null when no stream exists or the error stream can't be read. getInputStream throws
   * for error statuses, which is when the error stream is used.
   */
  private byte[] readBody()
    throws IOException, PALProcessException
  {
    InputStream errorStream = null;
    InputStream inputStream = null;
    
    this.statusCode = this.connection.getResponseCode();
    readHeaders();
    try
    {
      inputStream = this.connection.getInputStream();
      if (inputStream == null) {
        return null;
      }
      try
      {
        return readStream(inputStream);
      }
      finally
      {
        CommonUtils.closeClosable(inputStream);
      }
    }
    catch (IOException e)
    {
      // inputStream is set only if opening succeeded, so a non-null value means reading failed,
      // and that error propagates.
      if (inputStream != null) {
        throw e;
      }
      errorStream = this.connection.getErrorStream();
      if (errorStream == null) {
        return null;
      }
      try
      {
        return readStream(errorStream);
      }
      catch (IOException ex1) {}finally
      {
        CommonUtils.closeClosable(errorStream);
      }
    }
    return null;
  }
  
  private byte[] readStream(InputStream inputStream)
    throws IOException
  {
    // Copies in 1024-byte chunks until read returns -1; an empty stream yields a zero-length
    // array, not null.
    byte[] data = new byte[1024];
    ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
    int len = inputStream.read(data);
    try
    {
      for (; len != -1; len = inputStream.read(data)) {
        os.write(data, 0, len);
      }
      return os.toByteArray();
    }
    catch (OutOfMemoryError e)
    {
      throw new IOException("Response body is too huge", e);
    }
    finally
    {
      // Overwrite the stream's internal buffer with cleared data
      byte[] buff = os.toByteArray();
      // The returned array was already copied out before finally runs, so clearing here leaves the
      // result intact. reset then write puts the cleared copy over the stream's old contents.
      os.reset();
      
      CommonUtils.clearData(buff);
      try
      {
        os.write(buff);
      }
      catch (IOException e) {}
      CommonUtils.closeClosable(os);
      CommonUtils.closeClosable(inputStream);
    }
  }
  
  /**
   * An entry with a null key, such as the status line, is skipped without ending the loop; only an
   * index with both key and value null stops it.
   */
  private void readHeaders()
  {
    int i = 0;
    for (;;)
    {
      String key = this.connection.getHeaderFieldKey(i);
      String value = this.connection.getHeaderField(i);
      if ((key == null) && (value == null)) {
        break;
      }
      if (key != null) {
        this.headers.put(key, value);
      }
      i++;
    }
  }
  
  /**
   * The cast to T is unchecked, so the compiler treats the throw as unchecked; the
   * RuntimeException return type lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
    throws T
  {
    throw (T) t;
  }
}
