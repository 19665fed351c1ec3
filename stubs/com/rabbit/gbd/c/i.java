// Stand-in for the engine: the application listener.
package com.rabbit.gbd.c;

public interface i
{
	/** One frame. */
	void a();

	/** Pause. */
	void b();

	/** Resume. */
	void c();

	/** Destroy. */
	void d();
}
