/*
 * Tracks a voltage in 10.0 to 15.0, raising low after more than MaxLowThresholdCnt readings in a
 * row below LowThresholdTmp and then lowering that limit; a reading of 12.0 or more restores 11.5.
 * Out-of-range readings only feed the error count and are not stored.
 */
package com.yh.model;

public class Devvoltage extends ADev<Float> {

	@Override
	public void init() {
		this.Max = (float)15.0;
		this.Min = (float)10.0;
		this.HighThreshold = (float)12.0;
		this.HighThresholdTmp = this.HighThreshold;
		this.HighThresholdStep = (float)0.1;
		this.LowThreshold = (float)11.5;
		this.LowThresholdTmp = this.LowThreshold;
		this.LowThresholdStep = (float)0.1;
	}
	
	@Override
	public void value(Float vol) {
		overErrorCnt = false;
		if(vol< Min || vol>Max ) {
			this.errorCnt++;
			if(this.errorCnt > ErrorCntTmp) {
				overErrorCnt = true;
				lowThresholdCnt = 0;
				this.errorCnt = 0;
				ErrorCntTmp+=ErrorCntStep;
			}
		}
		else {
			this.errorCnt = 0;
			this.ErrorCntTmp = MaxErrorCnt;
			// Cleared only on in-range readings, so during an out-of-range reading low() still
			// reports the previous result.
			overLowThresholdCnt = false;
			if(vol < LowThresholdTmp) {
				
				this.lowThresholdCnt++;
				if(this.lowThresholdCnt > this.MaxLowThresholdCnt) {
					// Subtracts the smaller of 0.1 and the voltage rounded up to one decimal. For
					// example, 11.23 gives 11.3, and the limit goes from 11.5 to 11.4.
					double temp = LowThresholdTmp-Math.min(LowThresholdStep, Math.ceil(vol*10)/10);
					LowThresholdTmp = (float)temp;
					overLowThresholdCnt = true;
					this.lowThresholdCnt = 0;
				}
			}
			else {
				this.lowThresholdCnt = 0;
			}
			
			if(vol>=HighThreshold){
				this.LowThresholdTmp = LowThreshold;
			}
			this.val = vol;
		}
	}
	
	
}
