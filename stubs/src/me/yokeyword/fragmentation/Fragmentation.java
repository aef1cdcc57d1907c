// Stand-in for the Fragmentation library: global settings made once by the Application. Only
// the exception handler has an effect (the stand-in has no stack view and no debug output).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    private static volatile Fragmentation sInstance;
    private final ExceptionHandler handler;

    private Fragmentation(ExceptionHandler handler) {
        this.handler = handler;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) sInstance = new Fragmentation(null);
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** A failed transaction goes to the handler; without one it is thrown. */
    void handle(RuntimeException e) {
        if (handler == null) throw e;
        handler.onException(e);
    }

    public static class FragmentationBuilder {
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(handler);
            return sInstance;
        }
    }
}
