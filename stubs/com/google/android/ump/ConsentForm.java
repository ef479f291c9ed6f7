/*
 * Stand-in for UMP's ConsentForm (com.google.android.ump), which no registry here serves: only its
 * dismissal listener, which the code passes to UserMessagingPlatform.
 */
package com.google.android.ump;

import androidx.annotation.Nullable;

/**
 * Only the dismissal listener is declared here; UMP's ConsentForm also has a show method, which
 * this stub lacks.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
