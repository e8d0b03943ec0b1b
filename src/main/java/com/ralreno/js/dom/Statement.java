/*
 * Abstract base for statement nodes, adding only a default debug text.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Statement.
 *
 * 
 */
public abstract class Statement extends ASTNode
{
	public Statement(IRegion region)
	{
		super(region);
	}

	public String toString()
	{
		// Subclasses without their own toString print this generic form.
		return new StringBuffer("[Statement ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}
}
