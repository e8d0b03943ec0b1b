/*
 * Holds two operand slots whose parent links go through replaceChild, so an operand belongs to
 * exactly one parent. replaceChildBy matches the left slot, then the right slot, then falls back
 * to ASTNode's NodeList lookup.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

/**
 * Expression with a left and a right operand.
 */
public abstract class BinaryExpression extends Expression {

    private Expression left;
    private Expression right;

    public BinaryExpression(final Expression left, final Expression right,
                            final IRegion region) {
        super(region);
        // A null operand passes, since replaceChild checks only non-null children. An operand that
        // already has a parent throws IllegalArgumentException.
        setLeft(left);
        setRight(right);
    }

    public final Expression getLeft() {
        return this.left;
    }

    public final Expression getRight() {
        return this.right;
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (getLeft() == oldChild) {
            setLeft((Expression) newChild);
            return;
        }
        if (getRight() == oldChild) {
            setRight((Expression) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    private void setLeft(final Expression newChild) {
        // The field is assigned only after replaceChild succeeds, so a refused child leaves the
        // old operand in place.
        replaceChild(newChild, this.left);
        this.left = newChild;
    }

    private void setRight(final Expression newChild) {
        replaceChild(newChild, this.right);
        this.right = newChild;
    }
}
