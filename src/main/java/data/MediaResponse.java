package data;

public class MediaResponse {
    public InstagramMedia meida;
    public String next_link = null;
}
