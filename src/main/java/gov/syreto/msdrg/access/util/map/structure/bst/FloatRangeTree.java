package gov.syreto.msdrg.access.util.map.structure.bst;

import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;

import java.util.function.Function;

/**
 * AVL-balanced tree of inclusive float ranges, each holding data. When a range is trimmed or
 * split, the cut edges move by 1.0 rather than to the next float value.
 */
public class FloatRangeTree<T> {

    private Node<T> root;

    /**
     * Gets the height of the tree.
     *
     * @param node
     * @return
     */
    private int getHeight(final Node<T> node) {
        if (null == node) {
            return 0;
        }

        return node.height;
    }

    /**
     * Calculates the balance factor of a node.
     *
     * @param node
     * @return
     */
    private int calculateBalanceFactor(final Node<T> node) {
        if (null == node) {
            return 0;
        }

        return this.getHeight(node.left) - this.getHeight(node.right);
    }

    /**
     * Updates the height of the node.
     *
     * @param node
     */
    private void updateHeight(final Node<T> node) {
        node.height = Math.max(this.getHeight(node.left), this.getHeight(node.right)) + 1;
    }

    /**
     * Rotates the tree such that it is right heavy.
     *
     * @param node
     * @return
     */
    private Node<T> rotateRight(final Node<T> node) {
        final Node<T> leftChild = node.left;
        final Node<T> rightChild = leftChild.right;

        leftChild.right = node;
        node.left = rightChild;

        this.updateHeight(node);
        this.updateHeight(leftChild);

        return leftChild;
    }

    /**
     * Rotates the tree such that it is left heavy.
     *
     * @param node
     * @return
     */
    private Node<T> rotateLeft(final Node<T> node) {
        final Node<T> rightChild = node.right;
        final Node<T> leftChild = rightChild.left;

        rightChild.left = node;
        node.right = leftChild;

        this.updateHeight(node);
        this.updateHeight(rightChild);

        return rightChild;
    }

    /**
     * Balances the tree.
     *
     * @param node
     * @return
     */
    private Node<T> balance(final Node<T> node) {
        if (null == node) {
            return null;
        }

        /* Recalculates the height of the node */
        this.updateHeight(node);

        final int balanceFactor = this.calculateBalanceFactor(node);
        final int balanceFactorLeft = this.calculateBalanceFactor(node.left);

        // Left-left case: one right rotation.
        if (balanceFactor > 1 && balanceFactorLeft >= 0) {
            return this.rotateRight(node);
        } else if (balanceFactor > 1) {
            // Left-right case: rotate the left child, then the node.
            node.left = this.rotateLeft(node.left);
            return this.rotateRight(node);
        }

        final int balanceFactorRight = this.calculateBalanceFactor(node.right);

        if (balanceFactor < -1 && balanceFactorRight <= 0) {
            // Right-right case: one left rotation.
            return this.rotateLeft(node);
        } else if (balanceFactor < -1) {
            // Right-left case: rotate the right child, then the node.
            node.right = this.rotateRight(node.right);
            return this.rotateLeft(node);
        }

        return node;
    }

    /**
     * Adds a range value to the tree.
     *
     * @param low
     * @param high
     */
    public T add(final float low, final float high, final T data) {
        // Rebalancing can change the root, so it is reassigned.
        this.root = this.add(this.root, low, high, data);

        return data;
    }

    /**
     * Adds a range value to an established node/tree.
     *
     * @param node
     * @param low
     * @param high
     * @return
     */
    private Node<T> add(Node<T> node, final float low, final float high, final T data) {
        /* First node at this level, we'll insert ourselves here */
        if (null == node) {
            return new Node<>(low, high, data);
        }

        /* If our values are greater than the specified node, we need to go right one level. */
        if (low > node.high) {
            node.right = this.add(node.right, low, high, data);
        } else if (high < node.low) {
            /* Conversely, if the new range is lower than the existing node we need to go left. */
            node.left = this.add(node.left, low, high, data);
        } else if (low <= node.low && high >= node.high) {
            /* Total overwrite. Replace range values. */
            node.low = low;
            node.high = high;
            node.data = data;

            /* All children are also now nested in this parent node. Consolidate. */
            this.deleteChildren(node, low, high);
        } else if (low > node.low && high >= node.high) {
            /* We'll insert ourselves as a child, and the existing node's high will be one
             * less than our low. */
            node.right = this.add(node.right, low, high, data);
            // Example: node [1.0, 5.0] with new [2.5, 6.0] leaves the node as [1.0, 1.5].
            node.high = low - 1;
        } else if (low <= node.low) {
            /* Again, we'll insert ourselves as a child, and the existing node's low will be one
             * more than our high. */
            node.left = this.add(node.left, low, high, data);
            // Example: node [1.0, 5.0] with new [0.0, 2.5] leaves the node as [3.5, 5.0].
            node.low = high + 1;
        } else {
            /* We are splitting a range into three. We're going to create two new children, with
             * our new values. Our new value will also replace this node. */
            node.left = this.add(node.left, node.low, low - 1, node.data);
            node.right = this.add(node.right, high + 1, node.high, node.data);
            node.high = high;
            node.low = low;
            node.data = data;
        }

        return this.balance(node);
    }

