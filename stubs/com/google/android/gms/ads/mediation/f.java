// Stands in for the ads SDK base class (shrunk name) that the project's mediation g and h extend.
package com.google.android.gms.ads.mediation;

public class f {
}
