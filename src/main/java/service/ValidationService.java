/*
 * Applies the input rules: a count of 10 to 30, or -1, and a switch command naming one of three
 * levels, whose prefix is then removed.
 */
package service;

public class ValidationService {
    public boolean isValidQuestionCount(int count) {
        // 每一次生成题目可以重新指定题目数量，最少为10道题目，最多为30道题目；-1表示退出
        return count == -1 || (count >= 10 && count <= 30);
    }
    
    public boolean isValidSwitchCommand(String input) {
        // 切换生成题目的类型时，输入小学、初中和高中三个选项中的一个
        return input.matches("切换为(小学|初中|高中)");
    }
    
    public String extractTypeFromCommand(String command) {
        return command.replace("切换为", "");
    }
}
