package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

/**
 * Switch default statement.
 * <p>
 * <b>default</b> : <i>body</i>
 * </p> 
 *
 * 
 */
public class SwitchDefault extends SwitchCase
{
	/**
	 * Constructor for SwitchDefault.
	 *
	 * @param body
	 * @param region
	 */
	public SwitchDefault(Statement[] body, IRegion region)
	{
		// A default clause has no test expression.
		super(null, body, region);
	}

	/** 
	 * @see com.ralreno.js.dom.SwitchCase#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// Skips the test expression and visits only the body.
		boolean visitChildren = visitor.visit(this);
		if (visitChildren)
		{
			getBody().accept(visitor);
		}
		visitor.endVisit(this);
	}

	/** 
	 * @see com.ralreno.js.dom.SwitchCase#getNodeType()
	 */
	public int getNodeType()
	{
		return 117;
	}

	/** 
	 * @see Statement#listKeywordChars()
	 */
	public String listKeywordChars()
	{
		return "default";
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		// Only the body is copied. The constructor supplies the null expression.
		List l = copyContext.copy(getBody());
		return new SwitchDefault(
						(Statement[])l.toArray(new Statement[l.size()]), 
						getRegion());
	}
}
