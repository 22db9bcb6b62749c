/*
 * IOException raised for a non-2xx HTTP status; it keeps the HttpMethod so callers can read the
 * failed response.
 */
package com.pridevia.rfp.connection.http;

import org.apache.commons.httpclient.HttpMethod;

import java.io.IOException;

public class HttpResultException
  extends IOException {

  private static final long serialVersionUID = -120083120707711235L;

  private final HttpMethod method;

  HttpResultException(String text, HttpMethod method) {
    super(text);
    this.method = method;
  }

  public HttpMethod getMethod() {
    return method;
  }
}
