/*
 * A catch clause holding a variable DefName and a Block, both kept in parented fields. It visits
 * the name before the block. Replacement matches either field before falling back to the list
 * lookup.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class CatchClause extends Statement {

	private DefName varName;

	private Block block;

	public CatchClause(DefName varName, Block block, IRegion region) {
		super(region);

		setVarName(varName);
		setBlock(block);
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			// The name is visited first, so a visitor sees the catch variable defined before any
			// statement in the block.
			varName.accept(visitor);
			block.accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 125;
	}

	public DefName getVarName() {
		return varName;
	}

	/**
	 * A null newChild clears the field through replaceChild, because null children are allowed
	 * there.
	 */
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {

		if (oldChild == varName) {
			setVarName((DefName) newChild);
			return;
		}
		if (oldChild == block) {
			setBlock((Block) newChild);
			return;
		}
		super.replaceChildBy(newChild, oldChild);

	}
	private void setVarName(DefName newChild) {
		replaceChild(newChild, varName);
		varName = newChild;
	}
	private void setBlock(Block newChild) {
		replaceChild(newChild, block);
		block = newChild;
	}
	/**
	 * Both children are deep-copied, and the region is shared with the copy.
	 */
	public ASTNode copy(ICopyContext copyContext) {
		return new CatchClause(
				(DefName) copyContext.copy(varName),
				(Block) copyContext.copy(block),
				getRegion());
	}
}
