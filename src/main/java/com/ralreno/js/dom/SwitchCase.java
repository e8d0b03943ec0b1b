/*
 * Node for one case clause: an optional test expression plus a NodeList of body statements owned
 * by this node. Visiting walks the expression and then each statement in order, and copying
 * rebuilds both through the copy context.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

/**
 * Switch case statement.
 * <p>
 * <b>case</b> <i>expression</i> : <i>body</i>
 * </p>
 *
 * 
 */
public class SwitchCase extends Statement
{
	private Expression expression;
	private NodeList body;

	/**
	 * Constructor for SwitchCase.
	 *
	 * @param expression
	 * @param body
	 * @param region
	 */
	public SwitchCase(Expression expression, Statement[] body, IRegion region)
	{
		super(region);
		// The expression is attached before the body list exists. A null expression is allowed and
		// is skipped by accept0, and null body entries are dropped by NodeList.
		setExpression(expression);
		this.body = new NodeList(this, body);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		boolean visitChildren = visitor.visit(this);
		if (visitChildren)
		{
			if (expression != null)
				expression.accept(visitor);
			getBody().accept(visitor);
		}
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 116;
	}

	public final NodeList getBody()
	{
		return body;
	}

	public final Expression getExpression()
	{
		return expression;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#setParent(ASTNode)
	 */
	public void setExpression(Expression newChild)
	{
		replaceChild(newChild, this.expression);
		this.expression = newChild;
	}

	public String listKeywordChars()
	{
		return "case";
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#replaceChildBy(com.ralreno.js.dom.ASTNode, com.ralreno.js.dom.ASTNode)
	 */
	protected void replaceChildBy(
			ASTNode newChild, 
			ASTNode oldChild)
	{
		// Only the expression is handled here. Any other oldChild, including body statements, is
		// passed to the superclass.
		if (oldChild == getExpression())
			setExpression((Expression)newChild);
		else super.replaceChildBy(newChild, oldChild);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The body is copied through the context before the expression is, and both go back
		// through the constructor so they are attached to the new node.
		List l = copyContext.copy(getBody());
		return new SwitchCase(
						(Expression)copyContext.copy(getExpression()), 
						(Statement[])l.toArray(new Statement[l.size()]), 
						getRegion());
	}
}
