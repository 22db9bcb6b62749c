package com.pridevia.io.lzw;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * LZW class. Will compress and decompress byte arrays.
 */
public class LZW {

    /**
     * Initial number of bits for the codes
     */
    private static final int INIT_BITS = 9;
    /**
     * Capacity of the decode stack. decodeString throws once a string reaches this length.
     */
    private static final int MAX_DECODE_BUF = 0x1000;
    /**
     * Marks an unused slot of the hash table
     */
    private static final int EMPTY = -1;
    /**
     * Code for max dictionary clear used during compression.
     */
    private static final int clearTable = 0x100;
    /**
     * Code for stream terminator used during compression.
     */
    private static final int terminator = 0x101;

    static private int nextCode = terminator + 2;
    /**
     * 258 is the first code after the 256 literal byte values and the two control codes 256 and
     * 257.
     */
    private static final int firstCode = terminator + 1;

    /**
     * LZW File identifier
     */
    static final byte[] LZW_ID = {'L', 'Z', 'R', 'R'};

    private final int maxBits;
    private final int HASHING_SHIFT;
    private final int tableSize;

    //Compression related variables
    /**
     * Number of incoming source bytes
     */
    int bytesIn;
    /**
     * Number of bytes placed in the output buffer.
     */
    int bytesOut;
    private int savedCode;

    /**
     * Check Point - used to test if compression ratio has changed
     */
    int checkPoint;
    /**
     * Number of bits to output
     */
    int numBits;
    /**
     * Largest code representable with the current number of bits.
     */
    int maxCode;
    /**
     * Holds bit by bit output, until a byte is full.
     */
    int bitBuffer;
    /**
     * Changing bit count of output.
     */
    int bitCount;

    /**
     * ratio  : compress ratio.
     */
    float ratioOld;
    /**
     * Dictionary of strings used during compression.
     */
    int[] codeValue;
    /**
     * Dictionary of prefixes used during compression and decompression.
     */
    int[] prefixCode;

    /**
     * Dictionary of suffix characters used during compression and
     * decompression.
     */
    private int[] appendCharacter;
    /**
     * string buffer for decompression
     */
    private int[] stringBuf;
    /**
     * Hash table sizes, selected by the maximum number of bits
     */
    private static final int[] SIZE_TABLE = {87383, 43691, 18041, 9029, 5021};

    boolean firstTime;

    boolean useHeader;

    public LZW() {
        this(14);
    }

    public LZW(int maxBit) {
        // Codes are 9 to 16 bits wide.
        if (maxBit < INIT_BITS || maxBit > 16) {
            throw new IllegalArgumentException("maxBits " + INIT_BITS + "-" + 16);
        }
        this.maxBits = maxBit;
        // The shift keeps newChar << HASHING_SHIFT below 2^maxBits. For example, 14 bits gives a
        // shift of 6.
        this.HASHING_SHIFT = maxBit - 8;
        // table size chosen by the maximum number of bits
        tableSize = SIZE_TABLE[Math.min(16 - maxBit, SIZE_TABLE.length - 1)];
        codeValue = new int[tableSize];
        prefixCode = new int[tableSize];
        appendCharacter = new int[tableSize];
        firstTime = true;
        useHeader = true;
    }

    public boolean getUseHeader() {
        return useHeader;
    }

    public void setUseHeader(boolean set) {
        this.useHeader = set;
    }

    /**
     * clears an array by zeroing all of its entries.
     *
     * @param c
     */
    private void clearArray(int c[]) {
        for (int i = 0; i < c.length; ++i) {
            c[i] = 0;
        }
    }

    /**
     * Clears three class level arrays used during compression.
     */
    private void clearArrays() {
        clearArray(codeValue);
        clearArray(prefixCode);
        clearArray(appendCharacter);
    }

    /**
     * Mark all entries as empty
     */
    private void emptyTable() {
        // EMPTY (-1) marks slots findMatch treats as unused. This must run after clearArrays,
        // which sets them to 0.
        int i = tableSize;
        while (--i >= 0) {
            codeValue[i] = EMPTY;
        }
    }

    /**
     * Returns the slot holding (startingCode, newChar), or the empty slot where it belongs. The
     * loop returns only on one of these two cases.
     */
    private int findMatch(int startingCode, int newChar) {

        int displace;

        // XOR hashing
        int hashingKey = (newChar << HASHING_SHIFT) ^ startingCode;

        // probe step for collisions
        displace = hashingKey == 0 ? 1 : tableSize - hashingKey;
        while (true) {
            // hash to table
            if (codeValue[hashingKey] == EMPTY) {
                return hashingKey;
            }
            //Check if match
            if (prefixCode[hashingKey] == startingCode && appendCharacter[hashingKey] == newChar) {
                return hashingKey;
            }

            hashingKey -= displace;
            if (hashingKey < 0) {
                hashingKey += tableSize;
            }
        }
    }

