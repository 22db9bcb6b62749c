/*
 * Keeps persisted entries in a random-access main file made of fixed-size blocks. Block 0 holds a
 * binary and text header, and each entry takes a run of consecutive blocks that starts with a
 * 32-byte header. readFile walks the blocks to rebuild the entries and count used and free blocks,
 * while insert, update and delete write headers in place and grow the file when needed. swapFiles
 * rewrites every live entry compactly into the backup file, then exchanges the two files by
 * renaming. A ShareModeCriticalSection guards this state; init must run first, since it creates
 * the lock and opens both files.
 */
package com.pridevia.util.datapersister;

import com.pridevia.androidlog.Logger;
import com.pridevia.synch.ShareModeCriticalSection;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Stores persistent data in fixed-size blocks of a main file,
// using a backup file to defragment by swapping the two files.
public class FileManipulator implements Constraints {
    /**
     * Being true, write calls fsync at most once per SYNCH_TIMEOUT instead of on every write.
     */
    private final static boolean ASYNCH = true;

    // the index of the next free block
    // block 0 holds the main header
    private int nextFreeBlock = 1;
    /**
     * Total block count the file is sized to; it is also stored at
     * MAIN_HEADER_OVERALL_BLOCKS_OFFSET so a reopen restores it.
     */
    private int nextIncreaseBlock; // index of next increase
    /**
     * Free blocks counted by readFile and delete; it is the numerator of calculateFragmentation
     * and is reset to 0 by a swap.
     */
    private int unusedBlocks;

    protected File mainFile;
    protected File backupFile;
    private String mainFileName;
    private String backupFileName;
    private int blockSize;
    /**
     * Size requested after an existing file was opened; only recreateFile applies it, and 0 means
     * nothing was requested.
     */
    private int reqBlockSize;

    /**
     * Set only when init opens an existing main file; from then on setBlockSize no longer changes
     * blockSize directly.
     */
    private boolean isInitialized;
    private RandomAccessFile main;
    private RandomAccessFile backup;
    private Persister persister;
    /**
     * Non-null while a background swap runs; it is volatile so another thread calling
     * swapFiles(Map) sees it.
     */
    private volatile Thread swapper;
    private ShareModeCriticalSection cs;
    /**
     * Time of the last fsync; starting at 0 makes the first write sync.
     */
    private long lastSynch;

    /**
     * A block size of 0 means DEFAULT_BLOCK_SIZE, chosen in init; nothing is opened until init
     * runs.
     */
    public FileManipulator(String mainFileName, String backupFileName, int blockSize) {
        this.mainFileName = mainFileName;
        this.backupFileName = backupFileName;
        this.blockSize = blockSize;
    }

    public FileManipulator() {
        this(MAIN_FILE_NAME, BACKUP_FILE_NAME, 0);
    }

    public FileManipulator(int blockSize) {
        this(MAIN_FILE_NAME, BACKUP_FILE_NAME, blockSize);
    }

    public FileManipulator(String mainFileName, String backupFileName) {
        this(mainFileName, backupFileName, 0);
    }

    // opens the main file, and initiates the data structure
    protected void init(Persister persister) throws IOException {
        // The lock doubles as the initialized flag, so a second init call on the same instance
        // does nothing.
        if (cs == null) {
            initCS();
            this.persister = persister;
            if (blockSize == 0) {
                blockSize = DEFAULT_BLOCK_SIZE;
            }
            boolean createMain = false;
            boolean createBackup = false;
            mainFile = new File(mainFileName);
            if (!mainFile.exists()) {
                createMain = createFile(mainFile, true, blockSize);
            } else if (!mainFile.isFile()) {
                throw new DataPersisterInitException("Wrong Main File Name!");
            }
            main = new RandomAccessFile(mainFile, "rw");
            if (createMain) {
                writeSignature(main, true);
                createMain = false;
            } else {
                // An existing file's own block size and block count override the configured ones,
                // e.g. a manipulator built with 8192 that opens a 4096-block file uses 4096.
                main.seek(MAIN_HEADER_BLOCKSIZE_OFFSET);
                int fileBlockSize = this.main.readInt();
                main.seek(MAIN_HEADER_OVERALL_BLOCKS_OFFSET);
                nextIncreaseBlock = this.main.readInt();
                isInitialized = true;
                blockSize = fileBlockSize;
            }

            backupFile = new File(backupFileName);
            if (!backupFile.exists()) {
                createBackup = createFile(backupFile, false, blockSize);
            } else if (!backupFile.isFile()) {
                throw new DataPersisterInitException("Wrong Backup File Name!");
            }

            backup = new RandomAccessFile(backupFile, "rw");
            if (createBackup) {
                writeSignature(backup, false);
            }
        }
    }

