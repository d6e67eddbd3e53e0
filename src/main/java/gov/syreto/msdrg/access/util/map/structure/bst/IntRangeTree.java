package gov.syreto.msdrg.access.util.map.structure.bst;

import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;

import java.util.function.Function;

/**
 * An implementation of an AVL Tree that allows for range mapping. If
 * the range key being put into the map is overlapping with an already
 * contained range the circumstances will be handled as such:<br>
 *
 * If the node being added has the same bounds as an existing node, then it will overwrite
 * the existing node.<br>
 *
 * If the lower bounds are <= and the upper bounds are >= to the
 * overlapping node's range then the tree will dig down
 * to the leaf nodes and delete the children of this node before
 * inserting the new node in the tree<br><br>
 *
 * If the lower bounds are > and the upper bounds are >=, then the tree will
 * search to the right side for a place to insert this node. The upper
 * bounds will then of the overlapping node will be updated to be the lower
 * bound - 1<br><br>
 *
 * If the lower bounds are <= the tree will search to the left side for a
 * place to insert this node. The lower bounds will be updated to be
 * the upper bounds + 1<br><br>
 *
 * If the none of the previous circumstances are met, then the node to add
 * is contained by the overlapping node. Two nodes will be added to the
 * children of the tree in this case in place of the overlapping node that
 * was there.<br>
 *
 * There will always be a parent node in a situation such that
 * When a node is added that also has overlapping lower or upper bounds
 * then one of the two nodes' bounds will need to be adjusted so there
 * is no overlap
 *
 * @param <T> Type of object to be stored in the tree as a node
 */
public class IntRangeTree<T> {

    /**
     * Holds one inclusive range [low, high] and its data. get, add and combine rely on the ranges
     * being disjoint: every range in the left subtree ends below low, and every range in the right
     * subtree starts above high.
     */
    public static class Node<T> {

        private int low;
        private int high;
        /**
         * Height of the subtree rooted here. A new leaf starts at 1 and an empty subtree counts as
         * 0.
         */
        private int height;
        private T data;
        private Node<T> left;
        private Node<T> right;

        private Node(int low, int high, T data) {
            this.low = low;
            this.high = high;
            this.data = data;
            this.height = 1;
        }

        /**
         * Gets the data stored at this node
         *
         * @return Stored data
         */
        public T getData() {
            return this.data;
        }

        /**
         * Updates the data at this node
         *
         * @param data New data
         */
        public void setData(T data) {
            this.data = data;
        }

        /**
         * Gets the lower bounds of the node's range
         *
         * @return The lower bounds
         */
        public int getLow() {
            return this.low;
        }

        /**
         * Gets the upper bounds of the node's range
         *
         * @return The upper bounds
         */
        public int getHigh() {
            return this.high;
        }
    }

    private Node<T> root;

    private int getHeight(Node<T> node) {
        if (node == null) {
            return 0;
        }
        return node.height;
    }

    /**
     * A positive value means the node is left-heavy. balance rotates when the result leaves the
     * range -1 to 1.
     */
    private int calculateBalanceFactor(Node<T> node) {
        if (node == null) {
            return 0;
        }
        return this.getHeight(node.left) - this.getHeight(node.right);
    }

    /**
     * Correct only when both children's heights are already current, so heights must be fixed from
     * the bottom up.
     */
    private void updateHeight(Node<T> node) {
        node.height = Math.max(this.getHeight(node.left), this.getHeight(node.right)) + 1;
    }

    /**
     * Lifts the left child into this node's place. The left child's right subtree holds ranges
     * between the two nodes, so it becomes node's left subtree and the order is kept.
     */
    private Node<T> rotateRight(Node<T> node) {
        Node<T> leftChild = node.left;
        Node<T> rightChild = leftChild.right;

        leftChild.right = node;
        node.left = rightChild;

        // node is now a child of leftChild, so its height must be recomputed before leftChild's.
        this.updateHeight(node);
        this.updateHeight(leftChild);
        return leftChild;
    }

    /**
     * Mirror of rotateRight: the right child's left subtree becomes node's right subtree.
     */
    private Node<T> rotateLeft(Node<T> node) {
        Node<T> rightChild = node.right;
        Node<T> leftChild = rightChild.left;

        rightChild.left = node;
        node.right = leftChild;

        this.updateHeight(node);
        this.updateHeight(rightChild);
        return rightChild;
    }

