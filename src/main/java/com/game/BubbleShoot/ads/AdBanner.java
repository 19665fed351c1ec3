/*
 * Creates one ad view, loads a request into it and attaches it to the bottom of the layout from
 * b_2.a.a(). The view is held in a static field so the static methods and the posted tasks can
 * reach it. Visibility and layout changes run as Runnables posted to the Handler from b_2.a.b(),
 * and are dropped when that Handler is null.
 */
package com.game.BubbleShoot.ads;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.ads.ai;
import com.google.ads.am;
import com.google.ads.as;
import com.rabbit.gbd.b_2;

public final class AdBanner {
	public static AdView adView = null;
	private boolean adLoaded;
	/**
	 * AdVisibilityTask reads this when it runs, not when it is posted, so the latest setVisible
	 * value wins.
	 */
	protected static boolean visible = true;
	public static boolean smallScreen = false;
	
	protected int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
	protected int topMargin;
	protected int leftMargin;
	protected RelativeLayout parentLayout;
	
	public AdBanner(Activity context, am listener) {
		parentLayout = b_2.a.a();
		adView = new AdView(context, as.a, "YOUR_AD_UNIT_ID");
		ai request = new ai();
		adView.a(listener);
		adView.a(request);
	    adLoaded = false;
	    topMargin = 0;
	    leftMargin = 0;
	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adParams.addRule(alignRule, RelativeLayout.TRUE);
	    parentLayout.addView(adView, adParams);
	}
	
	private static void setVisible(boolean view)
	{
		visible = view;
		
		Handler h = b_2.a.b();
    	if (h != null) h.post(new AdVisibilityTask());
	}
	
	public static void refreshAd()
	{
		if (adView != null)
		{
			adView.b();
			adView.a();
		}
	}
	
	public static void showAd()
	{
		if (smallScreen) setVisible(true);
	}
	
	public static void hideAd()
	{
		if (smallScreen) setVisible(false);
	}
	
	public final void requestLayoutUpdate()
	{
		if (adView != null)
		{
			Handler h = b_2.a.b();
			if (h != null) h.post(new AdLayoutTask(this));
		}
	}
	
	/**
	 * Only detaches the view and keeps adView, so a later requestLayoutUpdate can add it back.
	 */
	public final void removeAd()
	{
		if (adView != null)
		{
			parentLayout.removeView(adView);
		}
	}
}
