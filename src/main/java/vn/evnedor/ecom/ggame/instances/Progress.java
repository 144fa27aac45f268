/*
 * Pairs a name with an int value under an id; all three can be changed through setters, and the
 * name and value can be read back.
 */
package vn.evnedor.ecom.ggame.instances;

public class Progress {
    private int id;
    private String name;
    private int value;

    public Progress(int id, String name, int value) {
        setId(id);
        setName(name);
        setValue(value);
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
