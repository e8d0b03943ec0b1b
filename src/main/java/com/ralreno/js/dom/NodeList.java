package com.ralreno.js.dom;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 节点列表。
 * 
 *
 */
public class NodeList
{
	/**
	 * Shared zero-length result for toArray() while no child has been added yet.
	 */
	private static final ASTNode[] EMPTY_ARRAY = new ASTNode[0];
	/**
	 * 节点列表所属节点。
	 */
	private final ASTNode node;
	/**
	 * 子节点列表。
	 */
	private List children;
	/**
	 * 用于遍历访问{@link ASTNode},每个{@link #children}都拥有各自的Cursor列表,主要在执行{@link ASTVisitor}访问某，
	 * 节点及子节点前重新创建和访问完后销毁<br>
	 */
	private List cursors;

	/**
	 * 构造方法
	 * 
	 * @param node
	 * @param children 子节点序列
	 */
	NodeList(ASTNode node, ASTNode[] children)
	{
		this(node);
		if (children != null)
			addAll(children);
	}

	/**
	 * 构造方法
	 * 
	 * @param node
	 * @param children 子节点序列
	 */
	public NodeList(ASTNode node, List children)
	{
		this(node);
		if (children != null)
			addAll(
				(ASTNode[]) children.toArray(
					new ASTNode[children.size()]));
	}

	/**
	 * 构造方法
	 * 
	 * @param node 所属节点
	 */
	NodeList(ASTNode node)
	{
		this.node = node;
	}

	/**
	 * 遍历访问子节点。
	 * 
	 *
	 */
	public class Cursor implements Iterator
	{
		/**
		 * Index of the next child to return. updateCursors shifts it when children are inserted or
		 * removed before it, so a running accept neither skips nor repeats a node.
		 */
		private int position = 0;

		public boolean hasNext()
		{
			return (position < size());
		}

		public Object next()
		{
			Object result = children.get(position);
			position++;
			return result;
		}

		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		void update(int index, int delta)
		{
			// Only a change strictly before the cursor moves it. With position 3, an insert at
			// index 1 gives 4, so the same node comes next. An insert at index 3 leaves it at 3,
			// so the new node is visited next.
			if (this.position > index)
				this.position += delta;
		}
	}

	/**
	 * 子节点数量。
	 * 
	 * @return size of {@link #children}
	 */
	public int size()
	{
		if (children == null)
			return 0;
		return children.size();
	}

	/**
	 * 添加子节点序列。
	 * 
	 * @param nodes 待添加子节点序列
	 */
	public void addAll(ASTNode[] nodes)
	{
		// New nodes go after the existing children, in array order. A null entry is skipped and
		// takes no index. A null array throws NullPointerException.
		int size = size();
		if (children == null)
			children = new ArrayList(nodes.length);
		for (int i = 0; i < nodes.length; i++)
		{
			ASTNode node = nodes[i];
			if (node != null)
				add(size++, node);
		}
	}

	/**
	 * 访问子节点。
	 * 
	 * @param index 索引号
	 * @return children[index]
	 */
	public Object get(int index)
	{
		if (children == null)
			return null;

		return children.get(index);
	}

	/**
	 * 替换子节点。
	 * 
	 * @param index 索引号
	 * @param newChild add new节点
	 * @return oldChild
	 */
	public ASTNode set(int index, ASTNode newChild)
	{
		if (children == null)
			children = new ArrayList();

		// The index must already exist. On an empty list this get throws IndexOutOfBoundsException
		// before anything changes.
		ASTNode oldChild = (ASTNode) children.get(index);
		// Setting the same node again returns at once, so that node is neither checked nor
		// detached.
		if (oldChild == newChild)
			return oldChild;

		// The check runs before the list changes, so a rejected child leaves the list as it was.
		// A list with no owner node sets children without this check, as add does.
		if (node != null)
			node.checkNewChild(newChild);

		// The size is unchanged, so no cursor needs updating.
		ASTNode result = (ASTNode) children.set(index, newChild);
		if (oldChild != null)
			oldChild.setParent(null);
		newChild.setParent(node, this);

		return result;
	}

	/**
	 * 添加子节点。
	 * 
	 * @param index 索引号
	 * @param newChild 新节点
	 */
	public void add(int index, ASTNode newChild)
	{
		if (children == null)
			children = new ArrayList();

		// A list with no owner node adds children without this check.
		if (node != null)
		{
			node.checkNewChild(newChild);
		}
		children.add(index, newChild);
		// Cursors shift only after the insert, and always before the parent link is set.
		updateCursors(index, 1);
		newChild.setParent(node, this);
	}

	/**
	 * 删除子节点
	 * 
	 * @param index 索引号
	 * @return 被删除子节点
	 */
	public ASTNode remove(int index)
	{
		if (children == null)
			return null;

		ASTNode oldChild = (ASTNode) children.get(index);
		// The parent link is cleared before removal. A bad index throws at the get above, so
		// nothing is changed.
		oldChild.setParent(null);
		ASTNode result = (ASTNode) children.remove(index);
		updateCursors(index, -1);
		return result;
	}

