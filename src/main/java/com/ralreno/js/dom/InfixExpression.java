/*
 * Represents a binary node that also carries an Operation, limited to a whitelist of operators
 * checked at construction. Both children are held by BinaryExpression. The operation is set only
 * in the constructor and read through IOperation. verifyOperation consults listAcceptedOperations,
 * so subclasses can change the allowed set by overriding it. The node type is
 * TokenStream.ARITHMETIC whatever the operation.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;
import com.ralreno.js.Operation;
import com.ralreno.js.TokenStream;

import java.util.HashSet;
import java.util.Set;

public class InfixExpression extends BinaryExpression implements IOperation {

    /**
     * Holds the 24 operations filled once in the static block. The capacity of 8 is only an
     * initial size, and the HashSet grows as entries are added.
     */
    private static final Set ACCEPTED_OPERATION = new HashSet(8);

    static {
        ACCEPTED_OPERATION.add(Operation.BITXOR);
        ACCEPTED_OPERATION.add(Operation.BITOR);
        ACCEPTED_OPERATION.add(Operation.ADD);
        ACCEPTED_OPERATION.add(Operation.BITAND);
        ACCEPTED_OPERATION.add(Operation.SUB);
        ACCEPTED_OPERATION.add(Operation.MUL);
        ACCEPTED_OPERATION.add(Operation.DIV);
        ACCEPTED_OPERATION.add(Operation.MOD);
        ACCEPTED_OPERATION.add(Operation.COMMA);
        ACCEPTED_OPERATION.add(Operation.LESS);
        ACCEPTED_OPERATION.add(Operation.GREATER);
        ACCEPTED_OPERATION.add(Operation.LESS_EQUALS);
        ACCEPTED_OPERATION.add(Operation.GREATER_EQUALS);
        ACCEPTED_OPERATION.add(Operation.EQUALS);
        ACCEPTED_OPERATION.add(Operation.NOT_EQUALS);
        ACCEPTED_OPERATION.add(Operation.SHALLOW_EQUALS);
        ACCEPTED_OPERATION.add(Operation.SHALLOW_NOT_EQUALS);
        ACCEPTED_OPERATION.add(Operation.AND);
        ACCEPTED_OPERATION.add(Operation.OR);
        ACCEPTED_OPERATION.add(Operation.SIGNED_RIGHT_SHIFT);
        ACCEPTED_OPERATION.add(Operation.UNSIGNED_RIGHT_SHIFT);
        ACCEPTED_OPERATION.add(Operation.LEFT_SHIFT);
        ACCEPTED_OPERATION.add(Operation.INSTANCE_OF);
        ACCEPTED_OPERATION.add(Operation.IN);
    }

    private Operation operation;

    public InfixExpression(final Operation op, final Expression left,
                           final Expression right, final IRegion region) {
        super(left, right, region);
        // The check runs after the superclass has already attached both children. An operation
        // absent from the accepted set makes the constructor throw IllegalArgumentException naming
        // that operation.
        verifyOperation(op);
        this.operation = op;
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            getLeft().accept(visitor);
            getRight().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return TokenStream.ARITHMETIC;
    }

    /**
     * The check goes through listAcceptedOperations rather than the constant, so an override of
     * that method changes which operations the constructor accepts.
     */
    protected void verifyOperation(final Operation op) {
        if (!listAcceptedOperations().contains(op)) {
            throw new IllegalArgumentException("Operation '" + op
                    + "' is not supported !");
        }
    }

    protected Set listAcceptedOperations() {
        return ACCEPTED_OPERATION;
    }

    public final Operation getOperation() {
        return this.operation;
    }

    @Override
    public String listKeywordChars() {
        // Only INSTANCE_OF gets its own keyword string; every other operation defers to the
        // superclass.
        if (getOperation() == Operation.INSTANCE_OF) {
            return "instanceof"; //$NON-NLS-1$
        }
        return super.listKeywordChars();
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        // The copy goes back through the constructor, so the operation is verified again against
        // listAcceptedOperations.
        return new InfixExpression(getOperation(), (Expression) copyContext
                .copy(getLeft()), (Expression) copyContext.copy(getRight()),
                getRegion());
    }
}
