/*
 * One binding inside a var declaration, built as an Assignment with null as its first argument, a
 * DefName on the left and an optional initializer on the right.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class Value extends Assignment {

	public Value(DefName name, Expression value, IRegion region) {
		super(null, name, value, region);
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			getLeft().accept(visitor);
			// The right side is null when the binding has no initializer, so it is visited only
			// when present.
			if(getRight()!=null) getRight().accept(visitor);
		}

		visitor.endVisit(this);
	}

	public DefName getName() {
		// The cast holds as long as the left child is still the DefName passed to the constructor.
		return (DefName)getLeft();
	}

	public Expression getValue() {
		return getRight();
	}

	public String toString() {
		// A null name is printed as the text "null" instead of failing.
		return "[Value "+getSourceName()+":"+getLine()+" name='"+(getName()!=null?getName().getName():"null")+"']";
	}

	public ASTNode copy(ICopyContext copyContext) {
		return new Value((DefName)copyContext.copy(getLeft()),
				(Expression)copyContext.copy(getRight()), 
				getRegion());
	}
}
