/*
 * Prints every YHResult constant's numeric code, description and name, one per line, when run as a
 * standalone program.
 */
package com.yh.define;

public class NoUse
{
	public static void main(String[] args)
	{
		NoUse.showYHResult();
	}
	
	public static void showYHResult()
	{
		YHResult rets[] = YHResult.values();
		for(YHResult ret : rets)
		{
			String val = String.format("%d    %s    %s",ret.val(),ret.desc(),ret.toString());
			System.out.println(val);
		}
	}
}
