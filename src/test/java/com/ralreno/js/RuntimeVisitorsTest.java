/*
 * Unit tests for RuntimeVisitors.searchProblems and searchPrevDef, built with the Js helpers. Each
 * case writes a function as a tree, runs the checker and compares the list of recorded reports
 * with the expected one, in order. The helpers below add loops, increments, calls and switch
 * cases. Any free name used in a test is made a parameter or passed as static, so it adds no
 * notDefined report.
 */
package com.ralreno.js;

import static com.ralreno.js.Js.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ralreno.js.dom.Assignment;
import com.ralreno.js.dom.CatchClause;
import com.ralreno.js.dom.DefName;
import com.ralreno.js.dom.Expression;
import com.ralreno.js.dom.FalseLiteral;
import com.ralreno.js.dom.ForInStatement;
import com.ralreno.js.dom.ForStatement;
import com.ralreno.js.dom.FunctionDeclaration;
import com.ralreno.js.dom.IfStatement;
import com.ralreno.js.dom.InfixExpression;
import com.ralreno.js.dom.MethodInvocation;
import com.ralreno.js.dom.NullLiteral;
import com.ralreno.js.dom.PostfixExpression;
import com.ralreno.js.dom.RefName;
import com.ralreno.js.dom.Statement;
import com.ralreno.js.dom.SwitchCase;
import com.ralreno.js.dom.SwitchDefault;
import com.ralreno.js.dom.SwitchStatement;
import com.ralreno.js.dom.TrueLiteral;
import com.ralreno.js.dom.TryStatement;
import com.ralreno.js.dom.Value;
import com.ralreno.js.dom.VarExpression;
import com.ralreno.js.dom.WhileStatement;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class RuntimeVisitorsTest {

    /**
     * List.equals compares elements only, so this empty list matches an empty ArrayList returned
     * by check.
     */
    private static final List<String> NOTHING = Collections.emptyList();

    private static List<String> list(String... s) {
        return Arrays.asList(s);
    }

    /**
     * The condition c must be a parameter in each test that uses this helper, or it would add a
     * notDefined report.
     */
    private static WhileStatement loop(Statement... body) {
        return new WhileStatement(ref("c"), block(body), R);
    }

    /**
     * The body is passed as given, so a bare statement tests a while (true) with no braces.
     */
    private static WhileStatement forever(Statement body) {
        return new WhileStatement(new TrueLiteral(R), body, R);
    }

    private static Statement inc(String n) {
        return new PostfixExpression(Operation.INCREMENT, ref(n), R);
    }

    /**
     * The callee is a RefName, so its name must be passed as static, as g and h are, to avoid
     * notDefined.
     */
    private static Expression call(String f, Expression... a) {
        return new MethodInvocation(ref(f), a, R);
    }

    private static SwitchCase caseOf(double n, Statement... body) {
        return new SwitchCase(num(n), body, R);
    }

    @Test
    void cleanFunctionReportsNothing() {
        // function f(a) { var s = 0; for (var i = 0; i < a; i++) { s += i; } if (s) { s = 1; } else { s = 2; } return s; }
        Statement loop = new ForStatement(var("i", num(0)),
                new InfixExpression(Operation.LESS, ref("i"), ref("a"), R), inc("i"),
                block(new Assignment(Operation.ADD, ref("s"), ref("i"), R)), R);
        // s is assigned on both branches and read only after its var, so no read comes before a
        // value.
        Statement test = new IfStatement(ref("s"), block(set("s", num(1))), block(set("s", num(2))), R);
        assertEquals(NOTHING, check(fn("f", args("a"), var("s", num(0)), loop, test, ret(ref("s")))));
    }

    @Test
    void duplicateDeclaration() {
        // The second var a has no value. The first and second DefName are both recorded, giving "a
        // a".
        assertEquals(list("duplicateDeclaration a a"),
                check(fn("f", args(), var("a", num(1)), var("a", null), ret(ref("a")))));
    }

    @Test
    void loopNeverStopUnlessItCanBreakOrReturn() {
        // Neither loop has a test, break or return. The next two cases add a conditional break or
        // return, and the expected report disappears.
        assertEquals(list("loopNeverStop WhileStatement"), check(fn("f", args("x"), forever(block(inc("x"))))));
        assertEquals(list("loopNeverStop ForStatement"),
                check(fn("f", args("x"), new ForStatement(null, null, null, block(inc("x")), R))));
        assertEquals(NOTHING, check(fn("f", args("x"),
                forever(block(new IfStatement(ref("x"), brk(), null, R), inc("x"))))));
        assertEquals(NOTHING, check(fn("f", args("x"),
                new ForStatement(null, null, null, block(new IfStatement(ref("x"), ret(null), null, R)), R))));
    }

    @Test
    void possibleAccidentalBooleanAssignmentOnlyInTheCondition() {
        // var a; if (a = b) {} return a; and var b; if (a) b = 1; return b; where b is unset without a
        assertEquals(list("possibleAccidentalBooleanAssignment a"), check(fn("f", args("b"), var("a", null),
                new IfStatement(set("a", ref("b")), block(), null, R), ret(ref("a")))));
        // b is set only on the branch where a holds, so the read in the return is expected as
        // notInitialized.
        assertEquals(list("notInitialized b b"), check(fn("f", args("a"), var("b", null), new IfStatement(ref("a"), set("b", num(1)), null, R),
                ret(ref("b")))));
    }

    @Test
    void notInitialized() {
        assertEquals(list("notInitialized x x"), check(fn("f", args(), var("x", null), ret(ref("x")))));
    }

    @Test
    void notDefinedUnlessStatic() {
        assertEquals(list("notDefined y"), check(fn("f", args(), ret(ref("y")))));
        // The same unknown y raises nothing once "y" is in the static set.
        assertEquals(NOTHING, check(fn("f", args(), ret(ref("y"))), "y"));
    }

    @Test
    void alreadyBreakedAndContinued() {
        // Two reports are expected: the unreachable x++ first, then the read of x inside it. The
        // continue case below yields the same pair.
        assertEquals(list("alreadyBreaked PostfixExpression", "alreadyBreaked x"),
                check(fn("f", args("c", "x"), loop(brk(), inc("x")))));
        assertEquals(list("alreadyContinued PostfixExpression", "alreadyContinued x"),
                check(fn("f", args("c", "x"), loop(cont(), inc("x")))));
    }

    @Test
    void alreadyReturnedStopsTheCheck() {
        // Only the first unreachable statement is expected. The unknown y in the later return adds
        // nothing, so checking stops there.
        assertEquals(list("alreadyReturned PostfixExpression"),
                check(fn("f", args("x"), ret(null), inc("x"), ret(ref("y")))));
    }

    @Test
    void returnOnlyOnEveryPathMakesLaterCodeUnreachable() {
        Statement both = new IfStatement(ref("x"), block(ret(null)), block(ret(null)), R);
        // Returns on both branches make the following x++ unreachable, while a return in one
        // branch alone leaves it reachable.
        assertEquals(list("alreadyReturned PostfixExpression"), check(fn("f", args("x"), both, inc("x"))));
        Statement one = new IfStatement(ref("x"), block(ret(null)), null, R);
        assertEquals(NOTHING, check(fn("f", args("x"), one, inc("x"))));
        // try { return; } finally { x++; } runs the finally block
        Statement tryFinally = new TryStatement(block(ret(null)), null, block(inc("x")), R);
        // The finally block runs after the return, so its x++ is not reported.
        assertEquals(NOTHING, check(fn("f", args("x"), tryFinally)));
        // for (; false; ) { y; } never runs its body
        assertEquals(NOTHING, check(fn("f", args(), new ForStatement(null, new FalseLiteral(R), null, block(ref("y")), R))));
    }

    @Test
    void alreadyReturnedInANestedBlockOfANestedFunctionEndsOnlyThatFunction() {
        // The return and z++ sit in a block of the nested function g.
        FunctionDeclaration g = fn("g", args(), new IfStatement(new TrueLiteral(R), block(ret(null), inc("z")), null, R));
        // The report ends only g. The outer f is still checked, so notDefined y comes second.
        assertEquals(list("alreadyReturned PostfixExpression", "notDefined y"),
                check(fn("f", args(), g, ret(ref("y")))));
    }

    @Test
    void neverRead() {
        // a value overwritten before any read, and in a nested function a value never read
        assertEquals(list("neverRead x x"), check(fn("f", args(), var("x", num(1)), set("x", num(2)), ret(ref("x")))));
        // Inside the nested g, y is never read, and the expected report has no second node.
        assertEquals(list("neverRead y"), check(fn("f", args(), fn("g", args(), var("y", num(1))))));
    }

    @Test
    void searchPrevDefFindsAnEarlierVar() {
        RefName use = ref("x");
        VarExpression decl = var("x", num(1));
        // The function is built only to give use and decl their parents, and the result is not
        // kept.
        fn("f", args(), decl, new IfStatement(ref("c"), block(ret(use)), null, R));
        // The search climbs from the read inside the return, through the if and the block, back to
        // the earlier var. A name with no declaration gives null.
        assertSame(((Value) decl.getValues().get(0)).getName(), RuntimeVisitors.searchPrevDef(use, "x"));
        assertNull(RuntimeVisitors.searchPrevDef(use, "z"));
    }

    // Switch, for-in with var, while(true) without braces.

    @Test
    void switchCasesEndingInBreakReportNothing() {
        // var x; switch (v) { case 1: x = 1; break; default: x = 2; break; } return x;
        Statement sw = new SwitchStatement(ref("v"), new SwitchCase[] {
                caseOf(1, set("x", num(1)), brk()), new SwitchDefault(new Statement[] {set("x", num(2)), brk()}, R)}, R);
        // Each case assigns x before its break, so the later read of x is expected to raise
        // nothing.
        assertEquals(NOTHING, check(fn("f", args("v"), var("x", null), sw, ret(ref("x")))));
    }

    @Test
    void switchCasesEndingInReturnReportNothing() {
        Statement sw = new SwitchStatement(ref("v"), new SwitchCase[] {
                caseOf(1, ret(num(1))), caseOf(2, ret(num(2)))}, R);
        // Both cases return, but there is no default, so return 3 is still reachable.
        assertEquals(NOTHING, check(fn("f", args("v"), sw, ret(num(3)))));
    }

    @Test
    void switchReadsCount() {
        Statement sw = new SwitchStatement(ref("v"), new SwitchCase[] {caseOf(1, ret(ref("y")))}, R);
        // y is read only inside a case, and the test expects no neverRead for it in the nested g.
        assertEquals(NOTHING, check(fn("outer", args(), fn("g", args("v"), var("y", num(1)), sw))));
    }

    @Test
    void forInVarIsAssigned() {
        // The for-in var k has no value, yet reading k in the body is expected to raise nothing.
        Statement loop = new ForInStatement(var("k", null), ref("o"), block(ret(ref("k"))), R);
        assertEquals(NOTHING, check(fn("f", args("o"), loop)));
    }

    @Test
    void whileTrueWithoutBraces() {
        assertEquals(NOTHING, check(fn("f", args(), forever(brk()))));
        // With no break, the braceless body x++ leaves the loop endless.
        assertEquals(list("loopNeverStop WhileStatement"), check(fn("f", args("x"), forever(inc("x")))));
    }

    // Returns inside loops, catch clauses, switch cases that return or fall through.

    @Test
    void returnInALoopThatMayNotRunIsPartial() {
        Statement forIn = new ForInStatement(var("k", null), ref("o"), block(ret(ref("k"))), R);
        // for-in, while (c) and for (; c;) loops may run zero times, so the return after each one
        // stays reachable.
        assertEquals(NOTHING, check(fn("f", args("o"), forIn, ret(new NullLiteral(R)))));
        assertEquals(NOTHING, check(fn("f", args("c"), loop(ret(num(1))), ret(num(2)))));
        assertEquals(NOTHING, check(fn("f", args("c"), new ForStatement(null, ref("c"), null, block(ret(num(1))), R), ret(num(2)))));
        // A while (true) loop that always returns makes the call after it unreachable.
        assertEquals(list("alreadyReturned MethodInvocation"), check(fn("f", args(), forever(block(ret(num(1)))), call("g")), "g"));
    }

    @Test
    void catchClausePassesItsAssignments() {
        Statement both = new TryStatement(block(set("x", num(1))),
                new CatchClause[] {new CatchClause(new DefName("e", R), block(set("x", num(0))), R)}, null, R);
        // x is set in both the try and the catch, so the read is fine. The unused catch variable e
        // is still reported.
        assertEquals(list("neverRead e"), check(fn("f", args(), var("x", null), both, ret(ref("x")))));
        Statement one = new TryStatement(block(set("x", num(1))),
                new CatchClause[] {new CatchClause(new DefName("e", R), block(), R)}, null, R);
        // When only the try sets x, the read of x is expected as notInitialized, after neverRead
        // e.
        assertEquals(list("neverRead e", "notInitialized x x"), check(fn("f", args(), var("x", null), one, ret(ref("x")))));
    }

    @Test
    void switchCasesThatReturnOrFallThroughKeepTheirReads() {
        Statement returns = new SwitchStatement(ref("v"), new SwitchCase[] {caseOf(1, ret(ref("y"))), caseOf(2, ret(num(0)))}, R);
        // Reads of y inside a case that returns count as reads.
        assertEquals(NOTHING, check(fn("outer", args(), fn("g", args("v"), var("y", num(1)), returns))));
        Statement falls = new SwitchStatement(ref("v"), new SwitchCase[] {caseOf(1, call("h", ref("y"))), caseOf(2, ret(num(0)))}, R);
        // So do reads inside a case that falls through to the next one.
        assertEquals(NOTHING, check(fn("outer", args(), fn("g", args("v"), var("y", num(1)), falls)), "h"));
        Statement both = new SwitchStatement(ref("v"), new SwitchCase[] {
                caseOf(1, ret(num(1))), new SwitchDefault(new Statement[] {ret(num(2))}, R)}, R);
        // When every case, default included, returns, the call after the switch is expected as
        // unreachable.
        assertEquals(list("alreadyReturned MethodInvocation"), check(fn("f", args("v"), both, call("g")), "g"));
    }

    // A while (true) loop passes its body's assignments outward, as for (;;) does.

    @Test
    void whileTrueBodyPassesItsAssignments() {
        Statement breaks = forever(block(set("x", num(1)), brk()));
        // The body sets x before it breaks, so the later read of x is expected to raise nothing.
        assertEquals(NOTHING, check(fn("f", args(), var("x", null), breaks, ret(ref("x")))));
        Statement tests = forever(block(set("x", call("c")), new IfStatement(ref("x"), brk(), null, R)));
        // Here x is set before the conditional break, and the read after the loop is also expected
        // to raise nothing.
        assertEquals(NOTHING, check(fn("f", args("c"), var("x", null), tests, ret(ref("x")))));
    }

    // A break in a later branch of an if still lets the loop end.

    @Test
    void breakInALaterBranchEndsTheLoop() {
        Statement elseBreaks = forever(block(new IfStatement(ref("x"), block(inc("x")), block(brk()), R)));
        // The break sits only in the else block, and that is enough for no loopNeverStop to be
        // expected.
        assertEquals(NOTHING, check(fn("f", args("x"), elseBreaks)));
    }
}
