/*
 * Turns password bytes into keySizeInBytes key bytes with SHA-1 run in a counter mode, all inside
 * two int arrays. updateHash packs the password into a 16-word frame that shares the seed array
 * with the expansion, the byte count and the hash. Each counter value is then written after the
 * input and compressed by computeHash, and up to 20 hash bytes go into the key. The hash words are
 * never reset between counter values, so each block chains on the previous one.
 */
package com.solnovel.app.utils;

/**
 * The bytes that the SHA1PRNG of the old "Crypto" provider gave right after setSeed(seed): the
 * key AesUtil's KeyGenerator took from it. That provider is gone from newer platforms; this keeps
 * the same keys, so passwords stored with them can still be read. It is no safe key derivation.
 */
final class InsecureSHA1PRNGKeyDerivator {
    // seed[0..79]: the frame and its expansion; seed[81]: bytes in the frame; seed[82..86]: the hash
    private static final int BYTES_OFFSET = 81;
    private static final int HASH_OFFSET = 82;
    private static final int FRAME_LENGTH = 16;
    private static final int MAX_BYTES = 48;
    private static final int DIGEST_LENGTH = 20;
    // copies[5..20]: the extra frame; copies[21..36]: a copy of the frame
    private static final int EXTRAFRAME_OFFSET = 5;
    private static final int FRAME_OFFSET = 21;
    private static final int[] END_FLAGS = { 0x80000000, 0x800000, 0x8000, 0x80 };
    private static final int[] RIGHT1 = { 0, 40, 48, 56 };
    private static final int[] RIGHT2 = { 0, 8, 16, 24 };
    private static final int[] LEFT = { 0, 24, 16, 8 };
    private static final int[] MASK = { 0xFFFFFFFF, 0x00FFFFFF, 0x0000FFFF, 0x000000FF };

    private InsecureSHA1PRNGKeyDerivator() {
    }

    static byte[] deriveInsecureKey(byte[] password, int keySizeInBytes) {
        int[] seed = new int[HASH_OFFSET + 5];
        int[] copies = new int[2 * FRAME_LENGTH + EXTRAFRAME_OFFSET];
        seed[HASH_OFFSET] = 0x67452301;
        seed[HASH_OFFSET + 1] = 0xEFCDAB89;
        seed[HASH_OFFSET + 2] = 0x98BADCFE;
        seed[HASH_OFFSET + 3] = 0x10325476;
        seed[HASH_OFFSET + 4] = 0xC3D2E1F0;
        if (password.length != 0) {
            updateHash(seed, password, 0, password.length - 1);
        }
        // (bytes + 7) >> 2 rather than the last word's index: the provider's slip, kept for the same keys
        int lastWord = seed[BYTES_OFFSET] == 0 ? 0 : (seed[BYTES_OFFSET] + 7) >> 2;
        // Zeroes from three words past lastWord up to word 17; for example, a 5-byte password
        // gives lastWord 3 and clears words 6 to 17.
        for (int i = lastWord + 3; i < FRAME_LENGTH + 2; i++) {
            seed[i] = 0;
        }
        // The length counts the password plus 64 bits for the counter: 5 bytes give 5 × 8 + 64 =
        // 104.
        long bits = ((long) password.length << 3) + 64;
        // With fewer than 48 bytes in the frame, the length fits in words 14 and 15 here;
        // otherwise it is stored in the extra frame.
        if (seed[BYTES_OFFSET] < MAX_BYTES) {
            seed[14] = (int) (bits >>> 32);
            seed[15] = (int) bits;
        } else {
            copies[EXTRAFRAME_OFFSET + 14] = (int) (bits >>> 32);
            copies[EXTRAFRAME_OFFSET + 15] = (int) bits;
        }
        byte[] key = new byte[keySizeInBytes];
        // n is how many input bytes sit in the last partly filled word, from 0 to 3; for example,
        // 5 bytes give n = 1.
        int n = seed[BYTES_OFFSET] & 0x03;
        // Each pass fills up to 20 key bytes from the hash; a 32-byte key takes 20 bytes at
        // counter 0 and 12 at counter 1.
        for (long counter = 0, done = 0; done < keySizeInBytes; counter++) {
            if (n == 0) {
                seed[lastWord] = (int) (counter >>> 32);
                seed[lastWord + 1] = (int) counter;
                seed[lastWord + 2] = END_FLAGS[0];
            } else {
                // For n from 1 to 3, the shift and mask tables indexed by n split the counter
                // across three words, and the OR keeps the input bytes already in seed[lastWord].
                seed[lastWord] |= (int) ((counter >>> RIGHT1[n]) & MASK[n]);
                seed[lastWord + 1] = (int) (counter >>> RIGHT2[n]);
                seed[lastWord + 2] = (int) ((counter << LEFT[n]) | END_FLAGS[n]);
            }
            // Past 48 bytes, words 16 and 17 hold frame data that computeHash would overwrite with
            // its expansion, so they are saved into the extra frame first.
            if (seed[BYTES_OFFSET] > MAX_BYTES) {
                copies[EXTRAFRAME_OFFSET] = seed[FRAME_LENGTH];
                copies[EXTRAFRAME_OFFSET + 1] = seed[FRAME_LENGTH + 1];
            }
            computeHash(seed);
            if (seed[BYTES_OFFSET] > MAX_BYTES) {
                // The main frame is set aside, the extra frame is compressed on top of the new
                // hash, and the main frame is put back so the next counter value reuses the same
                // input words.
                System.arraycopy(seed, 0, copies, FRAME_OFFSET, FRAME_LENGTH);
                System.arraycopy(copies, EXTRAFRAME_OFFSET, seed, 0, FRAME_LENGTH);
                computeHash(seed);
                System.arraycopy(copies, FRAME_OFFSET, seed, 0, FRAME_LENGTH);
            }
            for (int i = 0; i < DIGEST_LENGTH && done < keySizeInBytes; i++, done++) {
                // Bytes leave the hash big-endian, high byte first; for example, i = 5 takes bits
                // 23 to 16 of the second hash word.
                key[(int) done] = (byte) (seed[HASH_OFFSET + i / 4] >>> (24 - 8 * (i % 4)));
            }
        }
        return key;
    }

