package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Defined name: a var, a function name or a catch variable.
 *
 * 
 */
public class DefName extends Name
{
	/**
	 * Constructor for DefName.
	 *
	 * @param name
	 * @param region
	 */
	public DefName(String name, IRegion region)
	{
		super(name, region);
	}

	protected void accept0(ASTVisitor visitor)
	{
		visitor.visit(this);
		visitor.endVisit(this);
	}

	public String toString()
	{
		// Prints "[DefName name source:line]", for example "[DefName sum total.js:2]".
		return new StringBuffer("[DefName ")
					.append(getName()).append(" ")
					.append(getSourceName()).append(":")
					.append(getLine()).append("]")
					.toString();
	}

	public ASTNode copy(ICopyContext copyContext)
	{
		// The name and region are shared with the original; the copy starts with no parent.
		return new DefName(getName(), getRegion());
	}
}
