package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Base of every node: its region, its parent and, for a child held in a NodeList, that list.
 */
public abstract class ASTNode
{
	private final IRegion region;
	private ASTNode parent;
	/**
	 * Non-null only while this node sits in a NodeList; getPreviousSibling and replaceChildBy
	 * depend on it.
	 */
	private NodeList list;

	public ASTNode(IRegion region)
	{
		this.region = region;
	}

	public IRegion getRegion()
	{
		return region;
	}

	public String getSourceName()
	{
		return region.getSourceName();
	}

	public int getLine()
	{
		return region.getLine();
	}

	public ASTNode getParent()
	{
		return parent;
	}

	/**
	 * Sets the parent of a child held in a field; the node is then in no list.
	 */
	void setParent(ASTNode parent)
	{
		setParent(parent, null);
	}

	/**
	 * Sets both links at once, so a node moved out of a list keeps no old list.
	 */
	void setParent(ASTNode parent, NodeList list)
	{
		this.parent = parent;
		this.list = list;
	}

	/**
	 * @return the previous node of the NodeList holding this node, or null
	 */
	public ASTNode getPreviousSibling()
	{
		if (list == null)
			return null;
		return list.getPreviousSibling(this);
	}

	/**
	 * A child must exist and must not belong to another node yet.
	 */
	void checkNewChild(ASTNode newChild)
	{
		if (newChild == null)
			throw new IllegalArgumentException("Child is null !");
		// A node can hang under one parent only; it must be detached before it is attached
		// elsewhere.
		if (newChild.getParent() != null)
			throw new IllegalArgumentException("Child already has a parent !");
	}

	/**
	 * Detaches the old child and attaches the new one; either may be null.
	 */
	protected void replaceChild(ASTNode newChild, ASTNode oldChild)
	{
		// Checked first, so a refused child leaves the old one in place.
		if (newChild != null && newChild != oldChild)
			checkNewChild(newChild);
		// When newChild is oldChild the check was skipped and the node is attached again, so
		// setting the same child twice is allowed.
		if (oldChild != null)
			oldChild.setParent(null);
		if (newChild != null)
			newChild.setParent(this);
	}

	/**
	 * Replaces a child held in one of this node's NodeLists; subclasses handle their fields first.
	 */
	protected void replaceChildBy(ASTNode newChild, ASTNode oldChild)
	{
		// Only children held in a list get here; subclasses match their field children before they
		// call this.
		if (oldChild == null || oldChild.parent != this || oldChild.list == null
			|| !oldChild.list.replaceBy(newChild, oldChild))
			throw new IllegalArgumentException("Not a child !");
	}

	/**
	 * Replaces this node in its parent by newNode, or removes it when newNode is null.
	 */
	public void replaceBy(ASTNode newNode)
	{
		// A root node has no parent, so this throws NullPointerException on it.
		parent.replaceChildBy(newNode, this);
	}

	public void accept(ASTVisitor visitor)
	{
		// When preVisit returns false, accept0 does not run, so neither visit nor endVisit is
		// called for this node.
		if (visitor.preVisit(this))
			accept0(visitor);
	}

	protected abstract void accept0(ASTVisitor visitor);

	public abstract int getNodeType();

	public abstract ASTNode copy(ICopyContext copyContext);

	/**
	 * @return the keyword text of this node, or null
	 */
	public String listKeywordChars()
	{
		return null;
	}
}
