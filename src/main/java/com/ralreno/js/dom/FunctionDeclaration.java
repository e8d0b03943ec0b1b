/*
 * Represents a function node, typed as an Expression, holding an optional name expression, a
 * NodeList of parameters owned by this node, and a Block body. The constructor sets the name,
 * builds the list, then sets the body. Visiting walks the name if present, then the parameter
 * list, then the body. copy runs the NodeList through the context to get a List and turns it back
 * into a Parameter array for the new node.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

import java.util.List;

public class FunctionDeclaration extends Expression {

    private Expression name;
    private NodeList parameters;
    private Block body;

    public FunctionDeclaration(final Expression name, final Parameter[] args,
                               final Block body, final IRegion region) {
        super(region);
        setName(name);
        // Parameters live in a NodeList owned by this node. replaceChildBy swaps body and name
        // here; a parameter is replaced in its NodeList by the base class.
        this.parameters = new NodeList(this, args);
        setBody(body);
    }

    @Override
    protected void accept0(final ASTVisitor visitor) {
        final boolean visitChildren = visitor.visit(this);
        if (visitChildren) {
            // Only the name is optional here; the parameter list and body are visited unguarded
            // and must be non-null.
            if (this.name != null) {
                getName().accept(visitor);
            }
            getParameters().accept(visitor);
            getBody().accept(visitor);
        }
        visitor.endVisit(this);
    }

    @Override
    public int getNodeType() {
        return 110;
    }

    public Expression getName() {
        return this.name;
    }

    public NodeList getParameters() {
        return this.parameters;
    }

    public Block getBody() {
        return this.body;
    }

    @Override
    public String listKeywordChars() {
        return "function"; //$NON-NLS-1$
    }

    @Override
    protected void replaceChildBy(final ASTNode newChild, final ASTNode oldChild) {
        // The body is matched before the name. Any other child, including a parameter, falls
        // through to the superclass.
        if (getBody() == oldChild) {
            setBody((Block) newChild);
            return;
        }
        if (getName() == oldChild) {
            setName((Expression) newChild);
            return;
        }
        super.replaceChildBy(newChild, oldChild);
    }

    private void setName(final Expression newChild) {
        replaceChild(newChild, this.name);
        this.name = newChild;
    }

    private void setBody(final Block newChild) {
        replaceChild(newChild, this.body);
        this.body = newChild;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset name as "null". The source name and line come from
        // inherited accessors.
        return "[FunctionDeclaration " + this.name + " " + getSourceName() + ":" + getLine() + "]";
    }

    @Override
    public ASTNode copy(final ICopyContext copyContext) {
        // toArray with a typed Parameter array throws ArrayStoreException if any copied element is
        // not a Parameter.
        final List parameterList = copyContext.copy(getParameters());
        return new FunctionDeclaration((Expression) copyContext.copy(getName()),
                (Parameter[]) parameterList.toArray(new Parameter[parameterList
                        .size()]), (Block) copyContext.copy(getBody()), getRegion());
    }
}
