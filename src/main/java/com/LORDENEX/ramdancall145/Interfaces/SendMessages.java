/*
 * Callback through which the question list hands a tapped question and its answer to the chat
 * screen.
 */
package com.LORDENEX.ramdancall145.Interfaces;

/**
 * Receives a tapped question and its answer; count is the number of questions before the removal.
 */
public interface SendMessages {
    void SendQuestion(String question, String answer, int count);
}