    /**
     * Write a code to the output stream.
     *
     * @param code
     * @param os
     * @throws IOException
     */
    private void outputCode(int code, OutputStream os) throws IOException {
        // Codes are packed most significant bit first into the top of the int. Fewer than 8 bits
        // are pending between calls, so a 16-bit code still fits.
        bitBuffer |= (code << (32 - numBits - bitCount));
        bitCount += numBits;

        while (bitCount >= 8) {
            os.write(bitBuffer >>> 24); //Output 1st 8 bits
            bitBuffer <<= 8;    //Shift left 8 bits
            bitCount -= 8;
            bytesOut++;
        }
    }

    /**
     * Writes out the bits still held in the bit buffer, padded to a full byte.
     *
     * @param os The {@link java.io.OutputStream OutputStream} to which the
     * compressed data will be written.
     * @exception java.io.IOException If an error occurs writing to the output
     * stream
     */
    private void finishOut(OutputStream os) throws IOException {
        //Output last code in buffer
        if (bitCount > 0) {
            // numBits is at least 9 and fewer than 8 bits are pending, so every pending bit
            // reaches the output. What stays in the buffer is zero padding.
            outputCode(0, os);
        }
    }

    public byte[] CompressLZW(InputStream inputStream) throws IOException {
        return CompressLZW(inputStream, true);
    }

    /**
     * With startFresh false after an earlier call, the dictionary, width and next code carry over.
     * Each result is still byte-aligned and carries its own header and terminator.
     */
    public byte[] CompressLZW(InputStream inputStream, boolean startFresh) throws IOException {
        int nextByte;
        int index;
        int freeCode;
        int previousCode;

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream(0x1000);
        bitBuffer = 0;
        bitCount = 0;

        if (!startFresh && !firstTime) {
            freeCode = savedCode;
        } else {
            firstTime = false;
            // Init
            freeCode = firstCode;
            numBits = INIT_BITS;
            maxCode = maxVal(INIT_BITS);
            checkPoint = CHECK_TIME;

            clearArrays();
            emptyTable();
            ratioOld = 1f;
        }

        if (getUseHeader()) {
            byteOut.write(LZW_ID);
        }

        //Read first byte
        previousCode = inputStream.read();
        // Empty input yields only the header, or nothing, with no terminator.
        if (previousCode < 0) {
            return byteOut.toByteArray();
        }

        while (true) {
            //Get the next byte in the string
            nextByte = inputStream.read();
            if (nextByte < 0) {
                break;
            }

            bytesIn++;

            //Hashing to see if code is known
            index = findMatch(previousCode, nextByte);

            int resultCode = codeValue[index];
            if (resultCode != EMPTY) {//Found it
                previousCode = resultCode;
                continue;
            }

            //Make code
            if (freeCode <= maxCode) {
                codeValue[index] = freeCode;
                prefixCode[index] = previousCode;
                appendCharacter[index] = nextByte;
                freeCode++;
            }

            //Output a code to symbol found
            outputCode(previousCode, byteOut);

            // At maxBits, the ratio is checked every CHECK_TIME input bytes. If output per input
            // byte has grown, the dictionary is restarted.
            if (freeCode > maxCode && !incNumBits()) {
                if (bytesIn > checkPoint) {
                    if (numBits == maxBits) {
                        float ratioNew = (float) bytesOut / bytesIn;
                        if (ratioNew > ratioOld) {
                            //Empty buffer
                            outputCode(clearTable, byteOut);
                            freeCode = firstCode;

                            //Reset some things
                            numBits = INIT_BITS;
                            maxCode = maxVal(numBits); //Empty and initialize

                            ratioOld = 1f;
                            bytesIn = bytesOut = 0;

                            emptyTable();
                        } else {
                            ratioOld = ratioNew;
                        }
                    }

                    checkPoint = bytesIn + CHECK_TIME;
                }
            }

            // The byte that broke the match starts the next string.
            previousCode = nextByte;
        }

        outputCode(previousCode, byteOut);
        if (freeCode == maxCode) {
            if (incNumBits()) {
                System.err.println("numbits increased: " + numBits);
            }
        }
        outputCode(terminator, byteOut);

        // pads to byte.
        finishOut(byteOut);
        // Kept for a later call that continues without starting fresh.
        savedCode = freeCode;
        return byteOut.toByteArray();

    }

    private boolean incNumBits() {
        if (numBits < maxBits) {
            numBits++;
            maxCode = maxVal(numBits);
            return true;
        }
        return false;
    }

    private static final int CHECK_TIME = 80;

    public byte[] LZWDecompress(InputStream inputStream) throws IOException {
        return LZWDecompress(inputStream, true);
    }

