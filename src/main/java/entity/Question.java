/*
 * Immutable value pairing a question's number with its text; getContent gives the bare text, while
 * toString prefixes the number for a paper line.
 */
package entity;

/**
 * 题目：题号和题目内容
 */
public class Question {
    private final int number;
    private final String content;
    
    public Question(int number, String content) {
        this.number = number;
        this.content = content;
    }
    
    public String getContent() {
        return content;
    }
    
    /**
     * 试卷中的一行：题号加题目内容，如 "1. 3 + 5 * 2"
     */
    @Override
    public String toString() {
        return number + ". " + content;
    }
}