    /**
     * Writes the proper signature at the beginning of the file.
     * On loading, this signature will tell whether we have a valid data-file
     */
    private void writeSignature(RandomAccessFile main, boolean forMain) throws IOException {
        // Layout: magic int at 0, version short at 4, revision short at 6, block size at 8 and
        // block count at 12, matching the two offsets init reads back.
        main.seek(0);
        main.writeInt(MAIN_HEADER_PREFIX);
        main.writeShort(MAIN_HEADER_VERSION);
        main.writeShort(MAIN_HEADER_REVISION);
        main.writeInt(blockSize);
        main.writeInt(nextIncreaseBlock);
        main.seek(MAIN_HEADER_INFO_OFFSET);

        // forMain only picks the text prefix; the binary fields are the same for both files.
        main.writeBytes((forMain ? MAIN_HEADER_INFO_PREFIX : BACKUP_HEADER_INFO_PREFIX) +
                MAIN_HEADER_INFO_VERSION + MAIN_HEADER_INFO_BLOCKSIZE + Integer.toString(blockSize));
    }

    /**
     * 1) sets the block size.
     * 2) affects only a non-open (i.e. not initialized manipulator)
     * 3) actual adjustment of the block-size will be done on file recreation.
     */
    public void setBlockSize(int blockSize) {
        // Before an existing file is opened, blockSize changes at once; otherwise only
        // reqBlockSize is recorded for recreateFile.
        int reqBlockSize = calcBlockSize(blockSize);
        this.reqBlockSize = reqBlockSize;
        if (!isInitialized) {
            this.blockSize = reqBlockSize;
        }

    }

    public void setMainFile(String mainFileName) {
        this.mainFileName = mainFileName;
    }

    public void setBackupFile(String backupFileName) {
        this.backupFileName = backupFileName;
    }

    private int calcBlockSize(int blockSize) {
        // Rounds down to a multiple of MIN_BLOCK_SIZE: 5000 - 904 gives 4096, and 700 rounds to 0,
        // which falls back to DEFAULT_BLOCK_SIZE. A negative -1500 gives -1024, which max lifts to
        // 1024.
        int size = blockSize - blockSize % MIN_BLOCK_SIZE;
        if (size == 0) {
            return DEFAULT_BLOCK_SIZE;
        }
        return Math.max(size, MIN_BLOCK_SIZE);
    }

    private boolean checkBlockSizeChange() {
        // True only when a different nonzero size was requested after an existing file was opened.
        return isInitialized && reqBlockSize != 0 && reqBlockSize != blockSize;
    }

    /**
     * The caller must hold the exclusive lock and pass the complete live map, since the swap
     * writes only what the map holds.
     */
    protected void recreateFile(Map map, int encoding) throws IOException {
        if (checkBlockSizeChange()) {
            blockSize = reqBlockSize;
            swapFiles(map, encoding);
        }
    }

    protected void recreateFile(Map map, int blockSize, int encoding) throws IOException {
        setBlockSize(blockSize);
        recreateFile(map, encoding);
    }

