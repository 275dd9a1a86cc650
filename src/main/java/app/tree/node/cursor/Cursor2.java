/*
 * Mutable holder for a ready flag, an owning BufferNode and three int positions; fields are public
 * and also reachable through plain getters and setters, so nothing checks ranges or ties values
 * together.
 */
package app.tree.node.cursor;

public final class Cursor2 {

    public boolean ready;
    /**
     * Null until setOwner is called, because no constructor assigns it.
     */
    public app.tree.node.cursor.BufferNode owner;
    public int offset;
    public int length;
    public int depth;

    public int getLength() {
        return this.length;
    }

    public int getDepth() {
        return this.depth;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setOwner(app.tree.node.cursor.BufferNode owner) {
        this.owner = owner;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public app.tree.node.cursor.BufferNode getOwner() {
        return this.owner;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }
}
