/*
 * Tracks an integer in 0 to 10000; a run of out-of-range readings flags an error once past
 * ErrorCntTmp, and an in-range reading resets the count and sets changed only when crossing zero.
 */
package com.yh.model;

public class Devenginespeed extends ADev<Integer> {

	@Override
	public void init() {
		Max = (Integer)10000;
		Min = (Integer)0;
		this.val = 0;
	}
	
	@Override
	public void value(Integer val) {
		overErrorCnt = false;
		if(val > Max || val<Min) {
			errorCnt++;
			if(errorCnt > ErrorCntTmp) {
				ErrorCntTmp += ErrorCntStep;
				overErrorCnt = true;
			}
		}
		else {
			ErrorCntTmp = (Integer)MaxErrorCnt;
			errorCnt = 0;
			if(this.val == 0 && val>0) {
				changed = true;
			}else if(this.val > 0 && val == 0) {
				changed = true;
			}else {
				changed = false;
			}
			this.val = val;
		}
	}

}
