/*
 * Robolectric tests that check three ad SDK pieces only through what can be seen from outside: the
 * field values a builder gives with and without settings, a parcel round trip through CREATOR, and
 * how a view group sizes itself and places a child. Each test builds its own objects, using
 * reflection for the two constructors it looks up by signature, and shares no state with the
 * others.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import com.google.android.gms.ads.b.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/** The ad SDK pieces in src/main: ads.b.d's builder, ads.b.i's parcel and ads.d.b's layout. */
@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {

    @Test
    public void builderDefaultsAndItsCrossedFields() {
        d unset = new d.a().a();
        assertFalse(unset.a);
        assertEquals(-1, unset.b);
        assertFalse(unset.c);
        assertNull(unset.e);
        assertEquals(1, unset.d);

        d.a builder = new d.a();
        i video = new i();
        // Each field gets a value unlike its default and unlike the others (true, 2, a fresh
        // object, 5), so a field copied to the wrong place fails an assertion.
        builder.a = true;
        builder.b = 2;
        builder.c = true;
        builder.d = video;
        builder.e = 5;
        d set = builder.a();
        assertTrue(set.a && set.c);
        assertEquals(2, set.b);
        // Builder e is kept as d and builder d as e.
        assertEquals(5, set.d);
        assertSame(video, set.e);
    }

    @Test
    public void parcelledAdOptionsReadBackThroughTheirCreator() throws Exception {
        // The constructor is looked up by its (boolean, IBinder) signature and made accessible, so
        // the test can call it whatever its declared access.
        Constructor<com.google.android.gms.ads.b.i> make =
                com.google.android.gms.ads.b.i.class.getDeclaredConstructor(boolean.class, android.os.IBinder.class);
        make.setAccessible(true);
        Binder binder = new Binder();
        // One instance with a live binder and one with null cover both ways b can be written.
        for (com.google.android.gms.ads.b.i written : new com.google.android.gms.ads.b.i[]{
                make.newInstance(true, binder), make.newInstance(false, null)}) {
            Parcel parcel = Parcel.obtain();
            written.writeToParcel(parcel, 0);
            // Rewinds to the start; without this the creator would begin reading after the written
            // data.
            parcel.setDataPosition(0);
            com.google.android.gms.ads.b.i read = com.google.android.gms.ads.b.i.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            assertEquals(written.a, read.a);
            if (written.b == null) {
                assertNull(read.b);
            } else {
                // Within one process a parcelled Binder reads back as the very same object, which
                // assertSame relies on.
                assertSame(binder, read.b.asBinder());
            }
        }
    }

    @Test
    public void adViewCentresItsChildAndWithoutOneMeasuresItsAdSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Constructor<com.google.android.gms.ads.d.b> make =
                com.google.android.gms.ads.d.b.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        com.google.android.gms.ads.d.b empty = make.newInstance(context);
        empty.setAdSize(new AdSize(320, 50));
        // UNSPECIFIED sets no limit, so the size must come from the ad size alone, scaled by
        // density: at density 2 the expected size is 640 by 100.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        empty.measure(unspecified, unspecified);
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * density), empty.getMeasuredWidth());
        assertEquals(Math.round(50 * density), empty.getMeasuredHeight());

        com.google.android.gms.ads.d.b view = make.newInstance(context);
        View child = new View(context);
        view.addView(child, new ViewGroup.LayoutParams(40, 20));
        // Both AT_MOST limits are larger than the child's fixed 40 by 20, so the view is expected
        // to wrap the child exactly.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(40, view.getMeasuredWidth());
        assertEquals(20, view.getMeasuredHeight());
        // The view gets 100 by 60, so a centred 40 by 20 child sits at (100 - 40) / 2 = 30 across
        // and (60 - 20) / 2 = 20 down, in the view's own coordinates.
        view.layout(10, 30, 110, 90);
        assertEquals(30, child.getLeft());
        assertEquals(20, child.getTop());
        assertEquals(70, child.getRight());
        assertEquals(40, child.getBottom());
    }
}
