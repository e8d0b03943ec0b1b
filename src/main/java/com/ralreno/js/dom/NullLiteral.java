/*
 * Leaf node for the literal null. It holds no state beyond its region, so visiting, copying and
 * printing only involve the node itself.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Null literal.
 * <p>
 * 
 * 
 */
public final class NullLiteral extends Expression
{
	/**
	 * Constructor for NullLiteral.
	 *
	 * @param region
	 */
	public NullLiteral(IRegion region)
	{
		super(region);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// A leaf has no children, so the boolean from visit is not used and endVisit always
		// follows.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 49;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#listKeywordChars()
	 */
	public String listKeywordChars()
	{
		return "null";
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		return new StringBuffer("[NULL ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The copy shares the same region object and needs nothing from the copy context.
		return new NullLiteral(getRegion());
	}
}
