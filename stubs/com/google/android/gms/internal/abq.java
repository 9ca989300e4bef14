// Stands in for an ads SDK binder interface (shrunk name).
package com.google.android.gms.internal;

import android.os.IInterface;

public interface abq extends IInterface {
}
