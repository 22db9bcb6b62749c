package com.pridevia.util.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Collection of utilities for handling files/directories/IO.
 * 
 */
public class FileUtils {

	/**
	 * A {@link FileFilter} that accepts only files with one of the given
	 * extensions. Extension checking is case insensitive when using windows.
	 * 
	 * @param extensions
	 *            array of extensions that are accepted by the filter. The values
	 *            may contain the dot (<tt>'.'</tt>), but they don't need it.
	 * @return the constructed {@link FileFilter}
	 */
	public static FileFilter createFileFilter(String[] extensions) {
		// Extensions are matched case-insensitively only when os.name contains "Windows".
		if (System.getProperty("os.name").contains("Windows"))
			return new ExtensionFileFilter(extensions, false);
		else
			return new ExtensionFileFilter(extensions, true);
	}

	/**
	 * Lists all files in the given directory that have the given extension
	 * specified. Same as
	 * <code>listFiles(dir, new String[] {ext}, recursive);</code>.
	 * 
	 * @param dir
	 *            the directory
	 * @param ext
	 *            the extension of files that should be returned
	 * @param recursive
	 *            indicates if sub-directories should be searched recursive for
	 *            files containing the extension
	 * @return an array of <tt>File</tt> objects
	 */
	public static File[] listFiles(File dir, String ext, boolean recursive) {
		return listFiles(dir, new String[] { ext }, recursive);
	}

	/**
	 * Lists all files in the given directory that have one of the given
	 * extensions specified.
	 * 
	 * @param dir
	 *            the directory
	 * @param extensions
	 *            an array of extensions of files that should be returned
	 * @param recursive
	 *            indicates if sub-directories should be searched recursive for
	 *            files containing the extension
	 * @return an array of <tt>File</tt> objects
	 */
	public static File[] listFiles(File dir, final String[] extensions,
			boolean recursive) {

		// A missing directory yields an empty array.
		if (!dir.exists())
			return new File[0];

		final FileFilter filter = createFileFilter(extensions);
		if (!recursive)
			return dir.listFiles(filter);

		final List<File> files = new ArrayList<File>(Arrays.asList(dir
				.listFiles(filter)));

		// Directories are listed separately because the extension filter never accepts a
		// directory.
		final File[] dirs = dir.listFiles(new FileFilter() {

			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
		});

		for (int i = 0; i < dirs.length; i++) {
			// Files of this directory come first, then each subdirectory's results in listing
			// order.
			files.addAll(Arrays.asList(listFiles(dirs[i], extensions, recursive)));
		}

		return files.toArray(new File[files.size()]);
	}

	public static File[] listFiles(File dir, String[] extensions) {
		return listFiles(dir, extensions, false);
	}

	/**
	 * Lists all files in the given directories that have one of the given
	 * extensions specified.
	 * 
	 * @param dirs
	 *            the directories
	 * @param extensions
	 *            an array of extensions of files that should be returned
	 * @return an array of <tt>File</tt> objects
	 */
	public static File[] listFiles(File[] dirs, final String[] extensions) {

		List<File> files = new ArrayList<File>();
		for (int i = 0; i < dirs.length; i++) {
			files.addAll(Arrays.asList(listFiles(dirs[i], extensions)));
		}

		return files.toArray(new File[files.size()]);
	}

	/**
	 * Copies the source file to the destination
	 * 
	 * @param src
	 *            the source file
	 * @param dst
	 *            the destination file
	 * @throws IOException
	 */
	public static void copyFile(File src, File dst) throws IOException {
		// Both streams are closed by copyStreams, also when copying fails.
		copyStreams(new BufferedInputStream(new FileInputStream(src), 4096),
				new BufferedOutputStream(new FileOutputStream(dst), 4096));
	}

