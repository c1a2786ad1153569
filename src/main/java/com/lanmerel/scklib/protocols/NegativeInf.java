/*
 * Callback interface that supplies a map from 16-bit codes to strings on request.
 */
package com.lanmerel.scklib.protocols;

import java.util.Map;

public interface NegativeInf {
	
	public Map<Short, String> onRefreshNegativeMaps();
}
