package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Regexp expression node.
 *
 * 
 */
public class RegExpNode extends Expression
{
	private String expr;
	private String flags;

	/**
	 * Constructor for RegExpNode.
	 *
	 * @param expr
	 * @param region
	 */
	public RegExpNode(String expr, IRegion region)
	{
		// This form leaves flags null.
		this(expr, null, region);
	}

	/**
	 * Constructor for RegExpNode.
	 *
	 * @param expr
	 * @param flags
	 * @param region
	 */
	public RegExpNode(String expr, String flags, IRegion region)
	{
		super(region);
		// A null flags value stays null, so callers of getFlags must handle null.
		if (flags != null && flags.length() < 1)
			flags = "";
		this.expr = expr;
		this.flags = flags;
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		visitor.visit(this);
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#getNodeType()
	 */
	public int getNodeType()
	{
		return 56;
	}

	public String getExpression()
	{
		return expr;
	}

	public String getFlags()
	{
		return flags;
	}

	public ASTNode copy(ICopyContext copyContext)
	{
		// The copy keeps the pattern, flags and region.
		return new RegExpNode(getExpression(), getFlags(), getRegion());
	}
}
