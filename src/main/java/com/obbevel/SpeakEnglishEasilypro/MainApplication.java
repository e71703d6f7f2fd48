/*
 * Application subclass whose onCreate only runs the base Application setup.
 */
package com.obbevel.SpeakEnglishEasilypro;

import android.app.Application;

public class MainApplication extends Application {

	    @Override
	    public void onCreate() {
	        super.onCreate();
	    
	    }
}
