/*
 * Tracks an integer in 0 to 50 with a high limit from 42 and a low limit from 4; long runs past
 * either limit raise high or low and move that limit outward by 2.
 */
package com.yh.model;

public class Devtemperature extends ADev<Integer> {

	@Override
	public void init() {
		this.Max = 50;
		this.Min = 0;
		this.HighThreshold = 42;// Threshold TP_INDOOR warning limit
		this.HighThresholdTmp = this.HighThreshold;
		this.HighThresholdStep = 2;
		
		this.LowThreshold = 4;
		this.LowThresholdTmp = this.LowThreshold;
		this.LowThresholdStep = 2;
	}
	
	@Override
	public void value(Integer tp) {
		overErrorCnt = false;
		if(tp < Min || tp>Max) {
			errorCnt++;
			if(errorCnt>ErrorCntTmp) {
				overErrorCnt = true;
				ErrorCntTmp+=ErrorCntStep;
				errorCnt = 0;
				highThresholdCnt = 0;
				lowThresholdCnt = 0;
			}
		}
		else {
			errorCnt = 0;
			ErrorCntTmp = MaxErrorCnt;
			overHighThresholdCnt = false;
			overLowThresholdCnt = false;
			if(tp > HighThresholdTmp) {
				lowThresholdCnt = 0;
				// While hot, the low limit is restored to LowThreshold.
				LowThresholdTmp = LowThreshold;
				highThresholdCnt++;
				// highThresholdCnt is not reset here, so once past 12 every further hot reading
				// moves the limit again: the 13th reading of 45 lifts 42 to 44, and a 14th lifts
				// it to 46.
				if(highThresholdCnt > MaxHighThresholdCnt) {
					int t = HighThresholdTmp+HighThresholdStep;
					HighThresholdTmp=t;
					overHighThresholdCnt = true;
				}
			}
			else if (tp<LowThresholdTmp) {
				highThresholdCnt = 0;
				HighThresholdTmp = HighThreshold;
				lowThresholdCnt++;
				if(lowThresholdCnt > MaxLowThresholdCnt) {
					LowThresholdTmp -= LowThresholdStep;
					overLowThresholdCnt = true;
				}
			}
			val = tp;
		}
	}
	

}
