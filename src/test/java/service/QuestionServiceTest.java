/*
 * Checks generated questions for each type against a content pattern and the 1..count numbering,
 * as well as the rejection of unknown types by the factory. It also checks the inclusive 10..30
 * count range and exact matching of switch commands. QuestionService shares one ValidationService
 * with the test, so both are checked together.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Question;

import factory.QuestionFactory;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 三种类型题目的规则，以及题目数量和切换命令的校验
 */
class QuestionServiceTest {
    private final ValidationService validationService = new ValidationService();
    private final QuestionService questionService = new QuestionService(validationService);
    
    /** 生成 count 道题，检查编号为 1..count，并检查每道题的内容 */
    private void assertQuestions(String type, int count, String contentPattern) {
        List<Question> questions = questionService.generateQuestions(type, count);
        assertEquals(count, questions.size());
        for (int i = 0; i < count; i++) {
            Question question = questions.get(i);
            // toString must be exactly the number, a dot and space, then the content.
            assertEquals((i + 1) + ". " + question.getContent(), question.toString());
            assertTrue(question.getContent().matches(contentPattern), question.getContent());
        }
    }
    
    @Test
    void eachLevelFollowsItsRules() {
        // Thirty questions, the upper count limit, are generated per type. 小学 allows only digits,
        // operators, parentheses and spaces, while the other two types must contain at least one
        // of their marker symbols.
        assertQuestions("小学", 30, "[0-9+\\-*/() ]+");
        assertQuestions("初中", 30, ".*[²√].*");
        assertQuestions("高中", 30, ".*(sin|cos|tan).*");
    }
    
    @Test
    void unknownTypeIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> QuestionFactory.createGenerator("大学"));
    }
    
    @Test
    void countAndSwitchCommandValidation() {
        // Both limits are inclusive: 10 and 30 pass, while 9 and 31 fail.
        assertTrue(questionService.validateQuestionCount(10));
        assertTrue(questionService.validateQuestionCount(30));
        assertFalse(questionService.validateQuestionCount(9));
        assertFalse(questionService.validateQuestionCount(31));
        assertTrue(validationService.isValidSwitchCommand("切换为高中"));
        assertFalse(validationService.isValidSwitchCommand("切换为大学"));
        // A trailing space makes the command invalid, so the whole string must match.
        assertFalse(validationService.isValidSwitchCommand("切换为高中 "));
    }
}
