package factory;

import entity.Question;

import java.util.List;

/**
 * 题目生成器接口
 */
public interface QuestionGenerator {

    /**
     * 生成指定数量的题目
     */
    List<Question> generateQuestions(int count);

    /**
     * 生成单个题目
     */
    Question generateQuestion();

    /**
     * 获取生成器类型
     */
    String getType();
}
