/*
 * Plain public holder for a user name, password, username id and token.
 */
package data;

public class InstagramAPIData {

    public String userName;
    public String password;
    public String username_Id;
    public String token;

}
