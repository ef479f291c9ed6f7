/*
 * Stand-in for UMP's ConsentRequestParameters (com.google.android.ump), which no registry here
 * serves: the request's parameters (none are set by the code).
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * The builder has no setters here, unlike UMP's, which has setters such as
     * setTagForUnderAgeOfConsent.
     */
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
