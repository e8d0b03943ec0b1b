/*
 * Immutable leaf node that stores a numeric literal as a double together with its region. Copies
 * and debug text are built from that value.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Number literal.
 * <p>
 * 
 * 
 */
public final class NumberLiteral extends Expression
{
	private final double number;

	/**
	 * Constructor for NumberLiteral.
	 *
	 * @param number
	 * @param region
	 */
	public NumberLiteral(double number, IRegion region)
	{
		super(region);
		this.number = number;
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
		return 45;
	}

	public double getNumber()
	{
		return number;
	}

	/*=============debug==================*/
	/**
	 * @see com.ralreno.js.dom.ASTNode#toString()
	 */
	public String toString()
	{
		// StringBuffer.append(double) formats through Double.toString, so a literal 1 prints as
		// '1.0' and 1e21 prints in exponent form as '1.0E21'.
		return new StringBuffer("[Number '")
					.append(number).append("' ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	/**
	 * {@link com.ralreno.js.dom.ASTNode#copy(ICopyContext)}
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new NumberLiteral(getNumber(), getRegion());
	}
}
