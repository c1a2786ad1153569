/*
 * Holds the shared state of a reading tracker: a valid range (Max, Min), a high and a low limit
 * each with a working value (the Tmp fields) and a step, and int settings for run counts.
 * Subclasses supply init() for their defaults and value(T) for the update rule, which stores val,
 * moves the counters and sets the flags. A caller pushes each reading through value(T) and then
 * asks check(), error(), changed(), low() or high().
 */
package com.yh.model;

public abstract class ADev<T> implements IDev<T> {
	protected T Max;
	protected T Min;
	protected T HighThreshold;
	protected T HighThresholdTmp;
	protected T HighThresholdStep;
	protected T LowThreshold;
	protected T LowThresholdTmp;
	protected T LowThresholdStep;
	protected T val;
	/**
	 * Count settings default to 12. The numeric subclasses raise an alarm when a run count goes
	 * above the matching Tmp or Max setting, so the first alarm comes on the 13th reading in a
	 * row.
	 */
	protected int MaxErrorCnt = 12;
	/**
	 * Copied from MaxErrorCnt once, when the object is built; maxErrorCnt(int) does not update it,
	 * so a new maximum only matters where a subclass copies MaxErrorCnt back in.
	 */
	protected int ErrorCntTmp = MaxErrorCnt;
	protected int ErrorCntStep = 12;
	protected int MaxHighThresholdCnt = 12;
	protected int HighThresholdCntTmp = MaxHighThresholdCnt;
	protected int HighThresholdCntStep = 12;
	protected int MaxLowThresholdCnt = 12;
	protected int LowThresholdCntTmp = 12;
	protected int LowThresholdCntStep = 12;
	/**
	 * Flags and run counts written by the subclasses' value(T); each subclass decides which flags
	 * it clears at the start of a call.
	 */
	protected boolean changed;
	protected int errorCnt;
	protected boolean overErrorCnt;
	protected int highThresholdCnt;
	protected boolean overHighThresholdCnt;
	protected int lowThresholdCnt;
	protected boolean overLowThresholdCnt;
	
	protected ADev() {
		changed = false;
		errorCnt = 0;
		overErrorCnt = false;
		highThresholdCnt = 0;
		overHighThresholdCnt = false;
		lowThresholdCnt = 0;
		overLowThresholdCnt = false;
		// Runs after ADev's field initializers and the resets above, so init() defaults override
		// them; a subclass field initializer would run only after init() returns and could
		// overwrite them.
		init();
	}

	public abstract void init();
	
	@Override
	public void max(T val) {
		Max = val;
	}

	@Override
	public T max() {
		return Max;
	}

	@Override
	public void min(T val) {
		Min = val;
	}

	@Override
	public T min() {
		return Min;
	}

	@Override
	public void highThreshold(T val) {
		HighThreshold = val;
	}

	@Override
	public T highThreshold() {
		return HighThreshold;
	}

	@Override
	public void highThresholdTmp(T val) {
		HighThresholdTmp = val;
	}

	@Override
	public T highThresholdTmp() {
		return HighThresholdTmp;
	}
	

	@Override
	public void highThresholdStep(T val) {
		HighThresholdStep = val;
	}

	@Override
	public T highThresholdStep() {
		return HighThresholdStep;
	}

	@Override
	public void lowThreshold(T val) {
		LowThreshold = val;
	}

	@Override
	public T lowThreshold() {
		return LowThreshold;
	}


	@Override
	public void lowThresholdTmp(T val) {
		LowThresholdTmp = val;
	}

	@Override
	public T lowThresholdTmp() {
		return LowThresholdTmp;
	}
	
	@Override
	public void lowThresholdStep(T val) {
		LowThresholdStep = val;
		
	}

	@Override
	public T lowThresholdStep() {
		return LowThresholdStep;
	}
	
	@Override
	public void maxErrorCnt(int val) {
		MaxErrorCnt = val;
	}

	@Override
	public int maxErrorCnt() {
		return MaxErrorCnt;
	}

	@Override
	public void errorCntTmp(int val) {
		ErrorCntTmp = val;		
	}

	@Override
	public int errorCntTmp() {
		return ErrorCntTmp;
	}
	

	@Override
	public void errorCntStep(int val) {
		ErrorCntStep = val;
	}

	@Override
	public int errorCntStep() {
		return ErrorCntStep;
	}

	@Override
	public void maxHighThresholdCnt(int val) {
		MaxHighThresholdCnt = val;
	}

	@Override
	public int maxHighThresholdCnt() {
		return MaxHighThresholdCnt;
	}

	@Override
	public void highThresholdCntTmp(int val) {
		HighThresholdCntTmp = val;
	}

	@Override
	public int highThresholdCntTmp() {
		return HighThresholdCntTmp;
	}

	@Override
	public void highThresholdCntStep(int val) {
		HighThresholdCntStep = val;
		
	}

	@Override
	public int highThresholdCntStep() {
		return HighThresholdCntStep;
	}
	
	@Override
	public void maxLowThresholdCnt(int val) {
		MaxLowThresholdCnt = val;
	}

	@Override
	public int maxLowThresholdCnt() {
		return MaxLowThresholdCnt;
	}

	@Override
	public void lowThresholdCntTmp(int val) {
		LowThresholdCntTmp = val;
	}

	@Override
	public int lowThresholdCntTmp() {
		return LowThresholdCntTmp;
	}

	@Override
	public void lowThresholdCntStep(int val) {
		LowThresholdCntStep = val;
	}

	@Override
	public int lowThresholdCntStep() {
		return LowThresholdCntStep;
	}
	
	/**
	 * Null until init() or value(T) stores a reading, since ADev never sets val.
	 */
	@Override
	public T value() {
		return val;
	}

	/**
	 * ORs the four flags as the last value(T) call left them.
	 */
	@Override
	public boolean check() {
		return changed || overErrorCnt || overHighThresholdCnt || overLowThresholdCnt;
	}

	@Override
	public boolean error() {
		return overErrorCnt;
	}

	@Override
	public boolean changed() {
		return changed;
	}
	
	@Override
	public boolean low() {
		return overLowThresholdCnt;
	}

	@Override
	public boolean high() {
		return overHighThresholdCnt;
	}

}
