package com.yh.model;

/**
 * Valid range is 0..200. The low threshold starts at 10 and is lowered after each low alarm.
 */
public class Devoil extends ADev<Float> {
	@Override
	public void init() {
		Max = (float)200.0;
		Min = (float)0.0;
		HighThreshold = (float) 30.0;// Threshold value
		HighThresholdTmp = (float) 30.0;
		HighThresholdStep = (float) 5.0;
		
		LowThreshold = (float) 10.0;
		LowThresholdTmp = (float) 10.0;
		LowThresholdStep = (float) 5.0;
		
		this.val = (float)0.0;
	}
	
	
	@Override
	public void value(Float val) {
		overErrorCnt = false;
		overHighThresholdCnt = false;
		overLowThresholdCnt = false;
		// All flags describe this reading only.
		changed = false;
		if(val > Max || val < Min) {
			errorCnt++;
			if(errorCnt > ErrorCntTmp) {
				ErrorCntTmp += ErrorCntStep;
				overErrorCnt = true;
				lowThresholdCnt = 0;
				errorCnt = 0;
			}
		}
		else {
			this.errorCnt = 0;
			if(val < LowThresholdTmp) {
				this.lowThresholdCnt++;
				if(this.lowThresholdCnt > this.MaxLowThresholdCnt) {
					this.overLowThresholdCnt = true;
					// Lowers the threshold by the smaller of the step and the reading rounded up to
					// one decimal. For example, 7.23 gives 7.3, and the threshold goes from 10 to
					// 5.
					double litre = Math.min(LowThresholdStep, Math.ceil(val*10)/10);
					this.LowThresholdTmp -= (float)litre;
					this.lowThresholdCnt = 0;
				}
			}
			else {
				this.lowThresholdCnt = 0;
			}
			
			// Refilling to 30 or more restores the low threshold to 10.
			if(val>=HighThreshold){
				this.LowThresholdTmp = LowThreshold;			
			}
			this.val = val;
		}
	}
	
}
