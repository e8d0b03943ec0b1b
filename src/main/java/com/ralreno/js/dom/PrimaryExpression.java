/*
 * Abstract base for primary expressions that only forwards the region upward.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Primary expression.
 *
 */
public abstract class PrimaryExpression extends Expression
{
	public PrimaryExpression(IRegion region)
	{
		super(region);
	}
}