    /**
     * This public form has no map, so it first reads every entry from the file into a fresh one.
     */
    public void recreateFile(int encoding) throws IOException {
        lock(LOCK_EXCLUSIVE);
        try {
            if (checkBlockSizeChange()) {
                Map map = readFile(null);
                recreateFile(map, encoding);
            }
        } finally {
            release();
        }
    }

    public void recreateFile(int blockSize, int encoding) throws IOException {
        setBlockSize(blockSize);
        recreateFile(encoding);
    }

    /**
     * Fills a new file with 17 zero blocks (INITIAL_FREE_BLOCKS + INITIAL_DATA_BLOCKS), which is
     * 69632 bytes at 4096. It returns false when a repair restored the file, so init reads the
     * restored header instead of writing a new one.
     */
    private boolean createFile(File file, boolean tryRepair, int blockSize) throws IOException {
        nextIncreaseBlock = INITIAL_FREE_BLOCKS + INITIAL_DATA_BLOCKS;
        byte[] zeros = new byte[blockSize];
        boolean repaired = false;
        if (tryRepair) {
            repaired = repairFiles();
        }
        if (!repaired) {
            // createNewFile returns false if the path already exists, which ends init with an
            // exception.
            if (!file.createNewFile()) {
                throw new DataPersisterInitException("Cannot Create File: " + file.getName() + "!");
            }

            FileOutputStream out = new FileOutputStream(file);
            for (int i = 0; i < nextIncreaseBlock; i++) {
                out.write(zeros);
            }
            out.close();
        }
        return !repaired;
    }

    // this is the repair functionality, used in cases when the system crushed while performing defragmentation.
    private boolean repairFiles() throws IOException {
        // A leftover main name plus TEMP_FILE_SUFFIX means a swap stopped after main was renamed
        // away; renaming it back restores that data instead of starting empty.
        File temp = new File(mainFile + TEMP_FILE_SUFFIX);
        if (temp.exists()) {
            mainFile = new File(mainFileName);
            temp.renameTo(mainFile);
            return true;
        }
        return false;
    }

    /**
     * Runs the swap on a low-priority, non-daemon thread, so the caller returns at once but the
     * JVM still waits for the swap to finish. The thread blocks on the exclusive lock until the
     * caller releases its own, and it rewrites every entry with GZIP_COMPRESSION.
     */
    public void swapFiles(final Map map) throws IOException {
        if (swapper != null) {
            return; // only one file-swapper at a time
        }

        // 1) write all data into the backup file.
        // 2) rename main to a temporary file.
        // 3) rename backup to main, and the temporary file to backup.
        Thread swapper = new Thread() {
            public void run() {
                try {
                    swapFiles(map, GZIP_COMPRESSION);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    if (Logger.isActive()) {
                        Logger.write(Logger.Condition.ERROR, this.getClass().getName(), "FileManipulator swapping failed due to: " + e);
                    }
                }
            }
        };

        FileManipulator.this.swapper = swapper;
        swapper.setPriority(Thread.MIN_PRIORITY);
        swapper.setName("FileManipulator:Swapper");
        swapper.setDaemon(false);
        swapper.start();
    }

