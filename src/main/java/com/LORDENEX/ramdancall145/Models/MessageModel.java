/*
 * Built by ChatActivity from question i and answer i of its string arrays. Outside this package,
 * the pair is read only through the getters.
 */
package com.LORDENEX.ramdancall145.Models;

/**
 * A pending question of the chat and the answer it gets.
 */
public class MessageModel {
    String question;
    String answer;

    public MessageModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
