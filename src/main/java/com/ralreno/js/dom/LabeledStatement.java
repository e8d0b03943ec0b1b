/*
 * Extends Label with a statement child, inheriting the label name and its setter. Unlike Label, it
 * descends into its children when visited. replaceChildBy checks the statement first, then
 * delegates to Label, which handles the name.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class LabeledStatement extends Label {

    private Statement statement;

    public LabeledStatement(final DefName label, final Statement statement,
                            final IRegion region) {
        super(label, region);
        setStatement(statement);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        if (visitor.visit(this)) {
            // The name is visited unguarded, while a null statement is skipped.
            getName().accept(visitor);
            if (this.statement != null) {
                this.statement.accept(visitor);
            }
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        // This is the same code Label returns, so the node type alone cannot tell the two apart;
        // an instanceof check can.
        return 136;
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (oldChild == getStatement()) {
            setStatement((Statement) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    public void setStatement(final Statement newChild) {
        replaceChild(newChild, this.statement);
        this.statement = newChild;
    }

    public Statement getStatement() {
        return this.statement;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new LabeledStatement((DefName) copyContext.copy(getName()),
                (Statement) copyContext.copy(getStatement()), getRegion());
    }
}
