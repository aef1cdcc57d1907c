// Stand-in for the Fragmentation library: global settings made once by the Application.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    /** Stack view modes: the stand-in shows no stack view in any mode. */
    public static final int NONE = 0, SHAKE = 1, BUBBLE = 2;

    private static volatile Fragmentation sInstance;
    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        mode = builder.mode;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (sInstance == null) {
            synchronized (Fragmentation.class) {
                if (sInstance == null) sInstance = new Fragmentation(new FragmentationBuilder());
            }
        }
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() { return debug; }

    public int getMode() { return mode; }

    public ExceptionHandler getHandler() { return handler; }

    /** A failed transaction goes to the handler; without one it is thrown. */
    void handle(RuntimeException e) {
        if (handler == null) throw e;
        handler.onException(e);
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = BUBBLE;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
