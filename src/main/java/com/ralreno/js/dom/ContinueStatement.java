/*
 * A continue with no label or children; its copy keeps only the region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Continue statement.
 * <p>
 * <b>continue</b>
 * </p>
 *
 * 
 */
public class ContinueStatement extends Statement
{
	public ContinueStatement(IRegion region)
	{
		super(region);
	}

	protected void accept0(ASTVisitor visitor)
	{
		// The visit result is dropped because there is nothing under this node to skip.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	public int getNodeType()
	{
		return 122;
	}

	public ASTNode copy(ICopyContext copyContext)
	{
		return new ContinueStatement(getRegion());
	}
}
