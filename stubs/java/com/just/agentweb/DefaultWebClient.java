// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb), not served by the Maven registry
// here: only the OpenOtherPageWays value PwaFragment passes to AgentWeb's builder.
package com.just.agentweb;

public final class DefaultWebClient {

    /** Whether links may open other apps; the app only uses DISALLOW (never open them). */
    public enum OpenOtherPageWays {
        /**
         * AgentWeb's enum has more values.
         */
        DISALLOW
    }

    private DefaultWebClient() {
    }
}
