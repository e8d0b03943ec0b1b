/*
 * Checks one JavaScript function for flow and variable problems by walking its syntax tree and
 * reporting what it finds to an IRuntimeProblemHandler. searchProblems keeps a stack of
 * RuntimeContext objects. Each loop, branch, try, switch, with, block and nested function pushes a
 * context, visits its children, then pops and merges into its parent according to flags. Branching
 * statements (if, try/catch, switch) collect their sibling contexts and merge them together as
 * alternatives. Once a context has returned, any further code reports alreadyReturned and throws
 * NoCodeException, which abandons the current function body. searchPrevDef separately finds an
 * earlier DefName of a name by walking previous siblings and ancestors, signalling a match by
 * throwing NodeFoundRuntimeException.
 */
package com.ralreno.js;

import com.ralreno.js.dom.ASTNode;
import com.ralreno.js.dom.ASTVisitor;
import com.ralreno.js.dom.Assignment;
import com.ralreno.js.dom.Block;
import com.ralreno.js.dom.BreakStatement;
import com.ralreno.js.dom.CatchClause;
import com.ralreno.js.dom.ContinueStatement;
import com.ralreno.js.dom.DefName;
import com.ralreno.js.dom.DoStatement;
import com.ralreno.js.dom.Expression;
import com.ralreno.js.dom.FalseLiteral;
import com.ralreno.js.dom.FieldAccess;
import com.ralreno.js.dom.ForInStatement;
import com.ralreno.js.dom.ForStatement;
import com.ralreno.js.dom.FunctionDeclaration;
import com.ralreno.js.dom.IfStatement;
import com.ralreno.js.dom.NodeList;
import com.ralreno.js.dom.NumberLiteral;
import com.ralreno.js.dom.Parameter;
import com.ralreno.js.dom.PostfixExpression;
import com.ralreno.js.dom.PrefixExpression;
import com.ralreno.js.dom.RefName;
import com.ralreno.js.dom.ReturnStatement;
import com.ralreno.js.dom.Statement;
import com.ralreno.js.dom.SwitchCase;
import com.ralreno.js.dom.SwitchDefault;
import com.ralreno.js.dom.SwitchStatement;
import com.ralreno.js.dom.TrueLiteral;
import com.ralreno.js.dom.TryStatement;
import com.ralreno.js.dom.Value;
import com.ralreno.js.dom.VarExpression;
import com.ralreno.js.dom.WhileStatement;
import com.ralreno.js.dom.WithStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static entry points and the nested types they use; it keeps no state of its own, so
 * each searchProblems call gets a fresh visitor.
 */
public class RuntimeVisitors {
    static final boolean LOG = false;

    /**
     * Search bad to check.
     */

