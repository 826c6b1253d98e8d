/*
 * Keeps a tree of string-labelled nodes under a fixed root, and compares or merges element paths
 * against it. mergeTo takes this tree's first-child chain and follows it down through the other
 * tree's levels as far as the labels match. It then moves the unmatched rest under the last
 * matched node and empties this tree. Both match methods walk a tree level by level against a path
 * plus a new element. They append the element to the caller's list when it is found and return a
 * 0, 1 or 2 status.
 */
package com.quanovan.mobile.monitor.chain

import java.util.LinkedList

/**
 * 功能: 段落链的数据结构
 */
class BusinessMonitorTree {

    /**
     * The root's own label is never compared; matching and merging start at its children.
     */
    var mRootNode = BusinessMonitorNode("MonitorRoot")

    // 取节点的第一个子节点
    private fun getNextLinkNode(rightNode: BusinessMonitorNode?): BusinessMonitorNode? {
        // Only the first child is followed, so mergeTo reads this tree as a single chain.
        return if (rightNode?.children != null && (rightNode.children?.size ?: 0) > 0) rightNode.children?.get(0) else null
    }

    /**
     * 辅助条件处理: 判断list不为空
     */
    private fun <T> notEmptyList(list: List<T>?): Boolean {
        return list?.isNotEmpty() ?: false
    }

    // 沿本树的首子节点链与右树逐层匹配，把未匹配的剩余链挂到右树最后匹配的节点下
    fun mergeTo(rightTree: BusinessMonitorTree) {

        // Holds the sibling list of the right-tree level being scanned, and the siblings are tried
        // in order.
        val stackList = LinkedList<BusinessMonitorNode?>()
        rightTree.mRootNode.children?.let {
            stackList.addAll(it)
        }

        var rightNode = stackList.poll()
        var leftNode = getNextLinkNode(mRootNode)
        var lastNode: BusinessMonitorNode? = null

        while (rightNode != null) {
            if (leftNode?.element.equals(rightNode.element)) {
                leftNode = getNextLinkNode(leftNode)

                // Dropping the unchecked siblings makes the scan continue only among the matched
                // node's children. Example: with left A→B→C and right root [X, A], A→[B], A and B
                // match, so leftNode ends at C and lastNode is B.
                stackList.clear()

                rightNode.children?.let(stackList::addAll)
                lastNode = rightNode
            }

            rightNode = stackList.poll()

        }

        if (rightTree.mRootNode.children == null) {
            rightTree.mRootNode.children = ArrayList()
        }
        // This tree is emptied in every case, so its unmatched nodes now live only in rightTree.
        this.mRootNode.children = null

        if (lastNode != null) {//merge
            if (leftNode != null) {
                if (lastNode.children == null) {
                    lastNode.children = ArrayList()
                }
                // The unmatched rest of the chain, with its subtrees, becomes the last child of
                // the deepest match; if the whole chain matched, leftNode is null and nothing is
                // added.
                lastNode.children?.add(leftNode)
            }
        } else {
            if (leftNode != null)
                // Nothing matched at the first level, so the whole chain becomes a new top-level
                // branch.
                rightTree.mRootNode.children?.add(leftNode)

        }
    }

    /**
     * 思路: 双栈，走完左边，走右边，然后比较走完的过程中是否比左边中的对应节点多
     *
     * 时间复杂度：O(left+right);
     * 空间复杂度：O(right)
     */
    fun match(linkedList: LinkedList<String>, element: String): Int {
        var result = 0

        // Working on a copy leaves the caller's list unchanged unless the full path plus element
        // is found.
        val structLinkedList = LinkedList(linkedList)
        structLinkedList.add(element)

        val stackList = LinkedList<BusinessMonitorNode>()

        mRootNode.children?.let {
            stackList.addAll(it)
        }

        var structNode = structLinkedList.poll()
        var rightNode = stackList.poll()
        while (rightNode != null) {
            // A null or empty path entry is never compared and counts as the end of the path.
            if (!structNode.isNullOrEmpty() && structNode?.equals(rightNode.element) == true) {
                structNode = structLinkedList.poll()
                stackList.clear()

                rightNode.children?.let(stackList::addAll)

                //对比结束,包含节点
                if (structNode.isNullOrEmpty()) {//对比结束
                    // Example: for tree root→A→B with B a leaf, path [A] and element B, A then B
                    // match, the list becomes [A, B] and result is 1; if B had children, result
                    // would stay 0.
                    linkedList.add(element)//包含节点往链上加节点
                    if (stackList.isEmpty()) {//右边库已经空了
                        result = 1
                    }
                }
            }
            rightNode = stackList.poll()

        }

        // 2 means the walk ended with element still pending, as when the whole path matched but no
        // child at the next level carries element.
        return if (element == structNode) {
            2
        } else result
    }

    /**
     * 思路: 双栈，走完左边，走右边，然后比较走完的过程中是否比左边中的对应节点多
     *
     * 时间复杂度：O(left+2*right);
     * 空间复杂度：O(right)
     */
    @Deprecated("废弃，用双指针算法")
    fun match(rightTree: BusinessMonitorTree, linkedList: LinkedList<String>, element: String): Int {
        val stackList = LinkedList<BusinessMonitorNode>()
        // 空元素节点作为每一层的结束标记
        val endNode = BusinessMonitorNode()

        stackList.clear()

        rightTree.mRootNode.children?.let {
            stackList.addAll(it)
            stackList.add(endNode)
        }

        var commonNodeCount = 0
        // This is the level where element must appear, one past the path length, with the root's
        // children as level 1; only depth is checked, not the labels along the path.
        val condition = linkedList.size + 1
        var rightHeight = 1

        var rightNode = stackList.poll()
        while (rightNode != null) {
            when {
                rightNode.element.isNullOrEmpty() -> {
                    rightHeight++
                    rightNode = stackList.poll()

                    if (!rightNode?.element.isNullOrEmpty()) {
                        stackList.add(endNode)
                    } else {
                        // An empty queue after a marker means no level is left, so the walk stops
                        // and 2 is returned.
                        commonNodeCount = 2
                    }
                }
                rightHeight < condition -> {//右边层级不够
                    if (notEmptyList(rightNode.children)) {
                        rightNode.children?.let(stackList::addAll)
                    }

                    rightNode = stackList.poll()
                }
                rightHeight == condition -> {
                    if (rightNode.element?.equals(element) == true) {
                        linkedList.add(element)
                        // Returns 1 when the found node is a leaf, otherwise the count held so
                        // far.
                        commonNodeCount = if (notEmptyList(rightNode.children)) commonNodeCount else 1
                        return commonNodeCount
                    } else
                        rightNode = stackList.poll()
                }
                else -> {
                    rightNode = stackList.poll()
                }
            }
        }

        return commonNodeCount
    }
}
