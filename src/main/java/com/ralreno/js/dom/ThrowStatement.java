/*
 * Statement node with one expression child. Its private setter, called only from the constructor,
 * runs replaceChild before storing the field.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Throw statement.
 * <p>
 * <b>throw</b> <i>expression</i>
 * </p>
 *
 * 
 */
public class ThrowStatement extends Statement
{
	private Expression expression;

	public ThrowStatement(Expression expression, IRegion region)
	{
		super(region);
		setExpression(expression);
	}

	public Expression getExpression()
	{
		return expression;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		if (visitor.visit(this))
		{
			// The expression is visited without a null check, so this path expects one to be
			// present.
			getExpression().accept(visitor);
		}
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 62;
	}

	public String listKeywordChars()
	{
		return "throw";
	}

	/**
	 * {@link com.ralreno.js.dom.ASTNode#setParent(ASTNode)}
	 */
	private void setExpression(Expression newChild)
	{
		replaceChild(newChild, this.expression);
		this.expression = newChild;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The copied expression goes back through the constructor, so it is attached through
		// setExpression again.
		return new ThrowStatement(
						(Expression)copyContext.copy(getExpression()), 
						getRegion());
	}
}
