/*
 * Pairs a page index with a name; equality and hashing use the index alone, so Page(1, "a") equals
 * Page(1, "b") and both hash to 1.
 */
package app.model;

public class Page {

    public Page() {
    }

    public Page(int index, String name) {
        this.index = index;
        this.name = name;
    }

    private int index;
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Page)) return false;

        Page page = (Page) o;

        return index == page.index;
    }

    @Override
    public int hashCode() {
        return index;
    }

}
