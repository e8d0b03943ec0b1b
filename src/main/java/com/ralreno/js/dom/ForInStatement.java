/*
 * Represents a loop node with three children (a variable expression, an object expression and a
 * body statement), and exposes the body through ILoop so loop-generic code can read or swap it.
 * Each child is stored through a setter that hands the new and the previous value to replaceChild
 * before assigning the field. replaceChildBy routes a replacement to the matching setter by
 * identity. Visiting walks var, object, then body, and copy rebuilds the node from copies of all
 * three children with the same region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public final class ForInStatement extends Statement implements ILoop {

    private Expression var;
    private Expression object;
    private Statement body;

    public ForInStatement(final Expression var, final Expression object,
                          final Statement body, final IRegion region) {
        super(region);
        setVar(var);
        setObject(object);
        setBody(body);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        // The visitor's return value decides whether children are walked, while endVisit runs
        // either way. Var and object are visited without a null check, so both must be set by
        // then; only the body may be null.
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            getVar().accept(visitor);
            getObject().accept(visitor);
            if (getBody() != null) {
                getBody().accept(visitor);
            }
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 63;
    }

    public Expression getObject() {
        return this.object;
    }

    @Override
    public Statement getBody() {
        return this.body;
    }

    @Override
    public void setBody(final Statement body) {
        replaceChild(body, this.body);
        this.body = body;
    }

    public Expression getVar() {
        return this.var;
    }

    @Override
    public String listKeywordChars() {
        return "forin"; //$NON-NLS-1$
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        // Children are matched by reference, not by equals. The first matching slot wins, and a
        // node that is none of the three is passed up to the superclass.
        if (getVar() == oldChild) {
            setVar((Expression) newChild);
            return;
        }
        if (getObject() == oldChild) {
            setObject((Expression) newChild);
            return;
        }
        if (getBody() == oldChild) {
            setBody((Statement) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    private void setObject(final Expression newChild) {
        replaceChild(newChild, this.object);
        this.object = newChild;
    }

    private void setVar(final Expression newChild) {
        replaceChild(newChild, this.var);
        this.var = newChild;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new ForInStatement((Expression) copyContext.copy(getVar()),
                (Expression) copyContext.copy(getObject()), (Statement) copyContext
                .copy(getBody()), getRegion());
    }
}
