/*
 * Node for an object literal whose property values live in a NodeList owned by this node.
 * Visiting, copying and child replacement all go through that list, and only Value nodes are
 * accepted as replacements.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

/**
 * Object literal.
 * <p>
 * 
 * 
 */
public class ObjectLiteral extends PrimaryExpression
{
	private final NodeList values;

	/**
	 * Constructor for ObjectLiteral.
	 *
	 * @param values
	 * @param region
	 */
	public ObjectLiteral(Value[] values, IRegion region)
	{
		super(region);
		// The NodeList constructor drops null entries and checks and re-parents each value against
		// this node, so list indexes can differ from array indexes when the array holds nulls.
		this.values = new NodeList(this, values);
	}

	/**
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		if (visitor.visit(this))
		{
			getValues().accept(visitor);
		}
		visitor.endVisit(this);
	}

	public NodeList getValues()
	{
		return values;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 135; 
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#replaceChildBy(com.ralreno.js.dom.ASTNode, com.ralreno.js.dom.ASTNode)
	 */
	protected void replaceChildBy(
			ASTNode newChild, 
			ASTNode oldChild)
	{
		// A null newChild passes this check and is handed on to the superclass.
		if(newChild != null && 
		   !(newChild instanceof Value) )
			throw new IllegalStateException("Invalid child");

		super.replaceChildBy(newChild, oldChild);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		List l = copyContext.copy(getValues());
		return new ObjectLiteral(
					(Value[])l.toArray(new Value[l.size()]), 
					getRegion());
	}
}
