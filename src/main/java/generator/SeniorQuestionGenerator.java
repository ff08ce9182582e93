/*
 * Builds high-school questions of one to five terms joined by +, -, * or /, each term an integer
 * 1–100 or a sin, cos or tan call on an angle. generateQuestion fills slots left to right from a
 * trig budget, patches in a trig call through insertTrigonometricFunction if none was placed, then
 * for more than two slots may bracket a span with addParentheses. Both helpers re-split on single
 * spaces, which works because trig calls contain no spaces.
 */
package generator;

import entity.Question;

import factory.QuestionGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 高中题目生成器
 */
public class SeniorQuestionGenerator implements QuestionGenerator {

    private static final String[] BINARY_OPERATORS = {"+", "-", "*", "/"};

    private static final String[] TRIGONOMETRIC_FUNCTIONS = {"sin", "cos", "tan"};

    private final Random random = new Random();

    @Override
    public List<Question> generateQuestions(int count) {
        List<Question> questions = new ArrayList<>();

        for (int i = 1; i <= count; i++) {
            questions.add(generateQuestion());
        }

        return questions;
    }

    @Override
    public Question generateQuestion() {
        // 生成运算数个数（单题）：[1,5]
        int operandCount = random.nextInt(5) + 1;

        // 至少 1 个三角函数（每个数要包含的三角函数个数：单题）： [1,Math.max(运算数个数, 1)]
        int trigFunctionCount = random.nextInt(operandCount) + 1;

        // operandCount is 1–5 and trigFunctionCount 1 to operandCount; each slot takes a trig call
        // on a coin flip while budget remains, so the budget caps trig calls without forcing any.
        StringBuilder expression = new StringBuilder();

        // 添加第一个操作数或三角函数
        if (random.nextBoolean() && trigFunctionCount > 0) {
            expression.append(generateTrigonometricFunction());
            trigFunctionCount--;
        } else {
            expression.append(generateOperand());
        }

        // 添加其余操作数或三角函数
        for (int i = 1; i < operandCount; i++) {
            // 添加二元运算符
            expression.append(" ").append(generateBinaryOperator()).append(" ");

            // 决定是否添加三角函数
            if (random.nextBoolean() && trigFunctionCount > 0) {
                expression.append(generateTrigonometricFunction());
                trigFunctionCount--;
            } else {
                expression.append(generateOperand());
            }
        }

        // 确保至少有一个三角函数
        if (!expression.toString().contains("sin") &&
                !expression.toString().contains("cos") &&
                !expression.toString().contains("tan")) {
            // Integers and operators never contain these names, so the checks fail exactly when
            // every slot got an integer.
            expression = insertTrigonometricFunction(expression.toString());
        }

        // 随机添加括号
        if (operandCount > 2 && random.nextBoolean()) {
            // Insertion keeps the token count, so operandCount still matches the string here.
            expression = addParentheses(expression.toString());
        }

        return new Question(0, expression.toString());
    }

    @Override
    public String getType() {
        return "高中";
    }

    private int generateOperand() {
        return random.nextInt(100) + 1;
    }

    private String generateBinaryOperator() {
        return BINARY_OPERATORS[random.nextInt(BINARY_OPERATORS.length)];
    }

    private String generateTrigonometricFunction() {
        String function = TRIGONOMETRIC_FUNCTIONS[random.nextInt(TRIGONOMETRIC_FUNCTIONS.length)];
        int angle = generateAngle();

        // 随机选择角度表示方式：度或无单位
        if (random.nextBoolean()) {
            // Half the calls mark the angle with °, the rest leave it unitless, e.g. "cos(60°)" or
            // "tan(45)".
            return function + "(" + angle + "°)";
        } else {
            return function + "(" + angle + ")";
        }
    }

    private int generateAngle() {
        // 常见角度值
        int[] commonAngles = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 240, 270, 300, 315, 330, 360};

        // 80%概率使用常见角度，20%概率使用随机角度
        if (random.nextDouble() < 0.8) {
            // One of 17 listed angles from 0 to 360 with probability 0.8, otherwise any integer
            // 1–360.
            return commonAngles[random.nextInt(commonAngles.length)];
        } else {
            return random.nextInt(360) + 1;
        }
    }

    private StringBuilder insertTrigonometricFunction(String expression) {
        String[] parts = expression.split(" ");
        StringBuilder newExpression = new StringBuilder();

        int insertPosition = random.nextInt(parts.length);

        for (int i = 0; i < parts.length; i++) {
            if (i == insertPosition) {
                // Even indices hold terms and are replaced outright; an odd index keeps its
                // operator and swaps the following term, skipped by advancing i, so "5 + 8" at
                // position 1 becomes "5 + sin(30°)" and a lone "42" always becomes a trig call.
                if (i % 2 == 0) {
                    // 在操作数位置插入三角函数
                    newExpression.append(generateTrigonometricFunction());
                } else {
                    // 在运算符位置之后插入三角函数
                    newExpression.append(parts[i]).append(" ")
                            .append(generateTrigonometricFunction());
                    // 跳过下一个位置（避免重复）
                    if (i + 1 < parts.length) {
                        i++;
                    }
                }
            } else {
                newExpression.append(parts[i]);
            }

            if (i < parts.length - 1) {
                newExpression.append(" ");
            }
        }

        return newExpression;
    }

    private StringBuilder addParentheses(String expression) {
        String[] parts = expression.split(" ");

        if (parts.length <= 2) {
            return new StringBuilder(expression);
        }

        // 选择括号的位置
        int start = random.nextInt(parts.length / 2) * 2;
        int end = start + 2 + random.nextInt((parts.length - start) / 2) * 2;

        // 按上面的取法 end 最大为最后一个词的下标 parts.length - 1，这里的条件不会成立
        if (end - start < 2 || end > parts.length) {
            return new StringBuilder(expression);
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i == start) {
                result.append("(");
            }

            result.append(parts[i]);

            if (i == end) {
                result.append(")");
            }

            if (i < parts.length - 1) {
                result.append(" ");
            }
        }

        return result;
    }
}
