/*
 * Represents an if node with a condition expression and two branch statements, each stored through
 * a public setter that passes the new and the previous value to replaceChild. Visiting walks the
 * condition, then each branch that is non-null. listKeywordChars reports a different string
 * depending on whether a false branch exists. copy rebuilds the node from copied children and the
 * same region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class IfStatement extends Statement {

    private Expression condition;
    private Statement ifTrue;
    private Statement ifFalse;

    public IfStatement(final Expression condition, final Statement ifTrue,
                       final Statement ifFalse, final IRegion region) {
        super(region);
        setCondition(condition);
        setIfTrue(ifTrue);
        setIfFalse(ifFalse);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            // The condition is visited unguarded, but either branch may be null, including the
            // true branch.
            getCondition().accept(visitor);
            if (getIfTrue() != null) {
                getIfTrue().accept(visitor);
            }
            if (getIfFalse() != null) {
                getIfFalse().accept(visitor);
            }
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 113;
    }

    public final Expression getCondition() {
        return this.condition;
    }

    public void setCondition(final Expression condition) {
        replaceChild(condition, this.condition);
        this.condition = condition;
    }

    public final Statement getIfTrue() {
        return this.ifTrue;
    }

    public void setIfTrue(final Statement newChild) {
        replaceChild(newChild, this.ifTrue);
        this.ifTrue = newChild;
    }

    public final Statement getIfFalse() {
        return this.ifFalse;
    }

    public void setIfFalse(final Statement newChild) {
        replaceChild(newChild, this.ifFalse);
        this.ifFalse = newChild;
    }

    @Override
    public String listKeywordChars() {
        // Example: with ifFalse set this returns "ifelse", and without it "if". The result follows
        // later setIfFalse calls that add or clear the branch.
        if (getIfFalse() != null) {
            return "ifelse"; //$NON-NLS-1$
        }
        return "if"; //$NON-NLS-1$
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        // Dispatch is by reference in condition, true-branch, false-branch order, with unmatched
        // nodes passed to the superclass.
        if (getCondition() == oldChild) {
            setCondition((Expression) newChild);
            return;
        }
        if (getIfTrue() == oldChild) {
            setIfTrue((Statement) newChild);
            return;
        }
        if (getIfFalse() == oldChild) {
            setIfFalse((Statement) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new IfStatement((Expression) copyContext.copy(getCondition()),
                (Statement) copyContext.copy(getIfTrue()), (Statement) copyContext
                .copy(getIfFalse()), getRegion());
    }
}
