/*
 * Statement node with one optional expression child. The constructor, setter and child replacement
 * all route through setExpression, which calls replaceChild before storing the field.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Return statement.
 * <p>
 * <b>return</b> <i>expression</i>
 * </p>
 *
 * 
 */
public class ReturnStatement extends Statement
{
	private Expression expression;

	/**
	 * Constructor for ReturnStatement.
	 *
	 * @param expression
	 * @param region
	 */
	public ReturnStatement(Expression expression, IRegion region)
	{
		super(region);
		setExpression(expression);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// The expression is visited only when visit returns true and the expression is not null,
		// so a bare return still gets endVisit.
		if (visitor.visit(this))
			if (this.expression != null)
				this.expression.accept(visitor);
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 5;
	}

	public Expression getExpression()
	{
		return expression;
	}

	public String listKeywordChars()
	{
		return "return";
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#replaceChildBy(com.ralreno.js.dom.ASTNode, com.ralreno.js.dom.ASTNode)
	 */
	protected void replaceChildBy(
			ASTNode newChild, 
			ASTNode oldChild)
	{
		// Replacement matches by identity. A non-null newChild that is not an Expression fails
		// with ClassCastException, and any other oldChild goes to the superclass.
		if(getExpression() == oldChild)
			setExpression((Expression)newChild);
		else super.replaceChildBy(newChild, oldChild);
	}

	/**
	 * {@link com.ralreno.js.dom.ASTNode#setParent(ASTNode)}
	 */
	public void setExpression(Expression newChild)
	{
		// replaceChild runs first, so if it throws, the field keeps the old expression.
		replaceChild(newChild, this.expression);
		this.expression = newChild;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new ReturnStatement(
						(Expression)copyContext.copy(getExpression()), 
						getRegion());
	}
}
