/*
 * Plain data holder extending f that adds nine public fields: five strings, a list and a single
 * b.c.b, a double and an ads.h. It has no methods.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

public class g extends f {
	public String e;
	public List<com.google.android.gms.ads.b.c.b> f;
	public String g;
	public com.google.android.gms.ads.b.c.b h;
	public String i;
	public double j;
	public String k;
	public String l;
	public com.google.android.gms.ads.h m;
}