    /** SHA-1's compression of the frame in arrW[0..15] into the hash in arrW[82..86]. */
    private static void computeHash(int[] arrW) {
        int a = arrW[HASH_OFFSET];
        int b = arrW[HASH_OFFSET + 1];
        int c = arrW[HASH_OFFSET + 2];
        int d = arrW[HASH_OFFSET + 3];
        int e = arrW[HASH_OFFSET + 4];
        // Expands the 16 frame words to 80 in place; each new word is the XOR of four earlier
        // words, rotated left by 1.
        for (int t = 16; t < 80; t++) {
            int temp = arrW[t - 3] ^ arrW[t - 8] ^ arrW[t - 14] ^ arrW[t - 16];
            arrW[t] = (temp << 1) | (temp >>> 31);
        }
        for (int t = 0; t < 80; t++) {
            int f;
            if (t < 20) {
                f = ((b & c) | (~b & d)) + 0x5A827999;
            } else if (t < 40) {
                f = (b ^ c ^ d) + 0x6ED9EBA1;
            } else if (t < 60) {
                f = ((b & c) | (b & d) | (c & d)) + 0x8F1BBCDC;
            } else {
                f = (b ^ c ^ d) + 0xCA62C1D6;
            }
            int temp = ((a << 5) | (a >>> 27)) + f + e + arrW[t];
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        arrW[HASH_OFFSET] += a;
        arrW[HASH_OFFSET + 1] += b;
        arrW[HASH_OFFSET + 2] += c;
        arrW[HASH_OFFSET + 3] += d;
        arrW[HASH_OFFSET + 4] += e;
    }

    /** Packs bytes from..to of the input into the frame, compressing each full frame. */
    private static void updateHash(int[] intArray, byte[] byteInput, int fromByte, int toByte) {
        int index = intArray[BYTES_OFFSET];
        int i = fromByte;
        int wordIndex = index >> 2;
        int byteIndex = index & 0x03;
        // The new fill level is taken modulo 64 through the octal mask 077; for example, 60 bytes
        // present plus 10 more gives 6.
        intArray[BYTES_OFFSET] = (index + toByte - fromByte + 1) & 077;
        if (byteIndex != 0) {
            for (; i <= toByte && byteIndex < 4; i++) {
                intArray[wordIndex] |= (byteInput[i] & 0xFF) << ((3 - byteIndex) << 3);
                byteIndex++;
            }
            if (byteIndex == 4) {
                wordIndex++;
                if (wordIndex == 16) {
                    computeHash(intArray);
                    wordIndex = 0;
                }
            }
            if (i > toByte) {
                return;
            }
        }
        int maxWord = (toByte - i + 1) >> 2;
        for (int k = 0; k < maxWord; k++) {
            intArray[wordIndex] = ((byteInput[i] & 0xFF) << 24) | ((byteInput[i + 1] & 0xFF) << 16)
                    | ((byteInput[i + 2] & 0xFF) << 8) | (byteInput[i + 3] & 0xFF);
            i += 4;
            wordIndex++;
            if (wordIndex == 16) {
                computeHash(intArray);
                wordIndex = 0;
            }
        }
        // The 1 to 3 leftover bytes start a new word from its high end, and its low bytes are
        // zero.
        int nBytes = toByte - i + 1;
        if (nBytes != 0) {
            int w = (byteInput[i] & 0xFF) << 24;
            if (nBytes != 1) {
                w |= (byteInput[i + 1] & 0xFF) << 16;
                if (nBytes != 2) {
                    w |= (byteInput[i + 2] & 0xFF) << 8;
                }
            }
            intArray[wordIndex] = w;
        }
    }
}
