// Stand-in for the outside library ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.framework;

/** A share target, known by its name. */
public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The parts of a share that a customize callback may change before it is sent. */
    public static class ShareParams {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
