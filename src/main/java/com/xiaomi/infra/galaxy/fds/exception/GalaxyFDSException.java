package com.xiaomi.infra.galaxy.fds.exception;

import com.xiaomi.infra.galaxy.fds.FDSError;

public class GalaxyFDSException extends Exception {

  private static final long serialVersionUID = -7688381775178948719L;

  public GalaxyFDSException() {
  }

  public GalaxyFDSException(String message, Throwable cause) {
    super(message, cause);
  }

  public GalaxyFDSException(String message) {
    super(message, null);
  }

  public GalaxyFDSException(Throwable cause) {
    super(null, cause);
  }

  /**
   * Get error type of exception for easier
   * error handling
   *
   * @return error type.
   */
  public FDSError getErrorType() {
    // The base class always reports InternalServerError, and toString builds its prefix from this
    // value.
    return FDSError.InternalServerError;
  }

  /**
   * Get string format of exception
   *
   * @return exception string
   */
  @Override
  public String toString() {
    String exceptionString = "Galaxy FDS Error: " + getErrorType().description();
    // The message is null when built with no arguments or with only a cause, so it is appended
    // only when present.
    if (getMessage() != null) {
      exceptionString += " " + getMessage();
    }
    return exceptionString;
  }

}
