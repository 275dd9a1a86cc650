package app.tree.node.cursor;

/**
 * A byte range of its parent's bytes (Node2.subSpan): writing it places the cursor on that range,
 * one level below the parent.
 */
public final class SpanNode extends Node2 {
    public final int byteRangeStart;
    public final int byteRangeEnd;

    public SpanNode(Node2 parent, int byteRangeStart, int byteRangeEnd) {
        super(parent);
        this.byteRangeStart = byteRangeStart;
        this.byteRangeEnd = byteRangeEnd;
    }

    @Override
    public void write(Cursor2 cursor, byte[] buffer) {
        if (parent != null) {
            parent.write(cursor, buffer);
        }
        cursor.setOffset(cursor.getOffset() + byteRangeStart);
        cursor.setLength(byteRangeEnd - byteRangeStart);
        cursor.setDepth(cursor.getDepth() + 1);
    }
}
