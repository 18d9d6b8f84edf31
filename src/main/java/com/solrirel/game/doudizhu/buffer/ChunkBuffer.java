/*
 * Holds up to ten byte chunks of at most 20 bytes each. The storage is allocated on first append,
 * and count tracks the filled rows while lengths holds each row's used size. After ten chunks,
 * further appends are ignored.
 */
package com.solrirel.game.doudizhu.buffer;

import java.lang.reflect.Array;

public class ChunkBuffer {
    public byte[][] chunks;
    public int count;
    public int[] lengths;

    public void appendChunk(byte[] chunk, int length) {
        // On the first call, creates a 10 by 20 byte array and sets count to zero. Later calls
        // keep what was stored.
        ensureAllocated();
        if (count != 10) {
            // length must be at most 20, and at most the size of chunk, or arraycopy throws.
            System.arraycopy(chunk, 0, chunks[count], 0, length);
            lengths[count] = length;
            count++;
        }
    }

    /**
     * Joins two pieces into one row: the second starts right after the first. For example, lengths
     * 8 and 12 fill 20 bytes and record 20. The combined length must not exceed 20.
     */
    public void appendChunkPair(byte[] chunk1, int length1, byte[] chunk2, int length2) {
        ensureAllocated();
        if (count != 10) {
            System.arraycopy(chunk1, 0, chunks[count], 0, length1);
            System.arraycopy(chunk2, 0, chunks[count], length1, length2);
            lengths[count] = length1 + length2;
            count++;
        }
    }

    private void ensureAllocated() {
        if (lengths == null) {
            count = 0;
            lengths = new int[10];
            chunks = (byte[][]) Array.newInstance(byte.class, new int[]{10, 20});
        }
    }
}
