/*
 * A statement list whose NodeList gives each member a parent, and visits go through that list. A
 * copy is rebuilt from the copied statements and reuses the region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class Block extends Statement {

	private NodeList statements;

	public Block(Statement[] statementNodes, IRegion region) {
		super(region);

		// The NodeList takes this block as the owner of each statement.
		this.statements = new NodeList(this, statementNodes);
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			getStatements().accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 133;
	}

	public NodeList getStatements() {
		return statements;
	}

	public ASTNode copy(ICopyContext copyContext) {
		// The context copies the whole list, and the array passed to the new Block is sized to
		// match.
		List l = copyContext.copy(getStatements());
		return new Block(
				(Statement[]) l.toArray(new Statement[l.size()]),
				getRegion());
	}
}
