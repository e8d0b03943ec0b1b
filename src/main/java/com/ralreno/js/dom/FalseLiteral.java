/*
 * A false literal: a leaf node that gives its keyword text and a debug string with its position.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * False literal.
 * <p>
 * 
 * 
 */
public class FalseLiteral extends Expression
{
	/**
	 * Constructor for FalseLiteral.
	 *
	 * @param region
	 */
	public FalseLiteral(IRegion region)
	{
		super(region);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		// The type code for this literal.
		return 51;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#listKeywordChars()
	 */
	public String listKeywordChars()
	{
		// Overrides the null default of ASTNode, so callers asking for keyword text get "false".
		return "false";
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		// Unlike DefName.toString, the debug text has no name part, only the source name and line.
		return new StringBuffer("[False ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/**
	 * {@link com.ralreno.js.dom.ASTNode#copy(ICopyContext)}
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new FalseLiteral(getRegion());
	}
}
