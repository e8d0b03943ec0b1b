/*
 * Tests for a JavaScript syntax tree: building nodes links each child to its parent and its
 * previous sibling, setters and node-list edits keep those links when children are swapped, a
 * visitor walks nodes in source order, and copying goes through a context supplied by the caller.
 * Each test builds a small tree with ref, block and the shared region R, then checks links by
 * identity. The walk helper turns a visit into a list of names, so two trees can be compared by
 * their visit order.
 */
package com.ralreno.js.dom;

import static com.ralreno.js.Js.R;
import static com.ralreno.js.Js.block;
import static com.ralreno.js.Js.ref;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralreno.js.Operation;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeTreeTest {

    /** Lists the nodes in visit order, names by their text. */
    private static List<String> walk(ASTNode node) {
        final List<String> seen = new ArrayList<String>();
        // preVisit runs for every node, and returning true lets the walk go into its children;
        // names give their text and other nodes their simple class name.
        node.accept(new ASTVisitor() {
            public boolean preVisit(ASTNode n) {
                seen.add(n instanceof Name ? ((Name) n).getName() : n.getClass().getSimpleName());
                return true;
            }
        });
        return seen;
    }

    @Test
    void buildingATreeLinksParentsAndDropsNulls() {
        RefName a = ref("a");
        RefName b = ref("b");
        // The null entry is dropped, so the list holds only a and b, and b gets a as its previous
        // sibling.
        Block body = block(a, null, b);
        RefName cond = ref("c");
        IfStatement ifs = new IfStatement(cond, body, null, R);
        assertEquals(2, body.getStatements().size());
        assertSame(body, a.getParent());
        assertSame(ifs, body.getParent());
        assertSame(ifs, cond.getParent());
        assertSame(a, b.getPreviousSibling());
        assertNull(a.getPreviousSibling());
        // cond is a direct child, not a member of a list, so it has no sibling link.
        assertNull(cond.getPreviousSibling());
        Block loopBody = block();
        assertSame(new WhileStatement(ref("c"), loopBody, R), loopBody.getParent());
        DefName label = new DefName("l", R);
        // The label's parent is set even though the statement it labels is null.
        assertSame(new LabeledStatement(label, null, R), label.getParent());
        // arguments given as a list, and a var statement told from its declared names
        RefName arg = ref("a");
        MethodInvocation call = new MethodInvocation(ref("f"), new NodeList(null, List.of(arg)), R);
        assertSame(call, arg.getParent());
        Value v = new Value(new DefName("v", R), null, R);
        // A var statement holding a single Value still reports a different node type from that
        // Value.
        assertNotEquals(v.getNodeType(), new VarExpression(new Value[] {v}, R).getNodeType());
    }

    @Test
    void nodesRefuseOperatorsTheyDoNotCarry() {
        // Each constructor checks the operator against the ones its node carries, so NOT is
        // refused as an infix operator and EQUALS is refused for assignment.
        assertThrows(IllegalArgumentException.class, () -> new InfixExpression(Operation.NOT, ref("a"), ref("b"), R));
        assertThrows(IllegalArgumentException.class, () -> new Assignment(Operation.EQUALS, ref("a"), ref("b"), R));
        assertThrows(IllegalArgumentException.class, () -> new PostfixExpression(Operation.NOT, ref("a"), R));
        assertEquals(Operation.ADD, new Assignment(Operation.ADD, ref("a"), ref("b"), R).getOperation());
        // A null operation is accepted and read back as null.
        assertNull(new Assignment(null, ref("a"), ref("b"), R).getOperation());
    }

    @Test
    void visitorWalksInSourceOrderAndSkipsWhatVisitRefuses() {
        IfStatement ifs = new IfStatement(ref("c"), block(ref("a")), block(ref("b")), R);
        assertEquals(List.of("IfStatement", "c", "Block", "a", "Block", "b"), walk(ifs));
        final List<String> ends = new ArrayList<String>();
        // A visit returning false skips the Block's children, yet endVisit still runs, so a and b
        // never appear and each Block adds "visit" then "end".
        ifs.accept(new ASTVisitor() {
            public boolean visit(Block node) {
                ends.add("visit");
                return false;
            }
            public void endVisit(Block node) {
                ends.add("end");
            }
            public boolean visit(RefName node) {
                ends.add(node.getName());
                return true;
            }
        });
        assertEquals(List.of("c", "visit", "end", "visit", "end"), ends);
    }

    @Test
    void listWalkSurvivesAnInsertAndARemoval() {
        final Block body = block(ref("a"), ref("b"), ref("c"));
        final List<String> seen = new ArrayList<String>();
        body.accept(new ASTVisitor() {
            public boolean visit(RefName node) {
                seen.add(node.getName());
                if (node.getName().equals("b")) {
                    // At b, removing index 0 leaves b, c, and inserting at index 1 gives b, d, c;
                    // the expected order shows the walk goes on from the node after b in the
                    // edited list.
                    body.getStatements().remove(0);
                    body.getStatements().add(1, ref("d"));
                }
                return true;
            }
        });
        assertEquals(List.of("a", "b", "d", "c"), seen);
    }

    @Test
    void settersAndPublicReplaceKeepParentLinks() {
        RefName cond = ref("c");
        Block oldBody = block();
        WhileStatement loop = new WhileStatement(cond, oldBody, R);
        Block newBody = block();
        // The old body is detached when the new one is set.
        loop.setBody(newBody);
        assertNull(oldBody.getParent());
        assertSame(loop, newBody.getParent());
        RefName elsewhere = ref("y");
        block(elsewhere);
        // elsewhere already has a parent, so setBody throws and the body stays unchanged.
        assertThrows(IllegalArgumentException.class, () -> loop.setBody(elsewhere));
        assertSame(newBody, loop.getBody());
        // the private setCondition, reached only through replaceBy
        RefName other = ref("d");
        cond.replaceBy(other);
        assertSame(other, loop.getCondition());
        assertNull(cond.getParent());
        assertSame(loop, other.getParent());
    }

    @Test
    void nodeListEditsKeepParentsAndSiblings() {
        RefName a = ref("a");
        RefName b = ref("b");
        RefName c = ref("c");
        Block body = block(a, b, c);
        NodeList list = body.getStatements();
        RefName x = ref("x");
        // set returns the old child and detaches it, and x is linked between a and c.
        assertSame(b, list.set(1, x));
        assertNull(b.getParent());
        assertSame(x, c.getPreviousSibling());
        assertSame(a, x.getPreviousSibling());
        // x is already at index 1, so putting it at index 0 is refused and a stays.
        assertThrows(IllegalArgumentException.class, () -> list.set(0, x));
        assertSame(a, list.get(0));
        assertSame(a, list.remove(0));
        assertNull(a.getParent());
        assertNull(x.getPreviousSibling());
        // b is free again after the set above, so it can take c's place; the call returns true and
        // c is detached.
        assertEquals(true, list.replaceBy(b, c));
        assertSame(x, b.getPreviousSibling());
        assertNull(c.getParent());
        // replacing a list child through the node itself, then removing it
        b.replaceBy(a);
        assertSame(body, a.getParent());
        assertSame(x, a.getPreviousSibling());
        // Replacing by null removes x, leaving a alone with no previous sibling.
        x.replaceBy(null);
        assertEquals(1, list.size());
        assertNull(a.getPreviousSibling());
    }

    @Test
    void objectLiteralTakesOnlyValues() {
        Value v = new Value(new DefName("p", R), ref("a"), R);
        ObjectLiteral o = new ObjectLiteral(new Value[] {v}, R);
        // A slot of an object literal holds only a Value, so a RefName is refused and v stays in
        // place.
        assertThrows(IllegalStateException.class, () -> v.replaceBy(ref("x")));
        assertSame(v, o.getValues().get(0));
        Value w = new Value(new DefName("q", R), ref("b"), R);
        v.replaceBy(w);
        assertSame(w, o.getValues().get(0));
        assertSame(o, w.getParent());
    }

    @Test
    void copyMakesANewTreeThroughTheContext() {
        // Copies each node by calling its own copy with this context, so the whole subtree is
        // copied; null stays null, and lists are copied element by element.
        ICopyContext deep = new ICopyContext() {
            public ASTNode copy(ASTNode source) {
                return source == null ? null : source.copy(this);
            }
            public List copy(NodeList source) {
                List l = new ArrayList();
                for (int i = 0; i < source.size(); i++) {
                    l.add(copy((ASTNode) source.get(i)));
                }
                return l;
            }
        };
        RefName x = ref("x");
        FunctionDeclaration f = new FunctionDeclaration(new DefName("f", R), new Parameter[] {new Parameter("p", R)},
                block(new VarExpression(new Value[] {new Value(new DefName("v", R), x, R)}, R),
                        new ReturnStatement(new InfixExpression(Operation.ADD, ref("v"), ref("p"), R), R)), R);
        FunctionDeclaration copy = (FunctionDeclaration) f.copy(deep);
        // Equal visit orders show the copy has the same shape.
        assertEquals(walk(f), walk(copy));
        assertNotSame(f.getBody(), copy.getBody());
        assertSame(copy, copy.getBody().getParent());
        assertSame(copy, ((ASTNode) copy.getParameters().get(0)).getParent());
        // The region is shared with the source, not copied.
        assertSame(R, copy.getRegion());
        // x is still in the source tree (Value, then VarExpression, then f's body), so copying
        // leaves the source tree as it was.
        assertSame(f.getBody(), x.getParent().getParent().getParent());
    }
}
