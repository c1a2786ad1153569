/*
 * A checked exception type whose only state is its message.
 */
package com.yh.define;

public class YHException extends Exception
{
	private static final long	serialVersionUID	= 1L;
	
	public YHException(String message)
	{
		super(message);
	}
}
