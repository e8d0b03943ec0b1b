/*
 * Wraps one expression in parentheses. The operand is held by UnaryExpression, and this class only
 * adds the visit order, type code and deep copy.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Parenthesized expression. (expr)
 *
 * 
 */
public class ParenthesizedExpression extends UnaryExpression
{
	/**
	 * Constructor for ParenthesizedExpression.
	 *
	 * @param expression
	 * @param region
	 */
	public ParenthesizedExpression(Expression expression, IRegion region)
	{
		super(expression, region);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		if (visitor.visit(this))
		{
			getExpression().accept(visitor);
		}
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 94;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The operand is copied through the context and cast back to Expression, while the region
		// object is reused unchanged.
		return new ParenthesizedExpression((Expression)copyContext.copy(getExpression()), getRegion());
 	}
}
