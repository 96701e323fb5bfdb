// Stand-in for the Google Mobile Ads SDK: a request carries nothing and talks to no server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
