// Stand-in for the ad service: the banner view. It serves no ads and stays an empty grey 320 x 50 strip.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class AdView extends View
{
	private am listener;

	public AdView(Activity activity, as size, String unitId)
	{
		super(activity);
		setBackgroundColor(Color.GRAY);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (320 * dp), widthSpec), resolveSize((int) (50 * dp), heightSpec));
	}

	/** Keeps the listener. */
	public void a(am listener)
	{
		this.listener = listener;
	}

	/** Asks for an ad; none is served. */
	public void a(ai request)
	{
	}

	/** Stops loading. */
	public void b()
	{
	}

	/** Destroys the banner. */
	public void a()
	{
	}
}