    /**
     * Reuses the same block counters to write entries into backup from block 1. Each
     * PersistentData's startBlock therefore ends up pointing into the file that becomes main.
     */
    private void swapFiles(Map map, int encoding) throws IOException {
        lock(LOCK_EXCLUSIVE);
        try {
            nextFreeBlock = 1;
            unusedBlocks = 0;
            // now writing the data-file.
            nextIncreaseBlock = (int) (backup.length() / blockSize);
            for (Object o : map.keySet()) {
                PersistentData data = (PersistentData) map.get(o);
                // The encoding is stored on each entry, so it also applies to later updates.
                data.encodingType = encoding;
                insert(backup, data);
            }

            // The signatures are exchanged before the renames, so each file's header already names
            // its new role.
            writeSignature(main, false);
            writeSignature(backup, true);

            // e.g. 9 data blocks leave nextFreeBlock at 10, giving 12; in a 40-block file 12 < 40,
            // so the file shrinks to round(12.5) = 13 blocks.
            int freePosition = (int) (nextFreeBlock * 1.25);
            // this kind of defragmentation is the default defragmentation method
            // and it will be applied when swapping files
            // as an additional bonus, this method looks at the size of the file
            // in order to determine the need to shrink the sparse-file.
            if (freePosition < nextIncreaseBlock) {
                // shrink the sparse file
                nextIncreaseBlock = Math.round(nextFreeBlock * 1.25f);
            }

            backup.setLength(nextIncreaseBlock * blockSize);
            // Marks the tail as one free run, e.g. at block 10 with count 3, so readFile skips it
            // in one step.
            if (nextFreeBlock < nextIncreaseBlock) {
                backup.seek((long) blockSize * (long) nextFreeBlock);
                backup.writeInt(HEADER_ID_UNUSED);
                backup.writeInt(nextIncreaseBlock - nextFreeBlock);
            }
            // Both handles are closed before renaming and are reopened on the new paths afterward.
            main.close();
            backup.close();
            File backupFile = this.mainFile;
            File mainFile = new File(mainFileName + TEMP_FILE_SUFFIX);
            // The renames go main to temp, backup to main, then temp to backup; a stop after the
            // first rename is the case repairFiles recovers.
            backupFile.renameTo(mainFile);
            this.backupFile.renameTo(this.mainFile = new File(mainFileName));
            mainFile.renameTo(this.backupFile = new File(backupFileName));
            main = new RandomAccessFile(this.mainFile, "rw");
            backup = new RandomAccessFile(this.backupFile, "rw");
        } finally {
            // Clearing swapper in finally lets a later swapFiles(Map) start even after a failed
            // swap.
            swapper = null;
            release();
        }
    }

    /**
     * Walks blocks from block 1 until a read passes the end of the file, turning each used run
     * into a PersistentData keyed by its deserialized key. Every block passed is added to
     * nextFreeBlock, and every free one to unusedBlocks. Entries go into the given map, or into a
     * new one when it is null.
     */
    protected Map readFile(Map map) throws IOException {
        if (map == null) {
            map = new HashMap(EXPECTED_DATA_ENTRIES);
        }
        try {
            Set ignoredClasses = null;
            int blockNumber = 1;
            while (true) {
                main.seek((long) blockNumber * (long) blockSize);
                int type = main.readInt();
                int blocks;
                switch (type) {
                    case HEADER_ID_USED:
                        blocks = main.readInt();
                        // A count of zero or less is treated as one block, so the walk always
                        // moves forward.
                        if (blocks > 0) {
                            try {
                                try {
                                    PersistentData data = generate(blockNumber, blocks);
                                    map.put(data.getKey(), data);
                                } catch (EOFException e) {
                                    if (Logger.isActive()) {
                                        Logger.write(Logger.Condition.ERROR, this.getClass().getName(), "bad blocks: " + e);
                                    }
                                    // unreadable entry: skip a single block
                                    blocks = 1;
                                } catch (OutOfMemoryError e) {
                                    if (Logger.isActive()) {
                                        Logger.write(Logger.Condition.ERROR, this.getClass().getName(), "too long data (out of memory):" + e);
                                    }
                                    // unreadable entry: skip a single block
                                    blocks = 1;
                                } catch (ClassNotFoundException e) {
                                    // The entry is dropped but its whole run is skipped, and each
                                    // missing class name is logged once per read.
                                    if (ignoredClasses == null) {
                                        ignoredClasses = new HashSet();
                                    }
                                    if (ignoredClasses.add(e.getMessage()) && Logger.isActive()) {
                                        Logger.write(Logger.Condition.ERROR, this.getClass().getName(), "Class not found: " + e.getMessage(), e);
                                    }
                                } catch (StreamCorruptedException e) {
                                    // A corrupted stream drops the entry silently and skips its
                                    // whole run.
                                    ; // ignore this
                                }
                            } catch (Throwable e) {
                                // Any other failure still counts the run before it propagates.
                                nextFreeBlock += blocks;
                                throw e;
                            }
                        } else {
                            blocks = 1;
                        }
                        blockNumber += blocks;
                        nextFreeBlock += blocks;
                        break;
                    case HEADER_ID_UNUSED:
                        // delete overwrites only the id, so the block count that follows it still
                        // gives the length of the freed run.
                        blockNumber += blocks = main.readInt();
                        nextFreeBlock += blocks;
                        unusedBlocks += blocks;
                        break;
                    default:
                        blockNumber++;
                        nextFreeBlock++;
                        unusedBlocks++;
                        break;
                }
            }
        } catch (EOFException e) {
            // Reaching the end of the file ends the walk normally.
            return map;
        }
    }

