/*
 * Unchecked error raised when the service type is neither of the two supported map platforms.
 */
package com.solnevel.android.base.app;

public class InvalidMobileServiceException extends RuntimeException {
    public InvalidMobileServiceException() {
        super("Google Mobile Services or Huawei Mobile Services does not exist.");
    }
}
