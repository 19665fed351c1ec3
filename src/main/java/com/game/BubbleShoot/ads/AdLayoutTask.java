/*
 * Applies the banner's align rule and margins to the shared ad view, and adds the view back to the
 * parent if removeAd has detached it.
 */
package com.game.BubbleShoot.ads;

import android.widget.RelativeLayout;

final class AdLayoutTask implements Runnable {
	private AdBanner adBanner;
	
	AdLayoutTask(AdBanner ad)
	{
		adBanner = ad;
	}
	
	@Override
	public final void run()
	{
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    l.addRule(adBanner.alignRule, RelativeLayout.TRUE);
	    l.leftMargin = adBanner.leftMargin;
	    l.topMargin = adBanner.topMargin;
	    
	    try
		{
	    	if (adBanner.parentLayout.indexOfChild(AdBanner.adView) == -1)
	    	{
	    		adBanner.parentLayout.addView(AdBanner.adView, l);
	    	}
	    	else
	    	{
	    		AdBanner.adView.setLayoutParams(l);
	    	}
		}
		catch (IllegalStateException ex)
		{
			// addView throws IllegalStateException when the view already has another parent; the
			// exception is printed and the layout is left as it was.
			ex.printStackTrace();
		}
	}
}
