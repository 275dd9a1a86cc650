package com.app.mall.entity;

/**
 * One cell of a platform's category grid (navigation list from appSelectNavigationList): its
 * name, icon, and either a link or the category id that opens its goods list.
 */
public class GridListEntity {
    private String id;
    private String showName;
    private String img;
    private String link;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    /** The request of the navigation and goods-rule lists: the platform asked for. */
    public static class param {
        private String genre;

        public String getGenre() { return genre; }
        public void setGenre(String genre) { this.genre = genre; }
    }
}