	/**
	 * 添加遍历访问。{@link #cursors}
	 * 
	 * @return aCursor
	 */
	Cursor newCursor()
	{
		// Created on first use and set back to null when the last cursor is released, so
		// updateCursors costs nothing outside a traversal.
		if (cursors == null)
			cursors = new ArrayList(1);

		Cursor result = new Cursor();
		cursors.add(result);
		return result;
	}

	/**
	 * 删除遍历访问。cursors.remove(cursor)
	 * 
	 * @param cursor 待删除遍历访问
	 */
	void releaseCursor(Cursor cursor)
	{
		// Expects a cursor from newCursor that has not been released yet.
		cursors.remove(cursor);
		if (cursors.isEmpty())
			cursors = null;
	}

	/**
	 * 更新遍历访问。
	 * 
	 * @param index 子节点索引号
	 * @param delta 增量
	 */
	private void updateCursors(int index, int delta)
	{
		if (cursors == null)
			return;

		for (Iterator it = cursors.iterator(); it.hasNext();)
		{
			Cursor c = (Cursor) it.next();
			c.update(index, delta);
		}
	}

	/**
	 * 转化为数组。由子节点[EMPTY_ARRAY or children.toArray]而成
	 * 
	 * @return ASTNode[] of children || EMPTY_ARRAY
	 */
	public ASTNode[] toArray()
	{
		if (children == null)
			return EMPTY_ARRAY;

		return (ASTNode[]) children.toArray(
			new ASTNode[children.size()]);
	}

	/**
	 * 转化为数组。由ret为模板而成[Array.newInstance(ret.getClass().getComponentType(), 0)]
	 * 
	 * @param ret
	 * @return ASTNode[]
	 */
	public ASTNode[] toArray(ASTNode[] ret)
	{
		// With no children, a new empty array of ret's component type is returned, not ret itself.
		if (children == null)
			return (ASTNode[]) Array.newInstance(
				ret.getClass().getComponentType(),
				0);

		return (ASTNode[]) children.toArray(ret);
	}

	/**
	 * {@link #accept(ASTVisitor, ASTNode)}
	 * 
	 * @param visitor
	 */
	public void accept(ASTVisitor visitor)
	{
		accept(visitor, null);
	}

	/**
	 * 遍历访问。
	 * 
	 * 若指定first，则从first之后的子节点开始遍历访问；否则从头节点遍历。<br>
	 * 
	 * @param visitor
	 * @param first {@link NodeList#children}中某一节点，遍历从其之后开始
	 */
	public void accept(ASTVisitor visitor, ASTNode first)
	{
		// An empty list creates no cursor.
		if (children == null || children.isEmpty())
			return;

		Cursor cursor = newCursor();
		try
		{
			// search for first
			if (first != null)
			{
				while (cursor.hasNext())
				{
					ASTNode child = (ASTNode) cursor.next();
					if (child != null && child == first)
					{
						break;
					}
				}
			}

			while (cursor.hasNext())
			{
				ASTNode child = (ASTNode) cursor.next();
				if (child == null)
					continue;
				child.accept(visitor);
			}
		}
		finally
		{
			releaseCursor(cursor);
		}
	}

	/**
	 * 获得下一子节点。
	 * 
	 * @param child 子节点
	 * @return child in the next,无返回null
	 */
	public ASTNode getNextSibling(ASTNode child)
	{
		if (children == null)
			return null;
		// indexOf finds the first child equal to the argument.
		int idx = children.indexOf(child);
		// Returns null when the child is absent or is the last one.
		if (idx < 0 || idx + 1 == children.size())
			return null;
		return (ASTNode) children.get(idx + 1);
	}

	/**
	 * 获得上一子节点。
	 * 
	 * @param child 子节点
	 * @return child in the previous,无返回null
	 */
	public ASTNode getPreviousSibling(ASTNode child)
	{
		if (children == null)
			return null;
		int idx = children.indexOf(child);
		// idx <= 0 covers both an absent child and the first child.
		if (idx <= 0)
			return null;
		return (ASTNode) children.get(idx - 1);
	}

	/**
	 * 替换oldChild为newChild。
	 * 
	 * @param newChild add new
	 * @param oldChild old remove or replace
	 * @return true if {@link #remove(int)} or {@link #set(int, ASTNode)} else false
	 */
	public boolean replaceBy(
		ASTNode newChild,
		ASTNode oldChild)
	{
		if (children == null)
			return false;
		int idx = children.indexOf(oldChild);
		if (idx < 0)
			return false;
		// A null replacement removes the old child instead.
		if (newChild == null)
			remove(idx);
		else
			set(idx, newChild);
		return true;
	}

	/*=============debug==================*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer(256);

		sb.append("[NodeList");
		if (children == null || children.isEmpty())
		{
			sb.append(" EMPTY]");
			return sb.toString();
		}
		boolean first = true;
		for (Iterator it = children.iterator(); it.hasNext();)
		{
			ASTNode node = (ASTNode) it.next();
			if (first)
				first = false;
			else
				sb.append(',');
			sb.append(" " + node.toString());
		}
		sb.append("]");

		return sb.toString();
	}
}
