/*
 * An assignment node built on the infix expression. Its accepted operation set allows a null for
 * plain = and the arithmetic, bitwise and shift compound forms, but no comparison or logical
 * operator. Its visit order is left then right, and it returns a node type of its own.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;
import com.ralreno.js.Operation;

import java.util.HashSet;
import java.util.Set;

/**
 * Assignment left = right, or left op= right for a compound operation.
 */
public class Assignment extends InfixExpression {

    /**
     * A null operation stands for a plain =.
     */
    private static final Set ACCEPTED_OPERATION = new HashSet(16);

    static {
        // HashSet accepts a null element, so a contains(null) check succeeds for a plain
        // assignment.
        ACCEPTED_OPERATION.add(null);
        ACCEPTED_OPERATION.add(Operation.BITXOR);
        ACCEPTED_OPERATION.add(Operation.BITOR);
        ACCEPTED_OPERATION.add(Operation.ADD);
        ACCEPTED_OPERATION.add(Operation.BITAND);
        ACCEPTED_OPERATION.add(Operation.SUB);
        ACCEPTED_OPERATION.add(Operation.MUL);
        ACCEPTED_OPERATION.add(Operation.DIV);
        ACCEPTED_OPERATION.add(Operation.MOD);
        ACCEPTED_OPERATION.add(Operation.SIGNED_RIGHT_SHIFT);
        ACCEPTED_OPERATION.add(Operation.UNSIGNED_RIGHT_SHIFT);
        ACCEPTED_OPERATION.add(Operation.LEFT_SHIFT);
    }

    public Assignment(final Operation op, final Expression left,
                      final Expression right, final IRegion region) {
        super(op, left, right, region);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        // Operands are skipped when visit returns false, but endVisit still runs.
        if (visitor.visit(this)) {
            getLeft().accept(visitor);
            getRight().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        // This differs from TokenStream.ARITHMETIC (100), which belongs only to InfixExpression,
        // so an assignment can be told apart by its node type alone.
        return 97;
    }

    @Override
    protected Set listAcceptedOperations() {
        return ACCEPTED_OPERATION;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        // Both operands are deep-copied through the context, while the region object is reused by
        // the copy.
        return new Assignment(getOperation(), (Expression) copyContext
                .copy(getLeft()), (Expression) copyContext.copy(getRight()),
                getRegion());
    }
}
