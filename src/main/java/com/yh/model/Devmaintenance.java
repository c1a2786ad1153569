/*
 * Tracks an integer in 0 to 1000000, flagging low on the 13th reading in a row under
 * LowThresholdTmp and then lowering that limit; a reading of 5000 or more restores it to 500.
 */
package com.yh.model;

public class Devmaintenance extends ADev<Integer> {

	@Override
	public void init() {
		Max = 1000000;// mileage max
		Min = 0;
		HighThreshold = 5000;// default value
		LowThreshold = 500;
		LowThresholdTmp = 500;
		LowThresholdStep = 100;
		ErrorCntStep = 720;
	}

	@Override
	public void value(Integer val) {
		overErrorCnt = false;
		overLowThresholdCnt = false;
		if(val < Min || val>Max) {
			errorCnt++;
			// Neither branch restores ErrorCntTmp, so with step 720 the next error needs the run
			// to pass 732.
			if(errorCnt > ErrorCntTmp) {
				ErrorCntTmp += ErrorCntStep;
				overErrorCnt = true;
			}
		}
		else {
			this.errorCnt = 0;
			if(val < LowThresholdTmp) {
				this.lowThresholdCnt++;
				if(this.lowThresholdCnt > this.LowThresholdCntTmp) {
					this.overLowThresholdCnt = true;
					this.lowThresholdCnt = 0;
					// New threshold is old minus the smaller of the step and the reading. For
					// example, 500 - min(100, 450) = 400.
					double Mile = (double)LowThresholdTmp-Math.min((int)LowThresholdStep, val);
					this.LowThresholdTmp = (int)Mile;
				}
			}
			else {
				this.lowThresholdCnt = 0;
			}
			if(val>=HighThreshold){
				this.LowThresholdTmp = LowThreshold;
			}
			
			this.val = val;
		}
	}

}
