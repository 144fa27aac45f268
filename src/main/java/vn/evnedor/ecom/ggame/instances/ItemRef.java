/*
 * Holds a titled link with an id and a note. Only the note can be changed after construction.
 */
package vn.evnedor.ecom.ggame.instances;

public class ItemRef {

    private int id;
    private String title;
    private String url;
    private String note;

    public ItemRef(int id,String title,String url,String note) {
	this.id = id;
	this.title = title;
	this.url = url;
	// The note is set through its setter, the same path that later updates take.
	this.setNote(note);
    }

    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getUrl() {
        return url;
    }   
}
