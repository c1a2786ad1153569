/*
 * Tracks an integer in 0 to 1000000; out-of-range runs flag an error past ErrorCntTmp, and an
 * in-range reading is stored and resets both counters.
 */
package com.yh.model;

public class Devmilestone extends ADev<Integer> {

	@Override
	public void init() {
		Max = 1000000;//mileage
		Min = 0;
		this.val = 0;
	}

	@Override
	public void value(Integer val) {
		overErrorCnt = false;
		if(val > Max || val < Min) {
			errorCnt++;
			if(errorCnt > ErrorCntTmp) {
				ErrorCntTmp += ErrorCntStep;
				overErrorCnt = true;
			}
		}
		else {
			this.errorCnt = 0;
			this.ErrorCntTmp = MaxErrorCnt;
			this.val = val;
		}
	}

}
