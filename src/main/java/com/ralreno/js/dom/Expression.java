package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Expression. It may stand where a statement is expected.
 *
 * 
 */
public abstract class Expression extends Statement
{
	/**
	 * Extends Statement, so an expression such as x++ or a call can stand directly in a Block.
	 */
	public Expression(IRegion region)
	{
		super(region);
	}
}
