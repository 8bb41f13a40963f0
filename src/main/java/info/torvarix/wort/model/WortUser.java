package info.torvarix.wort.model;

/**
 * The signed-in user. Sent as the JSON body of the sign-in, e-mail check and recipe list calls.
 * The login source starts as "None" until a sign-in method is chosen.
 */
public class WortUser {
    private String emailAddress = "";
    private String password = "";
    private String userName = "";
    private String loginSource = "None";
    private boolean cloudUser = false;

    public WortUser() {
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginSource() {
        return loginSource;
    }

    public void setLoginSource(String loginSource) {
        this.loginSource = loginSource;
    }

    public boolean isCloudUser() {
        return cloudUser;
    }

    public void setCloudUser(boolean cloudUser) {
        this.cloudUser = cloudUser;
    }
}
