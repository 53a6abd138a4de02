package com.bralenex.slovari.controllers.extensions.viewcontrollers;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity that runs only the base onCreate and sets no content view.
 */
public class Storyboard extends Activity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
}
