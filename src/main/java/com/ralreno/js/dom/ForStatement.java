/*
 * Represents a loop node with init, condition, update and body children, and exposes the body
 * through ILoop. The constructor assigns them in that order through setters that hand each new and
 * old value to replaceChild. Visiting walks init, condition, update and body in that order, and
 * replaceChildBy dispatches by identity. copy builds a fresh ForStatement from copies of all four
 * children, sharing this node's region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public final class ForStatement extends Statement implements ILoop {

    private Statement init;
    private Expression condition;
    private Statement update;
    private Statement body;

    public ForStatement(final Statement init, final Expression condition,
                        final Statement update, final Statement body, final IRegion region) {
        super(region);
        setInit(init);
        setCondition(condition);
        setUpdate(update);
        setBody(body);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        // Init, condition and update may each be null and are then skipped.
        if (visitChildren) {
            if (getInit() != null) {
                getInit().accept(visitor);
            }
            if (getCondition() != null) {
                getCondition().accept(visitor);
            }

            if (getUpdate() != null) {
                getUpdate().accept(visitor);
            }
            // The body is visited with no null check, so it must be non-null whenever children are
            // walked.
            getBody().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 120;
    }

    public Statement getInit() {
        return this.init;
    }

    public Statement getUpdate() {
        return this.update;
    }

    public Expression getCondition() {
        return this.condition;
    }

    @Override
    public Statement getBody() {
        return this.body;
    }

    @Override
    public void setBody(final Statement newChild) {
        replaceChild(newChild, this.body);
        this.body = newChild;
    }

    @Override
    public String listKeywordChars() {
        return "for"; //$NON-NLS-1$
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        // Slots are checked in init, condition, update, body order. If the same node object sat in
        // two slots, only the first one would be replaced.
        if (getInit() == oldChild) {
            setInit((Statement) newChild);
            return;
        }
        if (getCondition() == oldChild) {
            setCondition((Expression) newChild);
            return;
        }
        if (getUpdate() == oldChild) {
            setUpdate((Statement) newChild);
            return;
        }
        if (getBody() == oldChild) {
            setBody((Statement) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    /**
     * Init, update and condition have private setters, so only the constructor and replaceChildBy
     * can change them; the body stays publicly settable through ILoop.
     */
    private void setInit(final Statement newChild) {
        replaceChild(newChild, this.init);
        this.init = newChild;
    }

    private void setUpdate(final Statement newChild) {
        replaceChild(newChild, this.update);
        this.update = newChild;
    }

    private void setCondition(final Expression newChild) {
        replaceChild(newChild, this.condition);
        this.condition = newChild;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new ForStatement((Statement) copyContext.copy(getInit()),
                (Expression) copyContext.copy(getCondition()), (Statement) copyContext
                .copy(getUpdate()), (Statement) copyContext.copy(getBody()),
                getRegion());
    }
}
