/*
 * Unchecked exception pairing a string code with a message; both sit in public fields that the
 * getters return.
 */
package com.frame.core.http;

public class AppException extends RuntimeException {

    public String mCode;
    public String message;

    public AppException(String code, String message) {
        super(message);
        this.mCode = code;
        this.message = message;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return this.message;
    }

}
