/*
 * Filters lists of detection results and reports whether a list holds a match.
 */
package io.nordario.app.verification.shooting.detector.base;

import java.util.List;

public interface ResultProcessor {
    List filterResults(List list);

    boolean containsMatch(List results);
}
