// Stand-in for Google User Messaging Platform (consent, not served here): no form exists; an update answers NOT_REQUIRED on the main looper.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean underAge) { tagForUnderAgeOfConsent = underAge; }

    public boolean isTagForUnderAgeOfConsent() { return tagForUnderAgeOfConsent; }

    public static final class Builder {
        private boolean underAge;
        public Builder setTagForUnderAgeOfConsent(boolean value) { underAge = value; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(underAge); }
    }
}
