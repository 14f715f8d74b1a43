/*
 * Lists the files of a directory under external storage and turns file arrays into absolute path
 * strings. listDirectory appends directoryName directly to the storage root, so the name must
 * start with its own separator. collectPaths appends to one list kept in the object, so repeated
 * calls return a growing list that includes earlier paths.
 */
package com.privebex.kannada_balwadi.Utility;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public final class DirectoryScanner {

	private ArrayList<String> paths = new ArrayList<String>();
	String directoryName;
	File[] lastListing;

	public DirectoryScanner(String directoryName) {
		this.directoryName = directoryName;

	}

	public final ArrayList<String> collectPaths(File files[]) {
		for (int i = 0; i < files.length; i++) {
			paths.add(files[i].getAbsolutePath());
			System.out.println("i:" + files[i].getAbsolutePath());
		}
		return paths;

	}

	// Returns the directory's files, or null if it is missing or empty
	public final File[] listDirectory() {
		File[] files = null;
		System.out.println("in directory created method.");
		String path = Environment.getExternalStorageDirectory() + directoryName;
		File directory = new File(path);
		if (directory.exists()) {
			System.out.println("File present.");
			if (directory.isDirectory()) {
				System.out.println("File is directory");

				// The raw listing is kept in lastListing even when it is empty, while the returned
				// array stays null in that case.
				lastListing = directory.listFiles();
				if (lastListing != null && lastListing.length > 0) {
					files = lastListing;
				}
			}
		}

		return files;
	}

	
}
