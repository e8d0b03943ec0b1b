/*
 * Represents a construction node with a name expression, an owned NodeList of argument
 * expressions, and an optional additional statement. The constructor sets the name, builds the
 * list, then sets the additional statement through setters that pass new and old values to
 * replaceChild. Visiting walks the name, the arguments, then the additional statement if non-null.
 * replaceChildBy handles the name and the additional statement, and passes the rest to the
 * superclass.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class NewExpression extends Expression {

    private Expression name;
    private NodeList parameters;
    private Statement additional;

    public NewExpression(final Expression nameExpression,
                         final Expression[] parameters, final Statement additionalExpr,
                         final IRegion region) {
        super(region);
        setName(nameExpression);
        this.parameters = new NodeList(this, parameters);
        setAdditionalExpression(additionalExpr);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        if (visitor.visit(this)) {
            // Fields are read directly, so the name and the argument list must be non-null; only
            // the additional statement is optional.
            this.name.accept(visitor);
            this.parameters.accept(visitor);
            if (this.additional != null) {
                this.additional.accept(visitor);
            }
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 30;
    }

    public Expression getName() {
        return this.name;
    }

    public NodeList getParameters() {
        return this.parameters;
    }

    public Statement getAdditionalExpression() {
        return this.additional;
    }

    @Override
    public String listKeywordChars() {
        return "new"; //$NON-NLS-1$
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        if (getName() == oldChild) {
            setName((Expression) newChild);
            return;
        }
        if (getAdditionalExpression() == oldChild) {
            // The additional statement is matched only after the name, so a node sitting in both
            // slots updates just the name.
            setAdditionalExpression((Statement) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    public void setAdditionalExpression(final Statement newChild) {
        replaceChild(newChild, this.additional);
        this.additional = newChild;
    }

    public void setName(final Expression newChild) {
        replaceChild(newChild, this.name);
        this.name = newChild;
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        // The copied argument list is cast into an Expression array, which throws
        // ArrayStoreException for any element that is not an Expression; the other children are
        // copied one by one.
        final List parameterList = copyContext.copy(getParameters());
        return new NewExpression((Expression) copyContext.copy(getName()),
                (Expression[]) parameterList.toArray(new Expression[parameterList
                        .size()]), (Statement) copyContext
                .copy(getAdditionalExpression()), getRegion());
    }
}
