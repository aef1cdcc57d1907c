// Stand-in for the Fragmentation library: receives the exceptions of fragment transactions.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
