/*
 * Abstract parent-linked node whose factory methods make the receiver the parent of a new SpanNode
 * or BufferNode; subclasses write into a byte array through a shared Cursor2.
 */
package app.tree.node.cursor;

public abstract class Node2 {

    /**
     * Top node: its parent is null and its span is 0 to 0.
     */
    public static final Node2 ROOT
            = new SpanNode(null, 0, 0);

    public final Node2 parent;

    public Node2(Node2 parent) {
        this.parent = parent;
    }

    public final Node2 subSpan(int byteRangeStart, int byteRangeEnd) {
        return new SpanNode(this, byteRangeStart, byteRangeEnd);
    }

    public final Node2 subBuffer(int bufferIndex, int bufferLength) {
        return new BufferNode(this, bufferIndex, bufferLength);
    }

    public abstract void write(app.tree.node.cursor.Cursor2 cursor, byte[] buffer);

    public final Node2 getParent() {
        return parent;
    }
}
