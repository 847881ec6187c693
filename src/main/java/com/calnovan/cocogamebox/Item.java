package com.calnovan.cocogamebox;

/**
 * One row of the game list: a game (type "online"), a promoted app (type "jello", id 20000,
 * link = its package) or a sponsor slot (id 10000).
 */
public class Item {

    private int id, picture, fav;
    private String type, category, name, orientation, link;

    public Item(int id, int picture, int fav, String type, String category, String name,
                String orientation, String link) {
        this.id = id;
        this.picture = picture;
        this.fav = fav;
        this.type = type;
        this.category = category;
        this.name = name;
        this.orientation = orientation;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getLink() {
        return link;
    }
}
