// Stand-in for the more-games service: a screen with one line of text that back closes.
package com.MoreGames.API;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGames extends Activity
{
	/** Nothing to set up without the service. */
	public static void init(Activity activity)
	{
	}

	/** Nothing to hide without the service. */
	public static void hide()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games");
		setContentView(text);
	}
}
