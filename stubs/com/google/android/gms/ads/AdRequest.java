package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdRequest: it carries nothing and reaches no network.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
