/*
 * Leaf node for the keyword this, carrying only its region. It reports its keyword text and copies
 * itself by reusing that region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * This literal.
 * <p>
 * 
 * 
 */
public class ThisLiteral extends PrimaryExpression
{
	/**
	 * Constructor for ThisLiteral.
	 *
	 * @param region
	 */
	public ThisLiteral(IRegion region)
	{
		super(region);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// There are no children, so the visit result is not used and endVisit always runs.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 50;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#listKeywordChars()
	 */
	public String listKeywordChars()
	{
		return "this";
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		return new StringBuffer("[This ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// Copying needs nothing from the context, since the node has no children or value.
		return new ThisLiteral(getRegion());
	}
}
