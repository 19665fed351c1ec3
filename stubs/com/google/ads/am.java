// Stand-in for the ad service: the ad listener (no callbacks are made).
package com.google.ads;

public interface am
{
}
