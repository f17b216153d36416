package ServerAPI;

/** The app's server: its three hosts, each a setting that a run or a test may point elsewhere. */
public class ServerApi {
    private static ServerApi instance;
    public String apiHost = "http://api.example/";
    public String appsHost = "http://apps-host.example/";
    public String chargesHost = "http://charges-api.example/";

    public static ServerApi getInstance() {
        if (instance == null)
            instance = new ServerApi();
        return instance;
    }
}
