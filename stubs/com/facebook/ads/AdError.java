/*
 * Stand-in for the Facebook Audience Network SDK's ad error (AdError): its code and message.
 */
package com.facebook.ads;

public final class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
