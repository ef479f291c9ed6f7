/*
 * Stand-in for UMP's FormError (com.google.android.ump), which no registry here serves: a consent
 * error and its message.
 */
package com.google.android.ump;

/**
 * No error code here; UMP's FormError also has getErrorCode.
 */
public final class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