    /**
     * Gaps inside [low, high] get mappingFunction.apply(null), so the function must accept null.
     */
    public void combine(final float low, final float high, final Function<T, ? extends T> mappingFunction) {
        this.root = this.combine(this.root, low, high, mappingFunction);
    }

    private Node<T> combine(Node<T> node, final float low, final float high, final Function<T, ? extends T> mappingFunction) {
        // An empty piece, such as [5.0, 4.0] when the span starts at node.low, leaves nothing to
        // do on that side.
        if (low > high) {
            return node;
        }

        /* First node at this level, we'll insert ourselves here */
        if (null == node) {
            return new Node<>(low, high, mappingFunction.apply(null));
        }

        /* If our values are greater than the specified node, we need to go right one level. */
        if (low > node.high) {
            node.right = this.combine(node.right, low, high, mappingFunction);
        } else if (high < node.low) {
            /* Conversely, if the new range is lower than the existing node we need to go left. */
            node.left = this.combine(node.left, low, high, mappingFunction);
        } else if (low == node.low && high == node.high) {
            /* Exact range match, combine the node's data */
            node.data = mappingFunction.apply(node.data);

            return this.balance(node);
        } else if (low <= node.low && high >= node.high) {
            // Example: node [10.0, 20.0] with span [5.0, 30.0] sends [5.0, 9.0] left and [21.0,
            // 30.0] right.
            node.left = this.combine(node.left, low, node.low - 1, mappingFunction);

            node.right = this.combine(node.right, node.high + 1, high, mappingFunction);

            // combine node
            node.data = mappingFunction.apply(node.data);
        } else if (low > node.low && high >= node.high) {
            // The lambda reads node.data while the child call runs, which is before node.data is
            // reassigned, so the split-off piece keeps the old data. Example: node [10.0, 20.0]
            // with span [15.0, 30.0] leaves [10.0, 14.0] on the left.
            node.left = this.combine(node.left, node.low, low - 1, (k) -> node.data);

            node.right = this.combine(node.right, node.high + 1, high, mappingFunction);

            node.low = low;

            node.data = mappingFunction.apply(node.data);
        } else if (low <= node.low) {
            node.left = this.combine(node.left, low, node.low - 1, mappingFunction);

            // The right piece keeps the old data for the same reason. Example: node [10.0, 20.0]
            // with span [5.0, 12.0] leaves [13.0, 20.0] on the right.
            node.right = this.combine(node.right, high + 1, node.high, (k) -> node.data);

            node.high = high;

            node.data = mappingFunction.apply(node.data);
        } else {
            // Both outer pieces keep the old data because the child calls run before node.data is
            // reassigned.
            node.left = this.combine(node.left, node.low, low - 1, (k) -> node.data);
            node.right = this.combine(node.right, high + 1, node.high, (k) -> node.data);

            node.data = mappingFunction.apply(node.data);
            node.low = low;
            node.high = high;
        }

        return this.balance(node);
    }

