package app.service;

/**
 * Sends one collected log report; returns whether it was accepted.
 */
public interface LogCollector {
    boolean logCollect(String content);
}
