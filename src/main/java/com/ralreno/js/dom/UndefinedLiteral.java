/*
 * Leaf node for the undefined literal; it has no children and only reports itself to a visitor.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class UndefinedLiteral extends Expression {

	public UndefinedLiteral(IRegion node) {
		super(node);
	}

	protected void accept0(ASTVisitor visitor) {
		// The result of visit is ignored because there are no children to descend into.
		visitor.visit(this);
		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 74;
	}

	public String listKeywordChars() {
		return "undefined";
	}

	public String toString() {
		return "[Undefined "+getSourceName()+":"+getLine()+"]";
	}
	public ASTNode copy(ICopyContext copyContext) {
		// A copy is a fresh node that reuses the same region.
		return new UndefinedLiteral(getRegion());
	}
}
