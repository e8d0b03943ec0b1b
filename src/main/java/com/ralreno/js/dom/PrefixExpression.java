/*
 * Unary node for prefix operators, limited to the nine operations registered in a static set. The
 * operand may be null, which visiting and the void keyword case both handle.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;
import com.ralreno.js.Operation;

import java.util.HashSet;
import java.util.Set;

/**
 * Prefix expression. (++expr)
 *
 * 
 */
public final class PrefixExpression
			extends UnaryExpression
			implements IOperation
{
	private final static Set ACCEPTED_OPERATION =
		new HashSet(8);

	static
	{
		ACCEPTED_OPERATION.add(Operation.NOT);
		ACCEPTED_OPERATION.add(Operation.BITNOT);
		ACCEPTED_OPERATION.add(Operation.POSITIVE);
		ACCEPTED_OPERATION.add(Operation.NEGATIVE);
		ACCEPTED_OPERATION.add(Operation.INCREMENT);
		ACCEPTED_OPERATION.add(Operation.DECREMENT);
		ACCEPTED_OPERATION.add(Operation.TYPEOF);
		ACCEPTED_OPERATION.add(Operation.VOID);
		ACCEPTED_OPERATION.add(Operation.DELETE);
	}

	private final Operation operation;

	/**
	 * Constructor for PrefixExpression.
	 *
	 * @param operation
	 * @param expression
	 * @param region
	 */
	public PrefixExpression(
			Operation operation,
			Expression expression,
			IRegion region)
	{
		super(expression, region);
		this.operation = operation;
		// Validation follows super(...) as Java requires. A null or unlisted operation is not in
		// the set and raises IllegalArgumentException with the operation in its message.
		if (!ACCEPTED_OPERATION.contains(operation))
			throw new IllegalArgumentException(
				new StringBuffer("Operation '")
					.append(operation)
					.append("' is not supported !")
					.toString());
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#accept0(com.ralreno.js.dom.ASTVisitor)
	 */
	protected void accept0(ASTVisitor visitor)
	{
		// The null check lets a prefix node without an operand be visited, and endVisit still
		// runs.
		if (visitor.visit(this) && 
			getExpression() != null)
		{
			getExpression().accept(visitor);
		}
		visitor.endVisit(this);
	}

	public int getNodeType()
	{
		return 105;
	}

	public final Operation getOperation()
	{
		return operation;
	}

	public String listKeywordChars()
	{
		// Keyword operators return their word; for example TYPEOF gives typeof. A VOID node
		// without an operand gives null, and symbolic operators defer to the superclass.
		if (getOperation() == Operation.TYPEOF)
			return "typeof";
		else if (getOperation() == Operation.VOID)
		{
			if (getExpression() == null)
				return null;
			return "void";
		}
		else if (getOperation() == Operation.DELETE)
			return "delete";

		return super.listKeywordChars();
	}

	/** 
	 * @see com.ralreno.js.dom.ASTNode#copy(com.ralreno.js.dom.ICopyContext)
	 */
	public ASTNode copy(ICopyContext copyContext)
	{
		return new PrefixExpression(
						getOperation(), 
						(Expression)copyContext.copy(getExpression()),
						getRegion() );
	}
}
