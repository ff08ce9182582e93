/*
 * Runs a console session that logs a user in from a fixed account list and then keeps producing
 * maths papers for that user's school level. It shares two pieces of state: currentUser keeps the
 * inner loop alive, and currentType holds the level that is used for generation. login sets both
 * fields. A switch command changes only the level. Entering -1 clears the user and returns to the
 * login prompt. Each valid count goes to QuestionService to build a numbered list, then to
 * FileService to be compared with earlier papers and saved. The program has no exit path of its
 * own.
 */
package org.example;

import entity.Question;
import entity.User;

import java.util.List;
import java.util.Scanner;

import service.FileService;
import service.QuestionService;
import service.UserService;
import service.ValidationService;

public class Main {
    private final UserService userService = new UserService();
    private final QuestionService questionService;
    private final FileService fileService;
    private final ValidationService validationService = new ValidationService();
    private final Scanner scanner;
    
    /**
     * Non-null for as long as the generation loop should run; only login sets it and only the -1
     * command clears it.
     */
    private User currentUser;
    /**
     * Starts as the logged-in user's own level and keeps any switched level until the next login
     * resets it.
     */
    private String currentType;
    
    public Main() {
        // 初始化服务
        this.questionService = new QuestionService(validationService);
        this.fileService = new FileService();
        this.scanner = new Scanner(System.in);
    }
    
    public void run() {
        System.out.println("=== 中小学数学卷子自动生成程序 ===");
        // A failed login prints a hint and lands back here, as does a logout, so the prompt
        // repeats without end.
        while (true) {
            if (login()) {
                generateQuestionsLoop();
            }
            // 如果登录失败，继续循环以便重新尝试登录
        }
    }
    
    private boolean login() {
        // 登录
        System.out.print("请输入用户名和密码（用空格隔开）: ");
        String input = scanner.nextLine().trim();
        
        // 输入验证：检查输入是否为空
        if (input.isEmpty()) {
            System.out.println("请输入正确的用户名、密码");
            return false;
        }
        
        // The split is on a single space, so "name  pwd" with two spaces gives three parts (name,
        // "", pwd) and fails the length check. Leading and trailing spaces were already trimmed.
        String[] credentials = input.split(" ");
        
        // 输入验证：检查输入是否符合要求（需要两个用空格隔开的字符串）
        if (credentials.length != 2) {
            System.out.println("请输入正确的用户名、密码");
            return false;
        }
        
        String username = credentials[0];
        String password = credentials[1];
        
        User user = userService.authenticate(username, password);
        if (user != null) {
            currentUser = user;
            currentType = user.getType();
            System.out.println("当前选择为" + currentType + "出题");
            return true;
        } else {
            System.out.println("请输入正确的用户名、密码");
            return false;
        }
    }
    
    private void generateQuestionsLoop() {
        while (currentUser != null) {
            // 每一次生成题目都先提醒用户当前的出题类型
            System.out.print("准备生成" + currentType + "数学题目，请输入生成题目数量（输入-1将退出当前用户，重新登录）: ");
            String input = scanner.nextLine().trim();
            
            // 检查是否是切换命令
            if (validationService.isValidSwitchCommand(input)) {
                handleSwitchCommand(input);
                continue;
            }
            
            // 处理题目生成命令
            try {
                int count = Integer.parseInt(input);
                
                // 检查是否是退出命令
                if (count == -1) {
                    currentUser = null;
                    System.out.println("退出当前用户，重新登录...");
                    break;
                }
                
                // For example, 9 and 31 are refused, while 10 and 30 are accepted.
                if (!questionService.validateQuestionCount(count)) {
                    System.out.println("题目数量应在10-30之间");
                    continue;
                }
                
                generateAndSaveQuestions(count);
                
            } catch (NumberFormatException e) {
                // Also reached for text that only resembles a switch command, such as one naming a
                // level outside the three, since the regex did not match it.
                System.out.println("请输入小学、初中和高中三个选项中的一个或有效的数字");
            }
        }
    }
    
    
    private void handleSwitchCommand(String command) {
        // 切换生成题目的类型时，输入小学、初中和高中三个选项中的一个之外的其他字符时，给出提示，输入合适字符
        String newType = validationService.extractTypeFromCommand(command);
        
        if (newType.equals("小学") || 
            newType.equals("初中") || 
            newType.equals("高中")) {
            // Only the session's level changes; the User object still reports its original type.
            currentType = newType;
            System.out.println("准备生成" + currentType + "数学题目，请输入生成题目数量");
        } else {
            System.out.println("请输入小学、初中和高中三个选项中的一个");
        }
    }
    
    private void generateAndSaveQuestions(int count) {
        try {
            // 生成题目
            List<Question> questions = questionService.generateQuestions(currentType, count);
            
            // 检查重复题目
            if (fileService.checkDuplicate(currentUser.getUsername(), questions)) {
                System.out.println("检测到重复题目，重新生成中...");
                // 重新生成题目
                generateAndSaveQuestions(count);
                return;
            }
            
            // 保存题目到文件
            String filePath = fileService.saveQuestions(currentUser.getUsername(), questions);
            System.out.println("题目已生成并保存到: " + filePath);
            
        } catch (Exception e) {
            System.out.println("生成题目时出现错误: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args) {
        Main app = new Main();
        app.run();
    }
}
