/*
 * Unary node for postfix operators. The constructor accepts only increment and decrement, checked
 * against a shared static set, and copying repeats that check by calling the same constructor.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;
import com.ralreno.js.Operation;

import java.util.HashSet;
import java.util.Set;

/**
 * Postfix expression. (expr++)
 *
 * 
 */
public final class PostfixExpression
		extends UnaryExpression
		implements IOperation
{
	private final static Set ACCEPTED_OPERATION =
		new HashSet(8);

	static
	{
		ACCEPTED_OPERATION.add(Operation.INCREMENT);
		ACCEPTED_OPERATION.add(Operation.DECREMENT);
	}

	private final Operation operation;

	/**
	 * Constructor for PostfixExpression.
	 *
	 * @param operation
	 * @param expression
	 * @param region
	 */
	public PostfixExpression(
			Operation operation,
			Expression expression,
			IRegion region)
	{
		super(expression, region);
		this.operation = operation;
		// The check runs after super(...) because Java requires that call first. For example
		// DECREMENT passes, while NOT throws IllegalArgumentException naming the operation.
		if (!ACCEPTED_OPERATION.contains(operation))
			throw new IllegalArgumentException(
						new StringBuffer("Operation '")
								.append(operation)
								.append("' is not supported !")
								.toString() );
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		if(visitor.visit(this))
		{
			getExpression().accept(visitor);
		}
		visitor.endVisit(this);
	}

	public int getNodeType()
	{
		// PrefixExpression returns the same code and also accepts INCREMENT and DECREMENT, so only
		// the class tells the two apart.
		return 105;
	}

	public final Operation getOperation()
	{
		return operation;
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new PostfixExpression(
						getOperation(), 
						(Expression)copyContext.copy(getExpression()),
						getRegion() );
	}
}
