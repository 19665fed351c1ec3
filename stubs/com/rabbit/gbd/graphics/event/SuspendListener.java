// Stand-in for the engine: told when a transition starts and ends.
package com.rabbit.gbd.graphics.event;

public interface SuspendListener
{
	void onSuspend();

	void onResume();
}
