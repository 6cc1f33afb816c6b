/*
 * Builds a bit array sized to exactly the number of 12-bit values written, so every index set
 * stays within it.
 */
package app.codec;

import java.util.List;

import app.bits.BitArray;

/**
 * 将每个 Slot 的 12 位值按高位在前依次写入位数组，首个 Slot 只写入第二个值
 */
abstract class BitmapEncoder {

    static BitArray encode(List<Slot> slots) {
        // Example: 3 slots give 6 values; one less for the first slot's skipped left value gives
        // 5, and one less again if the last right is null gives 4, or 48 bits.
        int charCount = slots.size() << 1;

        if (slots.get(slots.size() - 1).getRight() == null)
            charCount = charCount - 2;
        else
            charCount = charCount - 1;

        BitArray bitmap = new BitArray(charCount * 12);

        int index = 0;

        int b = slots.get(0).getRight().getValue();

        // The most significant bit is written first, and bits above the lowest 12 are ignored; a
        // value of 5 sets positions index+9 and index+11.
        for (int j = 11; j >= 0; j -= 1) {
            if ((b & (1 << j)) != 0) {
                bitmap.set(index);
            }
            index += 1;
        }

        for (int seq = 1; seq < slots.size(); seq++) {
            Slot slot = slots.get(seq);
            // encode left 12 bits
            int c = slot.getLeft().getValue();
            for (int j = 11; j >= 0; j -= 1) {
                if ((c & (1 << j)) != 0) {
                    bitmap.set(index);
                }
                index += 1;
            }

            if (slot.getRight() != null) {
                // encode right 12 bits
                int d = slot.getRight().getValue();
                for (int j = 11; j >= 0; j -= 1) {
                    if ((d & (1 << j)) != 0) {
                        bitmap.set(index);
                    }
                    index += 1;
                }
            }
        }

        return bitmap;
    }
}
