package com.veldevio.utils

/**
 * Helper object exposing the host server configuration in a more convenient format
 */
object BuildConfigHelper {
    /**
     * Pairs each comma-separated host with the comma-separated lookup path at the same position.
     * A path entry may hold several paths separated by "<|>".
     */
    fun getHostServersInMapFormat(): Map<String, Array<String>> {
        val hostList = "https://static.broker.example:443,http://static.broker.example:443,http://broker.example:443".split(",")
        val pathList = "/hostslookup/hosts.xml,/hostslookup/hosts.xml,/hostslookup/hosts.xml".split(",")
        // zip stops at the shorter list, so a host with no matching path is dropped. If a host
        // appears twice, the later entry wins. Here each host maps to a one-element array, because
        // no path contains "<|>".
        return hostList.zip(pathList).associate { (host, path) ->
            host to path.split("<|>").toTypedArray()
        }
    }
}
