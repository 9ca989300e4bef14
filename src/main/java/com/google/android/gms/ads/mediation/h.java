package com.google.android.gms.ads.mediation;

import java.util.List;

/**
 * Plain data holder extending f that adds seven public fields: four strings, a list and a single
 * b.c.b, and an ads.h. It has no methods.
 */
public class h extends f {
	public String e;
	public List<com.google.android.gms.ads.b.c.b> f;
	public String g;
	public com.google.android.gms.ads.b.c.b h;
	public String i;
	public String j;
	public com.google.android.gms.ads.h k;
}
