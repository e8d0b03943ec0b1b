/*
 * Leaf node for the literal true, holding only its region. It supplies its keyword text, a debug
 * form and a copy that shares that region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * True literal.
 * <p>
 * 
 * 
 */
public class TrueLiteral extends Expression
{
	/**
	 * Constructor for TrueLiteral.
	 *
	 * @param region
	 */
	public TrueLiteral(IRegion region)
	{
		super(region);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// As a leaf, the result of visit is ignored and endVisit always follows.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 52;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#listKeywordChars()
	 */
	public String listKeywordChars()
	{
		return "true";
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		// The form is [True followed by the source name, a colon and the line.
		return new StringBuffer("[True ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/**
	 * {@link com.ralreno.js.dom.ASTNode#copy(ICopyContext)}
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new TrueLiteral(getRegion());
	}
}
