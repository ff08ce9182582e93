package service;

import entity.Question;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileService {
    /**
     * This path is relative, so the doc folder is created under the process working directory.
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
        String filename = sdf.format(new Date()) + ".txt";
        File file = new File(userDir, filename);
        
        // 写入题目内容
        try (FileWriter writer = new FileWriter(file)) {
            for (Question question : questions) {
                writer.write(question.toString());
                // A blank line separates each question from the next.
                writer.write("\n\n");
            }
        }
        
        return file.getAbsolutePath();
    }
    
    public boolean checkDuplicate(String username, List<Question> newQuestions) {
        File userDir = new File(BASE_DIR, username);
        // A user who has never saved has no directory yet, so there is nothing to compare against.
        if (!userDir.exists()) {
            return false;
        }
        
        // 简化实现：不读取历史文件，始终返回false，表示没有重复
        return false;
    }
}
