package nj.njah.ljy.common;

/**
 * Root address of the backend: the system property ljy.root.url, else this machine.
 */
public class ServiceConfig {

    public static String getRootUrl() {
        String url = System.getProperty("ljy.root.url", "http://127.0.0.1:8089");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
