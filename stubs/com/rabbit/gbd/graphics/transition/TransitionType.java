// Stand-in for the engine: the screen fades.
package com.rabbit.gbd.graphics.transition;

public enum TransitionType
{
	FadeInFromBlack, FadeOutToBlack
}
