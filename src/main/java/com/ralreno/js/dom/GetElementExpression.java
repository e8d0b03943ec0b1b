/*
 * Represents a binary node whose left child is the accessed expression and whose right child is
 * the property expression, both held by BinaryExpression. Visiting walks left then right, and copy
 * rebuilds the node from copies of both with the same region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public final class GetElementExpression extends BinaryExpression {

    public GetElementExpression(final Expression expression,
                                final Expression property, final IRegion region) {
        super(expression, property, region);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            // Neither side is null-checked, so both children must be present when a visitor
            // descends.
            getLeft().accept(visitor);
            getRight().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 41;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new GetElementExpression((Expression) copyContext.copy(getLeft()),
                (Expression) copyContext.copy(getRight()), getRegion());
    }
}