    public static void searchProblems(final FunctionDeclaration function, final IRuntimeProblemHandler handler, final Set staticNames) {
        // A NoCodeException raised in the outer body's own code, not inside a nested function,
        // ends the whole search here; problems reported before it stay reported.
        try {
            function.getBody().accept(new ASTVisitor() {
                // The innermost open context; it is null until preVisit sees the first node, the
                // body block itself.
                private RuntimeContext context;
                // Maps a node to the first context pushed for it, so switch and while handling can
                // find a child's context after that context has been popped. 800 only sizes the
                // table.
                private Map contextByNode = new HashMap(800);
                public boolean preVisit(ASTNode astNode) {
                    // Checks are in priority order: break, then continue, then return. Only the
                    // return case aborts; after a break or continue the node is reported but still
                    // visited.
                    if (context != null) {
                        if (context.isBreaked()) {
                            handler.alreadyBreaked(astNode, context.listBreaks());
                        } else if (context.getContinued() != null) {
                            handler.alreadyContinued(astNode, context.getContinued());
                        } else if (context.isReturned()) {
                            // Code that still runs or is harmless after a return is let through:
                            // the finally block of the enclosing try, a catch clause and a void
                            // prefix expression.
                            if (astNode instanceof Block) {
                                if (astNode.getParent() instanceof TryStatement) {
                                    TryStatement ts = (TryStatement) astNode.getParent();
                                    if (ts.getFinally() == astNode) {
                                        return true;
                                    }
                                    NodeList catchs = ts.getCatchClauses();
                                    for (int i = 0; i < catchs.size(); i++) {
                                        if (catchs.get(i) == astNode) {
                                            return true;
                                        }
                                    }
                                }
                            } else if (astNode instanceof CatchClause) {
                                return true;
                            } else if (astNode instanceof PrefixExpression) {
                                if (((PrefixExpression) astNode).getOperation() == Operation.VOID) {
                                    return true;
                                }
                            }
                            // The throw unwinds the visitor without popping any contexts pushed
                            // below this point; visit(FunctionDeclaration) resets context after
                            // catching it.
                            handler.alreadyReturned(astNode, context.listReturns());
                            throw new NoCodeException("Already returned !", context);
                        }
                        return true;
                    }
                    // First node of the walk: creates the root context, which this visitor never
                    // pops, and defines the outer function's parameters as initialized in it.
                    pushRuntimeContext(astNode, "root");
                    NodeList params = function.getParameters();
                    for (int i = 0; i < params.size(); i++) {
                        Parameter param = (Parameter) params.get(i);
                        context.addDef(param, true);
                    }
                    return true;
                }
                // Records variable reads. Anything that returns early here is neither recorded nor
                // checked.
                public boolean visit(RefName node) {
                    ASTNode parent = node.getParent();
                    // In a field access only the object side is a variable; for a.b the RefName b
                    // is skipped and a is read.
                    if (parent instanceof FieldAccess) {
                        if (((FieldAccess) parent).getObject() != node) {
                            return true;
                        }
                    }
                    // The left side of an assignment is recorded as a write in
                    // endVisit(Assignment); only a compound assignment such as += also reads it.
                    if (parent instanceof Assignment) {
                        if (((Assignment) parent).getLeft() == node && ((Assignment) parent).getOperation() == null) {
                            return true;
                        }
                    }
                    // Names in staticNames are always available, so they are not recorded as
                    // reads.
                    if (staticNames.contains(node.getName())) {
                        return true;
                    }
                    context.addRef(node, false);
                    // For a postfix update such as i++ the name is first read and then also
                    // recorded as written.
                    if (parent instanceof PostfixExpression) {
                        context.addRef(node, true);
                    }
                    return true;
                }
                // The first push creates a context bound to the handler; later pushes chain a
                // child to the current context as its parent.
                protected void pushRuntimeContext(ASTNode node, String name) {
                    if (context == null) {
                        context = new RuntimeContext(node, name, handler);
                    } else {
                        context = new RuntimeContext(node, context, name);
                    }
                    // The first context pushed for a node wins. For example, the for loop pushes
                    // "forBody" for a body block, then visit(Block) pushes again for that same
                    // block; the map keeps the "forBody" context.
                    if (!contextByNode.containsKey(node)) {
                        contextByNode.put(node, context);
                    }
                }
                // Each pop must match the last push for the same node, or an IllegalStateException
                // is thrown. With inherit set, the parent absorbs the child's state through
                // mergeChild using the three flags; labels are verified on the child in either
                // case.
                protected void popupRuntimeContext(boolean inherit, ASTNode node, boolean catchBreakContinues, boolean catchErrors, boolean inheritVars) {
                    if (node != context.getNode()) {
                        throw new IllegalStateException("Y a un probleme !");
                    }
                    RuntimeContext childContext = context;
                    context = context.getParent();
                    if (inherit) {
                        context.mergeChild(childContext, catchBreakContinues, catchErrors, inheritVars);
                    }
                    childContext.verifyUnusedLabels();
                }
                // Defines the function's name in the enclosing context before pushing the new one,
                // so the name is visible outside. Parameters are defined inside. The pop uses
                // inherit false, so nothing in the body reaches the outer scope.
                public boolean visit(FunctionDeclaration node) {
                    DefName name = (DefName) node.getName();
                    if (name != null) {
                        context.addDef(name, true);
                        name.accept(this);
                    }
                    pushRuntimeContext(node, new StringBuffer("Function: ").append(node.getName()).toString());
                    NodeList params = node.getParameters();
                    if (params.size() > 0) {
                        for (int i = 0; i < params.size(); i++) {
                            Parameter param = (Parameter) params.get(i);
                            context.addDef(param, true);
                        }
                        params.accept(this);
                    }
                    // An unreachable-code abort inside a nested function ends only that function's
                    // check, so the outer function keeps being analysed from the function's context.
                    RuntimeContext functionContext = context;
                    try {
                        node.getBody().accept(this);
                    } catch (NoCodeException ex) {
                        ex.printStackTrace();
                        context = functionContext;
                    }
                    popupRuntimeContext(false, node, true, true, false);
                    // Returning false stops the walk from visiting these children again, since
                    // they were visited by hand above.
                    return false;
                }
                // For a plain name, as in for (x in o), x is recorded as written. A var form is
                // handled in endVisit(Value), and any other form throws IllegalStateException.
                public boolean visit(ForInStatement node) {
                    pushRuntimeContext(node, "forInStatement");
                    if (!(node.getVar() instanceof VarExpression)) {
                        if (node.getVar() instanceof RefName) {
                            context.addRef((RefName) node.getVar(), true);
                        } else {
                            throw new IllegalStateException(new StringBuffer("Unknown type of '").append(node).append("' for in statement.").toString());
                        }
                    }
                    return true;
                }
                public void endVisit(ForInStatement node) {
                    // The body may run zero times, so its returns are partial.
                    context.setPartialReturned();
                    // The loop context catches breaks and continues made in its body, and its
                    // variable state is not passed outward because the body may not run.
                    popupRuntimeContext(true, node, true, false, false);
                }
                // Order: init and condition are read in the loop context, then the body runs in
                // its own context, then the update, then the loop context is popped.
                public boolean visit(ForStatement node) {
                    pushRuntimeContext(node, "forStatement");
                    Statement initStatement = node.getInit();
                    if (initStatement != null) {
                        initStatement.accept(this);
                    }
                    Expression condition = node.getCondition();
                    if (condition != null) {
                        condition.accept(this);
                    }
                    // A constant false condition, as in for (;0;), pops at once with variables
                    // inherited; the body and update are never visited, so code in them is not
                    // checked.
                    if (isAlwaysFalse(condition)) {
                        popupRuntimeContext(true, node, true, false, true);
                        return false;
                    }
                    Statement body = node.getBody();
                    if (body != null) {
                        pushRuntimeContext(body, "forBody");
                        body.accept(this);
                        // Only a loop that always runs passes its body's variable state and returns
                        // outward; otherwise the body may run zero times and its returns are partial.
                        boolean merge = isAlwaysTrue(node.getCondition());
                        if (merge) {
                            // Here context is still the body's. With an always-true condition,
                            // such as for (;;), a body with no break or return, full or partial,
                            // cannot leave the loop.
                            if (!context.isPartialBreaks() && !context.isPartialReturns() && !context.isBreaked() && !context.isReturned()) {
                                handler.loopNeverStop(node);
                            }
                        }
                        // Breaks are not caught here, so they reach the loop context, which
                        // catches them when it is popped.
                        popupRuntimeContext(true, body, false, false, merge);
                        if (!merge) {
                            context.setPartialReturned();
                        }
                    }
                    Statement update = node.getUpdate();
                    if (update != null) {
                        // The update is visited in its own context, merged without its variable
                        // state.
                        pushRuntimeContext(update, "forUpdate");
                        update.accept(this);
                        popupRuntimeContext(true, update, false, false, false);
                    }
                    popupRuntimeContext(true, node, true, false, true);
                    return false;
                }
                // Recognises only literal shapes. A missing condition counts as true, as in for
                // (;;). A nonzero number such as 1 or -2 is true. Anything else, including a
                // variable, is unknown and gives false.
                private boolean isAlwaysTrue(Expression exp) {
                    if (exp == null) {
                        return true;
                    }
                    if (exp instanceof TrueLiteral) {
                        return true;
                    }
                    if (exp instanceof NumberLiteral) {
                        if (((NumberLiteral) exp).getNumber() != 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
                // Mirrors isAlwaysTrue: a missing condition is not false, while a false literal or
                // the number 0 is.
                private boolean isAlwaysFalse(Expression exp) {
                    if (exp == null) {
                        return false;
                    }
                    if (exp instanceof FalseLiteral) {
                        return true;
                    }
                    if (exp instanceof NumberLiteral) {
                        if (((NumberLiteral) exp).getNumber() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
                // The try block and each catch clause run in separate contexts. Each is captured
                // before being popped without inheriting, then all are merged together as
                // alternatives. With no try block and no catches, an empty array is merged.
                public boolean visit(TryStatement statement) {
                    pushRuntimeContext(statement, "TryStatement");
                    List contexts = new ArrayList();
                    Block tryBlock = statement.getTryBlock();
                    if (tryBlock != null) {
                        pushRuntimeContext(tryBlock, "tryBlock");
                        tryBlock.accept(this);
                        contexts.add(context);
                        popupRuntimeContext(false, tryBlock, false, false, false);
                    }
                    NodeList clauses = statement.getCatchClauses();
                    for (int i = 0; i < clauses.size(); i++) {
                        CatchClause catchClause = (CatchClause) clauses.get(i);
                        pushRuntimeContext(catchClause, new StringBuffer("catchClause#").append(i).toString());
                        // visit(CatchClause) pushes a second context for the same node and pops it
                        // in endVisit; the map keeps the "catchClause#" one.
                        catchClause.accept(this);
                        contexts.add(context);
                        popupRuntimeContext(false, catchClause, false, false, false);
                    }
                    context.mergeChildren((RuntimeContext[]) contexts.toArray(new RuntimeContext[contexts.size()]), false, false);
                    Block finallyBlock = statement.getFinally();
                    if (finallyBlock != null) {
                        pushRuntimeContext(finallyBlock, "TryFinally");
                        finallyBlock.accept(this);
                        // The finally block always runs, so its variable state is inherited.
                        popupRuntimeContext(true, finallyBlock, false, false, true);
                    }
                    // Errors are caught at the try level only when it has catch clauses.
                    popupRuntimeContext(true, statement, false, clauses.size() > 0, true);
                    return false;
                }
                // The body gets no context of its own here; a block body pushes one in
                // visit(Block).
                public boolean visit(WhileStatement node) {
                    pushRuntimeContext(node, "WhileStatement");
                    Expression expression = node.getCondition();
                    if (expression != null) {
                        expression.accept(this);
                    }
                    // A constant false condition such as while (0) pops immediately, and the body
                    // is never visited.
                    if (isAlwaysFalse(expression)) { //While false
                        popupRuntimeContext(true, node, true, false, false);
                        return false;
                    }
                    Statement body = node.getBody();
                    body.accept(this);
                    if (isAlwaysTrue(expression)) {
                        // The body's context is looked up by node because it was pushed and popped
                        // during body.accept; a body that pushes none, such as a lone break, ran in
                        // the loop's context.
                        RuntimeContext bodyContext = (RuntimeContext) contextByNode.get(body);
                        if (bodyContext == null) {
                            bodyContext = context;
                        }
                        // Partial break and return flags come from the body's context, while full
                        // breaks and returns come from the loop context, which holds what the body
                        // passed up when it was popped.
                        if (!bodyContext.isPartialBreaks() && !bodyContext.isPartialReturns() && !context.isBreaked() && !context.isReturned()) {
                            handler.loopNeverStop(node);
                        }
                    } else {
                        // The body may run zero times, so its returns are partial.
                        context.setPartialReturned();
                    }
                    // Variables set in the body are passed outward only for an always-true loop,
                    // whose body surely runs.
                    popupRuntimeContext(true, node, true, false, isAlwaysTrue(expression));
                    return false; //EndVisited.
                }

                public void endVisit(Value node) {
                    // Only a DefName on the left is handled; any other left side records nothing.
                    if (!(node.getLeft() instanceof DefName)) {
                        return; //Problem.
                    }
                    DefName defName = (DefName) node.getLeft();
                    // A declaration without an initializer such as "var x;" defines x as not
                    // initialized, unless it is the target of a for-in, assigned on every pass.
                    boolean initialize = false;
                    ASTNode target = node.getParent();
                    // target is the declaring expression. For example, for (var k in o) has no
                    // initializer, but its target is the for-in's var, so k counts as initialized.
                    if (node.getRight() != null || (target.getParent() instanceof ForInStatement && ((ForInStatement) target.getParent()).getVar() == target)) {
                        initialize = true;
                    }
                    context.addDef(defName, initialize);
                }
                // The condition is read in the if context. A branch that a constant condition
                // excludes is not visited at all; for example, if (false) {...} skips the true
                // branch.
                public boolean visit(IfStatement node) {
                    pushRuntimeContext(node, "IfStatement");
                    Expression condition = node.getCondition();
                    condition.accept(this);
                    Statement ifTrueStatement = null;
                    if (!isAlwaysFalse(condition)) {
                        ifTrueStatement = node.getIfTrue();
                    }
                    RuntimeContext trueRuntimeContext = null;
                    if (ifTrueStatement != null) {
                        pushRuntimeContext(ifTrueStatement, "If true");
                        trueRuntimeContext = context;
                        ifTrueStatement.accept(this);
                        // Both branches are popped without inheriting; the choice below decides
                        // how they reach the if context.
                        popupRuntimeContext(false, ifTrueStatement, false, false, false);
                    }
                    Statement ifFalseStatement = null;
                    if (!isAlwaysTrue(condition)) {
                        ifFalseStatement = node.getIfFalse();
                    }
                    RuntimeContext falseRuntimeContext = null;
                    if (ifFalseStatement != null) {
                        pushRuntimeContext(ifFalseStatement, "If false");
                        falseRuntimeContext = context;
                        ifFalseStatement.accept(this);
                        popupRuntimeContext(false, ifFalseStatement, false, false, false);
                    }

                    // A constant true condition merges only the true branch, with its variable
                    // state. A constant false condition merges only the else. Otherwise both are
                    // merged as alternatives, one of them possibly null when there is no else or
                    // the branch was skipped.
                    if (isAlwaysTrue(condition) && ifTrueStatement != null) {
                        context.mergeChild(trueRuntimeContext, false, false, true);
                    } else if (isAlwaysFalse(condition) && falseRuntimeContext != null) {
                        context.mergeChild(falseRuntimeContext, false, false, true);
                    } else {
                        context.mergeChildren(new RuntimeContext[]{trueRuntimeContext, falseRuntimeContext}, false, false);
                    }

                    popupRuntimeContext(true, node, false, false, true);
                    return false;
                }
                // A with statement gets its own context, popped in endVisit with its variable
                // state inherited.
                public boolean visit(WithStatement node) {
                    pushRuntimeContext(node, "WithStatement");
                    return true;
                }
                public void endVisit(WithStatement node) {
                    popupRuntimeContext(true, node, false, false, true);
                }
                public boolean visit(Block block) {
                    // The function body shares the function's context (root or nested), so its
                    // statements are visited without a new context.
                    if (block.getParent() instanceof FunctionDeclaration) { //Global context
                        block.getStatements().accept(this); //Skip {}
                        return false;
                    }
                    pushRuntimeContext(block, "Block");
                    block.getStatements().accept(this);
                    popupRuntimeContext(true, block, false, false, true);
                    return false;
                }
                // The catch variable is defined as initialized inside the clause's context.
                public boolean visit(CatchClause node) {
                    pushRuntimeContext(node, "CatchClause");
                    context.addDef(node.getVarName(), true);
                    return true;
                }
                public void endVisit(CatchClause node) {
                    popupRuntimeContext(true, node, false, false, true);
                }
                // Marks the current context as returned; any later node in it triggers the
                // alreadyReturned path in preVisit.
                public void endVisit(ReturnStatement statement) {
                    context.setReturned(statement);
                }
                public void endVisit(Assignment operation) {
                    // An assignment that is the condition of an if statement, as in if (a = b), or
                    // whose parent is any expression, is reported as a possible slip for ==.
                    if (operation.getParent() instanceof IfStatement && ((IfStatement) operation.getParent()).getCondition() == operation) {
                        handler.possibleAccidentalBooleanAssignment(operation);
                    } else if (operation.getParent() instanceof Expression) {
                        handler.possibleAccidentalBooleanAssignment(operation);
                    }
                    // Only a plain name gets a write recorded. In x = x + 1 the right side's read
                    // of x was recorded before this write, because endVisit runs after the
                    // children.
                    if (!(operation.getLeft() instanceof RefName)) {
                        return;
                    }
                    RefName refName = (RefName) operation.getLeft();
                    context.addRef(refName, true);
                }
                // The switch context is pushed before its expression and cases are visited, so
                // reads of the expression land in it.
                public boolean visit(SwitchStatement statement) {
                    pushRuntimeContext(statement, "Switch");
                    return true;
                }
                // The cases are merged into the switch context, which holds the reads of its
                // expression; it is popped last, and its breaks stop there.
                public void endVisit(SwitchStatement statement) {
                    boolean defaultValue = false; //To see : default always continue or throw or return.
                    NodeList cases = statement.getCases();
                    List contextes = new ArrayList();
                    for (int i = 0; i < cases.size(); i++) {
                        SwitchCase caseBlock = (SwitchCase) cases.get(i);
                        if (caseBlock instanceof SwitchDefault) {
                            defaultValue = true;
                        }
                        // Case contexts are looked up by node because each was popped in its
                        // endVisit.
                        RuntimeContext rc = (RuntimeContext) contextByNode.get(caseBlock);
                        // A case with no recorded context is skipped and contributes nothing to
                        // the merge.
                        if (rc == null) {
                            System.err.println("Probleme RuntimeContext case block");
                            continue;
                        }
                        // A case that ends with continue is left out of the alternatives.
                        if ((rc.getContinued() != null)) {
                            continue;
                        }
                        // A case other than the last that neither breaks nor returns falls through
                        // into the next case: only its reads are kept, its successor's state counts.
                        if (i + 1 < cases.size()) {
                            if (!rc.isBreaked() && !rc.isReturned()) {
                                context.mergeChild(rc, true, false, false);
                                continue;
                            }
                        }
                        contextes.add(rc);
                    }
                    // Without a default clause some values match no case: that path is an empty
                    // context, so no case outcome is surely taken and no variable counts as set.
                    if (!defaultValue) {
                        contextes.add(new RuntimeContext(statement, context, "Switch no case"));
                    }
                    // Breaks inside the cases stop at the switch, since catchBreakContinues is
                    // true for this merge.
                    context.mergeChildren((RuntimeContext[]) contextes.toArray(new RuntimeContext[contextes.size()]), true, false);
                    popupRuntimeContext(true, statement, true, false, true);
                }
                // Each case and the default run in their own context, popped without inheriting;
                // endVisit(SwitchStatement) merges them.
                public boolean visit(SwitchDefault switchDefault) {
                    pushRuntimeContext(switchDefault, "Switch default");
                    return true;
                }
                // A case's state is merged only at the end of the switch, so the next case does
                // not see its break or return.
                public void endVisit(SwitchDefault switchDefault) {
                    popupRuntimeContext(false, switchDefault, false, false, false);
                }
                public boolean visit(SwitchCase switchCase) {
                    pushRuntimeContext(switchCase, "Switch case");
                    return true;
                }
                public void endVisit(SwitchCase caseNode) {
                    popupRuntimeContext(false, caseNode, false, false, false);
                }
                // Records the break in the current context; preVisit reports each later node
                // visited in that context.
                public boolean visit(BreakStatement statement) {
                    context.addBreaked(statement);
                    return true;
                }
                // Records the continue in the current context; preVisit reports each later node
                // visited in that context.
                public boolean visit(ContinueStatement statement) {
                    context.setContinued(statement);
                    return true;
                }
            });
        } catch (NoCodeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Thrown by preVisit to abandon a function body once code follows a return. It is caught in
     * visit(FunctionDeclaration) for nested functions and in searchProblems for the outer body.
     */
    public static class NoCodeException extends RuntimeException {
        private final RuntimeContext runtimeContext;
        public NoCodeException(String message, RuntimeContext runtimeContext) {
            super(message);
            this.runtimeContext = runtimeContext;
        }
    }

    /**
     * Carries a found node out of a recursive visit, so the search stops at the first match.
     */
    public static class NodeFoundRuntimeException extends RuntimeException {
        private final ASTNode node;
        public NodeFoundRuntimeException(ASTNode node) {
            this.node = node;
        }
        public ASTNode getNode() {
            return node;
        }
    }

    /**
     * Search prev sibling definition, without control flow check !
     */
    public static DefName searchPrevDef(ASTNode node, final String name) {
        // Returns the first DefName named name found by searchPrevSiblingDef, or null once the
        // search reaches the root without a match.
        try {
            searchPrevSiblingDef(node, name);
            return null;
        } catch (NodeFoundRuntimeException ex) {
            return (DefName) ex.getNode();
        }
    }

    /**
     * Walks backwards. Each previous sibling's subtree is searched, then the recursion moves to
     * that sibling's own previous sibling. With none left, it climbs to the parent and continues
     * before it. For example, from x in { var a; f(); x } it searches f() and then var a, and
     * finds a. Within one subtree the visit runs in document order, so the earliest match in that
     * subtree is returned.
     */
    public static void searchPrevSiblingDef(ASTNode node, final String name) throws NodeFoundRuntimeException {
        ASTNode prev = node.getPreviousSibling();
        if (prev == null) {
            ASTNode parent = node.getParent();
            if (parent == null) {
                return;
            }
            searchPrevSiblingDef(parent, name);
            return;
        }
        prev.accept(new InconditionnalVisitor() {
            public boolean visit(DefName node) {
                if (node.getName().equals(name)) {
                    throw new NodeFoundRuntimeException(node);
                }
                return true;
            }
        });
        searchPrevSiblingDef(prev, name);
    }

    /**
     * Visit all def and block without jump.
     */
    public static class InconditionnalVisitor extends ASTVisitor {
        public boolean visit(ForStatement node) {
            if (node.getInit() != null) {
                node.getInit().accept(this);
            }
            if (node.getCondition() != null) {
                node.getCondition().accept(this);
            }
            return false;
        }
        public boolean visit(DoStatement node) {
            if (node.getCondition() != null) {
                node.getCondition().accept(this);
            }
            return false;
        }
        public boolean visit(WhileStatement node) {
            if (node.getCondition() != null) {
                node.getCondition().accept(this);
            }
            return false;
        }
    }

    /**
     * Receives each problem found. searchProblems calls loopNeverStop,
     * possibleAccidentalBooleanAssignment and the three already* methods directly, and passes the
     * handler to the root RuntimeContext.
     */
    public interface IRuntimeProblemHandler {
        void duplicateDeclaration(DefName firstDef, DefName newDef);
        void loopNeverStop(ASTNode node);
        void possibleAccidentalBooleanAssignment(Assignment refName);
        void notInitialized(RefName refName, DefName defName, boolean unconditional);
        void notDefined(RefName refName);
        void alreadyBreaked(ASTNode node, BreakStatement[] breaks);
        void alreadyContinued(ASTNode node, ContinueStatement statement);
        void alreadyReturned(ASTNode node, ReturnStatement[] statements);
        void neverRead(ASTNode def, ASTNode node);
    }

}
