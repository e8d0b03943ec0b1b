import com.ralreno.js.IRegion;
import com.ralreno.js.Operation;
import com.ralreno.js.RuntimeVisitors;
import com.ralreno.js.dom.ASTNode;
import com.ralreno.js.dom.Assignment;
import com.ralreno.js.dom.Block;
import com.ralreno.js.dom.BreakStatement;
import com.ralreno.js.dom.ContinueStatement;
import com.ralreno.js.dom.DefName;
import com.ralreno.js.dom.Expression;
import com.ralreno.js.dom.FieldAccess;
import com.ralreno.js.dom.ForStatement;
import com.ralreno.js.dom.FunctionDeclaration;
import com.ralreno.js.dom.GetElementExpression;
import com.ralreno.js.dom.InfixExpression;
import com.ralreno.js.dom.MethodInvocation;
import com.ralreno.js.dom.NumberLiteral;
import com.ralreno.js.dom.Parameter;
import com.ralreno.js.dom.PostfixExpression;
import com.ralreno.js.dom.RefName;
import com.ralreno.js.dom.ReturnStatement;
import com.ralreno.js.dom.Statement;
import com.ralreno.js.dom.Value;
import com.ralreno.js.dom.VarExpression;

import java.util.HashSet;

/**
 * Checks this function, built with the node constructors:
 *
 * 1 function total(items) {
 * 2     var sum = 0;
 * 3     var last = 1;
 * 4     last = 2;
 * 5     for (var i = 0; i < items.length; i++) { sum += items[i]; }
 * 6     return sum * rate;
 * 7     log(sum);
 * 8 }
 */
public class CheckFunction {

    /**
     * The anonymous region keeps the file name fixed and captures the given line. print later
     * reads both values back through the node, so the line passed here is the line that appears in
     * each report.
     */
    static IRegion at(final int line) {
        return new IRegion() {
            public String getSourceName() { return "total.js"; }
            public int getLine() { return line; }
        };
    }

    static RefName ref(String name, int line) { return new RefName(name, at(line)); }

    /**
     * Builds a declaration with a single value: a DefName, its initial value and the enclosing
     * VarExpression, all at the same line. A null value would stand for a declaration with no
     * initializer.
     */
    static VarExpression var(String name, Expression value, int line) {
        return new VarExpression(new Value[] {new Value(new DefName(name, at(line)), value, at(line))}, at(line));
    }

    public static void main(String[] args) {
        // Kept in a local because this exact node is placed inside the return expression and is
        // later the starting point of searchPrevDef. A new ref("sum", 6) would have no parent and
        // so no tree to search.
        RefName sumRead = ref("sum", 6);
        // The loop is built apart from the function body. Its parts are the initializer var i = 0,
        // the test i < items.length, the update i++ and a body holding sum += items[i]; the ADD
        // operation on an Assignment gives the compound +=.
        Statement loop = new ForStatement(var("i", new NumberLiteral(0, at(5)), 5),
                new InfixExpression(Operation.LESS, ref("i", 5), new FieldAccess(ref("items", 5), ref("length", 5), at(5)), at(5)),
                new PostfixExpression(Operation.INCREMENT, ref("i", 5), at(5)),
                new Block(new Statement[] {new Assignment(Operation.ADD, ref("sum", 5),
                        new GetElementExpression(ref("items", 5), ref("i", 5), at(5)), at(5))}, at(5)), at(5));
        // The body holds six statements, listed in source order. A null operation makes last = 2 a
        // plain assignment, and the log call stands as a statement because Expression extends
        // Statement.
        FunctionDeclaration total = new FunctionDeclaration(new DefName("total", at(1)),
                new Parameter[] {new Parameter("items", at(1))},
                new Block(new Statement[] {
                        var("sum", new NumberLiteral(0, at(2)), 2),
                        var("last", new NumberLiteral(1, at(3)), 3),
                        new Assignment(null, ref("last", 4), new NumberLiteral(2, at(4)), at(4)),
                        loop,
                        new ReturnStatement(new InfixExpression(Operation.MUL, sumRead, ref("rate", 6), at(6)), at(6)),
                        new MethodInvocation(ref("log", 7), new Expression[] {ref("sum", 7)}, at(7))}, at(1)), at(1));

        // The third argument is the set of names the tests treat as exempt from notDefined. It is
        // empty here, so no name is exempt.
        RuntimeVisitors.searchProblems(total, new RuntimeVisitors.IRuntimeProblemHandler() {
            public void duplicateDeclaration(DefName firstDef, DefName newDef) { print(newDef, "duplicate declaration of " + newDef.getName()); }
            public void loopNeverStop(ASTNode node) { print(node, "loop never stops"); }
            public void possibleAccidentalBooleanAssignment(Assignment node) { print(node, "assignment where a test was meant"); }
            // The unconditional flag is received but not used in the message.
            public void notInitialized(RefName ref, DefName def, boolean unconditional) { print(ref, ref.getName() + " is read before any value"); }
            public void notDefined(RefName ref) { print(ref, ref.getName() + " is not defined"); }
            public void alreadyBreaked(ASTNode node, BreakStatement[] breaks) { print(node, "code after break"); }
            public void alreadyContinued(ASTNode node, ContinueStatement statement) { print(node, "code after continue"); }
            public void alreadyReturned(ASTNode node, ReturnStatement[] statements) { print(node, "code after return"); }
            public void neverRead(ASTNode def, ASTNode node) { print(def, "value never read"); }
        }, new HashSet());

        DefName def = RuntimeVisitors.searchPrevDef(sumRead, "sum");
        // String concatenation prints either DefName.toString, which gives "[DefName name
        // source:line]", or the text "null".
        System.out.println("searchPrevDef(sum): " + def);
    }

    /**
     * Source name and line come from the node's region, so each report points to the line given to
     * at().
     */
    static void print(ASTNode node, String problem) {
        System.out.println(node.getSourceName() + ":" + node.getLine() + ": " + problem);
    }
}
