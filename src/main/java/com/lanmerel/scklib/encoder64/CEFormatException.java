/*
 * An IOException subtype that carries a caller-supplied message.
 */
package com.lanmerel.scklib.encoder64;

import java.io.IOException;

public class CEFormatException extends IOException
{
	private static final long serialVersionUID = 1L;

	public CEFormatException(String s)
	{
		super(s);
	}
}