    /**
     * Runs on the way back up each recursive add and combine, refreshing this node's height and
     * rotating if needed. Returns the subtree's new root, which the caller must store in place of
     * node.
     */
    private Node<T> balance(Node<T> node) {
        if (node == null) {
            return null;
        }

        this.updateHeight(node);

        int balanceFactor = this.calculateBalanceFactor(node);
        int balanceFactorLeft = this.calculateBalanceFactor(node.left);

        // Left left case
        if (balanceFactor > 1 && balanceFactorLeft >= 0) {
            // A left child with balance 0 also takes the single rotation; a double rotation would
            // leave that case unbalanced.
            return this.rotateRight(node);
        }

        // Left right case
        if (balanceFactor > 1) {
            // The left child leans right, so rotating it left first turns this into the left left
            // case.
            node.left = this.rotateLeft(node.left);
            return this.rotateRight(node);
        }

        int balanceFactorRight = this.calculateBalanceFactor(node.right);

        // Right right case
        if (balanceFactor < -1 && balanceFactorRight <= 0) {
            return this.rotateLeft(node);
        }

        // Right left case
        if (balanceFactor < -1) {
            node.right = this.rotateRight(node.right);
            return this.rotateLeft(node);
        }

        return node;
    }

    /**
     * Adds a value to the tree
     *
     * @param low Lower bounds
     * @param high Upper bounds
     * @param data Data to store
     * @return The stored data
     */
    public T add(int low, int high, T data) {
        // Rotations can change the root, so it is always reassigned from the recursive call.
        this.root = this.add(this.root, low, high, data);
        return data;
    }

    private Node<T> add(Node<T> node, int low, int high, T data) {
        if (node == null) {
            return new Node<>(low, high, data);
        }

        // Bounds are inclusive, so a low equal to node.high overlaps and falls through to the
        // overlap cases.
        if (low > node.high) {
            // Looking to insert node to the right
            node.right = this.add(node.right, low, high, data);
        } else if (high < node.low) {
            // Looking to insert node to the left
            node.left = this.add(node.left, low, high, data);
        } else if (low <= node.low && high >= node.high) {
            // Node covers or is equal to bounds of existing node
            // Dig to leaf nodes and delete children
            // Inserts node before deleting children
            node.low = low;
            node.high = high;
            node.data = data;
            // Ranges inside [low, high] leave the subtrees and ranges partly inside are cut back.
            // Example: node [10,20] with left child [5,8] whose left child is [1,2], add [3,25]:
            // this node becomes [3,25], [5,8] is removed and [1,2] takes its place.
            this.deleteChildren(node, low, high);
        } else if (low > node.low && high >= node.high) {
            // Node is overlapping bounds but has a higher lower bounds
            // so look to the right and update the high of overlapping node to be low-1
            node.right = this.add(node.right, low, high, data);
            // The new range is sent right before this node shrinks to the part below it. Example:
            // node [10,20], add [15,25]: [15,25] goes right and this node becomes [10,14].
            node.high = low - 1;
        } else if (low <= node.low) {
            // Node is overlapping bounds but has a lower upper bounds
            // so we need to add to the left and update the low of
            // the overlapping node to be high+1
            node.left = this.add(node.left, low, high, data);
            // Example: node [10,20], add [5,12]: [5,12] goes left and this node becomes [13,20].
            node.low = high + 1;
        } else {
            // This node's range is already being contained so we need
            // to add two new nodes so as to maintain their ranges and
            // not lose data
            node.left = this.add(node.left, node.low, low - 1, node.data);
            node.right = this.add(node.right, high + 1, node.high, node.data);
            // Both split pieces are built from node's old bounds and data, so those fields may
            // change only after the two add calls. Example: node [10,20] holding A, add [13,15]
            // holding B: [10,12] with A goes left, [16,20] with A goes right, and this node
            // becomes [13,15] with B.
            node.high = high;
            node.low = low;
            node.data = data;
        }

        return this.balance(node);
    }

