package com.pridevia.mng;

import java.io.Serializable;

/** StatefulExecutor <br><br>
 * Executor which holds state; it is Serializable
 */
public interface StatefulExecutor extends Executor, Serializable{
}
