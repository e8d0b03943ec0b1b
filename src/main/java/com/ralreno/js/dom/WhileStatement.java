/*
 * A while loop with a condition and a body, each attached through a setter that calls
 * replaceChild. Visiting walks the condition when present and then the body. replaceChildBy routes
 * a replacement to the matching setter by identity, falling back to the superclass otherwise.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class WhileStatement extends Statement implements ILoop {

	private Expression condition;

	private Statement body;

	/**
	 * The children are attached through the setters, so replaceChild links them to this parent.
	 */
	public WhileStatement(Expression condition, Statement body, IRegion region) {
		super(region);
		setCondition(condition);
		setBody(body);
	}

	public String listKeywordChars() {
		return "while";
	}

	protected void accept0(ASTVisitor visitor) {
		boolean visitChildren = visitor.visit(this);
		if (visitChildren) {
			// The condition is checked for null, but the body is not, so a null body fails here.
			if (getCondition() != null)
				getCondition().accept(visitor);

			getBody().accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 118;
	}

	public Expression getCondition() {
		return condition;
	}

	public Statement getBody() {
		return body;
	}

	public void setBody(Statement newChild) {
		replaceChild(newChild, this.body);
		this.body = newChild;
	}

	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {

		// Children are matched by reference, so only the exact stored instance is replaced.
		if (getCondition() == oldChild)
			setCondition((Expression) newChild);
		else if (getBody() == oldChild)
			setBody((Statement) newChild);
		else
			super.replaceChildBy(newChild, oldChild);

	}

	/**
	 * Private, so the condition changes only through the constructor or replaceChildBy, while
	 * setBody is public.
	 */
	private void setCondition(Expression newChild) {
		replaceChild(newChild, condition);
		condition = newChild;

	}
	/**
	 * Both children are copied through the context and the region is reused.
	 */
	public ASTNode copy(ICopyContext copyContext) {
		return new WhileStatement(
				(Expression) copyContext.copy(getCondition()),
				(Statement) copyContext.copy(getBody()), getRegion());
	}
}
