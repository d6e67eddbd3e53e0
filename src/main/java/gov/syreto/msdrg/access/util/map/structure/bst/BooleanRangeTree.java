package gov.syreto.msdrg.access.util.map.structure.bst;

/**
 * AVL-balanced binary search tree of inclusive int ranges with no data attached, so a lookup only
 * reports whether a key is covered. add trims or splits the node a new range overlaps, and lower
 * ranges are placed in left subtrees.
 */
public class BooleanRangeTree {
    private Node root;

    /**
     * Gets the height of the tree.
     *
     * @param node
     * @return
     */
    private int getHeight(final Node node) {
        // An empty subtree counts as height 0, so a leaf has height 1.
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
    private int calculateBalanceFactor(final Node node) {
        if (null == node) {
            return 0;
        }

        // Positive means the left side is taller; balance rotates once this goes past 1 or -1.
        return getHeight(node.left) - getHeight(node.right);
    }

    /**
     * Updates the height of the node.
     *
     * @param node
     */
    private void updateHeight(final Node node) {
        node.height = Math.max(getHeight(node.left), getHeight(node.right)) + 1;
    }

    /**
     * Rotates the tree such that it is right heavy.
     *
     * @param node
     * @return
     */
    private Node rotateRight(final Node node) {
        final Node leftChild = node.left;
        final Node rightChild = leftChild.right;

        leftChild.right = node;
        node.left = rightChild;

        // node is now leftChild's right child, so its height must be recomputed first for
        // leftChild's height to come out right.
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
    private Node rotateLeft(final Node node) {
        final Node rightChild = node.right;
        final Node leftChild = rightChild.left;

        rightChild.left = node;
        node.right = leftChild;

        // Same order as rotateRight: the node that moved down is updated before the new subtree
        // root.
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
    private Node balance(final Node node) {
        if (null == node) {
            return null;
        }

        /* Recalculates the height of the node */
        this.updateHeight(node);

        final int balanceFactor = this.calculateBalanceFactor(node);
        final int balanceFactorLeft = this.calculateBalanceFactor(node.left);

        // Left-left case: one right rotation restores balance.
        if (balanceFactor > 1 && balanceFactorLeft >= 0) {
            return this.rotateRight(node);
        } else if (balanceFactor > 1) {
            // Left-right case: rotating the left child first turns it into the left-left case.
            node.left = this.rotateLeft(node.left);
            return this.rotateRight(node);
        }

        final int balanceFactorRight = this.calculateBalanceFactor(node.right);

        if (balanceFactor < -1 && balanceFactorRight <= 0) {
            // Right-right case, mirror of the left-left case.
            return this.rotateLeft(node);
        } else if (balanceFactor < -1) {
            // Right-left case: rotating the right child first turns it into the right-right case.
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
    public void add(final int low, final int high) {
        // Rebalancing can put a different node at the top, so the root is reassigned.
        this.root = this.add(this.root, low, high);
    }

    /**
     * Adds a range value to an established node/tree.
     *
     * @param node
     * @param low
     * @param high
     * @return
     */
    private Node add(Node node, final int low, final int high) {
        /* First node at this level, we'll insert ourselves here */
        if (null == node) {
            return new Node(low, high);
        }

        /* If our values are greater than the specified node, we need to go right one level. */
        if (low > node.high) {
            node.right = this.add(node.right, low, high);
        } else if (high < node.low) {
            /* Conversely, if the new range is lower than the existing node we need to go left. */
            node.left = this.add(node.left, low, high);
        } else if (low <= node.low && high >= node.high) {
            /* Total overwrite. Replace range values. */
            node.low = low;
            node.high = high;

            /* All children are also now nested in this parent node. Consolidate. */
            this.deleteChildren(node, low, high);
        } else if (low > node.low && high >= node.high) {
            /* We'll insert ourselves as a child, and the existing node's high will be one
             * less than our low. */
            node.right = this.add(node.right, low, high);
            // Example: node [10,20] with new [15,30] leaves the node as [10,14] and puts [15,30]
            // in its right subtree.
            node.high = low - 1;
        } else if (low <= node.low) {
            /* Again, we'll insert ourselves as a child, and the existing node's low will be one
             * more than our high. */
            node.left = this.add(node.left, low, high);
            // Example: node [10,20] with new [5,12] leaves the node as [13,20] and puts [5,12] in
            // its left subtree.
            node.low = high + 1;
        } else {
            /* We are splitting a range into three. We're going to create two new children, with
             * our new values. Our new value will also replace this node. */
            node.left = this.add(node.left, node.low, low - 1);
            node.right = this.add(node.right, high + 1, node.high);
            node.high = high;
            node.low = low;
        }

        // Every path through add ends here, so heights are recomputed on the way back up.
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
    private void deleteChildren(final Node node, final int low, final int high) {
        // A child partly inside [low, high] is cut back to its part outside, each child's own
        // subtrees are cleaned in turn, and a child wholly inside gives its place to what is left
        // of its subtrees (at most one of them reaches outside [low, high]).
        if (null == node) {
            return;
        }

        final Node leftChild = node.left;
        final Node rightChild = node.right;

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
     * Checks whether the key falls within a range stored in the tree.
     *
     * @param rangeKey
     * @return
     */
    public boolean get(final int rangeKey) {
        final Node node = this.get(this.root, rangeKey);

        return null != node;
    }

    /**
     * Gets a value from the tree based on the passed in root and key.
     *
     * @param node
     * @param rangeKey
     * @return
     */
    private Node get(final Node node, final int rangeKey) {
        if (null == node) {
            return null;
        }

        // Ranges are inclusive at both ends, so a key equal to low or high matches.
        if (rangeKey >= node.low && rangeKey <= node.high) {
            return node;
        }

        // Lower ranges are placed on the left, so a key below this range can only be found there.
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
    public Node getNode(final int rangeKey) {
        return this.get(this.root, rangeKey);
    }

    /**
     * Gets the size of the tree.
     *
     * @return
     */
    public int size() {
        // Counts nodes, that is stored ranges, not the number of keys they cover.
        return this.size(this.root, 0);
    }

    /**
     * Gets the size of the tree starting at the specified root node.
     *
     * @param root
     * @param size
     * @return
     */
    private int size(final Node root, int size) {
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
    public Integer getHighestRangeValue() {
        if (null == this.root) {
            return null;
        }

        // add sends higher ranges to the right, so the rightmost node holds the highest range.
        final Node highestNode = this.getNodeForHighValue(this.root);

        return highestNode.high;
    }

    /**
     * Gets the node containing the highest value.
     *
     * @param root
     * @return
     */
    private Node getNodeForHighValue(Node root) {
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
    public Integer getLowestRangeValue() {
        if (null == this.root) {
            return null;
        }

        final Node lowestNode = this.getNodeForLowValue(this.root);

        return lowestNode.low;
    }

    /**
     * Gets the node containing the lowest range value.
     *
     * @param root
     * @return
     */
    private Node getNodeForLowValue(Node root) {
        if (null == root) {
            return null;
        }

        while (null != root.left) {
            root = root.left;
        }

        return root;
    }

    public static class Node {
        private int low;
        private int high;
        private int height;
        private Node left;
        private Node right;

        private Node(final int low, final int high) {
            this.low = low;
            this.high = high;
            this.height = 1;
        }

        /**
         * @return the low
         */
        public int getLow() {
            return this.low;
        }

        /**
         * @return the high
         */
        public int getHigh() {
            return this.high;
        }
    }
}
