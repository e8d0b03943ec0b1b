/*
 * Node for a switch: a discriminant expression and a NodeList of case clauses owned by this node.
 * The expression can change only through replaceChildBy, since its setter is private.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

/**
 * Switch statement.
 * <p>
 * <b>switch</b> <i>expression</i> {<i>cases</i>}
 * </p>
 *
 * 
 */
public class SwitchStatement extends Statement
{
	private Expression expression;
	private NodeList cases;

	/**
	 * Constructor for SwitchStatement.
	 *
	 * @param expression
	 * @param caseNodes
	 * @param region
	 */
	public SwitchStatement(
			Expression expression, 
			SwitchCase[] caseNodes, 
			IRegion region)
	{
		super(region);
		setExpression(expression);
		// Null entries in caseNodes are skipped by NodeList, so the case count can be smaller than
		// the array length.
		this.cases = new NodeList(this, caseNodes);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		if (visitor.visit(this))
		{
			// The discriminant is visited before any case, and the cases follow in list order.
			getExpression().accept(visitor);
			getCases().accept(visitor);
		}
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 115;
	}

	public Expression getExpression()
	{
		return expression;
	}

	private void setExpression(Expression newChild)
	{
		replaceChild(newChild, this.expression);
		this.expression = newChild;
	}

	public NodeList getCases()
	{
		return cases;
	}

	public String listKeywordChars()
	{
		return "switch";
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#replaceChildBy(com.ralreno.js.dom.ASTNode, com.ralreno.js.dom.ASTNode)
	 */
	protected void replaceChildBy(
			ASTNode newChild, 
			ASTNode oldChild)
	{
		if (getExpression() == oldChild)
			setExpression((Expression)newChild);
		else super.replaceChildBy(newChild, oldChild);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// The copied list is stored into a SwitchCase array, so an element that is not a
		// SwitchCase raises ArrayStoreException.
		List l = copyContext.copy(getCases());
		return new SwitchStatement(
						(Expression)copyContext.copy(getExpression()), 
						(SwitchCase[])l.toArray(new SwitchCase[l.size()]), 
						getRegion());
	}
}
