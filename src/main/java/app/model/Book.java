/*
 * Holds a book's title, subtitle, id, timestamp and ordered list of pages; equals and hashCode use
 * only the id and subtitle.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Book {

    public void addPage(int index, String name) {
        pages.add(new Page(index, name));
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getPageNames() {
        List<String> names = new ArrayList<>(pages.size());
        for (Page page : pages) {
            names.add(page.getName());
        }
        return names;
    }

    public List<Page> getPages() {
        // Returns the list itself, so changes made through it affect this book.
        return pages;
    }

    private String title;
    private String subtitle;
    private long timestamp;
    private String id;
    private List<Page> pages = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Book)) return false;

        Book book = (Book) o;

        boolean noId = TextUtils.isEmpty(id);
        boolean noId2 = TextUtils.isEmpty(book.id);
        // A book with an empty or null id equals only itself, even when compared with a copy that
        // has the same fields.
        if (noId || noId2) {
            return false;
        }

        if (!TextUtils.equals(id, book.id))
            return false;

        // id此时一定相等
        return TextUtils.equals(subtitle, book.subtitle);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Matches equals: id "a" with subtitle "b" gives 31 * "a".hashCode() + "b".hashCode(), and
        // an empty subtitle leaves just the id's hash.
        int result = 0;
        if (!TextUtils.isEmpty(id)) {
            result = id.hashCode();
            if (!TextUtils.isEmpty(subtitle)) {
                result = 31 * result + subtitle.hashCode();
            }
        } else if (!TextUtils.isEmpty(subtitle)) {
            result = subtitle.hashCode();
        }
        return result;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

}
