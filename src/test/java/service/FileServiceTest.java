/*
 * Checks that checkDuplicate compares new question texts against the papers that saveQuestions
 * wrote for one user. After each test, that user's folder is emptied and removed, along with doc
 * when it ends up empty.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Question;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * 新题目与用户已保存试卷中的题目重复时，checkDuplicate 报告重复
 */
class FileServiceTest {
    private static final String USERNAME = "李四2";
    
    private final FileService fileService = new FileService();
    
    @AfterEach
    void removePapers() {
        File dir = Path.of("doc", USERNAME).toFile();
        // listFiles returns null when the folder was never created, so nothing is deleted.
        File[] papers = dir.listFiles();
        if (papers != null) {
            for (File paper : papers) {
                paper.delete();
            }
        }
        dir.delete();
        // doc 为空时一并删除
        new File("doc").delete();
    }
    
    @Test
    void reportsQuestionAlreadySavedInEarlierPaper() throws Exception {
        List<Question> fresh = List.of(new Question(1, "√(9) + 4"));
        // Before anything is saved, no paper exists, so nothing counts as a duplicate.
        assertFalse(fileService.checkDuplicate(USERNAME, fresh));
        
        String path = fileService.saveQuestions(USERNAME,
                List.of(new Question(1, "3 + 5 * 2"), new Question(2, "(12)² - 7")));
        assertTrue(Files.exists(Path.of(path)));
        
        // Only the text is compared, not the number.
        assertTrue(fileService.checkDuplicate(USERNAME, List.of(new Question(1, "(12)² - 7"))));
        // A single matching question in the list is enough, even when its number differs from the
        // saved one.
        assertTrue(fileService.checkDuplicate(USERNAME,
                List.of(new Question(1, "1 + 1"), new Question(7, "3 + 5 * 2"))));
        // Saving a paper does not make unrelated text count as a duplicate.
        assertFalse(fileService.checkDuplicate(USERNAME, fresh));
        // 只比较整道题目，题目的一部分不算重复
        assertFalse(fileService.checkDuplicate(USERNAME, List.of(new Question(1, "5 * 2"))));
    }
}
