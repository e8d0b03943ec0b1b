/*
 * A break with no label or children; its copy keeps only the region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Break statement.
 * <p>
 * <b>break</b>
 * </p>
 *
 * 
 */
public class BreakStatement extends Statement
{
	public BreakStatement(IRegion region)
	{
		super(region);
	}

	protected void accept0(ASTVisitor visitor)
	{
		// There are no children to skip, so the result of visit is dropped and endVisit always
		// follows.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	public int getNodeType()
	{
		return 121;
	}

	public ASTNode copy(ICopyContext copyContext)
	{
		return new BreakStatement(getRegion());
	}
}
