/*
 * A do-while loop with a body and a condition, both kept in parented fields. Only the body setter
 * is public.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class DoStatement extends Statement implements ILoop {

	private Statement body;

	private Expression condition;

	public DoStatement(Statement body, Expression condition, IRegion region) {
		super(region);
		// The body is set before the condition, and each setter throws if its child already has a
		// parent.
		setBody(body);
		setCondition(condition);
	}

	/**
	 * The body runs before the condition is tested, so it is visited first.
	 */
	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			getBody().accept(visitor);
			getCondition().accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 119;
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

		// The fields are compared by identity, body first. A node found in neither field falls
		// through to the NodeList lookup, which throws "Not a child !".
		if (getBody() == oldChild)
			setBody((Statement) newChild);
		else if (getCondition() == oldChild)
			setCondition((Expression) newChild);
		else
			super.replaceChildBy(newChild, oldChild);

	}

	private void setCondition(Expression newChild) {
		replaceChild(newChild, condition);
		condition = newChild;
	}
	/**
	 * Both children are deep-copied and the region is reused.
	 */
	public ASTNode copy(ICopyContext copyContext) {
		return new DoStatement(
				(Statement) copyContext.copy(getBody()),
				(Expression) copyContext.copy(getCondition()), getRegion());
	}
}
