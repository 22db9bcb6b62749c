/*
 * Constants for a block-based data file format: header text and file names, widths of the 32-byte
 * entry header fields, block-size limits, block type ids, compression codes, main-header offsets,
 * growth and shrink factors, and the sync interval.
 */
package com.pridevia.util.datapersister;

public interface Constraints {

    String MAIN_HEADER_INFO_PREFIX = "File Persister Northwind Labs. Main Data File. ";
    String BACKUP_HEADER_INFO_PREFIX = "File Persister Northwind Labs. Backup Data File. ";
    String MAIN_HEADER_INFO_VERSION = "Version: 1.0. ";
    String MAIN_HEADER_INFO_BLOCKSIZE = "Block Size: ";

    String MAIN_FILE_NAME = "mainPersister.dat";
    String BACKUP_FILE_NAME = "backupPersister.dat";

    int TIMESTAMP = 8;
    int KEY_LENGTH = 4;
    int DATA_LENGTH = 4;
    int ENCODING_FLAGS_LENGTH = 4;
    int CRC_LENGTH = 4;
    // header id, block count, key and data lengths, encoding flags, crc and timestamp
    int HEADER_LENGTH = 32;
    int BLOCK_COUNT_LENGTH = 4;
    int HEADER_ID_LENGTH = 4;
    int DEFAULT_BLOCK_SIZE = 4096;
    int NO_COMPRESSION = 0;
    int GZIP_COMPRESSION = 1;
    /**
     * Each block run begins with one of these ids; readFile treats any other value, including 0 in
     * zero-filled blocks, as a single free block.
     */
    int HEADER_ID_UNUSED = 10;
    int HEADER_ID_USED = 11;
    double FRAGMENTATION_THRESHOLD = 0.65;
    String TEMP_FILE_SUFFIX = ".temp";
    int MIN_BLOCK_SIZE = 1024;
    int REQ_COMPRESSION_SIZE = 1024;
    int MAIN_HEADER_LENGTH = 1;
    short MAIN_HEADER_VERSION = 1;
    short MAIN_HEADER_REVISION = 0;
    int MAIN_HEADER_PREFIX = 0xDABEFEED;
    int MAIN_HEADER_OVERALL_BLOCKS_OFFSET = 12;
    int MAIN_HEADER_BLOCKSIZE_OFFSET = 8;
    /**
     * The readable header text starts at byte 256 of block 0, after the binary fields at bytes 0
     * to 15.
     */
    int MAIN_HEADER_INFO_OFFSET = 256;
    int INITIAL_FREE_BLOCKS = 1;
    int INITIAL_DATA_BLOCKS = 16;
    double OVERIDE_BLOCKS_COEFF = 1.50;
    int EXPECTED_DATA_ENTRIES = 4096;
    long SYNCH_TIMEOUT = 60 * 1000;
}
