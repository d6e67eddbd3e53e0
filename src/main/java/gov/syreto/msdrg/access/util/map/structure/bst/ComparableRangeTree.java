package gov.syreto.msdrg.access.util.map.structure.bst;

import gov.syreto.msdrg.access.util.map.structure.container.RangeValue;

import java.util.function.Function;

/**
 * AVL-balanced tree of inclusive ranges over any Comparable key, each range holding data.
 * Subclasses define the next and previous key, which add and combine use to cut a range into
 * pieces that do not overlap.
 */
public abstract class ComparableRangeTree<B extends Comparable<B>, T> {
    private Node<B, T> root;

    /**
     * Returns the key right after value. Example: if B were Integer, 15 would give 16.
     */
    protected abstract B increment(final B value);

    /**
     * Returns the key right before value; the trimmed end of a split range is set to this.
     */
    protected abstract B decrement(final B value);

    /**
     * Gets the height of the tree.
     *
     * @param node
     * @return
     */
    private int getHeight(final Node<B, T> node) {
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
    private int calculateBalanceFactor(final Node<B, T> node) {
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
    private void updateHeight(final Node<B, T> node) {
        node.height = Math.max(this.getHeight(node.left), this.getHeight(node.right)) + 1;
    }

    /**
     * Rotates the tree such that it is right heavy.
     *
     * @param node
     * @return
     */
    private Node<B, T> rotateRight(final Node<B, T> node) {
        final Node<B, T> leftChild = node.left;
        final Node<B, T> rightChild = leftChild.right;

        leftChild.right = node;
        node.left = rightChild;

        this.updateHeight(node);
        // node now sits under leftChild, so its height is recomputed first.
        this.updateHeight(leftChild);

        return leftChild;
    }

    /**
     * Rotates the tree such that it is left heavy.
     *
     * @param node
     * @return
     */
    private Node<B, T> rotateLeft(final Node<B, T> node) {
        final Node<B, T> rightChild = node.right;
        final Node<B, T> leftChild = rightChild.left;

        rightChild.left = node;
        node.right = leftChild;

        this.updateHeight(node);
        // node now sits under rightChild, so its height is recomputed first.
        this.updateHeight(rightChild);

        return rightChild;
    }

    /**
     * Balances the tree.
     *
     * @param node
     * @return
     */
    private Node<B, T> balance(final Node<B, T> node) {
        if (null == node) {
            return null;
        }

        /* Recalculates the height of the node */
        this.updateHeight(node);

        final int balanceFactor = this.calculateBalanceFactor(node);
        final int leftBalanceFactor = this.calculateBalanceFactor(node.left);

        // Left-left case: one right rotation.
        if (balanceFactor > 1 && leftBalanceFactor >= 0) {
            return this.rotateRight(node);
        } else if (balanceFactor > 1) {
            // Left-right case: rotate the left child, then the node.
            node.left = this.rotateLeft(node.left);
            return this.rotateRight(node);
        }

        final int rightBalanceFactor = this.calculateBalanceFactor(node.right);

        if (balanceFactor < -1 && rightBalanceFactor <= 0) {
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
    public T add(final B low, final B high, final T data) {
        this.root = this.add(this.root, low, high, data);

        // Returns the data that was passed in, not data that was replaced.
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
    private Node<B, T> add(Node<B, T> node, final B low, final B high, final T data) {
        /* First node at this level, we'll insert ourselves here */
        if (null == node) {
            return new Node<>(low, high, data);
        }

        /* If our values are greater than the specified node, we need to go right one level. */
        if (low.compareTo(node.high) > 0) {
            node.right = this.add(node.right, low, high, data);
        } else if (high.compareTo(node.low) < 0) {
            /* Conversely, if the new range is lower than the existing node we need to go left. */
            node.left = this.add(node.left, low, high, data);
        } else if (low.compareTo(node.low) <= 0 && high.compareTo(node.high) >= 0) {
            /* Total overwrite. Replace range values. */
            node.low = low;
            node.high = high;
            node.data = data;

            /* All children are also now nested in this parent node. Consolidate. */
            this.deleteChildren(node, low, high);
        } else if (low.compareTo(node.low) > 0 && high.compareTo(node.high) >= 0) {
            /* We'll insert ourselves as a child, and the existing node's high will be one
             * less than our low. */
            node.right = this.add(node.right, low, high, data);
            // Example with integer keys: node [10,20] with new [15,30] leaves the node as [10,14].
            node.high = this.decrement(low);
        } else if (low.compareTo(node.low) <= 0) {
            /* Again, we'll insert ourselves as a child, and the existing node's low will be one
             * more than our high. */
            node.left = this.add(node.left, low, high, data);
            // Example with integer keys: node [10,20] with new [5,12] leaves the node as [13,20].
            node.low = this.increment(high);
        } else {
            /* We are splitting a range into three. We're going to create two new children, with
             * our new values. Our new value will also replace this node. */
            node.left = this.add(node.left, node.low, this.decrement(low), node.data);
            node.right = this.add(node.right, this.increment(high), node.high, node.data);
            node.high = high;
            node.low = low;
            node.data = data;
        }

        return this.balance(node);
    }

    public void combine(final B low, final B high, final Function<T, ? extends T> mappingFunction) {
        this.root = this.combine(this.root, low, high, mappingFunction);
    }

    /**
     * Applies mappingFunction over [low, high]. Data already stored in that span is replaced by
     * its mapped value. A gap with no node gets mappingFunction.apply(null), so the function must
     * accept null. Parts of a node outside the span keep their old data.
     */
    private Node<B, T> combine(Node<B, T> node, final B low, final B high, final Function<T, ? extends T> mappingFunction) {
        if (low.compareTo(high) > 0) {
            // An empty piece, such as [10, 9] from decrementing when the span starts at node.low,
            // leaves nothing to do on that side.
            return node;
        }

        /* First node at this level, we'll insert ourselves here */
        if (null == node) {
            return new Node<>(low, high, mappingFunction.apply(null));
        }

        /* If our values are greater than the specified node, we need to go right one level. */
        if (low.compareTo(node.high) > 0) {
            node.right = this.combine(node.right, low, high, mappingFunction);
        } else if (high.compareTo(node.low) < 0) {
            /* Conversely, if the new range is lower than the existing node we need to go left. */
            node.left = this.combine(node.left, low, high, mappingFunction);
        } else if (low == node.low && high == node.high) {
            /* Exact range match, combine the node's data */
            node.data = mappingFunction.apply(node.data);

            return this.balance(node);
        } else if (low.compareTo(node.low) <= 0 && high.compareTo(node.high) >= 0) {
            // The span covers the node, so the parts beyond each end go to the subtrees. Example:
            // node [10,20] with span [5,30] sends [5,9] left and [21,30] right.
            node.left = this.combine(node.left, low, this.decrement(node.low), mappingFunction);

            node.right = this.combine(node.right, this.increment(node.high), high, mappingFunction);

            // combine node
            node.data = mappingFunction.apply(node.data);
        } else if (low.compareTo(node.low) > 0 && high.compareTo(node.high) >= 0) {
            // The lambda reads node.data while the child call runs, which is before node.data is
            // reassigned below, so the split-off piece keeps the old data. Example: node [10,20]
            // holding D with span [15,30] gives [10,14]=D on the left, [21,30] on the right and
            // [15,20]=f(D) here.
            node.left = this.combine(node.left, node.low, this.decrement(low), (k) -> node.data);

            node.right = this.combine(node.right, this.increment(node.high), high, mappingFunction);

            node.low = low;

            node.data = mappingFunction.apply(node.data);
        } else if (low.compareTo(node.low) <= 0) {
            // Example: node [10,20] holding D with span [5,12] gives [5,9] on the left, [13,20]=D
            // on the right and [10,12]=f(D) here.
            node.left = this.combine(node.left, low, this.decrement(node.low), mappingFunction);

            node.right = this.combine(node.right, this.increment(high), node.high, (k) -> node.data);

            node.high = high;

            node.data = mappingFunction.apply(node.data);
        } else {
            // The span lies inside the node, so both outer pieces keep the old data. The lambdas
            // run before node.data is reassigned. Example: [12,15] inside [10,20] gives [10,11]=D,
            // [16,20]=D and [12,15]=f(D).
            node.left = this.combine(node.left, node.low, this.decrement(low), (k) -> node.data);
            node.right = this.combine(node.right, this.increment(high), node.high, (k) -> node.data);
            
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
    private void deleteChildren(final Node<B, T> node, final B low, final B high) {
        if (null == node) {
            return;
        }

        final Node<B, T> leftChild = node.left;
        final Node<B, T> rightChild = node.right;

        // A child partly inside [low, high] is cut back to its part outside, each child's own
        // subtrees are cleaned in turn, and a child wholly inside gives its place to what is left
        // of its subtrees (at most one of them reaches outside [low, high]).
        // Left keys lie below node.low, so there is nothing to remove when node ends below low.
        if (null == leftChild || node.high.compareTo(low) < 0) {
            // do nothing
        } else {
            if (leftChild.low.compareTo(low) < 0 && leftChild.high.compareTo(low) >= 0) {
                leftChild.high = this.decrement(low);
            } else if (leftChild.low.compareTo(high) <= 0 && leftChild.high.compareTo(high) > 0) {
                leftChild.low = this.increment(high);
            }
            this.deleteChildren(leftChild, low, high);
            if (low.compareTo(leftChild.low) <= 0 && high.compareTo(leftChild.high) >= 0) {
                node.left = null != leftChild.left ? leftChild.left : leftChild.right;
            }
        }

        if (null == rightChild || node.low.compareTo(high) > 0) {
            // do nothing
        } else {
            if (rightChild.low.compareTo(high) <= 0 && rightChild.high.compareTo(high) > 0) {
                rightChild.low = this.increment(high);
            } else if (rightChild.low.compareTo(low) < 0 && rightChild.high.compareTo(low) >= 0) {
                rightChild.high = this.decrement(low);
            }
            this.deleteChildren(rightChild, low, high);
            if (low.compareTo(rightChild.low) <= 0 && high.compareTo(rightChild.high) >= 0) {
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
    public T get(final B rangeKey) {
        final Node<B, T> node = this.get(this.root, rangeKey);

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
    private Node<B, T> get(final Node<B, T> node, final B rangeKey) {
        if (null == node) {
            return null;
        }

        // Both bounds are inclusive.
        if (rangeKey.compareTo(node.low) >= 0 && rangeKey.compareTo(node.high) <= 0) {
            return node;
        }

        if (rangeKey.compareTo(node.low) < 0) {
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
    public Node<B, T> getNode(final B rangeKey) {
        return this.get(this.root, rangeKey);
    }

    /**
     * Gets the size of the tree.
     *
     * @return
     */
    public int size() {
        return this.size(this.root, 0);
    }

    /**
     * Gets the size of the tree starting at the specified root node.
     *
     * @param root
     * @param size
     * @return
     */
    private int size(final Node<B, T> root, int size) {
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
    public RangeValue<B, T> getHighestRangeValue() {
        if (null == this.root) {
            return null;
        }

        final Node<B, T> highestNode = this.getNodeForHighValue(this.root);

        // Pairs the top key of the rightmost range, not its low key, with that range's data.
        return new RangeValue<>(highestNode.high, highestNode.data);
    }

    /**
     * Gets the node containing the highest value.
     *
     * @param root
     * @return
     */
    private Node<B, T> getNodeForHighValue(Node<B, T> root) {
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
    public RangeValue<B, T> getLowestRangeValue() {
        if (null == this.root) {
            return null;
        }

        final Node<B, T> lowestNode = this.getNodeForLowValue(this.root);

        // Pairs the bottom key of the leftmost range with that range's data.
        return new RangeValue<>(lowestNode.low, lowestNode.data);
    }

    /**
     * Gets the node containing the lowest range value.
     *
     * @param root
     * @return
     */
    private Node<B, T> getNodeForLowValue(Node<B, T> root) {
        if (null == root) {
            return null;
        }

        while (null != root.left) {
            root = root.left;
        }

        return root;
    }

    public static class Node<B, T> {
        private B low;
        private B high;
        private T data;
        private Node<B, T> left;
        private Node<B, T> right;
        private int height;

        private Node(final B low, final B high, final T data) {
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
        public B getLow() {
            return this.low;
        }

        /**
         * @return the high
         */
        public B getHigh() {
            return this.high;
        }
    }
}
