/*
 * Leaf node holding a name string and region through Name. It adds leaf visiting, debug text and a
 * copy built from the name and the same region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Reference name.
 *
 * 
 */
public class RefName extends Name
{
	/**
	 * Constructor for RefName.
	 *
	 * @param name
	 * @param region
	 */
	public RefName(String name, IRegion region)
	{
		super(name, region);
	}

	/** 
	 * @see com.ralreno.js.dom.Name#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// No children exist, so the result of visit is ignored and endVisit always runs.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		return new StringBuffer("[RefName ")
					.append(getName()).append(" ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new RefName(getName(), getRegion());
	}
}
