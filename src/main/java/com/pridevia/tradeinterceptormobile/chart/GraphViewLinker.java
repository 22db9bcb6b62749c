package com.pridevia.tradeinterceptormobile.chart;

import android.content.Context;

import com.pridevia.androidlog.Logger;
import com.pridevia.tradeinterceptormobile.MainHost;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class keeps track of linked GraphView ids
 * 
 */
public class GraphViewLinker {

	/**
	 * Links are persisted under this file name. Renaming it leaves the previously stored links
	 * unread.
	 */
	private static final String LINKER_STORE_FILE = "LinkerStoreV1.dat";

	/**
	 * Created eagerly and empty. Stored links are loaded only when restoreChartLinks is called.
	 */
	private static final GraphViewLinker instance = new GraphViewLinker();

	/**
	 * This gets the instance of linker
	 * 
	 * @return
	 */
	public static GraphViewLinker getInstance() {
		return GraphViewLinker.instance;
	}

	/**
	 * This list will store only strings of chart ids. Strings are used here to simplify this list storing.
	 */
	private List<String> linkedCharts = new ArrayList<String>();

	private GraphViewLinker() {
	}

	/**
	 * Checks if chart is linked with others
	 * @param id
	 * @return
	 */
	public boolean contains(int id) {
		return this.linkedCharts.contains(String.valueOf(id));
	}
	/**
	 * This adds the GraphView to the list of charts linked with any others
	 * @param id
	 */
	public void addGraphView(int id) {
		String charId = String.valueOf(id);
		// Duplicates are ignored, and the file is not rewritten in that case.
		if(this.linkedCharts.contains(charId)) {
			return;
		}
		this.linkedCharts.add(charId);
		// Every change is written to the file immediately.
		this.storeChartLinks();
	}

	/**
	 * This removes the GraphView from linked charts list
	 * @param id
	 */
	public void removeGraphView(int id) {
		// Passing a String selects List.remove(Object). Passing the int would remove by position
		// instead.
		this.linkedCharts.remove(String.valueOf(id));
		this.storeChartLinks();
	}

	/**
	 * This method gets linked charts ids for given chartId
	 * @param chartId
	 * @return
	 */
	public int[] getLinkedCharts(int chartId) {
		// All linked charts form one group. The result includes chartId itself, in insertion
		// order.
		if(this.contains(chartId) ) {
			// Charts linked
			int[] result = new int[this.linkedCharts.size()];
			for (int i = 0; i < this.linkedCharts.size(); i++) {
				// Entries were written by String.valueOf(int), so parsing them back yields the
				// original ids.
				result[i] = Integer.parseInt(this.linkedCharts.get(i));
			}
			return result;
		} else {
			// Chart linked only with itself
			return new int[] { chartId };
		}
	}
	
	/**
	 * This stores the instance state to default user storage
	 */
	public void storeChartLinks() {
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces the whole file with the current list on every store.
			oos = new ObjectOutputStream(MainHost.getInstance().openFileOutput(LINKER_STORE_FILE, Context.MODE_PRIVATE));
			oos.writeObject(linkedCharts);
		} catch (FileNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s", LINKER_STORE_FILE);
		} catch (IOException e) {
			Logger.write(e);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}

	/**
	 * This restores the store state from default store path
	 */
	@SuppressWarnings("unchecked")
	public void restoreChartLinks() {
		ObjectInputStream ois = null;
		try {
			// Replaces the list wholesale. On any failure, including a file never written yet, the
			// current list is kept.
			ois = new ObjectInputStream(MainHost.getInstance().openFileInput(LINKER_STORE_FILE));
			linkedCharts = (List<String>) ois.readObject();
		} catch (FileNotFoundException e) {
			Logger.write(Logger.Condition.ERROR, "Unable to open %s", LINKER_STORE_FILE);
		} catch (IOException e) {
			Logger.write(e);
		} catch (ClassNotFoundException e) {
			Logger.write(e);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					Logger.write(e);
				}
			}
		}
	}
}
