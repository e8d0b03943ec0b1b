/*
 * Represents a try statement with a try block, a list of catch clauses and an optional finally
 * block. The two blocks are attached through setters that call replaceChild, while the catch
 * clauses live in a NodeList owned by this node. Visiting walks the try block, the catch list and
 * then the finally block when one exists.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class TryStatement extends Statement {

	private Block tryBlock;

	private NodeList catchClauses;

	private Block finallyBlock;

	public TryStatement(Block tryBlock, CatchClause[] catchNodes, Block finallyBlock, IRegion region) {
		super(region);

		setTryBlock(tryBlock);
		// Catch clauses skip the setters; the NodeList is created with this node as its owner.
		this.catchClauses = new NodeList(this, catchNodes);
		setFinallyBlock(finallyBlock);
	}

	public void setTryBlock(Block newChild) {
		// replaceChild receives the previous block before the field is overwritten, so the old
		// value is still available to it.
		replaceChild(newChild, tryBlock);
		tryBlock = newChild;
	}

	public void setFinallyBlock(Block newChild) {
		replaceChild(newChild, finallyBlock);
		finallyBlock = newChild;
	}

	protected void accept0(ASTVisitor visitor) {
		if (visitor.visit(this)) {
			tryBlock.accept(visitor);
			getCatchClauses().accept(visitor);
			// A null finally block means the statement has none.
			if (finallyBlock != null) finallyBlock.accept(visitor);
		}

		visitor.endVisit(this);
	}

	public int getNodeType() {
		return 75;
	}

	public Block getTryBlock() {
		return tryBlock;
	}

	public final NodeList getCatchClauses() {
		return catchClauses;
	}

	public final Block getFinally() {
		return finallyBlock;
	}

	public String listKeywordChars() {
		return "try";
	}
	/**
	 * The catch clauses have no case here, so replacing one falls through to the superclass.
	 */
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild) {

		if (oldChild == getTryBlock()) {
			setTryBlock((Block) newChild);
			return;
		}
		if (oldChild == getFinally()) {
			setFinallyBlock((Block) newChild);
			return;
		}
		super.replaceChildBy(newChild, oldChild);

	}
	/**
	 * The catch list is copied through the context and turned back into an array for the
	 * constructor; the region is reused unchanged.
	 */
	public ASTNode copy(ICopyContext copyContext) {
		List l = copyContext.copy(getCatchClauses());
		return new TryStatement(
				(Block) copyContext.copy(getTryBlock()),
				(CatchClause[]) l.toArray(new CatchClause[l.size()]),
				(Block) copyContext.copy(getFinally()),
				getRegion());
	}
}