    // reads the rest of an entry's header, its key and its data
    private PersistentData generate(int blockNumber, int blocks) throws EOFException, IOException, ClassNotFoundException {
        // Reads the remaining header fields in the order write stores them, right after the id and
        // count that readFile already read.
        PersistentData data = new PersistentData(persister);
        data.startBlock = blockNumber;
        data.blockCount = blocks;
        data.keyLength = main.readInt();
        data.dataLength = main.readInt();
        data.encodingType = main.readInt();
        data.crcCode = main.readInt();
        data.timestamp = main.readLong();

        // The lengths come from the file; a huge value raises OutOfMemoryError, and a short file
        // raises EOFException, both of which readFile turns into a one-block skip.
        byte[] key = new byte[data.keyLength];
        byte[] dat = new byte[data.dataLength];

        main.readFully(key);
        main.readFully(dat);

        data.deserializeKey(key);
        data.deserializeData(dat);
        return data;
    }

    protected void insert(PersistentData data) throws IOException {
        // allocate new blocks at the end of the file
        write(main, data, true);
    }

    /**
     * Used by the swap to append into backup with the same counters.
     */
    private void insert(RandomAccessFile main, PersistentData data) throws IOException {
        write(main, data, true);
    }

    // rewrites in place when the data still fits, otherwise at a new position
    protected void update(PersistentData data) throws IOException {
        write(main, data, false);
    }

    protected void delete(PersistentData data) throws IOException {
        // Only the id at the entry's first block becomes HEADER_ID_UNUSED; the stored count stays
        // for readFile to use.
        unusedBlocks += data.blockCount;
        seek(main, data);
        // after seek, we are at the proper position,
        main.writeInt(HEADER_ID_UNUSED); // the rest of the blocks are unused
    }

    private void seek(RandomAccessFile main, PersistentData data) throws IOException {
        // The long casts keep offsets past 2 GB from overflowing int.
        main.seek((long) blockSize * (long) data.startBlock);
    }

