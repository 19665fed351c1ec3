/*
 * Applies AdBanner.visible to the shared ad view: VISIBLE when true, otherwise GONE, so it takes
 * no layout space.
 */
package com.game.BubbleShoot.ads;

import android.view.View;

final class AdVisibilityTask implements Runnable {
	@Override
	public final void run()
	{
		if (AdBanner.visible)
		{
			AdBanner.adView.setVisibility(View.VISIBLE);
		}
		else
		{
			AdBanner.adView.setVisibility(View.GONE);
		}
	}
}
