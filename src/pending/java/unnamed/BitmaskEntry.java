/*
 * Defines an Instruction that carries a bit value and a width. Writing it appends both to a
 * BitArray2, and toString shows it as fixed-width binary text.
 */
package unnamed;

public final class BitmaskEntry extends Instruction {
    public final short value;
    public final short bitIndex;

    public BitmaskEntry(Instruction instruction, int value, int bitIndex) {
        super(instruction);
        this.value = (short) value;
        this.bitIndex = (short) bitIndex;
    }

    @Override
    public void writeTo(BitArray2 bits, byte[] bytes) {
        bits.appendBits(this.value, this.bitIndex);
    }

    @Override
    public String toString() {
        int bitsValue = this.value;
        short count = this.bitIndex;
        bitsValue = ((1 << count) - 1) & bitsValue;
        // Setting the bit just above the width keeps leading zeros, and substring(1) drops that
        // bit. For example, value 5 with width 4 prints <0101>.
        bitsValue = (bitsValue | (1 << count)) | (1 << this.bitIndex);
        return '<' + Integer.toBinaryString(bitsValue).substring(1) + '>';
    }
}
