/*
 * Keeps the latest window status byte, starting at 0, with changed recomputed on each value(Byte).
 */
package com.yh.model;

public class Devwindow extends ADev<Byte> {

	@Override
	public void value(Byte val) {
		if(val != this.val) {
			this.changed = true;
		}
		else {
			changed = false;
		}
		this.val = val;
	}

	@Override
	public void init() {
		this.changed = false;
		this.val = (byte)0;
	}
}