    // we have the following cases:
    // 1. This is "insert" called form the PersistentData creation AND/OR from swapping the files
    // 2. This is "insert" after "delete" was issued (requires update)
    // 3. This is the "update" method (explicit)
    private void write(RandomAccessFile main, PersistentData data, boolean isInsert) throws IOException {
        byte[] key = data.serializeKey();
        byte[] dat = data.serializeData();
        data.keyLength = key.length;
        data.dataLength = dat.length;
        data.timestamp = System.currentTimeMillis();
        boolean alloc = false;

        // Ceiling of (key + data + 32) / blockSize: 10 + 5000 + 32 = 5042 bytes take 2 blocks of
        // 4096, while exactly 4096 bytes take 1.
        int blocks = (data.keyLength + data.dataLength + HEADER_LENGTH) / blockSize +
                ((data.keyLength + data.dataLength + HEADER_LENGTH) % blockSize > 0 ? 1 : 0);
        // An update reuses its run when the new size fits within the current blockCount; otherwise
        // it moves.
        if (isInsert || blocks > data.blockCount) {
            alloc = true;
        }
        data.blockCount = blocks;

        if (alloc) {
            if (!isInsert) {
                // The entry's current start block is marked free before startBlock moves to
                // nextFreeBlock.
                delete(data);
            }
            data.startBlock = nextFreeBlock;
            // The file is grown first, so the new run lies inside it.
            increaseFileSize(main, blocks);
        }

        seek(main, data);
        main.writeInt(HEADER_ID_USED);
        main.writeInt(data.blockCount);
        main.writeInt(data.keyLength);
        main.writeInt(data.dataLength);
        main.writeInt(data.encodingType);
        main.writeInt(data.crcCode);
        main.writeLong(data.timestamp);
        main.write(key);
        main.write(dat);
        // in asynch mode do this only once per synch-interval
        if (!ASYNCH || (data.timestamp - lastSynch > SYNCH_TIMEOUT)) {
            main.getFD().sync();
            lastSynch = data.timestamp;
        }

        if (alloc) {
            // nextFreeBlock advances only after the write succeeds, so it stays unchanged if the
            // write throws.
            nextFreeBlock += data.blockCount;
        }
    }

    private void increaseFileSize(int blocks) throws IOException {
        increaseFileSize(main, blocks);
    }

    /**
     * Grows by 1.5 times or to just past the needed run, whichever is larger, and stores the new
     * count in the header. e.g. with 17 blocks, nextFreeBlock 16 and a 2-block entry, 18 > 17, so
     * the file becomes max(25.5, 20) = 25 blocks.
     */
    private void increaseFileSize(RandomAccessFile main, int blocks) throws IOException {
        if (nextFreeBlock + blocks > nextIncreaseBlock) {
            nextIncreaseBlock = (int) Math.max(nextIncreaseBlock * OVERIDE_BLOCKS_COEFF, nextIncreaseBlock + blocks + 1);
            main.setLength(nextIncreaseBlock * blockSize);
            main.seek(MAIN_HEADER_OVERALL_BLOCKS_OFFSET);
            main.writeInt(nextIncreaseBlock);
        }
    }

    public float calculateFragmentation() {
        // e.g. 13 free of 20 blocks gives 0.65, which is not above FRAGMENTATION_THRESHOLD;
        // nextFreeBlock starts at 1, so the divisor is never 0.
        return (float) unusedBlocks / (float) nextFreeBlock;
    }

    /**
     * The lock is kept, so calling init again on this instance does nothing; createUninitialized
     * gives a fresh manipulator.
     */
    public void close() throws IOException {
        if (main != null) {
            main.close();
        }
        if (backup != null) {
            backup.close();
        }
        main = backup = null;
        mainFile = backupFile = null;
    }

    /**
     * With cleanUp set, closes and deletes the main file while the backup stays; the returned
     * manipulator keeps the same names and block size and still needs init.
     */
    public FileManipulator createUninitialized(boolean cleanUp) throws IOException {
        if (cleanUp) {
            File f = mainFile != null ? mainFile : new File(mainFileName);
            close();
            f.delete();
        }
        return new FileManipulator(mainFileName, backupFileName, blockSize);
    }

    private void initCS() {
        cs = new ShareModeCriticalSection();
    }

    static final int LOCK_SHARE = 1;
    static final int LOCK_EXCLUSIVE = 2;

    public final void lock(int lockType) {
        // Any value other than LOCK_SHARE takes the exclusive lock.
        lock(lockType == LOCK_SHARE);
    }

    /**
     * Keeps retrying after interrupts until the lock is held, then restores the interrupt flag so
     * the caller still sees it.
     */
    public void lock(boolean share) {
        boolean interrupted = false;
        while (true) {
            try {
                if (share) {
                    cs.shareEnter();
                } else {
                    cs.exclusiveEnter();
                }
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each lock call needs exactly one release, which the callers do in finally blocks.
     */
    public void release() {
        cs.leave();
    }
}