	/**
	 * Read the content of the input stream <code>src</code> and write it to the
	 * output stream <code>dst</code>. The both <code>src</code> and
	 * <code>dst</code> stream will be closed after the the reading/writing is
	 * finished.
	 * 
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public static void copyStreams(InputStream src, OutputStream dst)
			throws IOException {

		try {
			byte[] buf = new byte[4096];
			int read;

			// read returns -1 only at end of stream, so a read of zero bytes just loops again.
			while ((read = src.read(buf)) > -1) {
				dst.write(buf, 0, read);
			}

			dst.flush();
		} finally {
			if (src != null) {
				src.close();
			}
			if (dst != null) {
				dst.close();
			}
		}
	}

	/**
	 * Extract jar content to the destination directory
	 * 
	 * @param srcJar
	 * @param destDir
	 * @throws IOException
	 */
	public static void extractJar(File srcJar, File destDir) throws IOException {
		if (!srcJar.exists() || !srcJar.canRead()) {
			throw new IOException("Source file can not be read: ["
					+ srcJar.getAbsolutePath() + "]");
		}
		if (!destDir.exists() && !destDir.mkdirs()) {
			throw new IOException(
					"Destination does not exists or can not be created: ["
							+ destDir.getAbsolutePath() + "]");
		}
		if (!destDir.isDirectory()) {
			throw new IOException("Destination is not a directory: ["
					+ destDir.getAbsolutePath() + "]");
		}

		ZipFile zf = new ZipFile(srcJar);
		// The trailing separator keeps a sibling such as "/out2/x" from passing the prefix test
		// for "/out".
		String destRoot = destDir.getCanonicalPath() + File.separator;

		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries
					.hasMoreElements();) {
				ZipEntry ze = entries.nextElement();

				// Directory entries are skipped. Parent directories are created from each file
				// entry's path instead.
				if (ze.isDirectory()) {
					continue;
				}

				File dest = new File(destDir, ze.getName());
				// Refuse entries that would be written outside the destination directory.
				if (!dest.getCanonicalPath().startsWith(destRoot)) {
					throw new IOException("Entry is outside of the destination directory: "
							+ ze.getName());
				}

				String path = ze.getName();
				// Keeps the parent part of the entry name: "a/b/c.txt" gives "a/b", and "c.txt"
				// gives "" because lastIndexOf returns -1.
				path = path
						.substring(0, Math.max(0, (path.lastIndexOf('/'))));
				if (path.length() > 0) {
					File dir = new File(destDir, path);
					if (!dir.exists()) {
						if (!dir.mkdirs()) {
							throw new IOException(
									"Can not create directory: disk full or write protected: "
											+ dir.getAbsolutePath());
						}
					}
				}

				copyStreams(zf.getInputStream(ze), new BufferedOutputStream(
						new FileOutputStream(dest)));
			}
		} finally {
			zf.close();
		}
	}

	/**
	 * Deletes recursively and keeps going after failures. Returns false if any deletion failed,
	 * and true for a missing path.
	 */
	public static boolean delete(File path) {
		if (!path.exists())
			return true;
		if (!path.isDirectory())
			return path.delete();
		File[] content = path.listFiles();
		boolean success = true;
		for (int i = 0; i < content.length; i++) {
			// The recursive call comes first so an earlier failure cannot short-circuit it.
			success = delete(content[i]) && success;
		}
		return path.delete() && success;
	}

	/**
	 * Collects all files in 'dir' whose name ends with 'search'. Among the
	 * entries of 'dir' that are not collected, the one with the longest name
	 * that is a prefix of the first of the given prefixes (lower cased) is
	 * searched recursively with the remaining prefixes.
	 * 
	 * @param prefixes
	 *            prefixes matched against the names of the entries, one per level
	 * @param search
	 *            the suffix of the files to collect
	 * @param dir
	 *            the directory to search
	 * @return the found files, empty if 'dir' is not a directory
	 */
	public static Collection getFilesInPrefixedPath(String[] prefixes, String search,
			File dir) {
		if (!dir.isDirectory()) {
			return Collections.EMPTY_SET;
		}
		Collection collection = new ArrayList();
		// List all files and directories.
		File[] files = dir.listFiles();
		File match = null;
		// Starts below any length so the first matching entry is always taken. On equal lengths
		// the earlier entry is kept.
		int matchLength = Integer.MIN_VALUE;
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			String fileName = file.getName();
			if (file.isDirectory() || !fileName.endsWith(search)) {
				// Only the prefix is lowercased, not the entry name. For "Windows", an entry "win"
				// matches but "Win" does not. A matching non-directory is allowed, and recursing
				// into it adds nothing.
				if (prefixes.length != 0 && prefixes[0].toLowerCase().startsWith(
						fileName)) {
					if (fileName.length() > matchLength) {
						// Matching and longer name.
						matchLength = fileName.length();
						match = file;
					}
				}
			} else {
				collection.add(file);
			}
		}
		if (match != null) {
			// Continue in the matching entry with the remaining prefixes.
			String reducedVerbs[] = new String[prefixes.length - 1];
			System.arraycopy(prefixes, 1, reducedVerbs, 0, reducedVerbs.length);
			collection.addAll(getFilesInPrefixedPath(reducedVerbs, search,
					match));
		}
		return collection;
	}

	public static File[] getOSArchFiles(String os, String arch, String search,
			File root) {
		// The first level under root is matched against os, the next against arch. Files ending
		// with search are collected at every level.
		String[] verbs = { os, arch };
		Collection collection = getFilesInPrefixedPath(verbs, search, root);
		return (File[]) collection.toArray(new File[0]);
	}

	public static File[] getOSArchFiles(String search, File root) {
		String os = System.getProperty("os.name");
		String arch = System.getProperty("os.arch");
		return getOSArchFiles(os, arch, search, root);
	}

	// ------------------------------------------------------------ Inner Classes

	/**
	 * <p>
	 * An extension-based implementation of {@link FileFilter} (case
	 * sensitive/insensitive, depends on the constructor).
	 * </p>
	 */
	static class ExtensionFileFilter implements FileFilter {

		private final String[] extensions;
		private final boolean caseSensitive;

		// ---------------------------------------------------------- Constructors

		/**
		 * <p>
		 * Creates an <tt>ExtensionFileFilter</tt> with the specified extensions
		 * and case sensitivity.
		 * </p>
		 * <p>
		 * The extensions do not need the prepending dot (<tt>'.'</tt>).
		 * </p>
		 * 
		 * @param extensions
		 *            the extensions
		 * @param caseSensitive
		 *            if <tt>true</tt> extension matching is case sensitive
		 */
		ExtensionFileFilter(String[] extensions, boolean caseSensitive) {
			// The extensions are copied so later changes to the caller's array do not affect the
			// filter. They are lowercased once when matching is case-insensitive.
			this.extensions = new String[extensions.length];
			System.arraycopy(extensions, 0, this.extensions, 0,
					extensions.length);
			this.caseSensitive = caseSensitive;

			if (!caseSensitive) {
				for (int i = 0; i < this.extensions.length; i++) {
					this.extensions[i] = this.extensions[i].toLowerCase();
				}
			}
		}

		// -------------------------------------------- Methods from FileFilter

		/**
		 * Checks if file is accepted by this filter.
		 * 
		 * @param pathname
		 *            the file to check
		 * @return <tt>true</tt> if the filter accepts the file, <tt>false</tt>
		 *         otherwise (not a file or extension doesn't match)
		 */
		public boolean accept(File pathname) {
			// Directories are never accepted.
			if (pathname.isDirectory())
				return false;

			String name = pathname.getName();
			if (!caseSensitive)
				name = name.toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				// This is a plain suffix test, so "txt" without a dot also matches "a.atxt".
				if (name.endsWith(extensions[i]))
					return true;
			}

			return false;
		}

	} // class ExtensionFileFilter

}
