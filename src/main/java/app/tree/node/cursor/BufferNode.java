package app.tree.node.cursor;

/**
 * A stretch of bufferLength bytes at bufferIndex in its parent's bytes (Node2.subBuffer): writing
 * it makes it the cursor's owner, and the cursor is ready when the stretch lies inside the buffer.
 */
public final class BufferNode extends Node2 {
    public final int bufferIndex;
    public final int bufferLength;

    public BufferNode(Node2 parent, int bufferIndex, int bufferLength) {
        super(parent);
        this.bufferIndex = bufferIndex;
        this.bufferLength = bufferLength;
    }

    @Override
    public void write(Cursor2 cursor, byte[] buffer) {
        parent.write(cursor, buffer);
        cursor.setOwner(this);
        cursor.setOffset(cursor.getOffset() + bufferIndex);
        cursor.setLength(bufferLength);
        cursor.setDepth(cursor.getDepth() + 1);
        cursor.setReady(cursor.getOffset() >= 0 && cursor.getOffset() + bufferLength <= buffer.length);
    }
}
