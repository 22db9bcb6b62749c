/*
 * Keeps an ordered list of chart view entries plus the index of the current one, and mirrors both
 * to a private file with Java serialization. A new instance loads the file, and each add or remove
 * that changes the list rewrites it. I/O failures are only logged, leaving the in-memory state as
 * it was.
 */
package com.pridevia.tradeinterceptormobile.pt

import android.content.Context
import com.pridevia.androidlog.Logger
import com.pridevia.tradeinterceptormobile.MainHost
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps the chart view requests and persists them to a file.
 */
class ChartViewStore {
    var requests: MutableList<PTChartView.ChartViewStoreObject> = ArrayList()
        private set

    /**
     * Setting this directly neither checks its range nor persists it; an out-of-range value makes
     * currentStoreObject null.
     */
    var defaultIndex = 0

    fun add(obj: PTChartView.ChartViewStoreObject) {
        // indexOf compares with equals, so an entry equal to one already held is ignored and
        // nothing is written.
        if (requests.indexOf(obj) == -1) {
            requests.add(obj)
            // The new entry becomes current: with three entries held, adding a fourth sets the
            // index to 3.
            defaultIndex = requests.size - 1
            store()
        }
    }

    fun remove(obj: PTChartView.ChartViewStoreObject) {
        if (requests.indexOf(obj) != -1) {
            // Any removal resets the current entry to the first; if the list becomes empty,
            // currentStoreObject returns null.
            defaultIndex = 0
            requests.remove(obj)
            store()
        }
    }

    fun getRequestAtIndex(index: Int): PTChartView.ChartViewStoreObject? {
        return if (requests.size > index && index >= 0) {
            requests[index]
        } else null
    }

    val currentStoreObject: PTChartView.ChartViewStoreObject?
        get() = getRequestAtIndex(defaultIndex)

    fun getRequestWithRequestId(requestId: String): PTChartView.ChartViewStoreObject? {
        for (item in requests) {
            // Returns the first entry whose request carries this id, or null.
            if (item.request.requestId == requestId) {
                return item
            }
        }
        return null
    }


    fun store() {
        var os: ObjectOutputStream? = null
        try {
            val fos = MainHost.getInstance()
                .openFileOutput(STORE_FILE, Context.MODE_PRIVATE)
            os = ObjectOutputStream(fos)
            // Index first, then list: restore reads in this same order.
            os.writeInt(defaultIndex)
            os.writeObject(requests)
            os.close()
        } catch (exception: FileNotFoundException) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", STORE_FILE)
        } catch (exception: IOException) {
            Logger.write(Logger.Condition.ERROR, "Unable to open", STORE_FILE)
        } catch (exception: Exception) {
            Logger.write(exception)
        } finally {
            try {
                os?.close()
            } catch (exception: IOException) {
                Logger.write(exception)
            }
        }
    }


    /**
     * Runs after the property initializers, so restored values replace the empty defaults; if
     * restoring fails those defaults stay.
     */
    init {
        restore()
    }

    /**
     * Restore list of request from disk.
     */
    fun restore() {
        var inputStream: ObjectInputStream? = null
        try {
            val fos = MainHost.getInstance().openFileInput(STORE_FILE)
            inputStream = ObjectInputStream(fos)
            defaultIndex = inputStream.readInt()
            requests =
                inputStream.readObject() as MutableList<PTChartView.ChartViewStoreObject>
        } catch (exception: FileNotFoundException) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", STORE_FILE)
        } catch (exception: IOException) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", STORE_FILE)
        } catch (exception: Exception) {
            Logger.write(exception)
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (exception: IOException) {
                Logger.write(exception)
            }
        }
    }

    companion object {
        const val STORE_FILE = "PTInitialRequest.dat"
    }

}
