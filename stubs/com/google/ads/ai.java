// Stand-in for the ad service: an ad request.
package com.google.ads;

public final class ai
{
}
