/*
 * Keeps named Firebase Performance traces in a shared map. Start and stop look a trace up by name
 * and do nothing if it was never created. Names started with addToPending are queued, so
 * stopPendingTrace stops them oldest first.
 */
package com.pridevia.firebasePerformance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object TraceHandler{
    var firebasePerformancesTraces: HashMap<String, Trace>? = hashMapOf()
    val pendingTracesToClose = mutableListOf<String>()

    @JvmName("createTrace")
    fun createTrace(traceName: String) {
        firebasePerformancesTraces?.put(traceName,
            FirebasePerformance.getInstance().newTrace(traceName))
    }

    @JvmName("startTrace")
    fun startTrace(traceName: String, addToPending: Boolean = false) {
        firebasePerformancesTraces?.get(traceName)?.start()
        if(addToPending){
            pendingTracesToClose.add(traceName)
        }
    }

    @JvmName("stopTrace")
    fun stopTrace(traceName: String) {
        firebasePerformancesTraces?.get(traceName)?.stop()
    }

    @JvmName("stopPendingTrace")
    fun stopPendingTrace() {
        if(pendingTracesToClose.isNotEmpty()){
            firebasePerformancesTraces?.get(pendingTracesToClose.first())?.stop()
            pendingTracesToClose.removeAt(0)
        }
    }

    @JvmName("clear")
    fun clear(){
        // The map is never recreated, so after this every create, start and stop call does
        // nothing.
        firebasePerformancesTraces = null
        pendingTracesToClose.clear()
    }
}
