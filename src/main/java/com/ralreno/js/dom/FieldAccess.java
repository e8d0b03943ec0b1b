/*
 * Represents a property access made of an object expression and a property name. Each setter
 * passes the new and old child to replaceChild before storing the new one, and replaceChildBy
 * sends a child swap to the matching setter.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * An AST property expression.
 * 
 * <pre>
 * <code>
 * FieldAccess:
 *    Expression <b>.</b> <b>IdentifierName</b>
 * </code>
 * </pre>
 */
public class FieldAccess extends Expression {
	private Expression object;
	private RefName property;

	public FieldAccess(Expression object, RefName property, IRegion region) {
		super(region);
		// Both fields are still null here, so replaceChild receives null as the old child on
		// construction.
		setProperty(property);
		setObject(object);
	}

	@Override
	protected void accept0(ASTVisitor visitor) {
		// Children are walked only when visit returns true, but endVisit always runs.
		if (visitor.visit(this)) {
			getObject().accept(visitor);
			getProperty().accept(visitor);
		}
		visitor.endVisit(this);
	}

	public RefName getProperty() {
		return property;
	}

	@Override
	public int getNodeType() {
		return 108;
	}

	public Expression getObject() {
		return object;
	}

	@Override
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {
		// Children are matched by reference identity, object first; any other node falls through
		// to the superclass.
		if (getObject() == oldChild) {
			setObject((Expression) newChild);
		}
		else if (getProperty() == oldChild) {
			setProperty((RefName) newChild);
		}
		else {
			super.replaceChildBy(newChild, oldChild);
		}
	}

	public void setProperty(RefName newChild) {
		replaceChild(newChild, property);
		this.property = newChild;
	}

	public void setObject(Expression newChild) {
		replaceChild(newChild, object);
		this.object = newChild;
	}

	public ASTNode copy(ICopyContext copyContext) {
		// Children are copied through the context, while the region is reused rather than copied.
		return new FieldAccess((Expression) copyContext.copy(getObject()), (RefName) copyContext.copy(getProperty()), getRegion());
	}

}
