// Stand-in for the ad service: the banner size.
package com.google.ads;

public final class as
{
	public static final as a = new as();

	private as()
	{
	}
}
