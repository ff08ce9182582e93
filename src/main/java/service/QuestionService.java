/*
 * Asks QuestionFactory for the generator matching the level and takes its list. It then renumbers
 * that list in place from 1, rebuilding each Question with the same content. The count check is
 * passed on to ValidationService.
 */
package service;

import entity.Question;

import factory.QuestionFactory;
import factory.QuestionGenerator;

import java.util.List;

public class QuestionService {
    private final ValidationService validationService;
    
    public QuestionService(ValidationService validationService) {
        this.validationService = validationService;
    }
    
    public List<Question> generateQuestions(String type, int count) {
        QuestionGenerator generator = QuestionFactory.createGenerator(type);
        List<Question> questions = generator.generateQuestions(count);
        
        // 按顺序编号
        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            // Ten questions get numbers 1 to 10 whatever numbers the generator gave them; this
            // needs a list that supports set.
            questions.set(i, new Question(i + 1, q.getContent()));
        }
        
        return questions;
    }
    
    public boolean validateQuestionCount(int count) {
        return validationService.isValidQuestionCount(count);
    }
}
