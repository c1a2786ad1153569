/*
 * An IOException subtype with only the default constructor, so it carries no message.
 */
package com.lanmerel.scklib.encoder64;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
	private static final long serialVersionUID = 1L;
}
