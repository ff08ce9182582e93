/*
 * Maps one of three grade labels to a new generator, so each call returns a fresh object behind
 * the QuestionGenerator interface.
 */
package factory;

import generator.JuniorQuestionGenerator;
import generator.PrimaryQuestionGenerator;
import generator.SeniorQuestionGenerator;

/**
 * 题目生成器工厂类
 * 使用工厂模式创建不同类型的题目生成器
 */
public class QuestionFactory {

    /**
     * 根据题目类型创建对应的生成器
     *
     * @param type 题目类型
     * @return 对应的题目生成器
     * @throws IllegalArgumentException 如果类型不支持
     */
    public static QuestionGenerator createGenerator(String type) {
        switch (type) {
            case "小学":
                return new PrimaryQuestionGenerator();
            case "初中":
                return new JuniorQuestionGenerator();
            case "高中":
                return new SeniorQuestionGenerator();
            default:
                // Unknown labels throw here; a null label makes the String switch throw
                // NullPointerException before any case is tried.
                throw new IllegalArgumentException("不支持的题目类型: " + type);
        }
    }
}
