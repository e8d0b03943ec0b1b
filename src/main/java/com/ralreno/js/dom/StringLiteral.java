/*
 * Leaf node holding the text of a string literal. Unlike the other literals here, the text can be
 * changed after construction through setString.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * String literal.
 * <p>
 * 
 * 
 */
public class StringLiteral extends Expression
{
	private String str;

	/**
	 * Constructor for StringLiteral.
	 *
	 * @param str
	 * @param region
	 */
	public StringLiteral(String str, IRegion region)
	{
		super(region);
		this.str = str;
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
		return 46;
	}

	public String getString()
	{
		return str;
	}

	/**
	 * No check is made, so a null can be stored, and the debug text then shows null between the
	 * quotes.
	 */
	public void setString(String str)
	{
		this.str = str;
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		return new StringBuffer("[String '")
					.append(str).append("' ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The copy takes the text current at copy time, so later setString calls on either node do
		// not affect the other.
		return new StringLiteral(getString(), getRegion());
	}
}
