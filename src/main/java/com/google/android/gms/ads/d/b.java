/*
 * ViewGroup that hosts one ad child and forwards listener, size and unit id to an acp instance
 * created in the constructor. Measuring and layout use only the first child. When that child is
 * missing or GONE, the view sizes itself from the configured AdSize instead.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.acp;
import com.google.android.gms.internal.aqr;
import com.google.android.gms.internal.im;

@aqr
public final class b extends ViewGroup {
	private acp a;

	public final AdListener getAdListener() {
		return this.a.e;
	}

	public final AdSize getAdSize() {
		return this.a.a();
	}

	public final String getAdUnitId() {
		return this.a.b();
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Only the first child is placed; any others are ignored. A GONE child takes no space.
		View childAt = getChildAt(0);
		if (childAt != null && childAt.getVisibility() != View.GONE) {
			int measuredWidth = childAt.getMeasuredWidth();
			int measuredHeight = childAt.getMeasuredHeight();
			// Centre the child within this view's bounds.
			int childLeft = ((right - left) - measuredWidth) / 2;
			int childTop = ((bottom - top) - measuredHeight) / 2;
			childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View childAt = getChildAt(0);
		int measuredHeight = 0;
		int measuredWidth;
		if (childAt == null || childAt.getVisibility() == View.GONE) {
			// Without a visible child, fall back to the configured ad size.
			AdSize adSize;
			try {
				adSize = getAdSize();
			} catch (NullPointerException e) {
				im.a("Unable to retrieve ad size.", e);
				adSize = null;
			}

			if (adSize != null) {
				Context context = getContext();
				measuredWidth = adSize.getWidthInPixels(context);
				measuredHeight = adSize.getHeightInPixels(context);
			} else {
				// With no child and no size, both dimensions stay 0 until the minimums below.
				measuredWidth = 0;
			}
		} else {
			measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
			measuredWidth = childAt.getMeasuredWidth();
			measuredHeight = childAt.getMeasuredHeight();
		}
		measuredWidth = Math.max(measuredWidth, getSuggestedMinimumWidth());
		measuredHeight = Math.max(measuredHeight, getSuggestedMinimumHeight());
		// resolveSize applies the parent's spec: EXACTLY uses the spec size, while AT_MOST caps
		// the wanted size, so 400 wanted under AT_MOST 320 becomes 320.
		setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
	}

	public final void setAdListener(AdListener adListener) {
		this.a.a(adListener);
	}

	public final void setAdSize(AdSize adSize) {
		this.a.a(adSize);
	}

	public final void setAdUnitId(String str) {
		this.a.a(str);
	}

	/**
	 * acp is created here, so the getters and setters always have a delegate.
	 */
	protected b(Context context) {
		super(context);
		this.a = new acp();
	}
}
