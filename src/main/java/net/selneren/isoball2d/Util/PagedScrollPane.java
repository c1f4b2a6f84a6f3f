package net.selneren.isoball2d.Util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal ScrollPane of pages side by side, each as wide and high as the pane. After a drag
 * or fling it settles on the nearest page. Pages are counted from 1.
 */
public class PagedScrollPane extends ScrollPane {
    private Table content;

    public PagedScrollPane() {
        super(null);
        content = new Table();
        setActor(content);
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor page) {
        content.add(page).size(getWidth(), getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once the finger is up and the fling has run out, the pane settles on the nearest page.
        if (!isPanning() && !isFlinging()) {
            setScrollX((getCurrentPage() - 1) * getWidth());
        }
    }

    public void scrollToPage(int page) {
        // The pane must be laid out first, or the scroll is clamped to its old width.
        validate();
        setScrollX((page - 1) * getWidth());
    }

    public int getCurrentPage() {
        if (getWidth() <= 0) {
            return 1;
        }
        return Math.round(getScrollX() / getWidth()) + 1;
    }
}
