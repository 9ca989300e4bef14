// Stands in for an ads SDK type (shrunk name) the project only uses as a field type.
package com.google.android.gms.ads;

public class i {
}
