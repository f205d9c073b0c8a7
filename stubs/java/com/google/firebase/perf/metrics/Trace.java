// Stand-in for Firebase Performance's Trace (com.google.firebase.perf.metrics), not served by the
// Maven registry here: the type only, as DataReportUtils declares a map of traces and never
// creates or calls one.
package com.google.firebase.perf.metrics;

/**
 * Unlike Firebase's Trace, this has no methods (no start or stop); only the type exists.
 */
public final class Trace {
    private Trace() {
    }
}