    /**
     * Combines the data in two or more nodes stored in the tree
     *
     * @param low Lower bounds
     * @param high Upper bounds
     * @param mappingFunction A function that dictates how the data should be combined
     */
    public void combine(int low, int high, Function<T, ? extends T> mappingFunction) {
        // Maps the data of every stored range that overlaps [low, high], splitting nodes at the
        // edges so data outside the range is untouched. Parts of [low, high] not yet stored become
        // new nodes from mappingFunction.apply(null), so the function must accept null.
        this.root = this.combine(this.root, low, high, mappingFunction);
    }

    private Node<T> combine(Node<T> node, int low, int high, Function<T, ? extends T> mappingFunction) {
        // An empty piece ends the recursion at the range edges. Example: combining [10,25] at node
        // [10,20] passes [10,9] to the left, which stops here.
        if (low > high) {
            return node;
        } else if (node == null) {
            return new Node<>(low, high, mappingFunction.apply(null));
        } else if (low > node.high) {
            // Search to the right
            node.right = this.combine(node.right, low, high, mappingFunction);
        } else if (high < node.low) {
            // Search to the left
            node.left = this.combine(node.left, low, high, mappingFunction);
        } else if (low == node.low && high == node.high) {
            // If this node has the same ranges as the node
            // to combine, just combine the data
            node.data = mappingFunction.apply(node.data);
            return this.balance(node);
        } else if (low <= node.low && high >= node.high) {
            // The range to combine covers this node's range
            // Combine the parts of the range outside this node into the children,
            // then combine this node's data
            node.left = this.combine(node.left, low, node.low - 1, mappingFunction);
            node.right = this.combine(node.right, node.high + 1, high, mappingFunction);
            // Example: node [10,20], combine [5,25]: [5,9] is combined on the left, [21,25] on the
            // right, and then this node's data is mapped once.
            node.data = mappingFunction.apply(node.data);
        } else if (low > node.low && high >= node.high) {
            // The range to combine overlaps the upper part of this node
            // The part of this node below the range keeps the old data on the left,
            // the part of the range above this node is combined on the right,
            // and this node is shrunk to start at the range's lower bounds
            node.left = this.combine(node.left, node.low, low - 1, k -> node.data);
            node.right = this.combine(node.right, node.high + 1, high, mappingFunction);
            // k -> node.data reads node.data when the child call runs, which is before it is
            // replaced below. Every left-subtree range ends below node.low, so [node.low, low - 1]
            // always reaches an empty spot and is created holding the old data. Example: node
            // [10,20] with A, combine [15,25]: [10,14] with A goes left, [21,25] is mapped on the
            // right, and this node becomes [15,20] with A mapped.
            node.low = low;
            node.data = mappingFunction.apply(node.data);
        } else if (low <= node.low) {
            // The range to combine overlaps the lower part of this node
            // The part of the range below this node is combined on the left,
            // the part of this node above the range keeps the old data on the right,
            // and this node is shrunk to end at the range's upper bounds
            node.left = this.combine(node.left, low, node.low - 1, mappingFunction);
            node.right = this.combine(node.right, high + 1, node.high, k -> node.data);
            // Example: node [10,20] with A, combine [5,12]: [5,9] is mapped on the left, [13,20]
            // with A goes right, and this node becomes [10,12] with A mapped.
            node.high = high;
            node.data = mappingFunction.apply(node.data);
        } else {
            // The range to combine lies inside this node's range
            // Add new nodes to the left and right of this node and combine the data
            node.left = this.combine(node.left, node.low, low - 1, k -> node.data);
            node.right = this.combine(node.right, high + 1, node.high, k -> node.data);
            // Both lambdas run inside the child calls above, so node.data may be mapped only
            // afterwards. Example: node [10,20] with A, combine [13,15]: [10,12] and [16,20] keep
            // A, and this node becomes [13,15] with A mapped.
            node.data = mappingFunction.apply(node.data);
            node.low = low;
            node.high = high;
        }
        return this.balance(node);
    }

