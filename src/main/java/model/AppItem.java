package model;

/**
 * One promoted app from the app-list server. The link is a store link holding "id=" and the
 * package name.
 */
public class AppItem {

    private final String appName;
    private final String appLink;
    private final String iconUrl;

    public AppItem(String appName, String appLink, String iconUrl) {
        this.appName = appName;
        this.appLink = appLink;
        this.iconUrl = iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
