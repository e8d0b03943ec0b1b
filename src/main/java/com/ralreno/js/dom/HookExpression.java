/*
 * Represents a three-child expression with condition, ifTrue and ifFalse expressions. Its setters
 * are public, so callers can swap any part directly. Each setter hands the new and the previous
 * child to replaceChild before storing it. Visiting walks the condition, then the true branch,
 * then the false branch. replaceChildBy routes by identity, and copy makes a new node from copied
 * children and the same region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class HookExpression extends Expression {

    private Expression condition;
    private Expression ifTrue;
    private Expression ifFalse;

    public HookExpression(final Expression condition, final Expression ifTrue,
                          final Expression ifFalse, final IRegion region) {
        super(region);
        setCondition(condition);
        setIfTrue(ifTrue);
        setIfFalse(ifFalse);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            // All three children are visited unguarded, so none may be null when children are
            // walked.
            getCondition().accept(visitor);
            getIfTrue().accept(visitor);
            getIfFalse().accept(visitor);
        }
        visitor.endVisit(this);
    }

    /**
     * The getters are final, but the setters and the class are not. replaceChildBy goes through
     * the setters, so a subclass overriding a setter also changes how replacements are applied.
     */
    public final Expression getCondition() {
        return this.condition;
    }

    public void setCondition(final Expression newChild) {
        replaceChild(newChild, this.condition);
        this.condition = newChild;
    }

    public final Expression getIfTrue() {
        return this.ifTrue;
    }

    public void setIfTrue(final Expression newChild) {
        replaceChild(newChild, this.ifTrue);
        this.ifTrue = newChild;
    }

    public final Expression getIfFalse() {
        return this.ifFalse;
    }

    public void setIfFalse(final Expression newChild) {
        replaceChild(newChild, this.ifFalse);
        this.ifFalse = newChild;
    }

    @Override
    public int getNodeType() {
        return 98;
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (getCondition() == oldChild) {
            setCondition((Expression) newChild);
            return;
        }
        if (getIfTrue() == oldChild) {
            setIfTrue((Expression) newChild);
            return;
        }
        if (getIfFalse() == oldChild) {
            setIfFalse((Expression) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new HookExpression((Expression) copyContext.copy(getCondition()),
                (Expression) copyContext.copy(getIfTrue()), (Expression) copyContext
                .copy(getIfFalse()), getRegion());
    }
}
