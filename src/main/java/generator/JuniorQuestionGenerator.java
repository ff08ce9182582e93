/*
 * Builds middle-school arithmetic questions as space-separated strings of three to five integers
 * joined by +, -, * or /, where each integer may be squared or put under a square root.
 * generateQuestion keeps drawing whole expressions from generateValidExpression until one holds at
 * least one ² or √ and at least one binary operator, then wraps it in a Question.
 * generateQuestions only repeats that call, and all randomness comes from one Random per instance.
 */
package generator;

import entity.Question;

import factory.QuestionGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 初中题目生成器
 */
public class JuniorQuestionGenerator implements QuestionGenerator {

    private static final String[] BINARY_OPERATORS = {"+", "-", "*", "/"};

    private static final String[] UNARY_OPERATORS = {"²", "√"};

    private static final int MIN_OPERAND_COUNT = 3;

    private static final int MAX_OPERAND_COUNT = 5;

    private static final int MIN_OPERAND_VALUE = 1;

    private static final int MAX_OPERAND_VALUE = 100;

    /**
     * Chance per operand of receiving ² or √; with three operands all stay plain with probability
     * 0.4³ = 0.064, which is how often the smallest expressions are redrawn.
     */
    private static final double UNARY_OPERATOR_PROBABILITY = 0.6;

    private final Random random = new Random();

    @Override
    public List<Question> generateQuestions(int count) {
        List<Question> questions = new ArrayList<>();

        // A count of zero or less never enters the loop and yields an empty list.
        for (int i = 0; i < count; i++) {
            Question question = generateQuestion();
            questions.add(question);
        }

        return questions;
    }

    @Override
    public Question generateQuestion() {
        String expression;
        boolean hasAdvancedOperator;
        boolean hasBinaryConnection;

        // 确保表达式有效
        do {
            // Retried only when no operand got a unary operator: three to five operands always
            // bring two to four binary operators, so the second check follows from the first.
            expression = generateValidExpression();
            hasAdvancedOperator = containsAdvancedOperator(expression);
            hasBinaryConnection = hasBinaryOperatorConnection(expression);
        } while (!hasAdvancedOperator || !hasBinaryConnection);

        return new Question(0, expression);
    }

    @Override
    public String getType() {
        return "初中";
    }

    private String generateValidExpression() {
        // 生成运算数个数
        int operandCount = MIN_OPERAND_COUNT +
                random.nextInt(MAX_OPERAND_COUNT - MIN_OPERAND_COUNT + 1);

        // operandCount is 3 + nextInt(3), so 3 to 5 operands and operandCount - 1 operators, e.g.
        // "(4)² * 17 - √(9)" for three.
        StringBuilder expression = new StringBuilder();

        // 添加第一个操作数
        expression.append(generateOperandWithPossibleUnaryOperator());

        // 添加其余操作数
        for (int i = 1; i < operandCount; i++) {
            // 添加二元运算符
            expression.append(" ").append(generateBinaryOperator()).append(" ");
            // 添加操作数
            expression.append(generateOperandWithPossibleUnaryOperator());
        }

        return expression.toString();
    }

    private String generateOperandWithPossibleUnaryOperator() {
        String operand = generateOperand();

        if (random.nextDouble() < UNARY_OPERATOR_PROBABILITY) {
            String operator = UNARY_OPERATORS[random.nextInt(UNARY_OPERATORS.length)];
            return applyUnaryOperator(operand, operator);
        }

        return operand;
    }

    private String applyUnaryOperator(String operand, String operator) {
        switch (operator) {
            case "²":
                // Squares put the operand in parentheses before ², roots put it in parentheses
                // after √, so each decorated operand stays one space-free token.
                return "(" + operand + ")²";
            case "√":
                return "√(" + operand + ")";
            default:
                return operand;
        }
    }

    private String generateOperand() {
        // nextInt(100) gives 0–99, and adding 1 shifts it to 1–100.
        return String.valueOf(random.nextInt(MAX_OPERAND_VALUE) + MIN_OPERAND_VALUE);
    }

    private String generateBinaryOperator() {
        return BINARY_OPERATORS[random.nextInt(BINARY_OPERATORS.length)];
    }

    private boolean containsAdvancedOperator(String expression) {
        return expression.contains("²") || expression.contains("√");
    }

    private boolean hasBinaryOperatorConnection(String expression) {
        if (containsAdvancedOperator(expression)) {
            // 检查是否有足够的二元运算符
            int binaryOperatorCount = countBinaryOperators(expression);
            return binaryOperatorCount >= 1;
        }
        return false;
    }

    private int countBinaryOperators(String expression) {
        int count = 0;
        for (String operator : BINARY_OPERATORS) {
            // Scans for each operator symbol separately; none of them occurs in ², √ or the
            // positive integers, so the sum equals the number of binary operators, e.g. 2 for "3 +
            // (5)² / 7".
            int index = expression.indexOf(operator);
            while (index >= 0) {
                count++;
                index = expression.indexOf(operator, index + 1);
            }
        }
        return count;
    }

    // 生成一定包含二元运算符连接高级运算符的表达式
    @SuppressWarnings("unused")
    private String generateGuaranteedValidExpression() {
        StringBuilder expression = new StringBuilder();

        // 确保至少包含一个二元运算符连接高级运算符
        int operandCount = MIN_OPERAND_COUNT +
                random.nextInt(MAX_OPERAND_COUNT - MIN_OPERAND_COUNT + 1);

        // 第一个操作数
        expression.append(generateOperand());

        // 添加至少一个二元运算符和高级运算符
        expression.append(" ").append(generateBinaryOperator()).append(" ");

        // 添加带有高级运算符的操作数
        String advancedOperand = generateOperand();
        String unaryOperator = UNARY_OPERATORS[random.nextInt(UNARY_OPERATORS.length)];
        expression.append(applyUnaryOperator(advancedOperand, unaryOperator));

        // 添加剩余的操作数（可选）
        for (int i = 2; i < operandCount; i++) {
            expression.append(" ").append(generateBinaryOperator()).append(" ");
            // 随机决定是否添加高级运算符
            if (random.nextBoolean()) {
                expression.append(generateOperandWithPossibleUnaryOperator());
            } else {
                expression.append(generateOperand());
            }
        }

        return expression.toString();
    }
}
