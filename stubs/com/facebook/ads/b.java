/*
 * Stand-in for the Facebook Audience Network SDK's ad error: a() the code, b() the message.
 */
package com.facebook.ads;

public final class b {
    private final int code;
    private final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