    /**
     * Checks the children of a node and either updates/deletes them
     * if they are already inside of our new range.
     *
     * @param node
     * @param low
     * @param high
     */
    private void deleteChildren(final Node<T> node, final float low, final float high) {
        if (null == node) {
            return;
        }

        final Node<T> leftChild = node.left;
        final Node<T> rightChild = node.right;

        // A child partly inside [low, high] is cut back to its part outside, each child's own
        // subtrees are cleaned in turn, and a child wholly inside gives its place to what is left
        // of its subtrees (at most one of them reaches outside [low, high]).
        // Left keys lie below node.low, so there is nothing to remove when node ends below low.
        if (null == leftChild || node.high < low) {
            // do nothing
        } else {
            if (leftChild.low < low && leftChild.high >= low) {
                leftChild.high = low - 1;
            } else if (leftChild.low <= high && leftChild.high > high) {
                leftChild.low = high + 1;
            }
            this.deleteChildren(leftChild, low, high);
            if (low <= leftChild.low && high >= leftChild.high) {
                node.left = null != leftChild.left ? leftChild.left : leftChild.right;
            }
        }

        if (null == rightChild || node.low > high) {
            // do nothing
        } else {
            if (rightChild.low <= high && rightChild.high > high) {
                rightChild.low = high + 1;
            } else if (rightChild.low < low && rightChild.high >= low) {
                rightChild.high = low - 1;
            }
            this.deleteChildren(rightChild, low, high);
            if (low <= rightChild.low && high >= rightChild.high) {
                node.right = null != rightChild.right ? rightChild.right : rightChild.left;
            }
        }
    }

    /**
     * Gets the value stored in the tree.
     *
     * @param rangeKey
     * @return
     */
    public T get(final float rangeKey) {
        final Node<T> node = this.get(this.root, rangeKey);

        if (null != node) {
            return node.data;
        }

        return null;
    }

    /**
     * Gets a value from the tree based on the passed in root and key.
     *
     * @param node
     * @param rangeKey
     * @return
     */
    private Node<T> get(final Node<T> node, final float rangeKey) {
        if (null == node) {
            return null;
        }

        // Both bounds are inclusive.
        if (rangeKey >= node.low && rangeKey <= node.high) {
            return node;
        }

        if (rangeKey < node.low) {
            return this.get(node.left, rangeKey);
        }

        return this.get(node.right, rangeKey);
    }

    /**
     * Gets a node based on the specified rangeKey.
     *
     * @param rangeKey
     * @return
     */
    public Node<T> getNode(final float rangeKey) {
        return this.get(this.root, rangeKey);
    }

    /**
     * Gets the size of the tree.
     *
     * @return
     */
    public int size() {
        // Counts stored ranges, not the keys they cover.
        return this.size(this.root, 0);
    }

    /**
     * Gets the size of the tree starting at the specified root node.
     *
     * @param root
     * @param size
     * @return
     */
    private int size(final Node<T> root, int size) {
        if (null == root) {
            return size;
        }

        if (null != root.left) {
            size = this.size(root.left, size);
        }

        if (null != root.right) {
            size = this.size(root.right, size);
        }

        ++size;

        return size;
    }

    /**
     * Gets the highest range value.
     *
     * @return
     */
    public RangeValue<Float, T> getHighestRangeValue() {
        if (null == this.root) {
            return null;
        }

        final Node<T> highestNode = this.getNodeForHighValue(this.root);

        // The float is boxed to Float for the RangeValue.
        return new RangeValue<>(highestNode.high, highestNode.data);
    }

    /**
     * Gets the node containing the highest value.
     *
     * @param root
     * @return
     */
    private Node<T> getNodeForHighValue(Node<T> root) {
        if (null == root) {
            return null;
        }

        while (null != root.right) {
            root = root.right;
        }

        return root;
    }

    /**
     * Gets the lowest range value.
     *
     * @return
     */
    public RangeValue<Float, T> getLowestRangeValue() {
        if (null == this.root) {
            return null;
        }

        final Node<T> lowestNode = this.getNodeForLowValue(this.root);

        return new RangeValue<>(lowestNode.low, lowestNode.data);
    }

    /**
     * Gets the node containing the lowest range value.
     *
     * @param root
     * @return
     */
    private Node<T> getNodeForLowValue(Node<T> root) {
        if (null == root) {
            return null;
        }

        while (null != root.left) {
            root = root.left;
        }

        return root;
    }

    public static class Node<T> {
        private float low;
        private float high;
        private int height;
        private T data;
        private Node<T> left;
        private Node<T> right;

        private Node(final float low, final float high, final T data) {
            this.low = low;
            this.high = high;
            this.data = data;
            this.height = 1;
        }

        /**
         * @return the data
         */
        public T getData() {
            return this.data;
        }

        /**
         * @param data the data to set
         */
        public void setData(final T data) {
            this.data = data;
        }

        /**
         * @return the low
         */
        public float getLow() {
            return this.low;
        }

        /**
         * @return the high
         */
        public float getHigh() {
            return this.high;
        }
    }
}
