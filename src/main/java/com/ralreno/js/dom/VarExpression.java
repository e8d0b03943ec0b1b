/*
 * A var declaration whose bindings are Value nodes kept in a NodeList owned by this node. The
 * visitor reaches the list only when visit returns true; copying rebuilds the Value array from the
 * copied list.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class VarExpression extends Expression {

	private NodeList values;

	public VarExpression(Value[] valueNodes, IRegion region) {
		super(region);

		this.values = new NodeList(this, valueNodes);
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			getValues().accept(visitor);
		}

		visitor.endVisit(this);
	}

	/**
	 * The number of the var keyword; each Value in it answers Assignment's number.
	 */
	public int getNodeType() {
		return 123;
	}

	public NodeList getValues() {
		return values;
	}


	public String listKeywordChars() {
		return "var";
	}
	public ASTNode copy(ICopyContext copyContext) {
		// Every element of the copied list must be a Value, or toArray throws ArrayStoreException.
		List l = copyContext.copy(getValues());
		return new VarExpression(
				(Value[]) l.toArray(new Value[l.size()]),
				getRegion());
	}
}
