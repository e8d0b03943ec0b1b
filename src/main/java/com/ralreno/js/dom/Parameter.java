/*
 * Leaf node holding a name and region through DefName. It adds only leaf visiting, debug text and
 * copying.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Parameter.
 * {@link com.ralreno.js.dom.DefName}
 * 
 *
 */
public class Parameter extends DefName
{
	/**
	 * Constructor for Parameter.
	 *
	 * @param parameterName
	 * @param region
	 */
	public Parameter(String parameterName, IRegion region)
	{
		super(parameterName, region);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return new StringBuffer("[Parameter ")
					.append(getName()).append(" ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	protected void accept0(ASTVisitor visitor)
	{
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The copy is rebuilt from the name string and the same region object, without using the
		// copy context.
		return new Parameter(getName(), getRegion());
	}
}
