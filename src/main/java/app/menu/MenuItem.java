package app.menu;

/**
 * A menu entry: tag is the key reported on a tap ("copy", "camera", ...). Popup entries carry
 * text; more-panel entries carry an icon and a title resource.
 */
public class MenuItem {
    private String tag;
    private int icon;
    private int title;
    private String text;

    public MenuItem(String tag, int icon, int title) {
        this.tag = tag;
        this.icon = icon;
        this.title = title;
    }

    public MenuItem(String tag, String text) {
        this.tag = tag;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public int getTitle() {
        return title;
    }
}
