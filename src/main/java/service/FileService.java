/*
 * Keeps each user's papers as timestamped text files in a folder named after the user under doc.
 * It also detects repeated questions by reading every earlier paper in that folder back. Both
 * methods rely on the same layout: saveQuestions writes one question's text per entry followed by
 * a blank line. checkDuplicate removes a leading number, dot and space from each line before
 * comparing it with question content.
 */
package service;

import entity.Question;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileService {
    /**
     * Relative path, so it resolves against the process's working directory.
     */
    private static final String BASE_DIR = "doc";
    
    public String saveQuestions(String username, List<Question> questions) throws IOException {
        // 创建用户目录
        File userDir = new File(BASE_DIR, username);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        
        // 生成文件名：yyyy-MM-dd-HH-mm-ss.txt
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // HH is the 24-hour clock and fields run from year down to second, so file names sort in
        // time order.
        String filename = sdf.format(new Date()) + ".txt";
        File file = new File(userDir, filename);
        
        // 写入题目内容
        try (FileWriter writer = new FileWriter(file)) {
            for (Question question : questions) {
                writer.write(question.toString());
                // These blank separator lines are read back as empty strings and added to the set
                // too.
                writer.write("\n\n");
            }
        }
        
        return file.getAbsolutePath();
    }
    
    public boolean checkDuplicate(String username, List<Question> newQuestions) throws IOException {
        File userDir = new File(BASE_DIR, username);
        // No folder means no earlier papers, so nothing can repeat.
        if (!userDir.exists()) {
            return false;
        }
        
        // 读取用户目录下的所有试卷，收集其中已出过的题目内容
        Set<String> existingContents = new HashSet<>();
        File[] papers = userDir.listFiles((dir, name) -> name.endsWith(".txt"));
        // listFiles returns null when the path cannot be listed as a directory, which is treated
        // as having no papers.
        if (papers != null) {
            for (File paper : papers) {
                // 与 FileWriter 写入时相同的默认编码读取
                for (String line : Files.readAllLines(paper.toPath(), Charset.defaultCharset())) {
                    // 每行题目由 Question.toString() 写入，形如 "1. 3 + 5 * 2"，去掉题号只留内容
                    existingContents.add(line.replaceFirst("^\\d+\\. ", ""));
                }
            }
        }
        
        // Exact string comparison; the method stops at the first match.
        for (Question question : newQuestions) {
            if (existingContents.contains(question.getContent())) {
                return true;
            }
        }
        return false;
    }
}
