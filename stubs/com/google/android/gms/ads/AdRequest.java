// Stands in for the ads SDK's AdRequest; it is the same request as c_2.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {
    public static class Builder extends c_2.a {
        @Override
        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
