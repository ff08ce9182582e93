/*
 * Holds a fixed set of accounts in memory, keyed by username, with each account carrying a
 * password and a school level. The constructor builds the set, and authenticate looks up the name
 * and then compares the password exactly.
 */
package service;

import entity.User;

import java.util.HashMap;
import java.util.Map;

public class UserService {
    private final Map<String, User> users = new HashMap<>();
    
    public UserService() {
        initializeUsers();
    }
    
    private void initializeUsers() {
        users.put("张三1", new User("张三1", "123", "小学"));
        users.put("张三2", new User("张三2", "123", "小学"));
        users.put("张三3", new User("张三3", "123", "小学"));
        
        users.put("李四1", new User("李四1", "123", "初中"));
        users.put("李四2", new User("李四2", "123", "初中"));
        users.put("李四3", new User("李四3", "123", "初中"));
        
        users.put("王五1", new User("王五1", "123", "高中"));
        users.put("王五2", new User("王五2", "123", "高中"));
        users.put("王五3", new User("王五3", "123", "高中"));
    }
    
    public User authenticate(String username, String password) {
        // 模拟登录过程
        User user = users.get(username);
        // An unknown name and a wrong password both yield null, so the caller cannot tell them
        // apart.
        if (user != null && user.getPassword().equals(password)) {
            return user;
        }
        return null;
    }
}
