/*
 * Base for expressions that hold a single operand, stored as the only child and attached through
 * replaceChild.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public abstract class UnaryExpression extends Expression {

	private Expression expression;

	public UnaryExpression(Expression expression, IRegion region) {
		super(region);

		setExpression(expression);
	}

	public final Expression getExpression() {
		return expression;
	}
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {

		if(getExpression() == oldChild) setExpression(((Expression)newChild));
		else super.replaceChildBy(newChild, oldChild);

	}
	/**
	 * The setter is private, so the operand changes only through the constructor or
	 * replaceChildBy.
	 */
	private void setExpression(Expression newChild) {
		replaceChild(newChild, this.expression);
		this.expression = newChild;
	}

}
