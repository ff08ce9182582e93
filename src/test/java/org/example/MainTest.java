/*
 * Drives Main.run by swapping System.in for scripted console lines and capturing System.out, then
 * checks the printed text. The paper tests find the saved file through the path that Main prints,
 * and then check the file's location, its name and its numbered, blank-line-separated questions.
 * After each test, restore puts back the real streams and deletes the paper folders written for
 * the two users who generate papers.
 */
package org.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * 通过控制台输入驱动 Main，检查登录、出卷、切换类型和退出登录
 */
class MainTest {
    private static final String LOGIN_PROMPT = "请输入用户名和密码（用空格隔开）: ";
    
    /**
     * Kept so restore can reinstate the real streams; otherwise later tests would read from an
     * exhausted byte stream.
     */
    private final InputStream originalIn = System.in;
    private final PrintStream originalOut = System.out;
    
    @AfterEach
    void restore() throws Exception {
        System.setIn(originalIn);
        System.setOut(originalOut);
        // 删除测试写入的试卷
        for (String user : new String[] {"张三1", "王五1"}) {
            Path dir = Path.of("doc", user);
            if (Files.exists(dir)) {
                try (Stream<Path> paths = Files.walk(dir)) {
                    // Reverse order deletes files before their folder, because File.delete cannot
                    // remove a non-empty directory.
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        // doc 为空时一并删除
        new File("doc").delete();
    }
    
    /** 输入结束时 run() 以 NoSuchElementException 结束，返回程序打印的内容 */
    private String runWithInput(String input) {
        // One charset encodes the input, the PrintStream and the decoded output, so the Chinese
        // text round-trips intact.
        Charset charset = Charset.defaultCharset();
        System.setIn(new ByteArrayInputStream(input.getBytes(charset)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, charset));
        Main main = new Main();
        // The test fails if run returns normally or throws anything other than
        // NoSuchElementException.
        assertThrows(NoSuchElementException.class, main::run);
        return out.toString(charset);
    }
    
    /** 从输出中取出保存的试卷，检查它有 count 道编号的题目，用空行隔开，返回各题内容 */
    private String[] readPaper(String output, String username, int count) throws Exception {
        // The .+ group stops at the line break, and trim then drops any trailing carriage return
        // left by a Windows line separator.
        Matcher matcher = Pattern.compile("题目已生成并保存到: (.+)").matcher(output);
        assertTrue(matcher.find(), output);
        Path file = Path.of(matcher.group(1).trim());
        // The file must sit directly in doc/<username>, resolved against the working directory.
        assertEquals(Path.of("doc", username).toAbsolutePath(), file.getParent());
        assertTrue(file.getFileName().toString().matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.txt"));
        
        // split drops trailing empty strings, so separators after the last question do not add
        // extra items to the count.
        String[] questions = Files.readString(file, Charset.defaultCharset()).split("\n\n");
        assertEquals(count, questions.length);
        for (int i = 0; i < count; i++) {
            assertTrue(questions[i].startsWith((i + 1) + ". "), questions[i]);
            // The "N. " prefix is stripped, so "3. 4 + 5" becomes "4 + 5".
            questions[i] = questions[i].substring(questions[i].indexOf(". ") + 2);
        }
        return questions;
    }
    
    @Test
    void loginRefusesWrongPasswordAndBadInputThenAccepts() {
        // Four bad logins come first: a wrong password, an empty line, a double space and an
        // unknown user. The fifth line logs in.
        String output = runWithInput("张三1 456\n\n张三1  123\n无此人 123\n张三1 123\n");
        // With limit -1, the number of occurrences equals the number of parts minus one.
        assertEquals(4, output.split("请输入正确的用户名、密码", -1).length - 1);
        assertTrue(output.contains("当前选择为小学出题"));
    }
    
    @Test
    void generatesNumberedPaperOfRequestedCount() throws Exception {
        String output = runWithInput("张三1 123\n12\n");
        for (String question : readPaper(output, "张三1", 12)) {
            assertTrue(question.matches("[0-9+\\-*/() ]+"), question);
        }
    }
    
    @Test
    void refusesCountOutsideRangeAndText() {
        // 9 and 31 get the range message, while "abc" gets the generic one; no paper is produced.
        String output = runWithInput("张三1 123\n9\n31\nabc\n");
        assertEquals(2, output.split("题目数量应在10-30之间", -1).length - 1);
        assertTrue(output.contains("请输入小学、初中和高中三个选项中的一个或有效的数字"));
        assertFalse(output.contains("题目已生成"));
    }
    
    @Test
    void switchChangesLevelOfNextPaper() throws Exception {
        // The switch to 大学 is refused; after the switch to 初中, every question in the next paper
        // must contain ² or √.
        String output = runWithInput("王五1 123\n切换为大学\n切换为初中\n10\n");
        assertTrue(output.contains("准备生成初中数学题目，请输入生成题目数量"));
        for (String question : readPaper(output, "王五1", 10)) {
            assertTrue(question.contains("²") || question.contains("√"), question);
        }
    }
    
    @Test
    void minusOneLogsOutToLoginPrompt() {
        String output = runWithInput("李四1 123\n-1\n");
        // Two prompts appear: the first one, and the one shown right after logging out.
        assertTrue(output.contains("退出当前用户，重新登录..." + System.lineSeparator() + LOGIN_PROMPT));
        assertEquals(2, output.split(LOGIN_PROMPT, -1).length - 1);
    }
}
