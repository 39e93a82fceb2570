// Stand-in for BottomMenuFragment (sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem): a
// small working replacement, not the library's code.
package sakura.bottommenulibrary.bottompopfragmentmenu;

/** One entry of a bottom menu. */
public class MenuItem {

    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
