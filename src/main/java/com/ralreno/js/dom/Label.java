/*
 * Represents a statement holding one DefName child, stored through a protected final setter that
 * passes the new and the previous value to replaceChild. replaceChildBy handles the name by
 * identity and defers everything else to the superclass. copy copies the name and reuses the
 * region.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public class Label extends Statement {

    private DefName name;

    public Label(final DefName name, final IRegion region) {
        super(region);
        setName(name);
    }

    public final DefName getName() {
        return this.name;
    }

    protected final void setName(final DefName name) {
        replaceChild(name, this.name);
        this.name = name;
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        // The visit result is ignored because this node never descends into its name; only visit
        // and endVisit are called.
        visitor.visit(this);
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 136;
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (getName() == oldChild) {
            setName((DefName) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        return new Label((DefName) copyContext.copy(getName()), getRegion());
    }
}
