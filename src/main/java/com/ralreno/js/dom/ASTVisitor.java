/*
 * Walks the node tree in two steps: a visit before the children and an endVisit after them.
 * ASTNode.accept calls preVisit first, and when that returns false, neither visit nor endVisit
 * runs for that node or anything beneath it. For every accept0 shown, endVisit still runs when
 * visit returns false; only the children are skipped. Each overload takes the exact node class, so
 * the overload that runs depends on the static type inside that node's accept0, not on what the
 * node inherits.
 */
package com.ralreno.js.dom;

/**
 * Visitor of the node tree. Every visit returns true, so the children are visited, and every
 * endVisit does nothing; subclasses override what they need. A Parameter goes through the
 * DefName pair.
 */
public class ASTVisitor
{
	/**
	 * Called before each node; when it returns false the node is skipped.
	 */
	public boolean preVisit(ASTNode node) { return true; }

	/**
	 * Assignment.accept0 calls this overload, not visit(InfixExpression), so a visitor that
	 * overrides only the infix overload will not see assignments here.
	 */
	public boolean visit(Assignment node) { return true; }
	public void endVisit(Assignment node) { }
	public boolean visit(Block node) { return true; }
	public void endVisit(Block node) { }
	/**
	 * BreakStatement.accept0 ignores the result, because the node has no children to skip.
	 */
	public boolean visit(BreakStatement node) { return true; }
	public void endVisit(BreakStatement node) { }
	public boolean visit(CatchClause node) { return true; }
	public void endVisit(CatchClause node) { }
	/**
	 * ContinueStatement.accept0 also ignores the result and always goes on to endVisit.
	 */
	public boolean visit(ContinueStatement node) { return true; }
	public void endVisit(ContinueStatement node) { }
	/**
	 * DefName is a leaf whose accept0 ignores the result. A Parameter reaches the checker through
	 * this pair and not through a pair of its own.
	 */
	public boolean visit(DefName node) { return true; }
	public void endVisit(DefName node) { }
	/**
	 * DoStatement visits its body before its condition, following the order in which they run.
	 */
	public boolean visit(DoStatement node) { return true; }
	public void endVisit(DoStatement node) { }
	/**
	 * FalseLiteral is a leaf, so returning false here changes nothing.
	 */
	public boolean visit(FalseLiteral node) { return true; }
	public void endVisit(FalseLiteral node) { }
	public boolean visit(FieldAccess node) { return true; }
	public void endVisit(FieldAccess node) { }
	public boolean visit(ForInStatement node) { return true; }
	public void endVisit(ForInStatement node) { }
	public boolean visit(ForStatement node) { return true; }
	public void endVisit(ForStatement node) { }
	public boolean visit(FunctionDeclaration node) { return true; }
	public void endVisit(FunctionDeclaration node) { }
	public boolean visit(GetElementExpression node) { return true; }
	public void endVisit(GetElementExpression node) { }
	public boolean visit(HookExpression node) { return true; }
	public void endVisit(HookExpression node) { }
	public boolean visit(IfStatement node) { return true; }
	public void endVisit(IfStatement node) { }
	/**
	 * This overload runs for infix nodes other than Assignment, which has its own pair above.
	 */
	public boolean visit(InfixExpression node) { return true; }
	public void endVisit(InfixExpression node) { }
	public boolean visit(Label node) { return true; }
	public void endVisit(Label node) { }
	public boolean visit(LabeledStatement node) { return true; }
	public void endVisit(LabeledStatement node) { }
	public boolean visit(MethodInvocation node) { return true; }
	public void endVisit(MethodInvocation node) { }
	public boolean visit(NewExpression node) { return true; }
	public void endVisit(NewExpression node) { }
	public boolean visit(NullLiteral node) { return true; }
	public void endVisit(NullLiteral node) { }
	public boolean visit(NumberLiteral node) { return true; }
	public void endVisit(NumberLiteral node) { }
	public boolean visit(ObjectLiteral node) { return true; }
	public void endVisit(ObjectLiteral node) { }
	public boolean visit(ParenthesizedExpression node) { return true; }
	public void endVisit(ParenthesizedExpression node) { }
	public boolean visit(PostfixExpression node) { return true; }
	public void endVisit(PostfixExpression node) { }
	public boolean visit(PrefixExpression node) { return true; }
	public void endVisit(PrefixExpression node) { }
	public boolean visit(RefName node) { return true; }
	public void endVisit(RefName node) { }
	public boolean visit(RegExpNode node) { return true; }
	public void endVisit(RegExpNode node) { }
	public boolean visit(ReturnStatement node) { return true; }
	public void endVisit(ReturnStatement node) { }
	public boolean visit(StringLiteral node) { return true; }
	public void endVisit(StringLiteral node) { }
	public boolean visit(SwitchCase node) { return true; }
	public void endVisit(SwitchCase node) { }
	public boolean visit(SwitchDefault node) { return true; }
	public void endVisit(SwitchDefault node) { }
	public boolean visit(SwitchStatement node) { return true; }
	public void endVisit(SwitchStatement node) { }
	public boolean visit(ThisLiteral node) { return true; }
	public void endVisit(ThisLiteral node) { }
	public boolean visit(ThrowStatement node) { return true; }
	public void endVisit(ThrowStatement node) { }
	public boolean visit(TrueLiteral node) { return true; }
	public void endVisit(TrueLiteral node) { }
	public boolean visit(TryStatement node) { return true; }
	public void endVisit(TryStatement node) { }
	public boolean visit(UndefinedLiteral node) { return true; }
	public void endVisit(UndefinedLiteral node) { }
	public boolean visit(Value node) { return true; }
	public void endVisit(Value node) { }
	public boolean visit(VarExpression node) { return true; }
	public void endVisit(VarExpression node) { }
	public boolean visit(WhileStatement node) { return true; }
	public void endVisit(WhileStatement node) { }
	public boolean visit(WithStatement node) { return true; }
	public void endVisit(WithStatement node) { }
}
