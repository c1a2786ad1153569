package org.melneria.ble.activity;

import android.app.Application;

import com.lanmerel.sck.ble.SckBluetooth;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// init must run before any SckBluetooth.crap() call, and both activities depend on this.
		SckBluetooth.init(this);
	}

	@Override
	public void onTerminate() {
		SckBluetooth.crap().terminate(this);
		super.onTerminate();
	}
}
