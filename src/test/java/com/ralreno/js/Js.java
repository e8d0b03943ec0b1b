/*
 * Test helpers that build nodes in one call each and run the checker with a handler that records
 * each report as a string. Every node shares the single region R, so reports are told apart by the
 * text of their nodes and not by their lines. check turns the static-name arguments into a set and
 * returns the reports in the order the handler received them.
 */
package com.ralreno.js;

import com.ralreno.js.dom.ASTNode;
import com.ralreno.js.dom.Assignment;
import com.ralreno.js.dom.Block;
import com.ralreno.js.dom.BreakStatement;
import com.ralreno.js.dom.ContinueStatement;
import com.ralreno.js.dom.DefName;
import com.ralreno.js.dom.Expression;
import com.ralreno.js.dom.FunctionDeclaration;
import com.ralreno.js.dom.Name;
import com.ralreno.js.dom.NumberLiteral;
import com.ralreno.js.dom.Parameter;
import com.ralreno.js.dom.RefName;
import com.ralreno.js.dom.ReturnStatement;
import com.ralreno.js.dom.Statement;
import com.ralreno.js.dom.Value;
import com.ralreno.js.dom.VarExpression;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Test helper: builds trees in a few words and records what the checker reports. */
public final class Js {
    public static final IRegion R = new IRegion() {
        public String getSourceName() { return "t.js"; }
        public int getLine() { return 1; }
    };

    public static RefName ref(String n) { return new RefName(n, R); }
    static NumberLiteral num(double n) { return new NumberLiteral(n, R); }
    /**
     * A null operation makes this a plain n = e.
     */
    static Assignment set(String n, Expression e) { return new Assignment(null, ref(n), e, R); }
    static ReturnStatement ret(Expression e) { return new ReturnStatement(e, R); }
    public static Block block(Statement... s) { return new Block(s, R); }
    static BreakStatement brk() { return new BreakStatement(R); }
    static ContinueStatement cont() { return new ContinueStatement(R); }

    /**
     * A null init gives a declaration with no value, as in var x;.
     */
    static VarExpression var(String n, Expression init) {
        return new VarExpression(new Value[] {new Value(new DefName(n, R), init, R)}, R);
    }

    /**
     * Each parameter name becomes a new Parameter. A null name passes a null DefName, and the
     * statements become the function's block.
     */
    static FunctionDeclaration fn(String name, String[] params, Statement... body) {
        Parameter[] p = new Parameter[params.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = new Parameter(params[i], R);
        }
        return new FunctionDeclaration(name == null ? null : new DefName(name, R), p, block(body), R);
    }

    /**
     * Varargs return the array as given, so call sites read args("a") and args() for none.
     */
    static String[] args(String... names) { return names; }

    /** Runs the checker and lists each report as "kind node[ node]". */
    static List<String> check(FunctionDeclaration f, String... staticNames) {
        // Reports keep their order of arrival, and the tests compare them in that order.
        final List<String> out = new ArrayList<String>();
        RuntimeVisitors.IRuntimeProblemHandler h = new RuntimeVisitors.IRuntimeProblemHandler() {
            public void duplicateDeclaration(DefName a, DefName b) { add("duplicateDeclaration", a, b); }
            public void loopNeverStop(ASTNode n) { add("loopNeverStop", n, null); }
            // Only the assigned side is recorded, so if (a = b) is recorded as
            // "possibleAccidentalBooleanAssignment a".
            public void possibleAccidentalBooleanAssignment(Assignment a) { add("possibleAccidentalBooleanAssignment", a.getLeft(), null); }
            // The unconditional flag is dropped; the read's name and then the definition's name
            // are kept, as in "notInitialized x x".
            public void notInitialized(RefName r, DefName d, boolean u) { add("notInitialized", r, d); }
            public void notDefined(RefName r) { add("notDefined", r, null); }
            public void alreadyBreaked(ASTNode n, BreakStatement[] b) { add("alreadyBreaked", n, null); }
            public void alreadyContinued(ASTNode n, ContinueStatement c) { add("alreadyContinued", n, null); }
            public void alreadyReturned(ASTNode n, ReturnStatement[] r) { add("alreadyReturned", n, null); }
            public void neverRead(ASTNode def, ASTNode n) { add("neverRead", def, n); }
            // A null second node adds nothing, which is how neverRead with no second node becomes
            // one word, as in "neverRead y".
            private void add(String kind, ASTNode a, ASTNode b) {
                out.add(kind + " " + text(a) + (b == null ? "" : " " + text(b)));
            }
        };
        // Each name given here goes into the set passed to searchProblems; the tests expect these
        // names not to be reported as notDefined.
        Set statics = new HashSet();
        for (String s : staticNames) {
            statics.add(s);
        }
        RuntimeVisitors.searchProblems(f, h, statics);
        return out;
    }

    /**
     * A name gives its text, an assignment gives its left text plus "=", and any other node gives
     * its simple class name. For example, x++ becomes "PostfixExpression".
     */
    static String text(ASTNode n) {
        if (n instanceof Name) {
            return ((Name) n).getName();
        }
        if (n instanceof Assignment) {
            return text(((Assignment) n).getLeft()) + "=";
        }
        return n.getClass().getSimpleName();
    }
}
