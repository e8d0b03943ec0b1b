/*
 * A with statement holding an object expression and a body, each attached through a public setter
 * that calls replaceChild. Visiting walks the object and then the body. replaceChildBy matches the
 * old child by reference and routes it to the right setter, falling back to the superclass.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class WithStatement extends Statement {

	private Expression object;

	private Statement body;

	/**
	 * The children are attached through the setters, which call replaceChild.
	 */
	public WithStatement(Expression object, Statement body, IRegion region) {
		super(region);
		setObject(object);
		setBody(body);

	}

	public Expression getObject() {
		return object;
	}

	public Statement getBody() {
		return body;
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			// Neither child is checked for null, so both must be set before visiting.
			getObject().accept(visitor);
			getBody().accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 124;
	}

	public String listKeywordChars() {
		return "with";
	}
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {

		// The object is checked first; on a match the method returns without testing the body.
		if (oldChild == getObject()) {
			setObject((Expression) newChild);
			return;
		}
		if (oldChild == getBody()) {
			setBody((Statement) newChild);
			return;
		}
		super.replaceChildBy(newChild, oldChild);

	}
	public void setBody(Statement newChild) {
		// The old body is handed to replaceChild before the field changes.
		replaceChild(newChild, body);
		body = newChild;
	}
	public void setObject(Expression newChild) {
		replaceChild(newChild, object);
		object = newChild;
	}
	/**
	 * Children are copied through the context and the region is shared with the original.
	 */
	public ASTNode copy(ICopyContext copyContext) {
		return new WithStatement(
				(Expression) copyContext.copy(getObject()),
				(Statement) copyContext.copy(getBody()),
				getRegion());
	}
}