    /**
     * Removes [low, high] from node's subtrees: a child partly inside is cut back to its part
     * outside, each child's own subtrees are cleaned in turn, and a child wholly inside gives its
     * place to what is left of its subtrees (at most one of them reaches outside [low, high]).
     * node itself is kept, since add has already given it the new bounds and data.
     */
    private void deleteChildren(Node<T> node, int low, int high) {
        if (node == null) {
            return;
        } else {
            Node<T> leftChild = node.left;
            Node<T> rightChild = node.right;

            // Left keys lie below node.low, so there is nothing to remove when node ends below low.
            if (leftChild != null && node.high >= low) {
                if (leftChild.low < low && leftChild.high >= low) {
                    leftChild.high = low - 1;
                } else if (leftChild.low <= high && leftChild.high > high) {
                    leftChild.low = high + 1;
                }
                this.deleteChildren(leftChild, low, high);
                if (low <= leftChild.low && high >= leftChild.high) {
                    // Node to add covers this node's child
                    node.left = leftChild.left != null ? leftChild.left : leftChild.right;
                }
            }
            if (rightChild != null && node.low <= high) {
                if (rightChild.low <= high && rightChild.high > high) {
                    rightChild.low = high + 1;
                } else if (rightChild.low < low && rightChild.high >= low) {
                    rightChild.high = low - 1;
                }
                this.deleteChildren(rightChild, low, high);
                if (low <= rightChild.low && high >= rightChild.high) {
                    // Node to add covers this node's child
                    node.right = rightChild.right != null ? rightChild.right : rightChild.left;
                }
            }
        }
    }

    /**
     * Gets the data at the node of the range key specified
     *
     * @param rangeKey A key within the range of a in the tree
     * @return Data contained by node that the range key pertains to
     */
    public T get(int rangeKey) {
        // Returns null both when no range holds the key and when the matching node holds null
        // data; getNode tells these two cases apart.
        Node<T> node = this.get(this.root, rangeKey);
        if (node != null) {
            return node.data;
        } else {
            return null;
        }
    }

    /**
     * Because the ranges are disjoint, at most one node contains rangeKey. A key that falls in a
     * gap between ranges returns null.
     */
    private Node<T> get(Node<T> node, int rangeKey) {
        if (node == null) {
            return null;
        } else if (rangeKey >= node.low && rangeKey <= node.high) {
            return node;
        } else if (rangeKey < node.low) {
            return this.get(node.left, rangeKey);
        } else {
            return this.get(node.right, rangeKey);
        }
    }

    /**
     * Gets the node in the tree that pertains to the range key
     *
     * @param rangeKey Key within the range of the node
     * @return Node that pertains to the key specified
     */
    public Node<T> getNode(int rangeKey) {
        return this.get(this.root, rangeKey);
    }

    /**
     * Gets a count of all the nodes in the tree
     *
     * @return The number of nodes in the tree
     */
    public int size() {
        return this.size(this.root, 0);
    }

    /**
     * Counts nodes, not covered keys. size is a running total threaded through both subtrees.
     */
    private int size(Node<T> root, int size) {
        if (root == null) {
            return size;
        }

        if (root.left != null) {
            size = this.size(root.left, size);
        }
        if (root.right != null) {
            size = this.size(root.right, size);
        }
        size++;

        return size;
    }

    /**
     * Retrieves the highest range value stored in the tree together with the data
     * of the node that contains that high value
     *
     * @return The highest range value and its data
     */
    public RangeValue<Integer, T> getHighestRangeValue() {
        // An empty tree has no bounds to report.
        if (this.root == null) {
            return null;
        }

        Node<T> highestNode = this.getNodeForHighValue(this.root);
        return new RangeValue<>(highestNode.high, highestNode.data);
    }

    private Node<T> getNodeForHighValue(Node<T> root) {
        if (root == null) {
            return null;
        }

        // The rightmost node holds the highest range value
        while (root.right != null) {
            root = root.right;
        }

        return root;
    }

    /**
     * Retrieves the lowest range value stored in the tree together with the data
     * of the node that contains that low value
     *
     * @return The lowest range value and its data
     */
    public RangeValue<Integer, T> getLowestRangeValue() {
        if (this.root == null) {
            return null;
        }

        Node<T> lowestNode = this.getNodeForLowValue(this.root);
        return new RangeValue<>(lowestNode.low, lowestNode.data);
    }

    private Node<T> getNodeForLowValue(Node<T> root) {
        if (root == null) {
            return null;
        }

        // The leftmost node holds the lowest range value
        while (root.left != null) {
            root = root.left;
        }

        return root;
    }

    @Override
    public String toString() {
        return String.valueOf(this.root);
    }
}
