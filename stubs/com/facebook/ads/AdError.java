package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served by any registry here): a load error.
 */
public class AdError {
  private final String errorMessage;

  public AdError(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