    /**
     * Decompress LZW strings
     *
     * @exception IOException if an error occurs reading from the input stream
     */
    public byte[] LZWDecompress(InputStream inputStream, boolean clearLoad) throws IOException {
        ByteArrayOutputStream _out = new ByteArrayOutputStream(0x1000);
        if (stringBuf == null) {
            stringBuf = new int[MAX_DECODE_BUF];
        }

        int[] charStack = stringBuf;

        if (getUseHeader()) {
            // Read LZW File Header
            byte[] LZW_ID_TEST = new byte[LZW_ID.length];

            int len = inputStream.read(LZW_ID_TEST);
            if (len != LZW_ID_TEST.length) {
                throw new EOFException("error in LZW header");
            }
            // Test File Header
            while (--len >= 0) {
                if (LZW_ID_TEST[len] != LZW_ID[len]) {
                    throw new IOException("LZW header not recognized");
                }
            }
        }

        bitBuffer = 0;      //clear bit buffer.
        bitCount = 0;      //bitBuffer--counts bits in bit buffer.

        int oldCode = 0;       //previously decoded code.
        int nonFirstByte;  //0 while the next code is the first of a block.
        int topEle = 0;
        int finChar = 0;
        int newE;
        boolean found = false;

        int previousCode;
        // found makes the first code decoded after resuming add no entry, since oldCode does not
        // hold a code from this call.
        if (!clearLoad && !firstTime) {
            previousCode = savedCode;

            nonFirstByte = 1;
            found = true;
            topEle = 0;
        } else {
            firstTime = false;
            clearArrays();
            previousCode = firstCode;
            numBits = INIT_BITS;
            maxCode = maxVal(numBits);
            nonFirstByte = 0;
        }

        while (true) {
            if ((newE = inputCode(inputStream)) == terminator) {
                break;
            }

            if (newE < 0) {
                break;
            }

            // The first code of a block, at the start or after clearTable, is a literal byte and
            // adds no entry.
            if (nonFirstByte == 0) {
                _out.write(newE);

                nonFirstByte = 1;

                finChar = oldCode = newE;
                continue;
            } else if (newE == clearTable) {
                numBits = INIT_BITS;
                previousCode = firstCode;
                maxCode = maxVal(numBits);

                nonFirstByte = 0;
                continue;
            }

            // The code is not defined yet. Its string is the previous string plus that string's
            // first byte, which is placed at index 0 under the decoded oldCode.
            if (newE >= previousCode) {
                if (found) {
                    finChar = newE;
                }
                charStack[0] = finChar;
                topEle = decodeString(charStack, oldCode, 1);
            } else {
                if (found) {
                    if (finChar >= 0) {
                        found = true;
                    } else {
                        found = false;
                    }
                }
                topEle = decodeString(charStack, newE, 0);
            }

            // decodeString stores bytes last-first, so the top index holds the first byte, and
            // output runs downward.
            finChar = charStack[topEle];
            while (true) {
                _out.write(charStack[topEle]);

                if (topEle-- == 0) {
                    if (!found) {
                        // The new entry is the previous string plus the current string's first
                        // byte. The width grows one entry earlier than in the encoder because the
                        // decoder adds each entry one code later, so both switch at the same code.
                        if (previousCode <= maxCode) {
                            prefixCode[previousCode] = oldCode;

                            appendCharacter[previousCode] = finChar;

                            previousCode++;
                            if (previousCode == maxCode) {
                                if (numBits < maxBits) {
                                    maxCode = maxVal(++numBits);
                                }
                            }
                        }
                    } else {
                        found = false;
                    }
                    oldCode = newE;
                    break;
                }
            }
        }

        savedCode = previousCode;
        byte[] ret = _out.toByteArray();

        return ret;
    }

    /**
     * Reads the next code of numBits bits from the input stream.
     *
     * @return the code, or -1 at the end of the stream
     * @exception IOException If an error occurs while reading from the input
     * stream
     */
    private int inputCode(InputStream inputStream) throws IOException {
        int rVal;

        // Bytes fill the buffer from the top, mirroring outputCode. If the stream ends inside a
        // code, the method returns -1.
        while (bitCount < numBits) {
            if ((rVal = inputStream.read()) < 0) {
                return -1;
            }

            bitBuffer |= rVal << (24 - bitCount);
            bitCount += 8;
        }

        rVal = bitBuffer;
        bitBuffer <<= numBits;
        bitCount -= numBits;

        return rVal >>> (32 - numBits);
    }

    /**
     * Decompress a string
     *
     * @param array
     * @param code
     * @param idx
     * @exception ArrayIndexOutOfBoundsException If the code given is greater
     * than the table size.
     * @exception IOException
     */
    private int decodeString(int array[], int code, int idx) throws IOException {
        int i = idx;

        // Follows the prefix chain down to a literal below 256, storing suffixes in order. The
        // returned index holds the first byte.
        while (code > 255) {
            array[i] = appendCharacter[code];
            code = prefixCode[code];
            i++;
            if (i >= MAX_DECODE_BUF) {
                throw new IOException("Decompress Error");
            }
        }
        array[i] = code;
        return i;
    }

    private static int maxVal(int bits) {
        // For example, 9 bits gives 511.
        return (1 << bits) - 1;
    }
}
