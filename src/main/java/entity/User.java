/*
 * Immutable account record holding a username, password and question type, all fixed at
 * construction and read only through getters, with no checks on any value.
 */
package entity;

/**
 * 用户：用户名、密码和出题类型（小学、初中、高中）
 */
public class User {
    private final String username;
    private final String password;
    private final String type;
    
    public User(String username, String password, String type) {
        this.username = username;
        this.password = password;
        this.type = type;
    }
    
    public String getUsername() {
        return username;
    }
    
    public String getPassword() {
        return password;
    }
    
    public String getType() {
        return type;
    }
}
