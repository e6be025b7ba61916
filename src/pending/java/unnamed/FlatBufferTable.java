/*
 * Reads a fixed set of fields from one table inside a byte buffer, relying on the offset lookup
 * and the buffer and position state inherited from Table. wrap or init must be called first to
 * point the object at a table; wrap returns this, so one instance can be reused for many tables.
 * Each getter asks fieldOffset for its slot number and returns zero or false when that field is
 * absent.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the fields of one table from a byte buffer.
 */
public final class FlatBufferTable extends Table {


    public FlatBufferTable wrap(int i, ByteBuffer byteBuffer) {
        this.init(i, byteBuffer);
        return this;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        this.reset(i, byteBuffer);
    }

    /**
     * Reads element j of the int vector in slot 16 at the vector's data start plus four bytes per
     * element; callers keep j below getValueOffset().
     */
    public int getIntElement(int j) {
        int offset = this.fieldOffset(16);
        return offset != 0 ? this.buffer.getInt(vectorStart(offset) + j * 4) : 0;
    }

    /**
     * Returns vectorLength for the slot-16 vector, or 0 when the field is absent; this is the
     * bound for j in getIntElement.
     */
    public int getValueOffset() {
        int offset = this.fieldOffset(16);
        return offset != 0 ? this.vectorLength(offset) : 0;
    }

    public short getShortField10() {
        int offset = this.fieldOffset(10);
        // Scalar fields are read at the field offset added to this table's position; an absent
        // field yields 0.
        return (short) ((offset != 0) ? this.buffer.getShort(offset + this.position) : 0);
    }

    public boolean getBooleanField6() {
        int offset = this.fieldOffset(6);
        // Any nonzero byte counts as true; an absent field reads as false.
        return offset != 0 && this.buffer.get(offset + this.position) != 0;
    }

    public short getShortField14() {
        int offset = this.fieldOffset(14);
        return (short) ((offset != 0) ? this.buffer.getShort(offset + this.position) : 0);
    }

    public int getIntField4() {
        int offset = this.fieldOffset(4);
        return offset != 0 ? this.buffer.getInt(offset + this.position) : 0;
    }

    public short getShortField8() {
        int offset = this.fieldOffset(8);
        return (short) ((offset != 0) ? this.buffer.getShort(offset + this.position) : 0);
    }

    public short getShortField12() {
        int offset = this.fieldOffset(12);
        return (short) ((offset != 0) ? this.buffer.getShort(offset + this.position) : 0);
    }


}
