/*
 * Represents a call node with a target expression and a NodeList of argument expressions owned by
 * this node. Arguments can be given as an array or as an existing NodeList. Visiting walks the
 * object, then the argument list. replaceChildBy handles only the object, and arguments go to the
 * superclass. copy rebuilds the node through the array constructor.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class MethodInvocation extends Expression {

    private Expression object;
    private NodeList parameters;

    public MethodInvocation(final Expression object,
                            final Expression[] parameters, final IRegion region) {
        super(region);
        setObject(object);
        this.parameters = new NodeList(this, parameters);
    }

    public MethodInvocation(final Expression object, final NodeList parameters,
                            final IRegion region) {
        super(region);
        setObject(object);
        // The given NodeList's arguments move into a new NodeList owned by this node.
        this.parameters = new NodeList(this, parameters.toArray());
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            // Both the object and the argument list are visited unguarded, so both must be
            // non-null.
            getObject().accept(visitor);
            getParameters().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 43;
    }

    public final Expression getObject() {
        return this.object;
    }

    public final NodeList getParameters() {
        return this.parameters;
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (getObject() == oldChild) {
            setObject((Expression) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    /**
     * The object is the only child with a public setter; arguments change only through the
     * NodeList.
     */
    public void setObject(final Expression newChild) {
        replaceChild(newChild, this.object);
        this.object = newChild;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        final List parameterList = copyContext.copy(getParameters());
        // toArray into an Expression array throws ArrayStoreException if any copied element is not
        // an Expression.
        return new MethodInvocation((Expression) copyContext.copy(getObject()),
                (Expression[]) parameterList.toArray(new Expression[parameterList
                        .size()]), getRegion());
    }
}
