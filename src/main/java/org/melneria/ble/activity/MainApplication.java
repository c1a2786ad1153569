package org.melneria.ble.activity;

import android.app.Application;

import com.lanmerel.sck.ble.SckBluetooth;

public class MainApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// init must run before any SckBluetooth.getInstance() call, and both activities depend on this.
		SckBluetooth.init(this);
	}

	@Override
	public void onTerminate() {
		SckBluetooth.getInstance().terminate(this);
		super.onTerminate();
	}
}
