/*
 * Keeps a single shared User, created on the first getUserInstance call with placeholder login
 * type None and email; every caller gets that one object, so changes made through a setter are
 * seen by all of them.
 */
package info.torvarix.wort;

public class User {

    private static User currentUser;
    private String loginType;
    private String emailAddress;

    private User()
    {
        loginType = "None";
        emailAddress = "nouser@noemail.com";
    }

    public static User getUserInstance(){
        return currentUser != null ? currentUser : (currentUser = new User());
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {this.loginType = loginType;}

    public String getEmailAddress() {return emailAddress;}

    public void setEmailAddress(String emailAddress) {this.emailAddress = emailAddress;}



}
