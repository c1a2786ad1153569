/*
 * Tracks an integer in 0 to 500 and flags high when readings stay above a limit that starts at 160
 * and climbs after each alarm.
 */
package com.yh.model;

public class Devspeed extends ADev<Integer> {

	@Override
	public void init() {
		Max = 500;
		Min = 0;
		this.HighThreshold = 160;
		this.HighThresholdTmp = this.HighThreshold;
		this.HighThresholdStep = 10;
	}
	
	@Override
	public void value(Integer val) {
		overErrorCnt = false;
		if(val<Min || val > Max) {
			errorCnt++;
			if(errorCnt > ErrorCntTmp) {
				overErrorCnt = true;
				errorCnt = 0;
				highThresholdCnt = 0;
				ErrorCntTmp += ErrorCntStep;
			}
		}
		else {
			this.errorCnt = 0;
			
			overHighThresholdCnt = false;
			if( val > HighThresholdTmp) {
				this.highThresholdCnt++;
				// Uses HighThresholdCntTmp (12): the 13th reading above 160 in a row raises the
				// flag, moves the limit to 170 and restarts the count; any reading at or below the
				// limit restores 160.
				if(this.highThresholdCnt > this.HighThresholdCntTmp) {
					this.overHighThresholdCnt = true;
					int sp = HighThresholdTmp;
					sp += this.HighThresholdStep;
					this.HighThresholdTmp = sp;
					this.highThresholdCnt = 0;
				}
			}
			else {
				this.HighThresholdTmp = HighThreshold;
				this.highThresholdCnt = 0;
			}
			
			this.val = val;
		}
	}

}
