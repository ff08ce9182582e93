/*
 * Builds primary-school questions as space-separated strings of two to five integers from 1 to 100
 * joined by +, -, * or /. generateQuestion first assembles the flat expression, then
 * maybeAddParentheses may wrap a run of consecutive operands in one pair of brackets, relying on
 * the token layout operand, operator, operand so that even token indices are operands. Nothing is
 * retried: expressions with three or more operands get brackets with probability 0.3, shorter ones
 * never.
 */
package generator;

import entity.Question;

import factory.QuestionGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 小学题目生成器
 */
public class PrimaryQuestionGenerator implements QuestionGenerator {

    private static final String[] OPERATORS = {"+", "-", "*", "/"};

    private static final int MIN_OPERAND_COUNT = 2;

    private static final int MAX_OPERAND_COUNT = 5;

    private static final int MIN_OPERAND_VALUE = 1;

    private static final int MAX_OPERAND_VALUE = 100;

    private static final double PARENTHESIS_PROBABILITY = 0.3;

    private final Random random = new Random();

    @Override
    public List<Question> generateQuestions(int count) {
        List<Question> questions = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            Question question = generateQuestion();
            questions.add(question);
        }

        return questions;
    }

    @Override
    public Question generateQuestion() {
        String baseExpression = generateBaseExpression();

        // 有一定概率添加括号
        String finalExpression = maybeAddParentheses(baseExpression);

        return new Question(0, finalExpression);
    }

    @Override
    public String getType() {
        return "小学";
    }

    private String generateBaseExpression() {
        // 生成运算数个数
        int operandCount = MIN_OPERAND_COUNT +
                random.nextInt(MAX_OPERAND_COUNT - MIN_OPERAND_COUNT + 1);

        StringBuilder expression = new StringBuilder();

        // 添加第一个操作数
        expression.append(generateOperand());

        // 添加其余操作数
        for (int i = 1; i < operandCount; i++) {
            // 添加运算符
            expression.append(" ").append(generateOperator()).append(" ");
            // 添加操作数
            expression.append(generateOperand());
        }

        return expression.toString();
    }

    private String maybeAddParentheses(String expression) {
        // 检查是否需要添加括号（表达式至少有3个操作数）
        if (countOperands(expression) > 2 && random.nextDouble() < PARENTHESIS_PROBABILITY) {
            return addParentheses(expression);
        }

        return expression;
    }

    private String addParentheses(String expression) {
        // 分割表达式以找到合适的括号位置
        String[] parts = expression.split(" ");

        if (parts.length <= 3) {
            // 只有2个操作数，在整个表达式周围加括号
            return "(" + expression + ")";
        }

        // 随机选择括号的位置
        int startPos = random.nextInt(parts.length / 2) * 2;
        // maxLength counts the operands from startPos to the end and length draws 2 up to that
        // many, so the bracket spans at least two operands: with five tokens, startPos 0 gives
        // length 2 or 3, startPos 2 only 2.
        int maxLength = (parts.length - startPos) / 2 + 1;
        int length = random.nextInt(maxLength - 1) + 2; // 至少包含2个操作数

        // Each extra operand adds two tokens, so endPos lands on an operand: startPos 0 with
        // length 3 gives endPos 4, bracketing the whole "7 - 2 * 9".
        int endPos = startPos + (length * 2 - 2);
        if (endPos >= parts.length) {
            endPos = parts.length - 1;
        }

        // 构建带括号的表达式
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i == startPos) {
                result.append("(");
            }

            result.append(parts[i]);

            if (i == endPos) {
                result.append(")");
            }

            if (i < parts.length - 1) {
                result.append(" ");
            }
        }

        return result.toString();
    }

    private int countOperands(String expression) {
        String[] parts = expression.split(" ");
        // n operands make 2n - 1 tokens, so (2n - 1 + 1) / 2 recovers n; "3 + 4 * 5" has five
        // tokens and gives 3.
        return (parts.length + 1) / 2;
    }

    private String generateOperand() {
        return String.valueOf(random.nextInt(MAX_OPERAND_VALUE) + MIN_OPERAND_VALUE);
    }

    private String generateOperator() {
        return OPERATORS[random.nextInt(OPERATORS.length)];
    }

    // 生成至少包含2个运算数的表达式
    @SuppressWarnings("unused")
    private String generateGuaranteedTwoOperandExpression() {
        StringBuilder expression = new StringBuilder();

        // 生成2到5个运算数
        int operandCount = MIN_OPERAND_COUNT +
                random.nextInt(MAX_OPERAND_COUNT - MIN_OPERAND_COUNT + 1);

        // 添加第一个操作数
        expression.append(generateOperand());

        // 添加其余操作数
        for (int i = 1; i < operandCount; i++) {
            // 添加运算符
            expression.append(" ").append(generateOperator()).append(" ");
            // 添加操作数
            expression.append(generateOperand());
        }

        return expression.toString();
    }
}
